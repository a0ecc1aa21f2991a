/*
 * Shows a list of help options loaded from a bundled JSON asset and fetches one help registration
 * from the server, which supplies the URL used by the FAQ rows. getArgs starts the server call.
 * onServerCommunicationComplete stores the result, rebuilds the list and then updates list
 * visibility, so the list stays hidden until a non-empty registration arrives. Each row's click
 * handler chooses by the option's primaryKey: a contact bottom sheet, the store listing, or a FAQ
 * fragment opened with the server URL. Back press ends the host activity when the fragment back
 * stack is empty.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOHelpRegistration;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.dialog.ContactBottomSheetDialog;

import java.util.ArrayList;

public class HelpMenuFragment extends HWFragment {

    /**
     * Cached options parsed from the asset; filled on first use by helpMenuOptionsList() and
     * reused after that.
     */
    private ArrayList<EOHelpRegistration> helpMenuOptionsList;

    /**
     * Server result; null until onServerCommunicationComplete runs, and setAccessibility keeps the
     * list hidden while it is empty.
     */
    private EOHelpRegistration eoHelpRegistration;

    @Override
    protected void getArgs() {
        // Triggers the request built in getRequest; the response comes back in
        // onServerCommunicationComplete.
        makeServerCommunication(true);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
    }

    @Override
    protected void setClickListeners() {
    }

    @Override
    protected void setAccessibility() {
        findViewById(R.id.altaListView).setVisibility(isEmpty(eoHelpRegistration) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void dataToView() {
        loadAltaListView(R.layout.help_menu_row_layout, helpMenuOptionsList(), false, false);
        setListViewDivider(R.color.transparentWhite, 0);
    }

    /**
     * Parses the asset only while the cached list is empty, so later calls return the same
     * instance; an asset that parses to an empty list is read again on every call.
     */
    private ArrayList<EOHelpRegistration> helpMenuOptionsList() {
        if (FNObjectUtil.isEmpty(helpMenuOptionsList)) {
            helpMenuOptionsList = (ArrayList<EOHelpRegistration>)
                    FNFileUtil.assetFileToObject(
                            FNStringUtil.getStringForID(R.string.help_menu_json),
                            new TypeToken<ArrayList<EOHelpRegistration>>(){}.getType());
        }
        return helpMenuOptionsList;
    }

    @Override
    public <T> void createRow(View rowView, T singleItemEO) {
        HWFragment thisFragment = HelpMenuFragment.this;
        EOHelpRegistration registration = (EOHelpRegistration)singleItemEO;
        FNTextView titleView = rowView.findViewById(R.id.label);
        titleView.setText(registration.title);
        FNImageView icon = rowView.findViewById(R.id.icon_name);
        icon.setImageDrawable(FNUIUtil.getDrawable(registration.iconName));

        rowView.setOnClickListener((FNOnClickListener) view -> {
            // Key 3 opens the contact sheet and key 2 opens the store; every other key opens a FAQ
            // page.
            if(registration.primaryKey == 3L) {
                new ContactBottomSheetDialog().show();
            } else if(registration.primaryKey == 2L) {
                Intent gotoStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Publisher"));
                // Uses the Play Store app when some activity can handle the market URI; otherwise
                // it opens the equivalent Play website page in a browser.
                if (gotoStore.resolveActivity(getHostActivity().getPackageManager()) != null) {
                    FNApplicationHelper.application().startActivity(gotoStore, false, false);
                } else {
                    Intent gotoStoreWeb = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher"));
                    FNApplicationHelper.application().startActivity(gotoStoreWeb, false, false);
                }
            } else {
                Bundle bundle = new Bundle();
                // The URL comes from the server registration, not from the row, so every FAQ row
                // opens the same address with its own header text.
                bundle.putString("URL", eoHelpRegistration.hwManagerUrl );
                bundle.putString("headerTxt", registration.title );
                thisFragment.getHostActivity().updateFragment(new FAQsFragment(), bundle, true);
            }
        });
    }

    @Override
    public FNHttpRequest getRequest() {
        FNHttpRequest request = FNHttpUtil.initPostRequest("AjaxBean_findHWManagerUrl", application().actionURLs("AjaxBean_findHWManagerUrl"));
        request.setResultEntityType(EOHelpRegistration.class);
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        // List data is rebuilt before visibility is recalculated, so the list is populated by the
        // time it becomes visible.
        eoHelpRegistration = response.resultObject();
        dataToView();
        setAccessibility();
    }

    @Override
    public void execute(View anyView) {

    }

    @Override
    public boolean onBackPressed() {
        // With nothing on the fragment back stack, the host activity is finished and false is
        // returned instead of using the base back handling.
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() == 0) {
            getHostActivity().finish();
            return false;
        }
        return super.onBackPressed();
    }

}
