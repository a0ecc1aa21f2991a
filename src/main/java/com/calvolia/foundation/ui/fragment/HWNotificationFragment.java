/*
 * Shows the user's notification preferences as a list of groups, each with rows that carry an
 * email checkbox and a push-notification checkbox, and saves the choices back to the server.
 * dataToView builds the group list from the bundled hwNotifPref.json asset and keeps only active
 * groups. getRequest fetches the user detail map, and onServerCommunicationComplete stores it and
 * renders the header and the list. Checkbox clicks write straight into that shared map under each
 * row's preference ID, and the save button posts a copy of it without the enable flags, whose
 * values decide which checkboxes can be changed.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNENotifPref;
import com.calvolia.foundation.bean.BNENotifPrefItem;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HWNotificationFragment extends HWFragment {

    /**
     * User detail from the page-load response, keyed by field name; it is both the source of the
     * checkbox states and the object that is edited and saved. It stays null until a response
     * arrives, and while it is null every enable check is false.
     */
    private HashMap<String, Object> eoCustUserDetail;
    private FNTextView headerText;
    private FNImageView emailIcon;
    private FNImageView notificationIcon;
    private FNTextView notifHeaderText;
    private FNTextView emailHeaderText;
    private LinearLayout footerLayout;
    private FNButton cancelButton;
    private FNButton saveButton;
    /**
     * Active preference groups from the asset file; loadObject builds this once and it is handed
     * to the list as its data.
     */
    ArrayList<BNENotifPref> bneNotifPrefItem;
    /**
     * Cached results of isNotificationVisible and isEmailVisible; null means the value has not
     * been computed yet.
     */
    Boolean isNotificationVisible;
    Boolean iSEmailCheckBoxVisible;

    @Override
    protected int fragmentLayout() {
        return R.layout.fn_notif_pref;
    }

    @Override
    public void onServerCommunicationComplete(final FNHttpResponse response) {
        if (response == null)
            return;
        // The result is taken as the user detail map; checkHeaderVisibility and every list row
        // read it, so it must be set before they run.
        this.eoCustUserDetail = (HashMap<String, Object>) response.resultObject();
        checkHeaderVisibility();

        // Renders one list row per group in bneNotifPrefItem, the list that loadObject filled;
        // each row is built by createRow.
        loadAltaListView(R.layout.fn_notif_perf, bneNotifPrefItem, true, false);
        setListViewDivider(0, 0);
        // Called here because the footer depends on enable flags that only exist once the map is
        // set.
        setAccessibility();
    }

    @Override
    protected void loadView() {
        headerText = (FNTextView) findViewById(R.id.headerText);
        emailIcon = (FNImageView) findViewById(R.id.emailIcon);
        notificationIcon = (FNImageView) findViewById(R.id.notificationIcon);
        notifHeaderText = (FNTextView) findViewById(R.id.notifHeaderText);
        emailHeaderText = (FNTextView) findViewById(R.id.emailHeaderText);
        footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
        cancelButton = (FNButton) findViewById(R.id.cancelButton);
        saveButton = (FNButton) findViewById(R.id.submitButton);
    }

    private void addNotificationData(final LinearLayout layout, final BNENotifPrefItem bneNotifPrefItem) {
        FNCheckBox emailCheckBox = (FNCheckBox) layout.findViewById(R.id.emailCheckBox);
        FNCheckBox notifCheckBox = (FNCheckBox) layout.findViewById(R.id.notifCheckBox);
        LinearLayout emailCheckBoxLayout = (LinearLayout) layout.findViewById(R.id.emailCheckBoxLayout);
        LinearLayout notifCheckBoxLayout = (LinearLayout) layout.findViewById(R.id.notifCheckBoxLayout);
        FNTextView pushDescriptionView = (FNTextView) layout.findViewById(R.id.notifDescriptionView);

        // A row shows a checkbox only when its own flag is set; otherwise the cell is hidden in
        // one of two ways.
        if (bneNotifPrefItem.isEmailCheckBoxVisible) {

            emailCheckBoxLayout.setVisibility(View.VISIBLE);
            setCheckBoxState(emailCheckBox, enableEmail(), bneNotifPrefItem.emailPrefID);

        } else {
            // Keep the column's space when other rows show an email checkbox
            emailCheckBoxLayout.setVisibility(isEmailVisible() ? View.INVISIBLE : View.GONE);
        }

        if (bneNotifPrefItem.isNotifCheckBoxVisible) {
            notifCheckBoxLayout.setVisibility(View.VISIBLE);
            setCheckBoxState(notifCheckBox, enableNotification(), bneNotifPrefItem.notifPrefID);

        } else {

            // INVISIBLE keeps the notification column's width when any active row in the list has
            // a notification checkbox; GONE removes the column when none has.
            notifCheckBoxLayout.setVisibility(isNotificationVisible() ? View.INVISIBLE : View.GONE);
        }
        pushDescriptionView.setText(bneNotifPrefItem.textDescription());

    }

    @Override
    protected void setClickListeners() {
        // Only the save button gets a listener; the cancel button is hidden in setAccessibility.
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        cancelButton.setVisibility(View.GONE);
        // The footer with the save button shows when at least one channel is enabled; with both
        // channels disabled no checkbox can change.
        footerLayout.setVisibility(enableEmail() || enableNotification() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void dataToView() {
        loadObject();
    }

    private void createHeaderItem(View view,BNENotifPref bneNotifPref) {
        FNTextView headerTextView = (FNTextView) view.findViewById(R.id.headerTextrow);
        headerTextView.setVisibility(View.VISIBLE);
        headerTextView.setText(bneNotifPref.getHeaderTxt());
    }

    @Override
    public int getListViewResId() {
        return R.id.notifPrefList;
    }

    @Override
    public void createRow(final View view, final Object object) {
        BNENotifPref bneNotifPref = (BNENotifPref) object;
        createHeaderItem(view,bneNotifPref);
        LinearLayout rowLayout = (LinearLayout) view.findViewById(R.id.notifPrefContainer);
        // Clears earlier item rows first, so a reused row view does not keep the rows of another
        // group.
        rowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        createItemRow(bneNotifPref.activePrefRows(), rowLayout, inflater);
    }

    private void createItemRow(ArrayList<BNENotifPrefItem> activePrefRows, final LinearLayout rowLayout, LayoutInflater inflater) {

        for (BNENotifPrefItem prefListItem : activePrefRows) {
            // Inflated against the parent for its layout params but not attached; addView attaches
            // it after its data is bound.
            LinearLayout rowItemLayout = (LinearLayout) inflater.inflate(R.layout.fn_notif_pref_row, rowLayout, false);
            addNotificationData(rowItemLayout, prefListItem);
            rowLayout.addView(rowItemLayout);
        }
    }

    /**
     * A box is checked only when its channel is enabled and the map holds true for prefID; for
     * example, with email disabled, a stored true still shows unchecked and the box can't be
     * clicked. The tag keeps prefID so the shared click listener knows which map entry to update.
     */
    private void setCheckBoxState(final FNCheckBox checkBox, boolean isEnabled, String prefID) {
        boolean isSelected = eoCustUserDetail != null && FNObjectUtil.boolValue(eoCustUserDetail.get(prefID));
        checkBox.setEnabled(isEnabled);
        checkBox.setClickable(isEnabled);
        checkBox.setChecked(isEnabled && isSelected);
        checkBox.setOnClickListener(isEnabled ? checkBoxClickListener : null);
        checkBox.setTag(prefID);
    }

    /**
     * Shared by all checkboxes. It writes the new checked state into eoCustUserDetail under the
     * tag's preference ID, so saving needs no separate pass over the views.
     */
    private final FNOnClickListener checkBoxClickListener = new FNOnClickListener() {
        @Override
        public void execute(final View view) {
            if (eoCustUserDetail == null)
                return;
            CheckBox selectedCheckBox = (CheckBox) view;
            String prefID = (String) selectedCheckBox.getTag();
            eoCustUserDetail.put(prefID, selectedCheckBox.isChecked());
        }
    };


    /**
     * Rebuilds only when the list is null or empty, so later calls keep the groups already built.
     * If the asset yields nothing, the field stays an empty list.
     */
    protected void loadObject() {
        if (isEmpty(bneNotifPrefItem)) {
            bneNotifPrefItem = new ArrayList<>();
            ArrayList<BNENotifPref> bneNotifPrefs = (ArrayList<BNENotifPref>) FNFileUtil.
                    assetFileToObject("hwNotifPref.json",
                            new TypeToken<ArrayList<BNENotifPref>>() {
                            }.getType());
            if (isEmpty(bneNotifPrefs))
                return;
            for (BNENotifPref bneNotifPref : bneNotifPrefs) {
                if (!bneNotifPref.isActive())
                    continue;
                this.bneNotifPrefItem.add(bneNotifPref);
            }
        }
    }

    /**
     * True when any active row in any group shows a notification checkbox. The answer is cached
     * after a full scan, but a null or empty group list returns false without caching, so a later
     * call still scans.
     */
    public boolean isNotificationVisible() {
        if (this.isNotificationVisible != null)
            return this.isNotificationVisible;
        if (isEmpty(bneNotifPrefItem))
            return false;
        boolean isNotificationVisibleValue = false;
        for (BNENotifPref bneNotifPref : bneNotifPrefItem) {
            for (BNENotifPrefItem prefListItem : bneNotifPref.activePrefRows()) {
                if (prefListItem.isNotifCheckBoxVisible) {
                    isNotificationVisibleValue = true;
                    // This break leaves only the inner loop; the check below then ends the outer
                    // loop.
                    break;
                }
            }
            if (isNotificationVisibleValue) {
                this.isNotificationVisible = true;
                return this.isNotificationVisible;
            }
        }
        this.isNotificationVisible = false;
        return this.isNotificationVisible;
    }

    /**
     * Same scan and caching as isNotificationVisible, applied to the email checkbox flag.
     */
    public boolean isEmailVisible() {

        if (this.iSEmailCheckBoxVisible != null)
            return this.iSEmailCheckBoxVisible;
        if (isEmpty(this.bneNotifPrefItem))
            return false;
        boolean iSEmailCheckBoxVisibleValue = false;
        for (BNENotifPref bneNotifPref : this.bneNotifPrefItem) {
            for (BNENotifPrefItem prefListItem : bneNotifPref.activePrefRows()) {
                if (prefListItem.isEmailCheckBoxVisible) {
                    iSEmailCheckBoxVisibleValue = true;
                    break;
                }
            }
            if (iSEmailCheckBoxVisibleValue) {
                this.iSEmailCheckBoxVisible = true;
                return this.iSEmailCheckBoxVisible;
            }
        }
        this.iSEmailCheckBoxVisible = false;
        return this.iSEmailCheckBoxVisible;
    }


    /**
     * Hides the warning header when both channels are enabled. Otherwise it picks a message: both
     * off gives mailNotifyDisable, email off with notifications on gives emailDisable, and
     * notifications off with email on gives pushDisableMsg.
     */
    protected void checkHeaderVisibility() {
        if (enableNotification() && enableEmail()) {
            headerText.setVisibility(View.GONE);
        } else {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(!enableNotification() && !enableEmail() ? R.string.mailNotifyDisable : !enableEmail() ?  R.string.emailDisable : R.string.pushDisableMsg);
        }
        // Icons and labels turn grey for a disabled channel, while each column header shows only
        // if some row uses that column.
        emailIcon.setImageResource(enableEmail() ? R.drawable.mail_icon : R.drawable.mail_gray_icon);
        emailHeaderText.setTextColor(FNUIUtil.getColor(getContext(),enableEmail() ? R.color.text_color : R.color.lighterGrey));
        notificationIcon.setImageResource(enableNotification() ? R.drawable.bell_icon : R.drawable.bell_gray_icon);
        notifHeaderText.setTextColor(FNUIUtil.getColor(getContext(),enableNotification() ? R.color.text_color : R.color.lighterGrey));
        findViewById(R.id.notifHeaderLayout).setVisibility(isNotificationVisible() ? View.VISIBLE : View.GONE);
        findViewById(R.id.emailHeaderLayout).setVisibility(isEmailVisible() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void execute(final View view) {
        if (view.getId() == R.id.submitButton) {
            // Posts the edited map as a user update; notifSaved is registered against this
            // request's action id together with the PREF_SAVED msgID.
            FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_updateCustUser", new FNView(view), application().actionURLs("EOCustUser_updateCustUser"));
            request.addToQueryParamHash("headerID", selectedObject().scuPK);
            request.addToQueryParamHash("msgID", "PREF_SAVED");
            FNResponseUtilFactory.util().addToMap(request.actionId(), R.string.notifSaved);
            // Each remaining field of the user detail becomes a separate object entry in the
            // request.
            HashMap<String, Object> mapSave = mapToSave();
            for (Map.Entry<String, Object> values : mapSave.entrySet()) {
                request.addToObjectHash(values.getKey(), values.getValue());
            }
            startHttpWorker(this, request);
        }
    }

    // Copy of the user detail without the read-only enable flags
    private HashMap<String, Object> mapToSave() {
        // HashMap.clone is shallow, so removing keys from the copy leaves eoCustUserDetail intact
        // for further edits.
        HashMap<String, Object> map = (HashMap<String, Object>) eoCustUserDetail.clone();
        map.remove("eoCustomer_enableNotification");
        map.remove("enableNotification");
        map.remove("eoCustomer_enableEmail");
        map.remove("enableEmail");
        map.remove("eoCustomer_enableSms");
        map.remove("enableSms");
        // primaryKey is rewritten through FNObjectUtil.longValue so it is sent as a long.
        map.put("primaryKey", FNObjectUtil.longValue(map.get("primaryKey")));
        return map;
    }

    @Override
    public FNHttpRequest getRequest() {
        // Page-load request for the user's profile section; the selected object's scuPK and the
        // application's notification preference id choose the data.
        FNHttpRequest request = FNHttpUtil.initPostRequest("FNPageLoadBean_getData", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("FNPageLoadBean_getData"));
        request.addToQueryParamHash("headerID", selectedObject().scuPK);
        request.addToQueryParamHash("serialID", "EOCustUser_Profile");
        request.addToQueryParamHash("entityName", "EOCustUser");
        request.addToQueryParamHash("isSession", true);
        request.addToQueryParamHash("id", hwApplication().notifPrefId());
        request.addToQueryParamHash("includeMetaData", false);
        request.addToQueryParamHash("typeID", "SECTIONGRP");
        // The result is read as a HashMap from the entry keyed data~ plus notifPrefDataKey, which
        // onServerCommunicationComplete then casts.
        request.setResultEntityType(HashMap.class);
        request.setResultKey("data".concat("~").concat(hwApplication().notifPrefDataKey()));
        return request;
    }

    /**
     * A channel counts as enabled only when both the customer-level flag and the user-level flag
     * are true, and never before the map has loaded.
     */
    private boolean enableNotification() {
        return eoCustUserDetail != null && FNObjectUtil.boolValue(eoCustUserDetail.get("eoCustomer_enableNotification")) && FNObjectUtil.boolValue(eoCustUserDetail.get("enableNotification"));
    }

    private boolean enableEmail() {
        return eoCustUserDetail != null && FNObjectUtil.boolValue(eoCustUserDetail.get("eoCustomer_enableEmail")) && FNObjectUtil.boolValue(eoCustUserDetail.get("enableEmail"));
    }

    @Override
    protected boolean showWebConfigPending() {
        return hwApplication().webBasedConfig();
    }
}
