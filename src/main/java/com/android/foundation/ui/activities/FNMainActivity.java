package com.android.foundation.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.foundation.R;
import com.android.foundation.databinding.ActivityFnMainBinding;
import com.android.foundation.entity.EONotification;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.FNSettingsPage;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.android.foundation.ui.fragment.SlideFragment;
import com.android.foundation.ui.model.FNMenuItem;

import java.io.Serializable;

/**
 * The screen after login (layout activity_fn_main): a drawer with the side menu
 * ({@link #createNavigationFragment()}, items from {@link FNMenuFactory}), the header and the page of
 * the chosen menu. The first page is the menu named by the "defaultMenuID" extra, else the home
 * menu; an "eoNotification" extra is handed to it as its "notification" argument. When
 * {@link #showWizard()} holds, the wizard is shown instead. An idle screen times out after
 * {@link #timeOutSeconds()} unless {@link #isTimeoutDisabled()}.
 */
public abstract class FNMainActivity extends FNActivity {
    /**
     * Tag under which the side menu fragment is added and found again.
     */
    public static final String NAVIGATION_TAG = "navigation";
    protected ActivityFnMainBinding binding;
    /**
     * True when recreated from saved state; initView then skips the work that restored fragments
     * already carry.
     */
    private boolean restored;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks finds the pending time-out.
     */
    private final Runnable timeoutTask = this::onScreenTimedOut;

    @Override
    protected View contentView() {
        binding = ActivityFnMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void setMainLayout() {
        mainView = binding.mainContainer;
    }

    @Override
    protected void getSavedInstance(Bundle savedInstanceState) {
        restored = true;
        // Puts back the menu that onSaveInstanceState saved, so the header and back navigation see
        // it after recreation.
        FNMenuItem lastMenu = savedInstanceState.getParcelable("lastClickedMenu");
        if (lastMenu != null)
            application().lastClickedMenu = lastMenu;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (application().lastClickedMenu != null)
            outState.putParcelable("lastClickedMenu", application().lastClickedMenu);
    }

    @Override
    protected void initView() {
        super.initView();
        // Menus are reset only on a fresh start; a restored screen keeps the factory's menus.
        if (!restored)
            FNMenuFactory.factory().reset();
        if (showWizard()) {
            setDrawerState(false);
            if (!restored) {
                Bundle extras = getIntent().getExtras();
                // A copy of the extras, so the wizard cannot change the intent's own.
                startWizard(extras == null ? null : new Bundle(extras));
            }
            return;
        }
        if (showSideNavigation()) {
            // Restored fragments come back on their own, so the side menu and the first page are
            // added only on a fresh start.
            if (!restored)
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.navigationView, createNavigationFragment(), NAVIGATION_TAG).commit();
        } else {
            setDrawerState(false);
        }
        if (!restored)
            openFirstPage();
    }

    /** The menu of the "defaultMenuID" extra (or the notification's page id), else the home menu. */
    protected void openFirstPage() {
        FNMenuFactory menus = FNMenuFactory.factory();
        Bundle args = new Bundle();
        Bundle extras = getIntent().getExtras();
        // The notification may be Parcelable or Serializable; it is passed on under the same
        // argument key either way.
        Object notification = extras == null ? null : extras.get("eoNotification");
        if (notification instanceof Parcelable)
            args.putParcelable(FNFragment.ARG_NOTIFICATION, (Parcelable) notification);
        else if (notification instanceof Serializable)
            args.putSerializable(FNFragment.ARG_NOTIFICATION, (Serializable) notification);
        // Order: the defaultMenuID extra, then the notification's pageID, then the home menu.
        FNMenuItem item = menus.menuOrSettingForId(getIntent().getStringExtra("defaultMenuID"));
        if (item == null && notification instanceof EONotification)
            item = menus.menuOrSettingForId(((EONotification) notification).pageID);
        if (item == null)
            item = menus.homeMenu();
        // reload true, so the first page is always built, even for the menu already recorded.
        navigateToMenu(item, true, 0, args);
    }

    protected void startWizard(Bundle data) {
    }

    protected boolean showWizard() {
        return false;
    }

    protected boolean showSideNavigation() {
        return true;
    }

    protected SlideFragment createNavigationFragment() {
        return new SlideFragment();
    }

    /** The header of the last chosen menu when it names one, else the standard header. */
    @Override
    protected FNFragment headerFragmentInstance() {
        FNMenuItem menu = application().lastClickedMenu;
        FNFragment header = menu != null ? menu.headerFragmentInstance() : null;
        return header != null ? header : new HeaderFragment();
    }

    // ---- menus ----

    @Override
    public void navigateToMenu(String menuId, boolean reload) {
        // An unknown id gives a null item, which navigateToMenu ignores after closing the drawer.
        navigateToMenu(FNMenuFactory.factory().menuOrSettingForId(menuId), reload, 0);
    }

    public void navigateToMenu(FNMenuItem item, boolean reload, int pageIndex) {
        navigateToMenu(item, reload, pageIndex, null);
    }

    /**
     * Shows the menu's page as the first page (the back stack is cleared): its one page, or an
     * FNFragmentLoader with a tab per page opened at pageIndex. The menu already shown at the root
     * is kept unless reload. A direct-action menu (MENU_LOGOUT) runs its action instead.
     */
    protected void navigateToMenu(FNMenuItem item, boolean reload, int pageIndex, Bundle args) {
        // The drawer closes first, also when the item is null or a direct action.
        closeSideNavigationPanel();
        if (item == null)
            return;
        if (item.isDirectAction()) {
            onDirectAction(item);
            return;
        }
        FNMenuItem current = application().lastClickedMenu;
        // Same menu (ids compared ignoring case), first tab, at most one page stacked and a page
        // shown: nothing is rebuilt.
        if (!reload && pageIndex == 0 && current != null && current.getId().equalsIgnoreCase(item.getId())
                && getSupportFragmentManager().getBackStackEntryCount() <= 1 && getPageFragment() != null)
            return;
        // Set before showPage; the same-menu check above and back navigation read it.
        application().lastClickedMenu = item;
        // The caller's args are filled in and reused, not copied.
        Bundle pageArgs = args != null ? args : new Bundle();
        pageArgs.putString("menu_id", item.getId());
        pageArgs.putString("headerTxt", item.getHeaderTitle());
        pageArgs.putBoolean("showMenuButton", true);
        FNFragment page;
        // A single component is shown on its own; zero or several go to a tabbed loader.
        if (item.activeComponentArray.size() == 1) {
            page = item.activeComponentArray.get(0).fragmentInstance();
        } else {
            page = new FNFragmentLoader();
            // Only the loader takes the page index; a lone page ignores pageIndex.
            pageArgs.putInt("selectedPageIndex", pageIndex);
        }
        showPage(page, pageArgs, true, true, item.getId());
        // A pager shows its current page and so loads it (setMenuVisibility); a lone page has none.
        if (page != null && item.activeComponentArray.size() == 1)
            page.setMenuVisibility(true);
        notifySliderItemChange();
    }

    /** A menu that runs an action: logout, shared-device mode on/off, rate the app on the store. */
    protected void onDirectAction(FNMenuItem item) {
        // Ids match ignoring case; any other direct-action id does nothing.
        if ("MENU_LOGOUT".equalsIgnoreCase(item.getId()))
            logout();
        else if ("MENU_SHARED_DEVICE".equalsIgnoreCase(item.getId()))
            sharedDevice();
        else if ("MENU_RATE_APP".equalsIgnoreCase(item.getId()))
            rateAppOnStore();
    }

    /** Turns shared-device mode on or off; the app's main activity does it. */
    public void sharedDevice() {
    }

    /** Opens the app's store page; the app's main activity does it. */
    public void rateAppOnStore() {
    }

    @Override
    public void redirectToMenu(int index, boolean reload) {
        navigateToMenu(FNMenuFactory.factory().menuItemAtIndex(index), reload, 0);
    }

    @Override
    public void redirectToHomeMenu() {
        // reload true: choosing home always rebuilds its page.
        navigateToMenu(FNMenuFactory.factory().homeMenu(), true, 0);
    }

    public void navigateToSettings() {
        Bundle bundle = new Bundle();
        String headerTxt = getString(R.string.SETTINGS);
        bundle.putString("headerTxt", headerTxt);
        // The settings page uses its title as its menu id.
        bundle.putString("menu_id", headerTxt);
        updateFragment(new FNSettingsPage(), bundle);
    }

    /** Starts this screen afresh with menus read again (after a site or set-up change); forceLogout logs out instead. */
    @Override
    public void reloadAppData(boolean forceLogout) {
        // forceLogout goes straight to logoutRequest, without the confirmation that logout asks
        // for.
        if (forceLogout) {
            logoutRequest();
            return;
        }
        FNMenuFactory.factory().reset();
        application().lastClickedMenu = null;
        // A copy of the launch intent without the first-page extras, so the fresh start opens the
        // home menu.
        Intent intent = new Intent(getIntent());
        intent.setClass(this, getClass());
        intent.removeExtra("defaultMenuID");
        intent.removeExtra("eoNotification");
        // Finishes before starting, so the new instance replaces this one.
        finish();
        startActivity(intent);
    }

    public void reloadPage() {
        FNFragment page = getPageFragment();
        if (page != null)
            page.reloadPage();
    }

    /** Reloads the page when the server says its data changed. */
    public void reloadSummaryFragment() {
        reloadPage();
    }

    public void doFilter(Object data) {
    }

    // ---- side panel and header ----

    public SlideFragment slideFragment() {
        Fragment fragment = findFragmentByTag(NAVIGATION_TAG);
        return fragment instanceof SlideFragment ? (SlideFragment) fragment : null;
    }

    public void notifySliderItemChange() {
        SlideFragment slider = slideFragment();
        // Skipped while the slider has no view, before it is created or after it is destroyed.
        if (slider != null && slider.getView() != null)
            slider.notifySliderItemChange();
    }

    public void updateTitleOnHeader() {
        HeaderFragment header = headerFragment();
        if (header != null && header.getView() != null)
            header.updateTitle();
    }

    @Override
    public void setDrawerState(boolean enable) {
        // The drawer unlocks only when asked, when the side menu is shown and when no wizard is.
        binding.drawerLayout.setDrawerLockMode(enable && showSideNavigation() && !showWizard()
                ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void setSwapEnable(boolean enable) {
        super.setSwapEnable(enable);
        setDrawerState(enable);
    }

    @Override
    public void showSideNavigationPanel() {
        if (showSideNavigation() && !showWizard())
            binding.drawerLayout.openDrawer(binding.navigationView);
    }

    protected void closeSideNavigationPanel() {
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView))
            binding.drawerLayout.closeDrawer(binding.navigationView);
    }

    /** Back closes the panel, then goes back a page; on the first page it goes home, and from home leaves the app. */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(binding.navigationView)) {
            closeSideNavigationPanel();
            return;
        }
        FNFragment page = getPageFragment();
        // A page returning false has handled back itself.
        if (page != null && !page.onBackPressed())
            return;
        // With more than one entry, back pops to the previous page; the first page keeps its
        // entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        FNMenuItem home = FNMenuFactory.factory().homeMenu();
        FNMenuItem current = application().lastClickedMenu;
        // From any menu but home, back goes home; from home, in the wizard or with no menu, it
        // leaves the app without finishing.
        if (!showWizard() && home != null && current != null && !home.getId().equalsIgnoreCase(current.getId()))
            redirectToHomeMenu();
        else
            moveTaskToBack(true);
    }

    // ---- logout ----

    /** Asks, then logs out. */
    @Override
    public void logout() {
        new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
            @Override
            public void onConfirmation() {
                logoutRequest();
            }
        }.show(R.string.sureTologout);
    }

    /** Ends the session; the app's main activity sends the server logout. */
    protected void logoutRequest() {
        // The idle timer stops first so it cannot fire during logout.
        shutdownTimeoutScheduler();
        application().lastClickedMenu = null;
        FNMenuFactory.factory().reset();
    }

    // ---- screen time-out ----

    @Override
    protected void onResume() {
        super.onResume();
        onMainActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No time-out runs while the screen is in the background; onResume starts it again.
        shutdownTimeoutScheduler();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Every touch or key restarts the full time-out.
        addTimeOutListener();
    }

    protected void onMainActivityResume() {
        addTimeOutListener();
    }

    protected long timeOutSeconds() {
        return 0;
    }

    protected boolean isTimeoutDisabled() {
        // Disabled by default; a subclass must override both this and timeOutSeconds to get a
        // time-out.
        return true;
    }

    /** (Re)starts the idle timer. */
    public void addTimeOutListener() {
        // Cancels first, so at most one time-out is ever pending.
        shutdownTimeoutScheduler();
        if (isTimeoutDisabled() || timeOutSeconds() <= 0)
            return;
        // Seconds to milliseconds as a long, e.g. 300 s posts 300000 ms.
        timeoutHandler.postDelayed(timeoutTask, timeOutSeconds() * 1000L);
    }

    public void shutdownTimeoutScheduler() {
        timeoutHandler.removeCallbacks(timeoutTask);
    }

    protected void onScreenTimedOut() {
        // The base only stops the timer; subclasses act on the time-out.
        shutdownTimeoutScheduler();
    }

    @Override
    protected void onDestroy() {
        // The pending task holds this activity through the main looper; removing it lets the
        // activity go.
        shutdownTimeoutScheduler();
        super.onDestroy();
    }
}
