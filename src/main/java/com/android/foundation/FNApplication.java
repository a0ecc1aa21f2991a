package com.android.foundation;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.pm.PackageInfoCompat;

import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.EOAppVCDetail;
import com.android.foundation.entity.FNUser;
import com.android.foundation.factory.DeviceUUIDFactory;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.BNEException;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.logger.FNLogUtil;
import com.android.foundation.services.FNLoginService;
import com.android.foundation.services.FNNotifServices;
import com.android.foundation.ui.activities.FNLoginActivity;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNResponseUtil;
import com.android.foundation.util.FNUtil;

import org.joda.time.DateTimeZone;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Base Application of the FN framework. It holds what the whole app shares: the server
 * environment (appConfigObj, persisted) and the URLs of each action, device and app info, the
 * persisted app data (plain and secured), the session (user and login response through
 * FNUserFactory), locale and format defaults, and the current activity and fragment. Most
 * getters are hooks the app's subclass refines, typically with the logged-in user's values.
 */
public class FNApplication extends Application {

    /**
     * Preference key of the persisted environment. Renaming it drops the environment each user had
     * chosen.
     */
    private static final String KEY_APP_CONFIG = "fnAppConfigObj";
    private static final String KEY_LOGIN_INFO = "login_info";

    /** The menu the user opened last; menu data is grouped under it. */
    public FNMenuItem lastClickedMenu;
    /** Set while the server reports a newer app version (see isAppUpgradeAvailable). */
    public EOAppVCDetail appUpgradeDetail;

    private AppConfigObj appConfigObj;
    /**
     * Weak references, so the application, which lives as long as the process, never keeps a
     * destroyed activity, fragment or view alive.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<FNFragment> currentFragment = new WeakReference<>(null);
    private WeakReference<View> lastActionView = new WeakReference<>(null);
    /**
     * Started and not yet stopped activities. A count above 0 means the app is in the foreground.
     */
    private int startedActivities;
    /**
     * The handler that crashes are passed on to after logging.
     */
    private Thread.UncaughtExceptionHandler systemExceptionHandler;

    /**
     * Registers already in the constructor so FNApplicationHelper works before onCreate. Content
     * providers are created before Application.onCreate.
     */
    public FNApplication() {
        FNApplicationHelper.setApplication(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FNApplicationHelper.setApplication(this);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // If the default handler is already one of ours, its next handler is taken instead.
        // Otherwise each wrap would chain onto the last one and log the crash repeatedly.
        systemExceptionHandler = handler instanceof FNExceptionHandler ? ((FNExceptionHandler) handler).next : handler;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Picasso takes its Context from its manifest provider, which a host may not create (Robolectric doesn't).
        new com.squareup.picasso.PicassoProvider().attachInfo(this, null);
    }

    // ---- environment and URLs

    /**
     * The servers to send the action to: each base URL of applicationURLs(action) with
     * restPath(action). An action that gets no base URL while no login response is stored (before
     * login) goes to the environment URL.
     */
    public List<FNHttpUrl> actionURLs(String action) {
        // A null action gives an empty list, never null.
        List<FNHttpUrl> urls = new ArrayList<>();
        if (action == null)
            return urls;
        String path = restPath(action);
        List<String> bases = applicationURLs(action);
        // The environment URL is a fallback only before login. After login, an action without a
        // base URL gets no server at all.
        if (!hasUrl(bases) && !FNUserFactory.factory().hasLoginResponse()) {
            bases = new ArrayList<>();
            // envUrl may itself be blank. The loop then drops it and the list stays empty.
            bases.add(appConfigObj().envUrl);
        }
        // Blank or null bases are skipped. Duplicates are kept, and each yields its own FNHttpUrl.
        for (String base : bases) {
            if (base != null && !base.trim().isEmpty())
                urls.add(new FNHttpUrl(base, path));
        }
        return urls;
    }

    public List<FNHttpUrl> actionURLs(Object action) {
        // String.valueOf lets enums and other keys map by their toString.
        return actionURLs(action == null ? null : String.valueOf(action));
    }

    /** Base URLs of the action; by default the environment URL. */
    protected List<String> applicationURLs(String _actionName) {
        List<String> urls = new ArrayList<>();
        urls.add(appConfigObj().envUrl);
        return urls;
    }

    /** REST path of the action under the base URL; by default the action name itself. */
    public String restPath(String _actionName) {
        return _actionName;
    }

    private static boolean hasUrl(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                if (url != null && !url.trim().isEmpty())
                    return true;
            }
        }
        return false;
    }

    /** The environment chosen last (kept across restarts), else defaultAppConfig(). */
    public AppConfigObj appConfigObj() {
        // Read from the preferences only once. Later changes must go through setAppConfigObj, or
        // this cached value stays stale.
        if (appConfigObj == null) {
            appConfigObj = FNGson.store().fromJson(AppConfigObj.class, preferences().getString(KEY_APP_CONFIG, null));
            // The default is not persisted until setAppConfigObj stores it.
            if (appConfigObj == null)
                appConfigObj = defaultAppConfig();
        }
        return appConfigObj;
    }

    /**
     * Switches the server environment (e.g. from the environment picker) and keeps it for later
     * starts. Null goes back to defaultAppConfig().
     */
    public void setAppConfigObj(AppConfigObj config) {
        // The cache is set first. apply() writes in the background, so the new value is seen at
        // once in memory. After null, the next appConfigObj() builds the default.
        appConfigObj = config;
        if (config == null)
            preferences().edit().remove(KEY_APP_CONFIG).apply();
        else
            preferences().edit().putString(KEY_APP_CONFIG, FNGson.store().toJson(config)).apply();
    }

    public AppConfigObj defaultAppConfig() {
        return new AppConfigObj();
    }

    /** Config lists (environments, lookups) are read from the app's assets, not the server. */
    public boolean useLocalSSOConfig() {
        return true;
    }

    public boolean isSAMLLoginEnabled() {
        return appConfigObj().isSAMLEnabled;
    }

    /** Base URL of images and remote files: the environment's image server, else its envUrl. */
    public String imgServerUrl() {
        AppConfigObj config = appConfigObj();
        // An empty imgServerUrl counts as unset. envUrl is not checked, so this may return null or
        // empty, which FNAppConfigLoadTask treats as having no remote.
        return config.imgServerUrl != null && !config.imgServerUrl.isEmpty() ? config.imgServerUrl : config.envUrl;
    }

    // ---- app and device info

    public Context getContext() {
        return this;
    }

    public String appName() {
        return FNUtil.appName(this);
    }

    public String appNameWithoutSpace() {
        return FNUtil.appNameWithoutSpace(this);
    }

    public String versionName() {
        PackageInfo info = packageInfo(0);
        // "" rather than null when the package info is unavailable.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public long versionCode() {
        PackageInfo info = packageInfo(0);
        // The full long version code (including the major part on newer platforms), or 0 when
        // unavailable.
        return info != null ? PackageInfoCompat.getLongVersionCode(info) : 0;
    }

    /** The version for display, e.g. "Version 4.5". */
    public String versionNameString() {
        return getString(R.string.fn_app_version, versionName());
    }

    public PackageInfo packageInfoForPermissions() {
        return packageInfo(PackageManager.GET_PERMISSIONS);
    }

    private PackageInfo packageInfo(int flags) {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // NameNotFoundException also covers packages hidden by package-visibility rules, which
            // therefore count as not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Not installed by the Play Store (side-loaded or by another store). */
    @SuppressWarnings("deprecation")
    public boolean isInstalledFromOtherSources() {
        try {
            // A null installer, as with adb installs, also counts as another source.
            // IllegalArgumentException (unknown package) does as well.
            return !"com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName()));
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public boolean isDebugMode() {
        // The debuggable flag of the build, not whether a debugger is attached.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public String deviceType() {
        return "Android";
    }

    public String deviceModel() {
        return Build.MODEL;
    }

    public String deviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String deviceOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String deviceOSBuildNumber() {
        return Build.DISPLAY;
    }

    /** The push token FNFirebaseMessagingService stored, or "" before one arrived. */
    public String deviceToken() {
        // Same file and key the messaging service writes the token to.
        return preferences().getString("deviceToken", "");
    }

    public String deviceUniqueId() {
        return DeviceUUIDFactory.factory().getDeviceUniqueId();
    }

    // ---- persisted data

    /** The app's plain preferences (named after the app, as the push token's). */
    protected SharedPreferences preferences() {
        // The file name comes from the app name, so renaming the app switches to a new, empty
        // file.
        return getSharedPreferences(appNameWithoutSpace(), MODE_PRIVATE);
    }

    protected SharedPreferences securedPreferences() {
        // A separate file from the plain data. The same key may exist in both, which is why
        // removePersistedKey clears both.
        return getSharedPreferences(appNameWithoutSpace() + "_secured", MODE_PRIVATE);
    }

    /** Keeps the value as JSON under the key; null removes it. */
    public void storeAppData(String key, Object data) {
        if (data == null)
            removeStoredAppDataForKey(key);
        else
            preferences().edit().putString(key, FNGson.store().toJson(data)).apply();
    }

    /** The value stored under the key, read as the class; null when there is none. */
    public <T> T appDataForKey(String key, Class<T> aClass) {
        // Stored values are JSON, so the class must match what storeAppData wrote.
        return FNGson.store().fromJson(aClass, preferences().getString(key, null));
    }

    public void removeStoredAppDataForKey(String key) {
        preferences().edit().remove(key).apply();
    }

    /** Keeps the value encrypted (FNEncryption); null removes it. */
    public void storeSecuredData(String key, String value) {
        if (value == null)
            securedPreferences().edit().remove(key).apply();
        else
            securedPreferences().edit().putString(key, FNEncryption.encrypt(value)).apply();
    }

    public String getSecuredDataForKey(String key) {
        String encrypted = securedPreferences().getString(key, null);
        return encrypted != null ? FNEncryption.decrypt(encrypted) : null;
    }

    /** Removes the key from both the plain and the secured data. */
    public void removePersistedKey(String key) {
        removeStoredAppDataForKey(key);
        securedPreferences().edit().remove(key).apply();
    }

    /** Removes the data of the logged-in session (the saved login). */
    public void removeSharedPrefData() {
        // The saved login lives in the secured file; removePersistedKey clears it there and in the
        // plain file.
        removePersistedKey(KEY_LOGIN_INFO);
    }

    public AutoLoginInfo savedLoginInfo() {
        // Decrypted, then parsed as JSON. Null when nothing is stored.
        return FNGson.store().fromJson(AutoLoginInfo.class, getSecuredDataForKey(KEY_LOGIN_INFO));
    }

    /** Keeps the expense server's URL and API key of the login. */
    public void storeExpServerInfo(String url, String apiKey) {
        // A null url or apiKey removes that key instead of storing it.
        storeSecuredData("expMgmtUrl", url);
        storeSecuredData("expMgmtAPIKey", apiKey);
    }

    public void storeMenuData(String key, Object data) {
        storeAppData(key, data);
    }

    public <T> T menuDataForKey(String key, Class<T> aClass) {
        return appDataForKey(key, aClass);
    }

    /** Menu data has no group of its own here, so there is nothing to remove. */
    public void removeStoredMenuData() {
    }

    public void storeSiteData(String key, Object data) {
        storeAppData(key, data);
    }

    public <T> T siteDataForKey(String key, Class<T> aClass) {
        return appDataForKey(key, aClass);
    }

    /** Site data has no group of its own here, so there is nothing to remove. */
    public void removeStoredSiteData() {
    }

    // ---- session

    public FNUser getLoggedInUser() {
        return FNUserFactory.factory().getLoggedInUser();
    }

    public void setLoggedInUser(FNUser user) {
        FNUserFactory.factory().setLoggedInUser(user);
    }

    public boolean isUserAvailable() {
        return getLoggedInUser() != null;
    }

    /** The app's current selection (customer, site, …); none here. */
    public Object selectedObject() {
        return null;
    }

    public boolean autoLoginEnabled() {
        return true;
    }

    public boolean isAuthenticationRequired() {
        return true;
    }

    /** Ends the session in memory: user, login response, menus, upgrade notice. */
    public void resetSessionData() {
        // Clears only memory. The saved login and the chosen environment stay persisted;
        // removeSharedPrefData clears the saved login.
        setLoggedInUser(null);
        FNUserFactory.factory().reset();
        FNMenuFactory.factory().reset();
        lastClickedMenu = null;
        appUpgradeDetail = null;
    }

    public boolean isAppConfigured() {
        return true;
    }

    /** Whether the setup wizard is past this index; no wizard here. */
    public boolean isAppConfigured(int wizIndex) {
        return true;
    }

    public boolean isWebBasedConfigurationDone() {
        return true;
    }

    /** The app's id on the server (R.integer.fn_eo_app_main_pk). */
    public long eoAppMainPk() {
        return getResources().getInteger(R.integer.fn_eo_app_main_pk);
    }

    /** Index (in quarter hours) at which the store opens. */
    public int storeOpenIndex() {
        // Each index step is 15 minutes: 0 is midnight, 36 is 36 × 15 = 540 min = 9:00.
        return 0;
    }

    public void setAppUpgradeDetail(EOAppVCDetail detail) {
        appUpgradeDetail = detail;
    }

    public boolean isAppUpgradeAvailable() {
        return appUpgradeDetail != null;
    }

    /** Shows the upgrade notice; true when the response must be held back. None here. */
    public boolean showAppUpgradeDlg() {
        return false;
    }

    /** The context of a crash report: none here. */
    public BNEException initExceptionMap() {
        return new BNEException();
    }

    /** The server action that creates a support ticket (R.string.fn_new_issue_action_id). */
    public String newIssueActionId() {
        return getString(R.string.fn_new_issue_action_id);
    }

    /** Asks the server to answer the ticket's sender. */
    public boolean getRespOnNewTcktCreate() {
        return true;
    }

    // ---- locale and formats

    public boolean changeLanguageEnabled() {
        return true;
    }

    public String languageCode() {
        return Locale.getDefault().getLanguage();
    }

    public String countryCode() {
        return "US";
    }

    /** The currency symbol amounts are shown with. */
    public String currencyCode() {
        return "$";
    }

    /** First day of the week, 0 = Sunday. */
    public int weekStartOffset() {
        // 0 is Sunday, so 1 would start weeks on Monday.
        return 0;
    }

    public DateTimeZone timezone() {
        return DateTimeZone.getDefault();
    }

    public String timezoneString() {
        return TimeZone.getDefault().getID();
    }

    public String loggedInUserDateFormat() {
        return "MM/dd/yyyy";
    }

    public String loggedInUserTimeFormat() {
        // hh is the 12-hour clock and pairs with "a" (AM/PM). The server format uses 24-hour HH
        // instead.
        return "hh:mm a";
    }

    public String loggedInUserDateTimeFormat() {
        return loggedInUserDateFormat() + " " + loggedInUserTimeFormat();
    }

    /** Date format of dates sent to and read from the server. */
    public String intgDateFormat() {
        return "MM/dd/yyyy";
    }

    public String intgDateTimeFormat() {
        // 24-hour HH with seconds, unlike the display time format.
        return "MM/dd/yyyy HH:mm:ss";
    }

    public String headerDateFormat() {
        return "EEE, MMM dd";
    }

    public boolean isMillitaryTimeFormat() {
        return false;
    }

    /** Phone pattern: each letter stands for a digit. */
    public String phoneFormat() {
        return "XXX-XXX-XXXX";
    }

    public int phoneNumberMaxLength() {
        return 10;
    }

    /** Empty is accepted; otherwise at most phoneNumberMaxLength() digits. */
    public boolean isValidPhoneNumber(String phoneNumber) {
        // Only the length after stripping separators is compared. The characters are not checked
        // to be digits.
        return FNUtil.stripSeparators(phoneNumber).length() <= phoneNumberMaxLength();
    }

    // ---- classes the factories hand out

    public Class<? extends FNLoginService> loginServiceClass() {
        return FNLoginService.class;
    }

    public Class<? extends FNNotifServices> notifServiceClass() {
        return FNNotifServices.class;
    }

    public Class<? extends FNResponseUtil> respUtilClass() {
        return FNResponseUtil.class;
    }

    public Class<? extends FNUser> userClass() {
        return FNUser.class;
    }

    public Class<? extends FNLoginActivity> loginActivityClass() {
        return FNLoginActivity.class;
    }

    public Class<? extends FNMainActivity> mainActivityClass() {
        return FNMainActivity.class;
    }

    public Class<? extends FNSplashScreen> launcherActivityClass() {
        return FNSplashScreen.class;
    }

    // ---- current activity, fragment and view

    /** The activity created, started or resumed last and not yet destroyed, or null. */
    public Activity currentActivity() {
        return currentActivity.get();
    }

    /** The current activity when it is an FNActivity, else null. */
    public FNActivity getActivity() {
        Activity activity = currentActivity();
        // Activities that are not FNActivity, such as library screens, give null here even while
        // they are current.
        return activity instanceof FNActivity ? (FNActivity) activity : null;
    }

    /** Some activity of the app is started (visible). */
    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    public void setFragment(FNFragment fragment) {
        currentFragment = new WeakReference<>(fragment);
    }

    public FNFragment getFragment() {
        return currentFragment.get();
    }

    public void setLastActionView(View view) {
        lastActionView = new WeakReference<>(view);
    }

    public View lastActionView() {
        return lastActionView.get();
    }

    public boolean isClickedMenuIsPrimary() {
        return lastClickedMenu != null && lastClickedMenu.isPrimary;
    }

    public boolean showUnreadMessageCounterOnHeader() {
        return true;
    }

    /** Fills the drawer's profile header from the logged-in user. */
    public void setProfileDetailOnDrawer(FNUserImage userimage1, FNTextView tv_username, FNTextView tv_userID, FNTextView tv_compName) {
        FNUser user = getLoggedInUser();
        if (user == null)
            return;
        if (userimage1 != null)
            userimage1.setURL(user.objUrl, user.getTitle());
        if (tv_username != null)
            tv_username.setText(user.getTitle());
        if (tv_userID != null)
            tv_userID.setText(user.ownerID());
        if (tv_compName != null)
            tv_compName.setText(user.orgName);
    }

    /** Shows the menu item's badge count in the view; true when shown. No badges here. */
    public boolean setBadgeCountForMenuItem(FNMenuItem item, FNTextView view) {
        // The view must not be null. It is always hidden here.
        view.setVisibility(View.GONE);
        return false;
    }

    // ---- starting activities

    /** @param clearTask start in a new task, closing every other activity of the app */
    public void startActivity(Class<?> activityClass, boolean clearTask) {
        startActivity(activityClass, null, clearTask, false);
    }

    public void startActivity(Class<?> activityClass, boolean clearTask, boolean finishCurrent) {
        startActivity(activityClass, null, clearTask, finishCurrent);
    }

    public void startActivity(Class<?> activityClass, Bundle args, boolean clearTask) {
        startActivity(activityClass, args, clearTask, false);
    }

    /** Starts the class with the args as extras. */
    public void startActivity(Class<?> activityClass, Bundle args, boolean clearTask, boolean finishCurrent) {
        Intent intent = new Intent(this, activityClass);
        if (args != null)
            intent.putExtras(args);
        startActivity(intent, clearTask, finishCurrent);
    }

    public void startActivity(Intent intent, boolean clearTask) {
        startActivity(intent, clearTask, false);
    }

    /**
     * Starts from the current activity (from the application in a new task when there is none).
     * An intent nothing can handle is logged and ignored.
     */
    public void startActivity(Intent intent, boolean clearTask, boolean finishCurrent) {
        Activity current = currentActivity();
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair replaces the whole task.
        if (clearTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Starting from the application context needs NEW_TASK, or Android refuses the start.
        if (current == null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (current != null)
                current.startActivity(intent);
            else
                startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FNExceptionUtil.logException(e);
            // Returns before finishing, so the current screen stays when nothing was started.
            return;
        }
        // Finished only after the new activity started, so the user is never left without a
        // screen.
        if (finishCurrent && current != null)
            current.finish();
    }

    public void startActivityFinishOld(Class<?> activityClass) {
        startActivity(activityClass, false, true);
    }

    // ---- notifications and crashes

    /** Removes the app's notifications and the stored messages behind them. */
    public void cancelAllNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null)
            manager.cancelAll();
        // File "Notification", key "notifications": these must match where the notification
        // messages are stored.
        getSharedPreferences("Notification", MODE_PRIVATE).edit().remove("notifications").apply();
    }

    /** Logs a crash (with the activity it happened in) and hands it on to the system's handler. */
    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler(Activity activity) {
        // The screen is the activity's simple class name. A null activity logs as "null".
        return new FNExceptionHandler(activity != null ? activity.getClass().getSimpleName() : null, systemExceptionHandler);
    }

    private static class FNExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final String screen;
        private final Thread.UncaughtExceptionHandler next;

        FNExceptionHandler(String screen, Thread.UncaughtExceptionHandler next) {
            this.screen = screen;
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // A failure while logging is swallowed so the crash still reaches the next handler.
            // Only RuntimeException is caught here.
            try {
                FNLogUtil.sendToLogger("Crash in " + screen + " on " + thread.getName());
                FNExceptionUtil.logException(e, true);
            } catch (RuntimeException ignored) {
            }
            // Without a next handler, the crash is only logged.
            if (next != null)
                next.uncaughtException(thread, e);
        }
    }

    /** Follows the activities: the current one, and how many are started. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Created, started and resumed all update the current activity, so the one that moved
            // last wins.
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Never drops below 0, even if stops outnumber starts.
            startedActivities = Math.max(0, startedActivities - 1);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is the current one. Until another activity
            // is created, started or resumed, currentActivity() then returns null.
            if (currentActivity.get() == activity)
                currentActivity = new WeakReference<>(null);
        }
    }
}
