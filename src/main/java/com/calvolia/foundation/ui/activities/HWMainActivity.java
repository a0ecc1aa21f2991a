/*
 * Hosts the app's main screen. While the app is not configured it shows the setup wizard, and
 * otherwise it shows side navigation. The login response is saved and restored across activity
 * recreation. Switching sites first asks the server whether the site is valid. It then clears
 * stored site and menu data, updates the wizard index and the selected site key, and either
 * reloads all app data or tells the current page fragment about the new site. Device sharing lives
 * in one provider row keyed "shared_device": checkSharedDevice reads it, setSharedDevice and
 * updateSharedDevice write or delete it, and their callbacks log out or stop the timeout
 * scheduler. On resume, server time is fetched again to restart the shared clock.
 */
package com.calvolia.foundation.ui.activities;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.json.FNGson;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.fragment.SlideFragment;
import com.android.foundation.ui.helper.FNClockTask;
import com.android.foundation.util.FNNetworkUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.HWConstants;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.entity.EOSelectedObject;
import com.calvolia.foundation.entity.EOSharedDevice;
import com.calvolia.foundation.entity.EOSiteMain;
import com.calvolia.foundation.provider.HWAsynQueryTask;
import com.calvolia.foundation.provider.HWQueryEnum;
import com.calvolia.foundation.provider.HWQueryRequest;
import com.calvolia.foundation.ui.fragment.HWHeaderFragment;
import com.calvolia.foundation.ui.fragment.HWSlideFragment;
import com.calvolia.foundation.ui.fragment.SiteSearchFragment;
import com.calvolia.foundation.ui.fragment.wizard.HWWizardFragment;
import com.calvolia.foundation.util.HWUtil;

import java.util.Map;

public class HWMainActivity extends FNMainActivity {

    /**
     * Restores the login response only when the application holds none. It reads the same
     * "loginREsponse" key that onSaveInstanceState writes, so the two keys must stay identical.
     */
    @Override
    protected void getSavedInstance(Bundle savedInstanceState) {
        super.getSavedInstance(savedInstanceState);

        if (hwApplication().getLoginResponse() == null) {
            EOLoginResponse loginResponse = savedInstanceState.getParcelable("loginREsponse");
            hwApplication().setLoginResponse(loginResponse);
        }

    }

    @Override
    protected void logoutRequest() {
        // Runs the framework logout first, then the app-specific logout.
        super.logoutRequest();
        HWUtil.doLogout(this);
    }

    @Override
    protected void startWizard(Bundle data) {
        // A null bundle is replaced, so callers may pass null. The wizard always hides the menu
        // button, and shows the filter only when the intent was not started with isStartWizard
        // set.
        if (data == null)
            data = new Bundle();
        data.putBoolean("showMenuButton", false);
        data.putBoolean("showFilter", !isMainWizard());
        updateFragment(new HWWizardFragment(), data);
    }

    @Override
    protected boolean showWizard() {
        // showSideNavigation returns the inverse, so a screen shows either the wizard or side
        // navigation, never both.
        return !application().isAppConfigured();
    }

    private boolean isMainWizard() {
        return getIntent().getBooleanExtra("isStartWizard", false);
    }

    private boolean isSiteWizard() {
        return getIntent().getBooleanExtra("isSiteWizard", false);
    }

    @Override
    protected boolean showSideNavigation() {
        return !showWizard();
    }

    public void changeOrg() {
        // Resets the menu cache, clears the logged-in user and stores scPk 0 before opening the
        // customer screen, so that screen starts with no organization selected.
        FNMenuFactory.factory().reset();
        application().setLoggedInUser(null);
        hwApplication().putScPk(0L);
        application().startActivity(HWCustomerActivity.class, true);
    }

    public HWApplication hwApplication() {
        return (HWApplication) application();
    }

    public EOCurrentUser currentUser() {
        return FNApplicationHelper.application(HWApplication.class).getLoggedInUser();
    }

    public EOSelectedObject selectedObject() {
        return FNApplicationHelper.application(HWApplication.class).selectedObject();
    }

    public EOSiteMain selectedSite() {
        return currentUser().selectedSite();
    }

    public void changeSite(EOSiteMain ssMain) {
        final HWApplication hwApplication = FNApplicationHelper.application(HWApplication.class);
        // Sends the site key as headerID and the app key as appPk; all decisions are made in the
        // callback once the server answers.
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOSiteMain_checkValidityForApp", new FNView("changeSite", getClass().getSimpleName()), application().actionURLs("EOSiteMain_checkValidityForApp"));
        httpRequest.addToQueryParamHash("headerID", ssMain.primaryKey);
        httpRequest.addToObjectHash("appPk", application().eoAppMainPk());
        httpRequest.setResultEntityType(Map.class);

        final EOSiteMain oldSite = selectedSite();
        FNHttpUtil.doRequest((httpReq, httpResponse) -> {

            // A full reload is needed when the edition level differs between the old and new site.
            // For employee-based apps it is also needed when the isSelectedUserEmpExist flag
            // differs.
            boolean refresh = !oldSite.getAppMain().getAppEditionLevel().equals(ssMain.getAppMain().getAppEditionLevel());

            if (!refresh && hwApplication.isEmployeeBased())
                refresh = (oldSite.isSelectedUserEmpExist != ssMain.isSelectedUserEmpExist);

            // Stored site and menu data are cleared before the result is checked, so they are gone
            // even when the warning below returns early.
            hwApplication.removeStoredSiteData();
            hwApplication.removeStoredMenuData();

            Map result = (Map) httpResponse.resultObject();
            final long activeEmpCount = FNObjectUtil.longValue(result.get("activeEmpCount"));
            final int wIndex = FNObjectUtil.intValue(result.get("wIndex"));

            // True when the server's wizard index exceeds the app's maximum, e.g. wIndex 5 against
            // maxMobAppWizIndex 3.
            boolean isMinWizardIsIncomplete = (wIndex > hwApplication.maxMobAppWizIndex());
            // When the index is within range and either signup is not allowed or the user cannot
            // configure the app, only a warning shows; the wizard index, site key and screen stay
            // as they were.
            if (!isMinWizardIsIncomplete && (!hwApplication.allowSignup() || !currentUser().canConfigureApp())) {
                new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning).show(R.string.site_reg_not_complete);
                return;
            }

            currentUser().activeEmpCountForSelectedSite = activeEmpCount;

            // Example: same edition, wIndex 5 over max 3, isSiteWizard false, so skipWizard is
            // true and refresh stays false, and the fragment switches in place. With any other
            // combination refresh is forced. The extra is then set for the next switch.
            boolean skipWizard = !refresh && isMinWizardIsIncomplete && !getIntent().getBooleanExtra("isSiteWizard", false);
            refresh |= !skipWizard;
            getIntent().putExtra("isSiteWizard", !isMinWizardIsIncomplete);

            // update index
            hwApplication.setWizardIndex(wIndex);

            // update Ss_pk
            selectedObject().ssPK = ssMain.primaryKey;

            // A reload rebuilds the app data. Otherwise the FNFragment in dataContainer is handed
            // the new site key.
            if (refresh) {
                reloadAppData(false);
            } else {
                FNFragment fragment = (FNFragment) findFragmentById(R.id.dataContainer);
                fragment.changeSite(ssMain.primaryKey);
            }

            // The subtitle is updated on both paths so it shows the new site.
            headerFragment().updateSubTitle();
        }, httpRequest);
    }

    @Override
    protected void onMainActivityResume() {
        super.onMainActivityResume();

        // Server time is not fetched while the wizard is on screen.
        if (showWizard())
            return;

        refetchServerTime();
    }

    public void refetchServerTime() {
        // Fetches only when a user is logged in, the app opts in, and the network is up.
        if (currentUser() == null)
            return;

        if (!hwApplication().reFetchServerTimeOnMainActivityResume())
            return;

        if (!FNNetworkUtil.isNetworkAvailable())
            return;

        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("RIBClockBean_serverTime", new FNView("refetchServerTime", getClass().getSimpleName()), application().actionURLs("RIBClockBean_serverTime"));
        // The background request shows no error, info or connectivity dialogs. Its result is read
        // from the "result" key into ServerTime.
        httpRequest.setShowError(false);
        httpRequest.setShowInfo(false);
        httpRequest.setShowInternetError(false);
        httpRequest.setResultEntityType(ServerTime.class);
        httpRequest.setResultKey("result");

        FNHttpUtil.doBackgroundRequest((httpReq, httpResponse) -> {
            ServerTime serverTime = (ServerTime) httpResponse.resultObject();
            // A null result leaves the running clock untouched; otherwise the clock is stopped and
            // restarted from the server value.
            if (serverTime == null)
                return;

            FNClockTask.getInstance().stopClock();
            FNClockTask.getInstance().startClock(serverTime.data);

        }, httpRequest);
    }

    @Override
    public void doFilter(Object data) {
        // Filter selections are sites, so a filter change goes through the server-validated site
        // switch.
        changeSite((EOSiteMain) data);
    }

    @Override
    protected FNFragment headerFragmentInstance() {
        HWApplication hwApplication = hwApplication();

        // A header fragment supplied by the last clicked menu takes precedence over the default
        // header.
        if (hwApplication.lastClickedMenu != null && hwApplication.lastClickedMenu.headerFragmentInstance() != null) {
            return hwApplication.lastClickedMenu.headerFragmentInstance();
        }

        return new HWHeaderFragment();
    }

    @Override
    public void execute(View view) {

    }

    @Override
    public void navigateToSettings() {
    }

    // Device share
    public void sharedDevice() {
        // A UI entry point that always takes the confirmation path (validate false).
        if (!hwApplication().isDeviceSharingEnable()) {
            return;
        }

        checkSharedDevice(false);
    }

    /**
     * Reads the shared-device row, and the query's success flag tells whether the device is
     * shared. With validate false, a confirmation dialog toggles sharing. With validate true, as
     * from a timeout, a shared device logs out and an unshared one stops the timeout scheduler.
     */
    protected void checkSharedDevice(final boolean validate) {
        HWApplication hwApplication = hwApplication();

        if (!hwApplication.isDeviceSharingEnable())
            return;

        HWQueryRequest queryRequest = new HWQueryRequest(HWQueryEnum.DB_QUERY, hwApplication.sharedDeviceContentUris(), "key = ?", HWConstants.SELECTION_ARG_SHAREDDEVICE);
        HWAsynQueryTask.start(queryRequest, EOSharedDevice.class, !validate, hwQueryResponse -> {
            final boolean isSharedDevice = hwQueryResponse.success;

            if (!validate) {
                FNAlertDialog alertDialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                    @Override
                    public void onConfirmation() {
                        // With no home site on a device not yet shared, site search opens so a
                        // site can be picked; otherwise sharing is toggled. Disabling also logs
                        // out at once.
                        final EOSiteMain defaultSite = currentUser().homeSite();

                        if (defaultSite == null && !isSharedDevice) {
                            Bundle bundle = new Bundle();
                            bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.selectSite));
                            bundle.putBoolean("isSharedDevice", true);
                            updateFragment(new SiteSearchFragment(), bundle);
                            return;
                        }
                        setSharedDevice(!isSharedDevice, defaultSite);
                        if (isSharedDevice) {
                            logoutRequest();
                        }

                    }
                };

                int messageID;
                // The enable message depends on whether employee-ID login is allowed; a shared
                // device always gets the disable message.
                if (currentUser().allowEmpIDLogin) {
                    messageID = R.string.shared_device_enable;
                } else {
                    messageID = R.string.shared_device_unique_pin_enable;
                }
                alertDialog.show(isSharedDevice ? R.string.disable_shared_device_msg : messageID);
                return;
            }

            if (isSharedDevice) {
                logoutRequest();
            } else {
                shutdownTimeoutScheduler();
            }
        });
    }

    /**
     * True inserts a JSON snapshot of the redirect URL, company and site keys, site name and login
     * flags; siteMain must then be non-null. False deletes the row.
     */
    public void setSharedDevice(final boolean val, final EOSiteMain siteMain) {
        HWApplication hwApplication = hwApplication();

        HWQueryRequest queryRequest = new HWQueryRequest(hwApplication.sharedDeviceContentUris());

        if (val) {
            EOSharedDevice data = new EOSharedDevice();
            data.appUrl = hwApplication.getLoginResponse().redirectUrl();
            data.scPK = hwApplication.selectedObject().scPK;
            data.ssPK = siteMain.primaryKey;
            data.siteName = siteMain.getTextDescription();
            data.isChkHccapEmpPinLogin = currentUser().isChkHccapEmpPinLogin;
            data.allowEmpIDLogin = currentUser().allowEmpIDLogin;

            ContentValues contentValues = new ContentValues();
            contentValues.put("value", FNGson.store().toJson(data));
            contentValues.put("key", "shared_device");

            queryRequest.transactionType = HWQueryEnum.DB_INSERT;
            queryRequest.values = contentValues;
        } else {
            queryRequest.transactionType = HWQueryEnum.DB_DELETE;
            queryRequest.selection = "key = ?";
            queryRequest.selectionArgs = HWConstants.SELECTION_ARG_SHAREDDEVICE;
        }

        HWAsynQueryTask.start(queryRequest, EOSharedDevice.class, hwQueryResponse -> {
            // A delete stops the timeout scheduler. A successful insert logs out, and a failed one
            // warns. The slider is refreshed after every transaction type.
            switch (queryRequest.transactionType) {
                case DB_DELETE:
                    shutdownTimeoutScheduler();
                    break;
                case DB_INSERT:
                    if (hwQueryResponse.success) {
                        logoutRequest();
                    } else {
                        new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning).show(R.string.device_sharing_error);
                    }
                    break;
                default:
                    break;
            }

            notifySliderItemChange();
        });

    }

    /**
     * Builds the same snapshot as setSharedDevice but for a given site key and name. It is sent as
     * an update with no selection set.
     */
    public void updateSharedDevice(final long ssPK, final String siteName) {
        HWApplication hwApplication = hwApplication();

        HWQueryRequest queryRequest = new HWQueryRequest(hwApplication.sharedDeviceContentUris());

        EOSharedDevice data = new EOSharedDevice();
        data.appUrl = hwApplication.getLoginResponse().redirectUrl();
        data.scPK = hwApplication.selectedObject().scPK;
        data.ssPK = ssPK;
        data.siteName = siteName;
        data.isChkHccapEmpPinLogin = currentUser().isChkHccapEmpPinLogin;
        data.allowEmpIDLogin = currentUser().allowEmpIDLogin;

        ContentValues contentValues = new ContentValues();
        contentValues.put("value", FNGson.store().toJson(data));
        contentValues.put("key", "shared_device");

        queryRequest.transactionType = HWQueryEnum.DB_UPDATE;
        queryRequest.values = contentValues;

        HWAsynQueryTask.start(queryRequest, EOSharedDevice.class, hwQueryResponse -> {
            switch (queryRequest.transactionType) {
                case DB_UPDATE:
                    // A successful update logs out so the device restarts in shared mode; a
                    // failure shows the sharing error.
                    if (hwQueryResponse.success) {
                        logoutRequest();
                    } else {
                        new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning).show(R.string.device_sharing_error);
                    }
                    break;
                case DB_DELETE:
                    shutdownTimeoutScheduler();
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    protected long timeOutSeconds() {
        // The timeout length comes from the logged-in user's settings.
        return currentUser().timeoutSeconds;
    }

    @Override
    protected boolean isTimeoutDisabled() {
        // Timeout is off when no user is logged in. It is also off when sharing is disabled and
        // the current page is not a timed-out screen. With a user and sharing on, it is always
        // active.
        return (
                currentUser() == null
                        ||
                        (
                                !hwApplication().isDeviceSharingEnable()
                                        && (getPageFragment() == null || !getPageFragment().isTimedOutScreen())
                        )
        );
    }

    @Override
    protected void onScreenTimedOut() {
        super.onScreenTimedOut();
        HWApplication hwApplication = FNApplicationHelper.application(HWApplication.class);
        // With a stored shared device, the row is validated again, leading to logout or a
        // scheduler stop. Otherwise a page that handles timeouts gets the event.
        if (hwApplication.isDeviceSharingEnable() && hwApplication.sharedDevice() != null) {
            checkSharedDevice(true);
        } else if (getPageFragment() != null && getPageFragment().isTimedOutScreen()) {
            getPageFragment().onScreenTimedOut();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that getSavedInstance reads back.
        outState.putParcelable("loginREsponse", hwApplication().getLoginResponse());
    }

    public void rateAppOnStore() {
        hwApplication().rateAppOnStore();
    }

    @Override
    protected SlideFragment createNavigationFragment() {
        return new HWSlideFragment();
    }

}
