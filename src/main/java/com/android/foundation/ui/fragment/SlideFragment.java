/*
 * Runs the side navigation drawer: an optional profile header, a list of menu rows from
 * FNMenuFactory, settings and logout rows, and an optional clock. loadView and setAccessibility
 * decide which sections exist from the authentication setting and the factory's menu contents, and
 * dataToView fills the profile fields and loads the list. Each menu row and the profile header
 * store a menu id in their view tag. execute uses that tag to navigate, while the settings and
 * logout rows have their own actions. reloadPage and notifySliderItemChange refresh the list after
 * the menus or labels change.
 */
package com.android.foundation.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.foundation.R;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.helper.FNClockTask;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;

import java.util.ArrayList;

public class SlideFragment extends FNFragment {
    private View settingsContainer, logoutContainer, orgNameContainer, bottomMenuDivider;
    private FNTextView nameView, emailView, otherInfoView, logoutLbl, settingsLbl;
    private FNUserImage profileImgView;

    /**
     * @return related fragment inner layout resId.
     */
    @Override
    protected int fragmentLayout() {
        return R.layout.slide_panel;
    }

    /**
     * Get the reference of view from its root view, and perform some user specific operation
     * related to view.
     */
    @Override
    protected void loadView() {
        View profileLayout = findViewById(R.id.profileLayout);
        // The profile views are looked up only when authentication is required, so they stay null
        // otherwise, and later code that uses them must tolerate that.
        if (application().isAuthenticationRequired()) {
            if (FNMenuFactory.factory().menuOrSettingForId("MENU_PROFILE") != null) {
                // The tag lets execute's fallback branch navigate to the profile menu like any
                // other row.
                profileLayout.setTag("MENU_PROFILE");
                profileLayout.setOnClickListener(this);
            }
            profileImgView = (FNUserImage) findViewById(R.id.sliderProfileImg);
            nameView = (FNTextView) findViewById(R.id.loginUsrName);
            emailView = (FNTextView) findViewById(R.id.loginUserEmailId);
            otherInfoView = (FNTextView) findViewById(R.id.orgName);
            orgNameContainer = findViewById(R.id.orgNameContainer);
        } else {
            profileLayout.setVisibility(View.GONE);
        }

        settingsContainer = findViewById(R.id.settingsContainer);
        logoutContainer = findViewById(R.id.logoutContainer);
        bottomMenuDivider = findViewById(R.id.bottomMenuDivider);
        settingsLbl = (FNTextView) findViewById(R.id.settingView);
        logoutLbl = (FNTextView) findViewById(R.id.logoutView);
    }

    @Override
    protected void setClickListeners() {
        settingsContainer.setOnClickListener(this);
        logoutContainer.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // stopClock runs on every call, so with this resource false the clock is left stopped and
        // its layout hidden.
        showStoreTime(getResources().getBoolean(R.bool.showStoreTime));

        // The settings row is shown only when the factory has at least one settings entry.
        boolean hasSettings = FNMenuFactory.factory().settingMenuCount() > 0;
        // the logout row is only shown when no logout menu item exists
        boolean hasLogoutOption = application().isAuthenticationRequired() && FNMenuFactory.factory().menuOrSettingForId("MENU_LOGOUT") == null;

        settingsContainer.setVisibility(hasSettings ? View.VISIBLE : View.GONE);
        logoutContainer.setVisibility(hasLogoutOption ? View.VISIBLE : View.GONE);

        // The divider sits between the two bottom rows, so it is shown only when both are visible.
        bottomMenuDivider.setVisibility(hasSettings && hasLogoutOption ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds the profile details and menu entries to the view.
     */
    @Override
    protected void dataToView() {
        application().setProfileDetailOnDrawer(profileImgView, nameView, emailView, otherInfoView);
        // orgNameContainer and otherInfoView are assigned together, so the non-empty check on the
        // container also guards the otherInfoView dereference.
        if (!isEmpty(orgNameContainer) && isEmpty(otherInfoView.getText())) orgNameContainer.setVisibility(View.GONE);
        loadAltaListView(R.layout.slider_row, FNMenuFactory.factory().menuUIEntities());
    }

    @Override
    public <T> void loadAltaListView(int rowLayout, ArrayList<T> listEntity) {
        super.loadAltaListView(rowLayout, listEntity, false, false);
        // A transparent 1-unit divider separates the drawer rows without a visible line.
        setListViewDivider(android.R.color.transparent, 1);
    }

    @Override
    public int getListViewResId() {
        return R.id.searchList;
    }

    public void setProfileImage(String imagePath) {
        // The displayed user name is passed along only when the name view exists and has text;
        // otherwise only the image path and the avatar drawable are used.
        if (!isEmpty(nameView) && isNonEmptyStr(nameView.getText().toString()))
            profileImgView.setURL(imagePath, nameView.getText().toString(), R.drawable.avatar);
        else
            profileImgView.setURL(imagePath, R.drawable.avatar);
    }

    @Override
    public void reloadPage() {
        // Refreshes the rows from the factory's current menu entities, keeping the list view
        // already set up.
        setListViewItems(FNMenuFactory.factory().menuUIEntities());
    }

    @Override
    public void createRow(View view, Object object) {
        View headerContainer = view.findViewById(R.id.headerContainer);
        // The row layout has both a header part and an item part; menu rows hide the header part
        // and show the item part.
        headerContainer.setVisibility(View.GONE);

        View rowContainer = view.findViewById(R.id.rowContainer);
        rowContainer.setVisibility(View.VISIBLE);

        FNMenuItem menuItem = (FNMenuItem) object;
        if (menuItem == null) return;

        // A row is highlighted when its id matches the last clicked menu, ignoring case, and that
        // menu was not a direct action; otherwise both backgrounds are set back to transparent.
        if (application().lastClickedMenu != null && application().lastClickedMenu.getId().equalsIgnoreCase(menuItem.getId()) &&
                !application().lastClickedMenu.isDirectAction()) {
            FNUIUtil.setBackgroundRect(view.findViewById(R.id.selectionIndication), R.color.appTheamColor, 0);
            FNUIUtil.setBackgroundRect(view.findViewById(R.id.rowContainer), R.color.menu_row_background_color, 0);
        } else {
            FNUIUtil.setBackgroundRect(view.findViewById(R.id.selectionIndication), android.R.color.transparent, 0);
            FNUIUtil.setBackgroundRect(view.findViewById(R.id.rowContainer), android.R.color.transparent, 0);
        }

        ((FNTextView) view.findViewById(R.id.sliderChildTextView)).setText(menuItem.getTitle());
        FNImageView icon = (FNImageView) view.findViewById(R.id.sliderChildIcon);
        FNFontViewField fnFontViewField = (FNFontViewField) view.findViewById(R.id.sliderFwIcon);
        FNFontViewField statusIndicator = (FNFontViewField) view.findViewById(R.id.statusIndicator);
        // Reset on every bind so the indicator stays hidden unless this item sets
        // showStatusIndicator below.
        statusIndicator.setVisibility(View.GONE);
        // Font icons and drawable icons are exclusive; whichever one is unused is set to GONE.
        if (menuItem.isFontAwesomeIcon()) {
            icon.setVisibility(View.GONE);
            fnFontViewField.setVisibility(View.VISIBLE);
            fnFontViewField.setText(menuItem.fwIconID());
        } else {
            icon.setImageDrawable(FNUIUtil.getDrawable(menuItem.getIcon()));
            icon.setVisibility(View.VISIBLE);
            fnFontViewField.setVisibility(View.GONE);
        }

        if (menuItem.showStatusIndicator) {
            statusIndicator.setVisibility(View.VISIBLE);
            statusIndicator.setTextColor(menuItem.getStatusIndicatorColor());
        }
        // The id stored here is read back in execute and passed to navigateToMenu.
        rowContainer.setTag(menuItem.getId());
        rowContainer.setOnClickListener(this);
    }

    @Override
    public void createHeader(View view, Object item) {
        super.createHeader(view, item);
        FNTextView sliderHeaderTextView = (FNTextView) view.findViewById(R.id.headerContainer);
        FNUIEntity menuItem = (FNUIEntityHeader) item;
        // The header text is resolved from detail1, with the entity's title also passed to the
        // helper.
        FNUtil.setTextFromResourceName(menuItem.getDetail1(),
                sliderHeaderTextView, menuItem.getTitle());
    }

    /**
     * This is responsible for handling all click event in the class.
     *
     * @param view click source view.
     */
    @Override
    public void execute(View view) {
        if (view.getId() == R.id.logoutContainer) {
            getHostActivity().logout();
        } else if (view.getId() == R.id.settingsContainer) {
            Bundle bundle = new Bundle();
            String headerTxt = getString(R.string.SETTINGS);
            // These keys are the same ones HeaderFragment.getArgs reads, and the localized
            // SETTINGS string is used both as the header text and as the menu id.
            bundle.putString("headerTxt", headerTxt);
            bundle.putString("menu_id", headerTxt);
            getHostActivity().updateFragment(new FNSettingsPage(), bundle);
        } else {
            // Reached for menu rows and the profile layout, both of which carry a menu id in their
            // tag.
            String menuID = (String) view.getTag();
            getHostActivity().navigateToMenu(menuID, false);
        }
    }

    public void notifySliderItemChange() {
        // The list is redrawn, and the two fixed rows get their labels again from resources, since
        // they are not part of the list.
        notifyListItemDateSetChanged();
        settingsLbl.setText(R.string.SETTINGS);
        logoutLbl.setText(R.string.MENU_LOGOUT);
    }

    public void showStoreTime(boolean showStoreTime) {
        findViewById(R.id.timeViewLayout).setVisibility(showStoreTime ? View.VISIBLE : View.GONE);
        FNClockTask.getInstance().stopClock();
        if (showStoreTime) {
            // The date is shown along with the time, and the clock is pointed at this drawer's
            // view before it starts.
            FNClockTask.getInstance().setShowDate(true);
            FNClockTask.getInstance().setTimeView((FNTextView) findViewById(R.id.timeView));
            FNClockTask.getInstance().startClock(null);
        }
    }
}
