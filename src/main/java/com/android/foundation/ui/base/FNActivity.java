package com.android.foundation.ui.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.android.foundation.R;
import com.android.foundation.helper.IApplicationHelper;
import com.android.foundation.helper.IObjectHelper;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.android.foundation.ui.listener.FNOnClickListener;

/**
 * Base activity. onCreate runs the hooks in order: getSavedInstance (on re-creation), getArgs,
 * the layout ({@link #layoutResID()} or {@link #contentView()}), setMainLayout, initView (which
 * shows the header and calls loadView). Pages are fragments shown in the layout's dataContainer
 * ({@link #updateFragment}); each page gets a fresh header ({@link #headerFragmentInstance()}) in
 * headerFragment with the page's arguments (headerTxt, menu_id, showMenuButton). Search, back and
 * permission results are passed on to the current page.
 */
public abstract class FNActivity extends AppCompatActivity implements IApplicationHelper, IHttpCallback, IObjectHelper, FNOnClickListener {
    protected View mainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every activity creation, so the handler of the latest activity created is the
        // process default.
        Thread.setDefaultUncaughtExceptionHandler(application().uncaughtExceptionHandler(this));
        if (savedInstanceState != null)
            getSavedInstance(savedInstanceState);
        // Arguments are read before the layout, so contentView, setMainLayout and loadView can use
        // them.
        getArgs();
        // contentView wins over layoutResID. With neither, no content view is set.
        View content = contentView();
        if (content != null)
            setContentView(content);
        else if (layoutResID() != 0)
            setContentView(layoutResID());
        // Runs after setContentView, so findViewById can find the layout's views.
        setMainLayout();
        initView();
    }

    protected void getSavedInstance(Bundle savedInstanceState) {
    }

    protected void getArgs() {
    }

    protected int layoutResID() {
        return 0;
    }

    /** The content view when the activity builds it itself (e.g. from a binding); null uses layoutResID(). */
    protected View contentView() {
        return null;
    }

    protected void setMainLayout() {
    }

    protected void initView() {
        View close = findViewById(R.id.closeErrorIndicator);
        View indicator = findViewById(R.id.errorIndicatorView);
        if (close != null && indicator != null)
            close.setOnClickListener(v -> indicator.setVisibility(View.GONE));
        // On re-creation the fragment manager restores the header, so a new one is added only when
        // the container is empty.
        if (findViewById(R.id.headerFragment) != null && findFragmentById(R.id.headerFragment) == null) {
            FNFragment header = headerFragmentInstance();
            if (header != null)
                getSupportFragmentManager().beginTransaction().replace(R.id.headerFragment, header).commit();
        }
        loadView();
    }

    public void loadView() {
    }

    /** The header shown above each page; null for none. */
    protected FNFragment headerFragmentInstance() {
        return null;
    }

    @Override
    public void execute(View view) {
    }

    @Override
    public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
    }

    // ---- pages ----

    /** Id of the view that holds the pages: dataContainer, or the content frame when the layout has none. */
    protected int pageContainerId() {
        return findViewById(R.id.dataContainer) != null ? R.id.dataContainer : android.R.id.content;
    }

    /**
     * Opens the page over the current one; unless it has a target already, the current page becomes
     * its target, so the page's reloadBackScreen reports back to it with request 101.
     */
    public void updateFragment(FNFragment fragment, Bundle args) {
        FNFragment page = getPageFragment();
        // The target is set only when the caller has not set one; 101 is the request code the page
        // reports back with.
        if (fragment != null && fragment.getTargetFragment() == null && page != null)
            fragment.setTargetFragment(page, 101);
        updateFragment(fragment, args, true);
    }

    public void updateFragment(FNFragment fragment, Bundle args, boolean addToBackStack) {
        updateFragment(fragment, args, addToBackStack, false);
    }

    /** Shows the page; clearStack first pops every page, so the new page becomes the first one. */
    public void updateFragment(FNFragment fragment, Bundle args, boolean addToBackStack, boolean clearStack) {
        showPage(fragment, args, addToBackStack, clearStack, fragment == null ? null : fragment.getClass().getSimpleName());
    }

    /**
     * Shows the page (tagged with tag) and its header in one transaction, so back restores both. A
     * page opened over another on the back stack hides that page (paused) instead of replacing it, so
     * its view and state stay as they were and back shows it unchanged. A page of tabs
     * (FNFragmentLoader) keeps its state but builds its tab's view again when back, as tab pages
     * expect (an invoice shows what its line page saved). Without the back stack, or with
     * clearStack, the page replaces every page.
     */
    protected void showPage(FNFragment fragment, Bundle args, boolean addToBackStack, boolean clearStack, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // A commit after the state is saved would throw, so the call is dropped.
        if (fragment == null || isFinishing() || fm.isStateSaved())
            return;
        if (clearStack && fm.getBackStackEntryCount() > 0)
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Bundle pageArgs = args != null ? args : new Bundle();
        // Arguments already on the fragment are kept; keys also present in args are overwritten.
        if (fragment.getArguments() != null)
            fragment.getArguments().putAll(pageArgs);
        else
            fragment.setArguments(pageArgs);
        // Read before the transaction, while the current page is still in the container.
        FNFragment current = getPageFragment();
        FragmentTransaction ft = fm.beginTransaction();
        // detach keeps the fragment but destroys its view. Back re-attaches it, which builds the
        // view again.
        if (addToBackStack && !clearStack && current instanceof FNFragmentLoader)
            ft.detach(current).add(pageContainerId(), fragment, tag);
        else if (addToBackStack && !clearStack && current != null)
            ft.hide(current).setMaxLifecycle(current, Lifecycle.State.STARTED).add(pageContainerId(), fragment, tag);
        else
            ft.replace(pageContainerId(), fragment, tag);
        // Each page gets a new header with its own copy of the page's arguments.
        FNFragment header = headerFragmentInstance();
        if (header != null && findViewById(R.id.headerFragment) != null) {
            header.setArguments(new Bundle(pageArgs));
            ft.replace(R.id.headerFragment, header);
        }
        // The tag doubles as the back stack entry name.
        if (addToBackStack)
            ft.addToBackStack(tag);
        ft.commit();
    }

    public Fragment findFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The page fragment shown now (null when none). */
    public FNFragment getPageFragment() {
        Fragment fragment = findFragmentById(pageContainerId());
        return fragment instanceof FNFragment ? (FNFragment) fragment : null;
    }

    /** The fragment in the page container, e.g. the FNFragmentLoader of a menu with tabs. */
    public FNFragment dataContainer() {
        return getPageFragment();
    }

    public HeaderFragment headerFragment() {
        Fragment fragment = findFragmentById(R.id.headerFragment);
        return fragment instanceof HeaderFragment ? (HeaderFragment) fragment : null;
    }

    /** The view the error indicator is shown under. */
    public View headerView() {
        View header = findViewById(R.id.headerFragment);
        return header != null ? header : mainView;
    }

    @Override
    public void onBackPressed() {
        FNFragment page = getPageFragment();
        // A page returns false to take the back press itself.
        if (page != null && !page.onBackPressed())
            return;
        // With one entry or none, back finishes instead of popping the first page, which would
        // leave an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
            finish();
        else
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FNFragment page = getPageFragment();
        if (page != null)
            page.onActivityResult(requestCode, resultCode, data);
        // A picker's result (RESULT_OK, e.g. request 510) reaches the page's updateOnResult too.
        if (page != null && resultCode == RESULT_OK)
            page.updateOnResult(requestCode, resultCode, data);
    }

    // ---- menu navigation: the main activity does these; other activities have no menu ----

    public void navigateToMenu(String menuId, boolean reload) {
    }

    public void redirectToMenu(int index, boolean reload) {
    }

    public void redirectToHomeMenu() {
    }

    public void reloadAppData(boolean forceLogout) {
    }

    public void setDrawerState(boolean enable) {
    }

    public void showSideNavigationPanel() {
    }

    public void logout() {
    }

    public void setSwapEnable(boolean enable) {
    }

    // ---- search: the header's search bar works on the current page ----

    public boolean isSearchVisible() {
        FNFragment page = getPageFragment();
        return page != null && page.isSearchEnable();
    }

    public void enableSearch(boolean enable) {
        HeaderFragment header = headerFragment();
        if (header != null)
            header.enableSearch(enable);
    }

    public void resetSearch() {
        HeaderFragment header = headerFragment();
        if (header != null)
            header.resetSearch();
    }

    public void startSearch(String searchText, boolean performSearch) {
        FNFragment page = getPageFragment();
        if (page != null)
            page.startSearch(searchText, performSearch);
    }

    public void onClearText() {
        FNFragment page = getPageFragment();
        if (page != null)
            page.onClearText();
    }

    public boolean isFragmentBasedSearch() {
        FNFragment page = getPageFragment();
        return page != null && page.isFragmentBasedSearch();
    }

    public void fragmentBasedSearch() {
        FNFragment page = getPageFragment();
        if (page != null)
            page.fragmentBasedSearch();
    }

    public boolean showCameraSearch() {
        FNFragment page = getPageFragment();
        return page != null && page.showCameraSearch();
    }

    public boolean showVoiceSearch() {
        FNFragment page = getPageFragment();
        return page != null && page.showVoiceSearch();
    }

    // ---- permissions ----

    /**
     * The permission behind a request code: 501 camera, 503 contacts, 508 phone call, 517
     * notifications (Android 13+); null when none is needed.
     */
    protected String permissionForCode(int requestCode) {
        switch (requestCode) {
            case 501:
                return Manifest.permission.CAMERA;
            case 503:
                return Manifest.permission.READ_CONTACTS;
            case 508:
                return Manifest.permission.CALL_PHONE;
            case 517:
                // Below Android 13 this is null, so code 517 reports granted at once.
                return Build.VERSION.SDK_INT >= 33 ? "android.permission.POST_NOTIFICATIONS" : null;
            default:
                return null;
        }
    }

    /** Asks for the permission of the code when not yet granted; the page hears the outcome. */
    public void requestPermission(int requestCode) {
        String permission = permissionForCode(requestCode);
        // Without a permission to ask for, or when it is already granted, the page hears the
        // result at once, before this returns.
        if (permission == null || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
            onPermissionResult(requestCode, true);
        else
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for a single permission, so only the first result is read. An empty
        // result, as when the request is cancelled, counts as denied.
        onPermissionResult(requestCode, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    protected void onPermissionResult(int requestCode, boolean granted) {
        FNFragment page = getPageFragment();
        // With no page shown, the result is dropped.
        if (page == null)
            return;
        if (granted)
            page.permissionGranted(requestCode);
        else
            page.permissionDenied(requestCode);
    }
}
