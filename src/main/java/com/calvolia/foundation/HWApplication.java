/*
 * Extends the base application object with this app's session, request routing and settings logic.
 * Most locale, format and timezone getters read the logged-in EOCurrentUser from FNUserFactory and
 * fall back to the superclass when nobody is logged in. selectedObject() resolves from that user
 * or else from the stored EOLoginResponse, and it feeds the app id, the wizard index and the
 * error-report fields. restPath and applicationURLs turn an action name into a server path and
 * base URLs. The secured "login_info" record is shared by the saved-credential methods and by
 * putScPk/scPK, while menu and site scratch data live as maps in app data.
 */
package com.calvolia.foundation;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.android.foundation.FNApplication;
import com.android.foundation.FNDate;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.EONotification;
import com.android.foundation.entity.FNUser;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.BNEException;
import com.android.foundation.logger.FNLogUtil;
import com.android.foundation.services.FNLoginService;
import com.android.foundation.services.FNNotifServices;
import com.android.foundation.ui.activities.FNLoginActivity;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.helper.FNClockTask;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNResponseUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.entity.EOSelectedObject;
import com.calvolia.foundation.entity.EOSharedDevice;
import com.calvolia.foundation.entity.EOSiteMain;
import com.calvolia.foundation.services.HWLoginServices;
import com.calvolia.foundation.services.HWNotifServices;
import com.calvolia.foundation.services.HWSignupServices;
import com.calvolia.foundation.ui.activities.HWAppUgradeDlgActivity;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.util.HWResponseUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

public class HWApplication extends FNApplication {

    /**
     * Lazily filled caches for appType(), notifPrefId() and notifPrefDataKey(). An empty value
     * counts as unset, so it is rebuilt from resources on the next call.
     */
    private String appType;
    private String notifPrefId;
    private String notifPrefdataKey;

    @Override
    public EOCurrentUser getLoggedInUser() {
        return (EOCurrentUser) FNUserFactory.factory().getLoggedInUser();
    }

    @Override
    public boolean isUserAvailable() {
        // A user counts as available only once the login response is also stored, so a user
        // without a login response is treated as absent.
        return super.isUserAvailable() && getLoginResponse() != null;
    }

    @Override
    public void setLoggedInUser(FNUser user) {
        setLoggedInUser(user, true);
    }

    /**
     * The clock is always stopped first, so clearing the user (null) leaves no clock running, and
     * a new user with startClock false ends with the clock stopped.
     */
    public void setLoggedInUser(FNUser user, boolean startClock) {
        super.setLoggedInUser(user);
        FNClockTask.getInstance().stopClock();
        if (user == null) {
            return;
        }
        if (startClock)
            FNClockTask.getInstance().startClock(user.serverTime);
    }

    @Override
    public EOSelectedObject selectedObject() {
        EOCurrentUser currentUser = getLoggedInUser();
        if (currentUser != null) {
            return currentUser.selectedObjectHash;
        } else {
            EOLoginResponse loginResponse = getLoginResponse();
            if (loginResponse != null) {
                return loginResponse.selectedObjectHash;
            }
        }
        return null;
    }

    public int maxWebAppWizIndex() {
        return getResources().getInteger(R.integer.max_windex_web_app);
    }

    public int maxMobAppWizIndex() {
        return getResources().getInteger(R.integer.max_windex_mob_app);
    }

    @Override
    public boolean isMillitaryTimeFormat() {
        EOCurrentUser user = getLoggedInUser();
        return user != null && user.isMillitaryTimeFormat();
    }

    public EOLoginResponse getLoginResponse() {
        return FNUserFactory.factory().getLoginResponse(EOLoginResponse.class);
    }

    public boolean setLoginResponse(EOLoginResponse _loginResponse) {
        // The factory is updated even for null, so passing null clears the stored response.
        // Expense-server info is saved only for a real response, and the return value reports
        // which case ran.
        FNUserFactory.factory().setLoginResponse(_loginResponse);
        if (_loginResponse == null) {
            return false;
        }
        storeExpServerInfo(_loginResponse.expMgmtUrl, _loginResponse.expMgmtAPIKey);
        return true;
    }
    @Override
    public String restPath(String _actionName) {
        String pathName;
        switch (_actionName) {
            case "RIBAdminBean_siteList":
            case "AjaxBean_sendMobSupportReq":
            case "RIBWizardBean_getGlbCountries":
            case "RIBDiscBean_validateCpn":
            case "AdminAjaxBean_loadMobFAQJson":
            case "AjaxBean_getAppInstance":
            case "HWLoginBean_requestToAddEmployee":
                pathName = "rest/unauth/ajax";
                break;
            case "HWLoginBean_signup":
            case "RIBLoginBean_checkCustExist":
            case "RIBLoginBean_authenticateUserMob":
            case "RIBLoginBean_signupOTPverfy":
            case "EOCustomer_loginViaEmpPin":
            case "RIBLoginBean_getDataForCustomer":
            case "RIBLoginBean_signupOTP":
            case "EOCustomer_loginViaEmpID":
                pathName = "rest/login/ajax";
                break;
            case "AjaxBean_customerData":
            case "AjaxBean_resendPassCode":
            case "AjaxBean_validateSecurityKey":
                pathName = "rest/auth/sso/ajax";
                break;
            case "AjaxBean_findHWManagerUrl":
            case "AjaxBean_resetPassword":
            case "AjaxBean_generateOTP":
            case "AjaxBean_getVerification":
                pathName = "rest/unauth/sso/ajax";
                break;
            case "HWCloudFileActionBean_uploadFile":
                return "rest/auth/instream";
            case "AjaxBean_loginViaGSI":
            case "AjaxBean_loginViaMob":
            case "AjaxBean_loginAsSupport":
                pathName = "rest/login/sso/ajax";
                break;
            case "HWCloudFileActionBean_downloadFile":
                return "rest/auth/outstream";
            default:
                pathName = "rest/auth/ajax";
                break;
        }
        return combinePathAction(pathName, _actionName);
    }
    /* extract action and join with pathName to form rest url */
    protected String combinePathAction(String pathName, String _actionName) {
        String actionName = _actionName;
        if (FNObjectUtil.isNonEmptyStr(actionName)) {
            actionName = "m".concat(actionName.replace('_', '.'));
        } else {
            actionName = "";
        }
        return FNUtil.combineUrl(pathName, actionName);
    }

    @Override
    protected List<String> applicationURLs(String _actionName) {
        List<String> urls = new ArrayList<>();
        switch (_actionName) {
            case "AjaxBean_customerData":
            case "AjaxBean_findHWManagerUrl":
            case "RIBLoginBean_authenticateUserMob":
            case "AjaxBean_loginViaGSI":
            case "AjaxBean_loginViaMob":
            case "AjaxBean_logout":
            case "AjaxBean_resendPassCode":
            case "AjaxBean_loginAsSupport":
            case "AjaxBean_getAppInstance":
            case "AjaxBean_validateSecurityKey":
                urls.add(appConfigObj().envUrl);
                break;
            default:
                if (getLoginResponse() != null) {
                    urls.add(getLoginResponse().redirectUrl());
                }
                break;
        }
        return urls;
    }

    public boolean isZipSchedules() {
        // True only when the effective app id from eoAppMainPk() equals 1.
        return (eoAppMainPk() == 1);
    }

    @Override
    public boolean isValidPhoneNumber(String phoneNumber) {
        EOCurrentUser user = getLoggedInUser();
        return user != null && user.isValidPhoneNumber(phoneNumber);
    }

    public void storeLoginInfo(EOLoginResponse loginResp) {
        // Only the first customer user's email is saved, with a null password. A null loginResp
        // would fail on the field access.
        EOCustUser custUser =  (FNObjectUtil.isNonEmpty(loginResp.custUserArray)) ? loginResp.custUserArray.get(0) : null;
        if (custUser != null) {
            storeLoginInfo(custUser.emailID, null);
        }
    }
    @Override
    public AutoLoginInfo savedLoginInfo() {
        String data = getSecuredDataForKey("login_info");
        AutoLoginInfo loginInfo = null;
        if (FNObjectUtil.isNonEmptyStr(data)){
            loginInfo = FNGson.store().fromJson(AutoLoginInfo.class, data);
        }
        return loginInfo;

    }
    @Override
    public void removeSharedPrefData() {
        // Removing this key also drops the scPK that putScPk keeps in the same record.
        removePersistedKey("login_info");
    }

    @Override
    public boolean autoLoginEnabled() {
        return super.autoLoginEnabled() && !isStandalone();
    }

    public void storeLoginInfo(String emailId, String password) {
        // An existing record is reused, so extra fields such as the saved scPK survive. It is
        // replaced by a fresh one only when both its email and password are empty. The encrypting
        // setters then overwrite both credentials before the record is written back as JSON.
        String data = getSecuredDataForKey("login_info");
        AutoLoginInfo loginInfo = new AutoLoginInfo();
        if (FNObjectUtil.isNonEmptyStr(data)){
            loginInfo = FNGson.store().fromJson(AutoLoginInfo.class, data);
            if (FNObjectUtil.isEmptyStr(loginInfo.emailID) && FNObjectUtil.isEmptyStr(loginInfo.password)) {
                loginInfo = new AutoLoginInfo();
            }
        }
        loginInfo.setEncryptEmailId(emailId);
        loginInfo.setEncryptPassword(password);
        storeSecuredData("login_info", FNGson.store().toJson(loginInfo));
    }

    public boolean isStandalone() {
        return getResources().getBoolean(R.bool.isStandalone);
    }

    @Override
    public String currencyCode() {
        EOCurrentUser user = getLoggedInUser();
        return user != null ? user.currencyCode() : super.currencyCode();
    }

    public String appType(){
        if(FNObjectUtil.isEmptyStr(appType))
            appType = FNStringUtil.getStringForID(isStandalone()? R.string.app_type_standalone : R.string.app_type_mobile);
        return appType;
    }

    @Override
    public String countryCode() {
        EOCurrentUser user = getLoggedInUser();
        return user != null ? user.countryCode() : super.countryCode();
    }

    @Override
    public String languageCode() {
        EOCurrentUser user = getLoggedInUser();
        return user != null ? user.getLangId() : super.languageCode();
    }

    @Override
    public int weekStartOffset() {
        EOCurrentUser user = getLoggedInUser();
        return user != null ? user.weekStartOffset : super.weekStartOffset();
    }

    @Override
    public DateTimeZone timezone() {
        EOCurrentUser user = getLoggedInUser();
        TimeZone timeZone = user != null ? user.timeZone() : null;
        return timeZone != null ? DateTimeZone.forTimeZone(timeZone) : super.timezone();
    }

    @Override
    public String timezoneString() {
        // Only a non-empty user value is reformatted, for example "America/New_York" becomes
        // "America/New York". An empty or missing value uses the superclass string.
        EOCurrentUser user = getLoggedInUser();
        String timezoneString = user != null ? user.timeZoneString() : null;
        if (FNObjectUtil.isNonEmptyStr(timezoneString)) {// replace every _ with a space
            timezoneString = timezoneString.replaceAll("_", " ");
        }else {
            timezoneString = super.timezoneString();
        }
        return timezoneString;
    }

    @Override
    public String loggedInUserDateTimeFormat(){
        EOCurrentUser user = getLoggedInUser();
        return (user != null) ? user.userDateTimeFormat() : super.loggedInUserDateTimeFormat();
    }

    @Override
    public String loggedInUserTimeFormat(){
        EOCurrentUser user = getLoggedInUser();
        return (user != null) ? user.userTimeFormat() : super.loggedInUserTimeFormat();
    }

    @Override
    public String loggedInUserDateFormat(){
        EOCurrentUser user = getLoggedInUser();
        return (user != null) ? user.userDateFormat() : super.loggedInUserDateFormat();
    }
    @Override
    public String intgDateFormat(){
        EOCurrentUser user = getLoggedInUser();
        return (user != null) ? user.intgDateFormat : super.intgDateFormat();
    }
    @Override
    public String intgDateTimeFormat(){
        EOCurrentUser user = getLoggedInUser();
        return (user != null) ? user.intgDateTimeFormat : super.intgDateTimeFormat();
    }
    @Override
    public String headerDateFormat(){
        EOCurrentUser user = getLoggedInUser();
        return (user != null) ? user.hdrDateFormat : super.headerDateFormat();
    }
    @Override
    public String phoneFormat(){
        EOCurrentUser user = getLoggedInUser();
        return user != null ? user.phoneNumberFormat() : super.phoneFormat();
    }
    @Override
    public int phoneNumberMaxLength(){
        EOCurrentUser user = getLoggedInUser();
        return user != null ? user.phoneNumberMaxLength() : super.phoneNumberMaxLength();
    }
    @Override
    public void setProfileDetailOnDrawer(FNUserImage userimage1, FNTextView tv_username, FNTextView tv_userID, FNTextView tv_compName){
        if (getLoggedInUser() != null) {
            userimage1.setURL(getLoggedInUser().objUrl, getLoggedInUser().getTitle());
            tv_username.setText(getLoggedInUser().getTitle());
            tv_userID.setText(getLoggedInUser().ownerID());
            tv_compName.setText(getLoggedInUser().orgName);
        }
    }
    @Override
    public boolean setBadgeCountForMenuItem(FNMenuItem item, FNTextView view){
        if(item != null && item.getId().equalsIgnoreCase("MENU_MESSAGE") && getLoggedInUser().unreadMsg > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(getLoggedInUser().unreadMsgCountString());
            return true;
        } else {
            view.setVisibility(View.GONE);
            return  false;
        }
    }

    public String notifPrefDataKey(){
        // Built as the notification preference id, a "~", then the data-key resource string. It
        // uses notifPrefId(), so both caches fill on first use.
        if(FNObjectUtil.isEmptyStr(notifPrefdataKey))
            notifPrefdataKey = notifPrefId() + "~" + FNStringUtil.getStringForID(R.string.notif_pref_data_key);
        return notifPrefdataKey;
    }
    public String notifPrefId(){
        if(FNObjectUtil.isEmptyStr(notifPrefId))
            notifPrefId = FNStringUtil.getStringForID(R.string.notif_pref_id);
        return notifPrefId;
    }
    @Override
    public BNEException initExceptionMap() {
        BNEException bneException = new BNEException();
        EOSelectedObject selectedObject = selectedObject();
        EOLoginResponse loginResp = getLoginResponse();
        Long scPK = selectedObject != null ? selectedObject.scPK : null;
        Long scuPK = selectedObject != null ? selectedObject.scuPK : null;
        Long ssPK = selectedObject != null ? selectedObject.ssPK : null;

        if(loginResp != null && scPK != null){
            EOCustUser user = loginResp.custUserForCustomer(scPK);
            if(user!= null) {
                bneException.customerEmailID = user.eoCustomer().emailID;
                bneException.customerPk = scPK;
                bneException.custUserEmailID = user.emailID;
                bneException.param1Value = user.eoCustomer().getOrgName();
            }
        }
        if(getLoggedInUser() != null && getLoggedInUser().selectedSite() != null){
            bneException.siteMainID = getLoggedInUser().selectedSite().getTextDescription();
        }
        if(scuPK != null){
            bneException.custUserPK = scuPK;
        }
        if(ssPK != null){
            bneException.sitePk = ssPK;
        }
        return bneException;
    }

    public void putScPk(long scPk){
        // A non-positive key is stored as null, in memory and in the persisted record. A later
        // scPK() therefore reads 0 for it, so putScPk(0) followed by scPK() returns 0. A missing
        // login record is created so the key can be saved before any credentials exist.
        EOSelectedObject selectedObject = selectedObject();
        Long scPK = scPk > 0 ? scPk : null;
        if(selectedObject != null)
            selectedObject.scPK = scPK;
        AutoLoginInfo user = savedLoginInfo();
        if(user == null) {
            user = new AutoLoginInfo();
        }
        user.scPK = scPK;
        storeSecuredData("login_info",FNGson.store().toJson(user));
    }

    public long scPK(){
        // Reads only the persisted record, not the in-memory selected object, and gives 0 when
        // none is stored.
        long scPK = 0L;
        AutoLoginInfo loginInfo = savedLoginInfo();
        if(loginInfo != null && loginInfo.scPK != null){
            scPK = loginInfo.scPK;
        }
        return scPK;
    }

    @Override
    public boolean showAppUpgradeDlg() {
        boolean stopPrevVersion = isStopPrevVersion();
        new HWAppUgradeDlgActivity(stopPrevVersion){ public void onSkip() {} }.show();
        return  stopPrevVersion;
    }

    public boolean isStopPrevVersion(){
        // Short-circuit order matters: appUpgradeDetail is read only after an upgrade is known to
        // be available.
        return isAppUpgradeAvailable() && appUpgradeDetail.isStopPrevVersion;
    }

    @Override
    public AppConfigObj defaultAppConfig() {
        // The environment URL is fixed, and only the version id comes from resources.
        AppConfigObj appConfigObj = new AppConfigObj();
        appConfigObj.setEnvUrl("https://sso.appvendor.example/sso/");
        appConfigObj.setEnvVersionId(getString(R.string.defaultEnvVersionId));
        return  appConfigObj;
    }
    public String lookupFile(){
       return getString(R.string.lookup_file);
    }
    public String languageConfigFileUrl(){
        return imgServerUrl() + "hwAppLanguage.json";
    }

    public void setWizardIndex(int index){
        // The index is updated only when a selected object exists and already has a wizard index.
        // selectedObject() is resolved afresh on each of the three calls.
        if (selectedObject() != null)
            if(selectedObject().getwIndex() != null)
                selectedObject().setwIndex(index);
    }

    public boolean isDeviceSharingEnable(){
        // Requires both the resource flag and an employee-based build.
        return getResources().getBoolean(R.bool.isDeviceSharingEnable) && isEmployeeBased();
    }

    public ArrayList<Uri> sharedDeviceContentUris(){
        // Builds one content URI for each package in the shared-device resource array that is
        // installed on the device. The order of the array is kept, and sharedDevice() searches in
        // that order.
        ArrayList<Uri> list = new ArrayList<Uri>();
        String[] ar = getResources().getStringArray(R.array.shared_device_app_packages);
        for (String packageName : ar) {
            if(isPackageInstalled(packageName, getPackageManager()))
                list.add(Uri.parse("content://"+packageName+"/calvolia"));
        }
        return list;
    }
    public EOSharedDevice sharedDevice() {
        // Asks each provider in turn for the row whose key matches the shared-device selection
        // arg. A query that throws is logged and the next provider is tried. The first non-empty
        // value is parsed from JSON into EOSharedDevice. A cursor without a "value" column ends
        // the search with null, and each cursor is closed before the method moves on or returns.
        ArrayList<Uri> list = sharedDeviceContentUris();
        Cursor cursor;
        for(Uri uri : list) {
            cursor = null;
            try{
                cursor = getContentResolver().query(uri, null,
                        "key = ?", HWConstants.SELECTION_ARG_SHAREDDEVICE, null);
            }catch (Exception e) {
                FNLogUtil.sendToLogger(e.getMessage());
            }

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("value");
                    if (index == -1) {
                        cursor.close();
                        return null;
                    }
                    String deviceStr = cursor.getString(index);
                    if(FNObjectUtil.isNonEmptyStr(deviceStr)){
                        cursor.close();
                        return FNGson.store().fromJson(EOSharedDevice.class,deviceStr);
                    }
                }
                cursor.close();
            }
        }
        return null;
    }

    @Override
    public boolean isAppConfigured() {
        // With no selected object there is no wizard index, so the app counts as unconfigured.
        if(selectedObject() == null)
            return false;
        return isAppConfigured(selectedObject().getwIndex());
    }

    @Override
    public boolean isAppConfigured(int wizIndex) {
        // Configured means past the last mobile wizard step. If the resource were 5, index 6 is
        // configured and 5 is not.
        return wizIndex > maxMobAppWizIndex();
    }

    public boolean webBasedConfig() {
        return getResources().getBoolean(R.bool.web_based_config);
    }

    public int maxCustAppWIndex(){
        return getResources().getInteger(R.integer.max_custapp_windex);
    }

    public int maxGlbWIndex(){
        return getResources().getInteger(R.integer.max_glb_windex);
    }

    public boolean isCustAppWizardOptional(){
        return  getResources().getBoolean(R.bool.isCustAppWizardOptional);
    }

    @Override
    public void storeMenuData(String key, Object data) {
        if (lastClickedMenu == null) {
            return;
        }
        Map map = appDataForKey((lastClickedMenu.getId()), Map.class);
        if (map == null) {
            map = new HashMap();
        }
        map.put(key, data);
        storeAppData(lastClickedMenu.getId(), map);
    }

    @Override
    public void storeSiteData(String key, Object data) {
        EOCurrentUser user = getLoggedInUser();
        EOSiteMain site = user != null ? user.selectedSite() : null;
        if (site == null) {
            return ;
        }
        Long sitePk = site.primaryKey;
        Map map = appDataForKey(String.valueOf(sitePk), Map.class);
        if (map == null) {
            map = new HashMap();
        }
        map.put(key, data);
        storeAppData(String.valueOf(sitePk), map);
    }

    @Override
    public  <T> T menuDataForKey(String key, Class<T> aClass) {
        if (lastClickedMenu == null) {
            return null;
        }
        T object = null;
        Map<String, Object> map = appDataForKey((lastClickedMenu.getId()), Map.class);
        if (map != null && map.containsKey(key)) {
            object = FNObjectUtil.castTo(map.get(key), aClass);
        }
        return object;
    }

    @Override
    public <T> T siteDataForKey(String key, Class<T> aClass) {
        EOCurrentUser user = getLoggedInUser();
        EOSiteMain site = user != null ? user.selectedSite() : null;
        if (site == null) {
            return null;
        }
        T object = null;
        Long sitePk = site.primaryKey;
        Map<String, Object> map = appDataForKey(String.valueOf(sitePk), Map.class);
        if (map != null && map.containsKey(key)) {
            object = FNObjectUtil.castTo(map.get(key), aClass);
        }
        return object;
    }

    @Override
    public void removeStoredMenuData() {
        if (lastClickedMenu == null) {
            return;
        }
        removeStoredAppDataForKey(lastClickedMenu.getId());
    }

    @Override
    public void removeStoredSiteData() {
        EOCurrentUser user = getLoggedInUser();
        EOSiteMain site = user != null ? user.selectedSite() : null;
        if (site == null) {
            return;
        }
        String sitePk = String.valueOf(site.primaryKey);
        removeStoredAppDataForKey(sitePk);
    }

    @Override
    public boolean isWebBasedConfigurationDone() {
        boolean isDone = false;
        EOCurrentUser user = getLoggedInUser();
        if (user == null) {
            return isDone;
        }
        long appPk = eoAppMainPk();
        // The app id is narrowed to int so it can be switched on.
        switch ((int)appPk) {
            case 3:
            case 11:
            case 26:
            case 27:
            case 19:
            case 17:
                isDone = user.isAppWizardCompleted && user.isAllLevelWizardCompleted();
                break;
            case 13:
                isDone = user.isInvOnBoardDone && user.isAllLevelWizardCompleted();
                break;
            case 14:
                isDone = user.isOrdOnBoardDone && user.isAllLevelWizardCompleted();
                break;
            default:
                isDone = super.isWebBasedConfigurationDone();
                break;
        }
        return isDone;
    }

    public boolean enableBiometric() {
        EOCurrentUser user  = getLoggedInUser();
        // Both the user's setting and the build's resource flag must allow biometrics.
        return  user != null && user.enableBiometric() && getResources().getBoolean(R.bool.enableBiometric);
    }

    public EOCustUser savedCustUser(EONotification notification){
        EOLoginResponse loginResponse = getLoginResponse();
        if(loginResponse == null)
            return null;
        // A non-empty notification supplies the customer key. Otherwise the saved key is used,
        // which is 0 when nothing was stored.
        long scPK = !FNObjectUtil.isEmpty(notification) ? notification.customerPK : scPK();
        return loginResponse.custUserForCustomer(scPK);
    }

    public EOCustUser selectedCustUser(){
        EOLoginResponse loginResponse = getLoginResponse();
        // Uses the persisted scPK, not the in-memory selected object.
        return loginResponse != null ? loginResponse.eoCustUser(scPK()) : null;
    }

    public boolean isSettingPageEnable() {
        return getResources().getBoolean(R.bool.isSettingPage);
    }

    public  void rateAppOnStore() {
        // Tries the store app's market URI first and falls back to the web page. When no activity
        // can handle either intent, it returns without starting anything.
        String appPackageName = getContext().getPackageName();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        if (intent.resolveActivity(packageManager) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" +appPackageName));
        }
        if (intent.resolveActivity(packageManager) == null) {// checking if browser is available
            return;
        }
        startActivity(intent, false, false);
    }

    @Override
    public long eoAppMainPk() {
        // Falls back to the superclass id when there is no selected object or its saPK converts to
        // 0.
        int eoAppMainPk = selectedObject() != null ? FNObjectUtil.intValue(selectedObject().saPK) : 0;
        return eoAppMainPk != 0 ? eoAppMainPk : super.eoAppMainPk();
    }

    public void exportFileToServer(long scPk, long userPk,String deviceId, String filePath) {
        // Sends a compressed log file to a fixed logging endpoint as a background POST, built
        // directly instead of through restPath and applicationURLs. The business date uses
        // MM/dd/yyyy. Any exception is printed and swallowed, so the caller gets no sign of
        // failure.
        try {
            String url = "https://intg.logservice.example/RemoteLogger";
            String path = "rest/unauth/ajax";
            String action = "AjaxBean_addLogs";
            FNHttpRequest request = FNHttpUtil.initPostRequest(action, Collections.singletonList(new FNHttpUrl(url, path)));
            request.addToObjectHash("ownerID", userPk);
            request.addToObjectHash("storeID", scPk);
            request.addToObjectHash("busiDate", FNDateUtil.formatedDate(FNDate.currentDate(), "MM/dd/yyyy"));
            request.addToObjectHash("typeID", appNameWithoutSpace() + "_Log");
            request.addToObjectHash("deviceID", deviceId);
            request.addToObjectHash("logData", FNFileUtil.compressAndRead(filePath));
            request.addToQueryParamHash("deviceType", deviceType());
            request.addToQueryParamHash("langId", "en");
            FNHttpUtil.doBackgroundRequest(null, request);
        } catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int storeOpenIndex(){
        EOCurrentUser user = getLoggedInUser();
        EOSiteMain site = user != null ? user.selectedSite() : null;
        // Comes from the selected site when there is one, otherwise from the superclass default.
        return (site != null) ? site.storeOpenIndex : super.storeOpenIndex();
    }

    public boolean enablePinBasedLogin() {
        return getResources().getBoolean(R.bool.enablePinBasedLogin);
    }

    public String deviceBuildNumber() {
        // Joins the platform build id and incremental version with a dot.
        return Build.ID + "." + Build.VERSION.INCREMENTAL;
    }

    public boolean isEmployeeBased() {
        return getResources().getBoolean(R.bool.isEmployeeBased);
    }

    public boolean allowSignup() {
        return  getResources().getBoolean(R.bool.allow_signup);
    }

    public boolean allowEmployeeSignup() {
        return  getResources().getBoolean(R.bool.allow_emp_signup);
    }

    public boolean reFetchServerTimeOnMainActivityResume() {
        return getResources().getBoolean(R.bool.reFetchServerTimeOnMainActivityResume);
    }

    public boolean isSiteBased(){
        return getResources().getBoolean(R.bool.isSiteBased);
    }
    public boolean isLoginHdrLogoVisible() {
        return getResources().getBoolean(R.bool.isLoginHdrLogoVisible);
    }
    public boolean encodingEnabledForUpload(){
        return  getResources().getBoolean(R.bool.enableEncodingForUpload);
    }

    public int defaultCharCountForPlaceSearch () {
        return getResources().getInteger(R.integer.defaultCharCountForPlaceSearch);
    }

    public String placesAPIKey(){
        // Builds installed from other sources get the debug key resource.
        return getString(isInstalledFromOtherSources() ? R.string.google_place_api_debug_key : R.string.google_place_api_key);
    }

    @Override
    public Class<? extends FNLoginService> loginServiceClass() {
        return HWLoginServices.class;
    }
    @Override
    public Class<? extends FNNotifServices> notifServiceClass() {
        return HWNotifServices.class;
    }

    @Override
    public Class<? extends FNResponseUtil> respUtilClass() {
        return HWResponseUtil.class;
    }

    @Override
    public Class<? extends FNUser> userClass() {
        return EOCurrentUser.class;
    }

    @Override
    public Class<? extends FNLoginActivity> loginActivityClass() {
        return HWLoginActivity.class;
    }

    @Override
    public Class<? extends FNMainActivity> mainActivityClass() {
        return HWMainActivity.class;
    }

    @Override
    public Class<? extends FNSplashScreen> launcherActivityClass() {
        return super.launcherActivityClass();
    }
    public Class<? extends HWSignupServices> signupServicesClass() {
        return HWSignupServices.class;
    }
    public Class<? extends BNEFileHandler> fileHandler() {
        return BNEFileHandler.class;
    }
    public boolean enableSocialLogin() {
        return getResources().getBoolean(R.bool.enable_social_login);
    }
    @Override
    public boolean isDebugMode() {return false;}

}
