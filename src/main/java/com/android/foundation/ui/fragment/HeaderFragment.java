/*
 * Builds the screen header from fragment arguments and the menu entry they name: title, subtitle,
 * a slider or back button, a filter button, a notification badge and an expandable search bar.
 * getArgs reads the raw flags, and loadView resolves the menu item and derives the visibility
 * flags that setAccessibility, dataToView and updateNotificationCount later read. Clicks all
 * arrive in execute, which routes them to the host activity or to the search bar. Search bar
 * events come back through the FNSearchBar.OnSearchActionListener methods, which pass them on to
 * the host activity. Subclasses supply the filter icon, filter action, subtitle text and
 * notification count by overriding the empty hooks.
 */
package com.android.foundation.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.foundation.R;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.resource.FNResources;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNSearchBar;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;

public class HeaderFragment extends FNFragment implements FNSearchBar.OnSearchActionListener {
    protected FNTextView subTitle;
    protected FNSearchBar fnSearchBar;
    protected FNTextView title, cancelSearch;
    protected View filterButton;
    protected FNImageView sliderBtn, searchIcon;
    protected LinearLayout searchBar;
    protected View backButton;
    /**
     * True when the menu slot acts as a back button, because showMenuButton is set but no menu
     * item exists for menuId; execute then calls onBackPressed instead of opening the side panel.
     */
    protected boolean isMenuAsBackButton = false;
    private String menuId;
    private boolean showFilter, showSliderButton, showBackButton, showMenuButton, showNotificationBadge;
    protected String headerTxt;
    private FrameLayout notificationView;

    private FNTextView notificationCountView;

    /**
     * @return related fragment inner layout resId.
     */
    @Override
    protected int fragmentLayout() {
        return R.layout.header;
    }

    /**
     * Get the argument or intent extra value
     */
    @Override
    protected void getArgs() {
        showMenuButton = getArgsBoolean("showMenuButton", true);
        // An empty default id means the factory lookup in loadView finds no item unless one is
        // registered under "".
        menuId = getArgsString("menu_id", "");
        showFilter = getArgsBoolean("showFilter", false);
        // Provisional only: loadView overwrites headerTxt with the menu item's title or the app
        // name, and rereads this argument only when no menu item is found.
        headerTxt = getArgsString("headerTxt", "");
    }

    /**
     * Get the reference of view from its root view, and perform some user specific operation
     * related to view.
     */
    @Override
    protected void loadView() {
        searchIcon = (FNImageView) findViewById(R.id.searchButton);
        cancelSearch = (FNTextView) findViewById(R.id.cancelButton);
        searchBar = (LinearLayout) findViewById(R.id.searchContainer);
        fnSearchBar = (FNSearchBar) findViewById(R.id.altaSearchBar);
        sliderBtn = (FNImageView) findViewById(R.id.sliderBtn);
        filterButton = findViewById(R.id.storeSelection);
        backButton = findViewById(R.id.backBtn);
        title = (FNTextView) findViewById(R.id.title);
        subTitle = (FNTextView) findViewById(R.id.subTitle);
        notificationView = (FrameLayout) findViewById(R.id.notificationView);
        notificationCountView = (FNTextView) findViewById(R.id.notificationCountView);
        fnSearchBar.setSearchAreaBg(FNUIUtil.getDrawable(R.drawable.search_bar));
        // The menu item is looked up only when the menu button is shown, so every flag below that
        // depends on menuItem is false when showMenuButton is false.
        FNMenuItem menuItem = showMenuButton ? FNMenuFactory.factory().menuOrSettingForId(menuId) : null;
        isMenuAsBackButton = showMenuButton && menuItem == null;

        // Three outcomes: menu shown and item found gives the item's header title; menu shown and
        // no item gives the "headerTxt" argument; menu hidden gives the application name.
        headerTxt = showMenuButton ? menuItem != null ? menuItem.getHeaderTitle() : getArgsString("headerTxt") : application().appName();
        if (showMenuButton)
            getHostActivity().setDrawerState(!isMenuAsBackButton);
        // Parsed as (item present and its site filter visible) or the "showFilter" argument, so
        // either source can turn the filter on.
        showFilter = menuItem != null && menuItem.isSiteFilterVisible || showFilter;
        showSliderButton = menuItem != null;
        showBackButton = showMenuButton && menuItem == null;
        // The badge needs all three: the application setting, a resolved menu item, and that item
        // marked primary.
        showNotificationBadge = application().showUnreadMessageCounterOnHeader() && menuItem != null && menuItem.isPrimary;

        if (showFilter) {
            showFilterIcon(menuItem);
        }
        updateSearchComponent();
    }

    @Override
    protected void setClickListeners() {
        sliderBtn.setOnClickListener(this);
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        cancelSearch.setOnClickListener(this);
        fnSearchBar.setOnSearchActionListener(this);
        fnSearchBar.setContainerFragment(this);
        notificationView.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        sliderBtn.setVisibility(isSliderBtnVisible() ? View.VISIBLE : View.GONE);
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        // Search icon visibility is taken from the host activity on each call, not from a field of
        // this fragment.
        enableSearch(getHostActivity().isSearchVisible());
    }

    private boolean isSliderBtnVisible() {
        // With this resource flag true and exactly one menu entry, the slider is hidden even when
        // a menu item was found; with two entries showSliderButton decides.
        boolean willHideSliderOnSingleMenu = getResources().getBoolean(R.bool.willHideSliderOnSingleMenu);
        if (willHideSliderOnSingleMenu && FNMenuFactory.factory().menuCount() == 1)
            return false;
        return showSliderButton;
    }

    /**
     * Binds the header data to the view.
     */
    @Override
    protected void dataToView() {
        FNUtil.setTextFromResourceName(headerTxt, title);
        updateSubTitle();
        updateNotificationCount();
    }

    /**
     * This is responsible for handling all click event in the class.
     *
     * @param view click source view.
     */
    @Override
    public void execute(View view) {
        if (view.getId() == R.id.sliderBtn || view.getId() == R.id.backBtn) {
            // While the search bar is open, the slider and back buttons do nothing, so the side
            // panel cannot open over an active search.
            if (searchBar != null && searchBar.getVisibility() == View.VISIBLE) {
                return;
            }
            if (getHostActivity() != null) {
                if (isMenuAsBackButton) getHostActivity().onBackPressed();
                else getHostActivity().showSideNavigationPanel();
            }
        } else if (view.getId() == R.id.storeSelection) {
            filterButtonAction(view);
        } else if (view.getId() == searchIcon.getId()) {
            // Fragment-based search hands the whole search to the host; otherwise the inline bar
            // is revealed in place.
            if (isFragmentBasedSearch()) {
                getHostActivity().fragmentBasedSearch();
            } else {
                showSearchBar(view);
            }
        } else if (view.getId() == R.id.notificationView) {
            getHostActivity().navigateToMenu(FNStringUtil.getStringForID(R.string.defNotificationMenuId), true);
        } else {
            // Any other clicked view, including the cancel button, closes the search bar.
            hideSearchBar();
        }
    }

    @Override
    public void onBackBtnClicked() {
    }

    public void showSearchBar(final View v) {
        // The bar is revealed first, then the keyboard is shown against the clicked view and focus
        // moves to the search field.
        circleReveal(R.id.searchContainer, true);
        FNUIUtil.showKeyBoard(getHostActivity(), v);
        fnSearchBar.requestFocus();
    }

    public void hideSearchBar() {
        // The query is reset before the collapse animation starts, so the bar shrinks with its
        // text already cleared.
        fnSearchBar.resetSearch();
        circleReveal(R.id.searchContainer, false);
    }

    public void updateTitle() {
        updateTitle(headerTxt);
    }

    public void updateTitle(String headerText) {
        if (isEmptyStr(headerText)) return;
        // headerText is first treated as a key in FNResources.string; a non-zero id is resolved to
        // its string, and zero means the text is used as given.
        FNUtil.setTextFromResourceName((FNResources.string.get(headerText) != 0) ? FNStringUtil.getStringForID(FNResources.string.get(headerText)) : headerText, title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void showFilterIcon(FNMenuItem menuItem) {
        //to be implement from child classes
    }

    /**
     * Called when the filter button is clicked.
     *
     * @param view Filter button reference
     */
    public void filterButtonAction(View view) {
        //to be implement from child classes
    }

    public int notificationCount() {
        //to be implement from child classes
        return 0;
    }

    public String subTitle() {
        //to be implement from child classes
        return null;
    }

    @Override
    public void enableSearch(boolean flag) {
        if (searchIcon == null) return;
        // The icon stays visible in fragment-based search mode even when flag is false.
        searchIcon.setVisibility(flag || isFragmentBasedSearch() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startSearch(String name, boolean execute) {
        // name must be non-null because it is trimmed before being passed on.
        getHostActivity().startSearch(name.trim(), execute);
    }

    @Override
    public void onClearText() {
        getHostActivity().onClearText();
    }

    @Override
    public void resetSearch() {
        updateSearchComponent();
    }

    @Override
    public boolean isFragmentBasedSearch() {
        return getHostActivity().isFragmentBasedSearch();
    }

    public void circleReveal(int viewID, final boolean isShow) {
        final View myView = findViewById(viewID);

        int cx = myView.getLeft() + myView.getRight();
        int cy = myView.getTop();

        // The larger side becomes the radius; for a 1080 by 168 view that is 1080.
        int finalRadius = Math.max(myView.getWidth(), myView.getHeight());

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, finalRadius);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, finalRadius, 0);

        anim.setDuration(200);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // On collapse the view becomes INVISIBLE only after the animation ends; hiding it
                // earlier would cut the animation off.
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);
        anim.start();
    }

    public void updateSubTitle() {
        String text = subTitle();
        // The subtitle shows only when the subclass supplies non-empty text and the filter is
        // enabled; otherwise it is GONE.
        if (isEmptyStr(text) || !showFilter) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setText(text);
            subTitle.setVisibility(View.VISIBLE);
        }
    }

    public void updateSearchComponent() {
        if (fnSearchBar != null) {
            fnSearchBar.resetSearch();
            fnSearchBar.setExtraItem1(getHostActivity().showCameraSearch() ? View.VISIBLE : View.GONE);
            fnSearchBar.setMicroPhone(getHostActivity().showVoiceSearch() ? View.VISIBLE : View.GONE);
        }
    }

    public void updateNotificationCount() {
        if (isShowNotificationBadge()) {
            // The container stays visible while the count label hides at zero; a count of 3 shows
            // "3", and a count of 0 shows only the icon.
            notificationCountView.setVisibility(notificationCount() > 0 ? View.VISIBLE : View.GONE);
            notificationCountView.setText(FNObjectUtil.stringValue(notificationCount()));
            notificationView.setVisibility(View.VISIBLE);
        } else {
            notificationView.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses can override this to change when the badge is shown, which replaces the flag
     * computed in loadView.
     */
    protected boolean isShowNotificationBadge() {
        return showNotificationBadge;
    }
}
