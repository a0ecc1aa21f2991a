/*
 * Runs the app's login flow, from credentials to the main screen. It builds a login request for
 * the chosen kind of login (email/password, third-party token, support, SAML or employee ID/PIN)
 * and sends it asynchronously through FNHttpUtil. Each reply comes back in onHttpSuccess and is
 * routed by action id. After a login succeeds, the response is stored on the application and a
 * customer user is chosen: a saved one, the only one, or one picked on HWCustomerActivity. App
 * info and then customer data are fetched before openMainPage starts the main activity. The fields
 * loginCredentials, userDetails and showBusy carry state across these asynchronous steps, while
 * reLogin repeats the chain synchronously through the local doRequest.
 */
package com.calvolia.foundation.services;

import android.content.Intent;
import android.view.View;

import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.FNView;
import com.android.foundation.entity.SAMLConfig;
import com.android.foundation.factory.DeviceUUIDFactory;
import com.android.foundation.factory.FNMainActivityFactory;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpClient;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.services.FNLoginService;
import com.android.foundation.ui.activities.FNLoginActivity;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNResponseErrorCode;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.HWConstants;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNELoginCredentials;
import com.calvolia.foundation.entity.EOAppInstance;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.entity.EOSelectedObject;
import com.calvolia.foundation.entity.EOSharedDevice;
import com.calvolia.foundation.provider.HWAsynQueryTask;
import com.calvolia.foundation.provider.HWQueryEnum;
import com.calvolia.foundation.provider.HWQueryRequest;
import com.calvolia.foundation.ui.activities.HWAppUgradeDlgActivity;
import com.calvolia.foundation.ui.activities.HWCustomerActivity;
import com.calvolia.foundation.ui.activities.HWIpAuthActivity;
import com.calvolia.foundation.ui.activities.HWResetPwdActivity;
import com.calvolia.foundation.ui.dialog.HWDownTimeDialog;
import com.calvolia.foundation.util.IHWApplicationHelper;

import java.util.HashMap;

/**
 * Helpers such as hwApplication(), isEmpty and isNonEmptyStr are not declared here, so they come
 * from FNLoginService or IHWApplicationHelper.
 */
public class HWLoginServices extends FNLoginService implements IHWApplicationHelper {

  /**
   * Credentials of the current attempt, set by authenticateUser or reLogin. Later callbacks
   * (createAuthHeader, onUserAuthenticated, openMainPage, the password and IP-auth screens) read
   * this field, so they assume it has been set.
   */
  private BNELoginCredentials loginCredentials;

  /**
   * SAML attributes decoded during a support login. While this map is non-empty, later SAML
   * responses in support mode send nothing. openMainPage clears it.
   */
  private HashMap<String, String> userDetails;

  /**
   * Busy flag of the latest entry point, reused by every follow-up request in the same chain.
   */
  protected boolean showBusy;

  @Override
  public void autoLogin(AutoLoginInfo loginCredentialsMap, boolean showBusy) {
    // Turns saved auto-login info into credentials and takes the same path as a manual login.
    authenticateUser(showBusy, new BNELoginCredentials(loginCredentialsMap));
  }

  @Override
  public void authenticateUser(boolean showBusy, Object loginCredentials) {
    this.showBusy = showBusy;
    // The cast throws ClassCastException for any other credential type.
    this.loginCredentials = (BNELoginCredentials) loginCredentials;
    // Employee ID/PIN logins skip the account login request and call the employee endpoint with
    // shared-device data.
    if (this.loginCredentials.isEmpIdLogin) {
      authenticateEmployee(this.loginCredentials);
      return;
    }
    // A support login takes precedence; otherwise loginRequest picks the action from the
    // configuration and the login kind.
    FNHttpRequest loginRequest = this.loginCredentials.isSupportLogin() ? loginSupportRequest(this.loginCredentials) :
        loginRequest(this.loginCredentials);
    // Sets the result type so the asynchronous reply reaches onUserAuthenticated already
    // deserialized.
    loginRequest.setResultEntityType(EOLoginResponse.class);
    FNHttpUtil.doRequest(this, loginRequest, showBusy);
  }

  @Override
  public void getAppInfo(boolean showBusy, Object eoCustUser) {
    this.showBusy = showBusy;
    // The request is built from the application's selected customer user, and its
    // AjaxBean_customerData reply is handled by onAppInfoReceived.
    FNHttpUtil.doRequest(this, appInfoRequest(), showBusy);
  }

  @Override
  public void authenticateSAMLUser(String samlResponse, boolean showBusy) {
    this.showBusy = showBusy;
    // There are two SAML modes. In support mode the response is Base64 JSON of user attributes
    // that is forwarded to the server; otherwise the response is itself the login-response JSON.
    if (loginCredentials != null && loginCredentials.isSupportLogin()) {
      String samlAttributes = FNUtil.decodeStringFromBase64(samlResponse);
      // Only the first attribute set starts a request; repeats are ignored until openMainPage
      // resets userDetails.
      if (isEmpty(userDetails)) {
        userDetails = (HashMap) FNGson.store().fromJson(HashMap.class, samlAttributes);
        authenticateSAMLRequest(userDetails, showBusy);
      }
    } else {
      // Outside support mode the login is stored and the flow goes straight to customer data,
      // skipping customer selection and app info.
      EOLoginResponse loginResponse = (EOLoginResponse) FNGson.store().fromJson(EOLoginResponse.class, samlResponse);
      hwApplication().storeLoginInfo(loginResponse);
      hwApplication().setLoginResponse(loginResponse);
      getCustomerData();
    }
  }

  /**
   * Matches loginSupportRequest except for the action id and the attached attribute map, and it
   * adds no X-Api-Key header. It reads the loginCredentials field, so a support login must already
   * have set it.
   */
  private void authenticateSAMLRequest(HashMap<String, String> userDetails, boolean showBusy) {
    this.showBusy = showBusy;
    FNHttpRequest loginRequest = FNHttpUtil.initPostRequest("AjaxBean_idpLoginViaMob",
        new FNView("loginSupportSAMLRequest", getClass().getSimpleName()),
        this.hwApplication().actionURLs("AjaxBean_idpLoginViaMob"));
    loginRequest.addToQueryParamHash("altaUserEmailID", loginCredentials.loginID);
    loginRequest.addToQueryParamHash("passwordHash", loginCredentials.passKey);
    // The same pass key is sent under both passwordHash and pHash.
    loginRequest.addToQueryParamHash("pHash", loginCredentials.passKey);
    loginRequest.addToQueryParamHash("emailID", loginCredentials.supportId);
    loginRequest.addToQueryParamHash("isMobileReq", true);
    loginRequest.addToQueryParamHash("deviceModel", this.application().deviceModel());
    loginRequest.addToQueryParamHash("deviceOS", this.application().deviceOS());
    loginRequest.addToObjectHash("userDetails", userDetails);
    loginRequest.setResultEntityType(EOLoginResponse.class);
    FNHttpUtil.doRequest(this, loginRequest, this.showBusy);
  }

  /**
   * Re-authenticates synchronously with saved auto-login info. It returns true only when the
   * login, the app-info refresh and the customer refetch all succeed, and returns false at once if
   * auto-login is off or the saved email or password is empty.
   */
  @Override
  public boolean reLogin(IHTTPReq httpReq) {
    AutoLoginInfo loginInfo = this.application().autoLoginEnabled() ? this.application().savedLoginInfo() : null;
    boolean appInfoReFetched = false;
    if (loginInfo == null || this.isEmptyStr(loginInfo.emailID) || this.isEmptyStr(loginInfo.password)) {
      return false;
    }
    // Replaces the field, so any later callback sees the saved credentials.
    loginCredentials = new BNELoginCredentials(loginInfo);
    FNHttpRequest loginRequest = loginRequest(loginCredentials);
    loginRequest.setResultEntityType(EOLoginResponse.class);
    // Blocking call through the local doRequest to envUrl plus the rest path of the login action.
    FNHttpResponse loginResponse = this.doRequest(new FNHttpUrl(this.application().appConfigObj().envUrl, this.hwApplication()
        .restPath(loginRequest.actionId())), loginRequest);
    EOLoginResponse loginResp = null;
    if (!loginResponse.isError()) {
      loginResp = loginResponse.resultObject();
    }
    // A failed reply, an empty result or a pending second-level authentication ends the silent
    // re-login. Second-level authentication needs the IP-auth screen, which this path never opens.
    if (loginResp == null || loginResp.isSecondLevelAuthEnabled()) {
      return false;
    }
    storeLoginResponse(loginResp);
    // Passing the failed request's action id lets reFetchCustomer treat a logout request
    // differently.
    appInfoReFetched = reFetchAppInfo(httpReq.actionId());
    return appInfoReFetched;
  }

  @Override
  public void storeLoginResponse(Object loginResponse) {
    EOLoginResponse loginResp = (EOLoginResponse) loginResponse;
    hwApplication().setLoginResponse(loginResp);
    EOCustUser selectedCustUser = null;
    long scPK = hwApplication().scPK();
    if (scPK > 0) {
      selectedCustUser = loginResp.eoCustUser(scPK);
    }
    if (selectedCustUser != null) {
      if (selectedCustUser.loginMap != null) {
        loginResponse().selectedObjectHash = selectedCustUser.loginMap.selectedObjectHash;
      }
      selectedCustUser.HWUniqueID = loginResp.HWUniqueID;
    }
  }

  @Override
  public FNHttpRequest loginRequest(Object credentials) {
    BNELoginCredentials loginCredentials = (BNELoginCredentials) credentials;
    boolean isDirectUrl = this.hwApplication().appConfigObj().isDirectUrl;
    String loginActionId = isDirectUrl ? "RIBLoginBean_authenticateUserMob" :
        loginCredentials.isThirdPartyLogin ? "AjaxBean_loginViaGSI" : "AjaxBean_loginViaMob";

    FNHttpRequest loginRequest = FNHttpUtil.initPostRequest(loginActionId,
        new FNView("loginRequest", getClass().getSimpleName()), this.hwApplication().actionURLs(loginActionId));
    // The parameter names come from the credentials and depend on the login kind.
    loginRequest.addToQueryParamHash(loginCredentials.loginIDRequestKey(), loginCredentials.loginID);
    if (loginCredentials.isThirdPartyLogin) {
      // A third-party token goes into the object payload as gsiToken instead of a pass-key
      // parameter.
      loginRequest.addToObjectHash("gsiToken", loginCredentials.passKey);
    } else {
      loginRequest.addToQueryParamHash(loginCredentials.loginPassKeyRequestKey(), loginCredentials.passKey);
    }
    loginRequest.addToQueryParamHash("deviceToken", this.hwApplication().deviceToken());
    loginRequest.addToQueryParamHash("deviceType", this.hwApplication().deviceType());
    loginRequest.addToQueryParamHash("eoAppMainPK", this.hwApplication().eoAppMainPk());
    // deviceModel is sent twice: as a query parameter from application() and in the object payload
    // from hwApplication().
    loginRequest.addToQueryParamHash("deviceModel", this.application().deviceModel());
    loginRequest.addToQueryParamHash("deviceOS", this.application().deviceOS());
    loginRequest.addToObjectHash("deviceName", this.hwApplication().deviceName());
    loginRequest.addToObjectHash("deviceModel", this.hwApplication().deviceModel());
    String deviceID = DeviceUUIDFactory.factory().getDeviceUniqueId();
    loginRequest.addToObjectHash("deviceID", deviceID);
    // createAuthHeader reads the loginCredentials field, not the credentials argument, so callers
    // assign the field before building the request, as authenticateUser and reLogin do.
    loginRequest.addHeader("X-Api-Key", createAuthHeader(isDirectUrl, deviceID));
    return loginRequest;
  }

  private String createAuthHeader(boolean isDirectUrl, String deviceID) {
    // The header source depends on the login kind: direct URL gives loginID:passKey, third party
    // gives passKey:loginID, and the default gives deviceID:loginID. For example, device "d1" and
    // login "a@b" give "d1:a@b", which is then passed through getSHA1String.
    String headerValue = isDirectUrl ? FNObjectUtil.join(":", loginCredentials.loginID, loginCredentials.passKey)
        : loginCredentials.isThirdPartyLogin ? FNObjectUtil.join(":", loginCredentials.passKey, loginCredentials.loginID) :
        FNObjectUtil.join(":", deviceID, loginCredentials.loginID);
    return FNEncryption.getSHA1String(headerValue);
  }

  @Override
  public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse httpRes) {
    // Dispatches on the action id. All five login actions share onUserAuthenticated, and action
    // ids not listed here are ignored.
    switch (httpReq.actionId()) {
      case "AjaxBean_idpLoginViaMob":
      case "AjaxBean_loginViaMob":
      case "AjaxBean_loginAsSupport":
      case "AjaxBean_loginViaGSI":
      case "RIBLoginBean_authenticateUserMob":
        // The type argument only casts; the result type was fixed when the request was built.
        onUserAuthenticated(httpRes.<EOLoginResponse>resultObject());
        break;
      case "AjaxBean_customerData":
        onAppInfoReceived(httpRes.<EOAppInstance>resultObject());
        break;
      case "EOCustomer_loginViaEmpID":
      case "EOCustomer_loginViaEmpPin":
        onEmployeeAuthenticated(httpRes.<EOCurrentUser>resultObject());
        break;
      case "RIBLoginBean_getDataForCustomer":
        onCustomerDataReceived(httpRes);
        break;
    }
  }

  @Override
  public void onHttpFailure(IHTTPReq httpReq, FNHttpResponse httpRes) {
    // Only employee-login failures are handled here. Other failures are handled after the error
    // message closes, in onHttpMsgDlgDismiss.
    if ("EOCustomer_loginViaEmpID".equals(httpReq.actionId()) || "EOCustomer_loginViaEmpPin".equals(httpReq.actionId())) {
      onEmployeeAuthenticationError(httpRes);
    }
  }

  @Override
  public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse httpRes) {
    // Runs once the user dismisses an error message. A failed login or app-info request resets
    // device data; a failed customer-data request goes to onCustomerDataErrorDialog.
    if (httpRes.isError()) {
      switch (httpReq.actionId()) {
        case "RIBLoginBean_authenticateUserMob":
        case "AjaxBean_loginViaGSI":
        case "AjaxBean_loginViaMob":
        case "AjaxBean_idpLoginViaMob":
        case "AjaxBean_loginAsSupport":
        case "AjaxBean_customerData":
          FNUtil.resetDeviceData();
          break;
        case "RIBLoginBean_getDataForCustomer":
          onCustomerDataErrorDialog(httpRes);
          break;
      }
    }
  }

  /**
   * The checks run in a fixed order and each branch returns, so only the first match applies: IdP
   * redirect, a single unauthorized organization, second-level auth, password reset, password
   * expiry, then storing the login and continuing.
   */
  protected void onUserAuthenticated(EOLoginResponse loginResponse) {
    if (loginResponse == null) {
      return;
    }
    if (loginResponse.isIDPEnabled) {
      // The current activity is finished before the SAML activity opens.
      this.application().getActivity().finish();
      SAMLConfig samlConfig = new SAMLConfig();
      // Splits routeUrl on '?'. For example, "host/path?a=1" gives url "host/path" and
      // autoLoginInfo "a=1"; with no '?', autoLoginInfo is null.
      String[] samlUrlAttributes = loginResponse.routeUrl.split("\\?");
      samlConfig.url = samlUrlAttributes[0];
      samlConfig.autoLoginInfo = samlUrlAttributes.length > 1 ? samlUrlAttributes[1] : null;
      samlConfig.cookieName = "idpUserDetails";
      openSAMLActivity(samlConfig);
      return;
    }
    // Only a single organization is rejected here; with several, access is checked later in
    // storeCurrentUser.
    if (loginResponse.custUserArray.size() == 1 &&
        !loginResponse.custUserArray.get(0).canAccesApp()) {
      showErrorMsg(R.string.unauthorized);
      return;
    }
    if (loginResponse.isSecondLevelAuthEnabled()) {
      openIpAuthActivity();
      return;
    }
    if (loginResponse.isResetPasswordPage()) {
      openChangePasswordPage();
      return;
    }
    if (loginResponse.isPasswordExpiry()) {
      // Closing the warning opens the change-password page with the expired flag set.
      FNAlertDialog alertDialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning) {
        @Override
        public void onWarningDismiss() {
          openChangePasswordPage(true);
        }
      };
      alertDialog.setPositiveBtnTxt(R.string.update_now);
      alertDialog.show(R.string.password_expired_msg);
      alertDialog.show();
      return;
    }
    // Only plain email/password logins are saved for auto-login; third-party tokens and support
    // credentials are not.
    if (loginCredentials.isEmailLogin() && !loginCredentials.isThirdPartyLogin &&
        !loginCredentials.isSupportLogin()) {
      hwApplication().storeLoginInfo(loginCredentials.loginID, loginCredentials.passKey);
    }
    this.hwApplication().setLoginResponse(loginResponse);
    // Continues with the one-argument overload, which reads the response just stored.
    authenticateUser(showBusy);
  }

  /**
   * Shows the notification template from the customer's app info, and proceeding fetches customer
   * data. loginMap must be non-null; both callers check it first.
   */
  private void showDownTimePopUp(EOCustUser selectedCustUser) {
    new HWDownTimeDialog() {
      @Override
      protected void onProceed() {
        getCustomerData();
      }
    }.show(selectedCustUser.loginMap.notifTemplate);
  }

  /**
   * Builds a local login response from the shared device (appUrl as redirect, plus ssPK and scPK),
   * so later customer and user steps find a selection without an account login.
   */
  private void authenticateEmployee(BNELoginCredentials loginCredentials) {
    EOSharedDevice device = hwApplication().sharedDevice();
    EOLoginResponse loginResponse = new EOLoginResponse();
    loginResponse.redirectUrl = device.appUrl;
    EOSelectedObject selectedObject = new EOSelectedObject();
    selectedObject.ssPK = device.ssPK;
    selectedObject.scPK = device.scPK;
    loginResponse.selectedObjectHash = selectedObject;
    hwApplication().setLoginResponse(loginResponse);
    FNHttpRequest getUserRequest = loginWithEmpIdRequest(loginCredentials);
    // The factory's user class is deserialized here and cast to EOCurrentUser in onHttpSuccess.
    getUserRequest.setResultEntityType(FNUserFactory.factory().userClass());
    FNHttpUtil.doRequest(this, getUserRequest, showBusy);
  }

  private void onEmployeeAuthenticated(EOCurrentUser currentUser) {
    if (currentUser == null) {
      // A null user still goes to openMainPage, where storeCurrentUser returns the network-error
      // message and that message is shown.
      openMainPage((EOCurrentUser) null);
      return;
    }
    // Stores the owner id with a null password, so no employee PIN is saved.
    hwApplication().storeLoginInfo(currentUser.ownerID(), null);
    if (currentUser.isAppUpgradeAvailable()) {
      // Skipping the upgrade dialog opens the main page; the dialog receives the
      // stop-previous-version flag.
      new HWAppUgradeDlgActivity(currentUser.isStopPrevVersion()) {
        @Override
        public void onSkip() {
          openMainPage(currentUser);
        }
      }.show();
    } else {
      openMainPage(currentUser);
    }
  }

  private void onEmployeeAuthenticationError(FNHttpResponse httpRes) {
    // Without doLogOut nothing happens. With it, the shared-device row matching the key is deleted
    // and device data is reset when the delete finishes.
    if (httpRes.doLogOut) {
      HWQueryRequest queryRequest = new HWQueryRequest(hwApplication().sharedDeviceContentUris());
      queryRequest.transactionType = HWQueryEnum.DB_DELETE;
      queryRequest.selection = "key = ?";
      queryRequest.selectionArgs = HWConstants.SELECTION_ARG_SHAREDDEVICE;
      HWAsynQueryTask.start(queryRequest, EOSharedDevice.class, response -> {
        if (queryRequest.transactionType == HWQueryEnum.DB_DELETE) {
          FNUtil.resetDeviceData();
        }
      });
    }
  }

  /**
   * Attaches the fetched app info to the selected customer user. If none is selected, the info is
   * not stored and customer data is still requested.
   */
  private void onAppInfoReceived(EOAppInstance appInfo) {
    EOCustUser selectedCustUser = hwApplication().selectedCustUser();
    if (selectedCustUser != null) {
      selectedCustUser.loginMap = appInfo;
      // A pending notification shows the downtime popup, which fetches customer data only when the
      // user proceeds.
      if (selectedCustUser.loginMap != null && selectedCustUser.loginMap.isNotifExists) {
        showDownTimePopUp(selectedCustUser);
        return;
      }
    }
    getCustomerData();
  }

  protected void getCustomerData() {
    FNHttpRequest customerRequest = customerRequest();
    // customerRequest returns null after showing the noAppLive error, which ends the chain.
    if (customerRequest == null) {
      return;
    }
    FNHttpUtil.doRequest(this, customerRequest, showBusy);
  }

  protected void onCustomerDataReceived(FNHttpResponse httpRes) {
    FNActivity activity = this.application().getActivity();
    // Custom error codes are checked before the result. FN500 means not subscribed and FN501 means
    // unauthorized; any other code goes on to the user result.
    FNResponseErrorCode httpResError = FNResponseErrorCode.fromIID(httpRes.customErrorCode);
    if (httpResError == FNResponseErrorCode.FN500) {
      new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
        @Override
        public void onConfirmation() {
          EOCustUser selectedUser = hwApplication().selectedCustUser();
          if (selectedUser != null) {
            // Confirming subscribes and retries, and customerRequest then sends subscribeApp =
            // true.
            selectedUser.subscribeApp = true;
          }
          getCustomerData();
          dismiss();
        }

        @Override
        public void onCancelConfirmation() {
          // Device data is left alone while the customer picker is the current screen.
          if (!(activity instanceof HWCustomerActivity)) {
            errorOnCustomerData(httpRes);
          }
          dismiss();
        }
      }.show(FNStringUtil.getStringForID(R.string.app_not_subscribed, this.application().appName()));
      return;
    } else if (httpResError == FNResponseErrorCode.FN501) {
      new FNAlertDialog() {
        @Override
        public void onDefault() {
          if (!(activity instanceof HWCustomerActivity)) {
            FNUtil.resetDeviceData();
          }
        }
      }.show(R.string.unauthorized);
      return;
    }
    EOCurrentUser currentUser = httpRes.resultObject();
    // A null user goes directly to openMainPage, which shows the network-error message.
    if (currentUser != null && currentUser.isAppUpgradeAvailable()) {
      new HWAppUgradeDlgActivity(currentUser.isStopPrevVersion()) {
        @Override
        public void onSkip() {
          openMainPage(currentUser);
        }
      }.show();
    } else {
      openMainPage(currentUser);
    }
  }

  private void onCustomerDataErrorDialog(FNHttpResponse httpRes) {
    // Same rule as the FN500 cancel path: no reset while the customer picker is showing.
    if (!(this.application().getActivity() instanceof HWCustomerActivity)) {
      errorOnCustomerData(httpRes);
    }
  }

  protected void openMainPage(EOCurrentUser currentUser) {
    // A non-empty message means validation failed; it is shown and no navigation happens.
    String errMsg = storeCurrentUser(currentUser);
    if (isEmptyStr(errMsg)) {
      Intent startIntent = new Intent(this.hwApplication().getActivity(),
          FNMainActivityFactory.factory().activityClass());
      /* set the default menu that should be loaded on launch */
      if (loginCredentials != null) {
        startIntent.putExtra("defaultMenuID", loginCredentials.defaultMenuID);
      }
      // The notification and default menu are used once, then cleared so a later launch does not
      // reopen them.
      if (loginCredentials != null && loginCredentials.eoNotification != null) {
        startIntent.putExtra("eoNotification", loginCredentials.eoNotification);
        loginCredentials.eoNotification = null;
        this.loginCredentials.defaultMenuID = null;
      }
      // Reaching here means storeCurrentUser succeeded, so currentUser is non-null. The wizard
      // starts if the app is unconfigured or a site-based app has zero sites, and only the
      // zero-sites case jumps to wizard index 1.
      if (!this.application().isAppConfigured() ||
          (this.hwApplication().isSiteBased() && currentUser.siteCount() == 0)) {
        if (this.hwApplication().isSiteBased() && currentUser.siteCount() == 0) {
          this.hwApplication().setWizardIndex(1);
        }
        startIntent.putExtra("isStartWizard", true);
      }
      // Clears the SAML attributes so a later support SAML login can send its request again.
      userDetails = null;
      this.application().startActivity(startIntent, false);
    } else {
      showErrorMsg(errMsg);
    }
  }

  /**
   * Chooses the customer user. It tries first the saved user for the pending notification, then
   * the only organization; with none it shows an error, and with several it opens
   * HWCustomerActivity. A saved user refreshes app info first, while a newly chosen single
   * organization goes straight to the downtime check and customer data.
   */
  public void authenticateUser(boolean showBusy) {
    this.showBusy = showBusy;
    // Reads loginCredentials, so the field must already be set.
    EOCustUser selectedUser = this.hwApplication().savedCustUser(loginCredentials.eoNotification);
    boolean isSavedUserExists = selectedUser != null;
    if (selectedUser == null) {
      if (isEmpty(this.hwApplication().getLoginResponse().custUserArray)) {
        FNExceptionUtil.logException("Organizations Not Received.");
        showErrorMsg(R.string.app_not_configured);
        return;
      }
      if (this.hwApplication().getLoginResponse().custUserArray.size() == 1) {
        selectedUser = this.hwApplication().selectedCustUser();
      }
    }
    if (selectedUser != null) {
      // Records the chosen customer's primary key on the application before any follow-up request
      // is built.
      this.hwApplication().putScPk(selectedUser.eoCustomer().primaryKey);
      if (isSavedUserExists) {
        getAppInfo(this.showBusy, selectedUser);
        return;
      }
      if (selectedUser.loginMap != null && selectedUser.loginMap.isNotifExists) {
        showDownTimePopUp(selectedUser);
        return;
      }
      getCustomerData();
    } else {
      this.application().startActivityFinishOld(HWCustomerActivity.class);
    }
  }

  protected FNHttpRequest loginSupportRequest(BNELoginCredentials loginCredentials) {
    FNHttpRequest loginWithSupportRequest = FNHttpUtil.initPostRequest("AjaxBean_loginAsSupport",
        new FNView("loginSupportRequest", getClass().getSimpleName()), this.hwApplication().actionURLs("AjaxBean_loginAsSupport"));
    loginWithSupportRequest.addToQueryParamHash("altaUserEmailID", loginCredentials.loginID);
    loginWithSupportRequest.addToQueryParamHash("passwordHash", loginCredentials.passKey);
    loginWithSupportRequest.addToQueryParamHash("pHash", loginCredentials.passKey);
    loginWithSupportRequest.addToQueryParamHash("emailID", loginCredentials.supportId);
    loginWithSupportRequest.addToQueryParamHash("isMobileReq", true);
    loginWithSupportRequest.addToQueryParamHash("deviceModel", this.application().deviceModel());
    loginWithSupportRequest.addToQueryParamHash("deviceOS", this.application().deviceOS());
    // The header source is loginID:passKey:supportId, passed through getSHA1String.
    loginWithSupportRequest.addHeader("X-Api-Key",
        FNEncryption.getSHA1String(FNObjectUtil.join(":", loginCredentials.loginID, loginCredentials.passKey, loginCredentials
            .supportId)));
    return loginWithSupportRequest;
  }

  private FNHttpRequest loginWithEmpIdRequest(BNELoginCredentials loginCredentials) {
    // An empty loginID selects the PIN-only endpoint. empID is then omitted and the header hashes
    // the pass key alone; otherwise it hashes loginID:passKey.
    boolean hasEmpId = isNonEmptyStr(loginCredentials.loginID);
    String actionId = hasEmpId ? "EOCustomer_loginViaEmpID" : "EOCustomer_loginViaEmpPin";
    FNHttpRequest getUserRequest = FNHttpUtil.initPostRequest(actionId,
        new FNView("loginWithEmpId", getClass().getSimpleName()), this.application().actionURLs(actionId));
    // headerID is the application's current scPK, which for shared devices authenticateEmployee
    // has placed in the selection.
    getUserRequest.addToQueryParamHash("headerID", this.hwApplication().scPK());
    if (hasEmpId) {
      getUserRequest.addToQueryParamHash("empID", loginCredentials.loginID);
    }
    getUserRequest.addToQueryParamHash("pin", loginCredentials.passKey);
    getUserRequest.addToQueryParamHash("deviceToken", this.hwApplication().deviceToken());
    getUserRequest.addToQueryParamHash("deviceType", this.hwApplication().deviceType());
    getUserRequest.addToQueryParamHash("saPK", this.hwApplication().eoAppMainPk());
    getUserRequest.addToQueryParamHash("deviceModel", this.application().deviceModel());
    getUserRequest.addToQueryParamHash("deviceOS", this.application().deviceOS());
    getUserRequest.addToObjectHash("deviceName", this.hwApplication().deviceName());
    getUserRequest.addToObjectHash("deviceModel", this.hwApplication().deviceModel());
    getUserRequest.addToObjectHash("deviceID", DeviceUUIDFactory.factory().getDeviceUniqueId());
    getUserRequest.addToObjectHash("sendZipData", false);
    getUserRequest.addHeader("X-Api-Key", FNEncryption.getSHA1String(hasEmpId ? FNObjectUtil.join(":",
        loginCredentials.loginID, loginCredentials.passKey) : loginCredentials.passKey));
    return getUserRequest;
  }

  private void openIpAuthActivity() {
    Intent ipAuthIntent = new Intent(this.application().getActivity(), HWIpAuthActivity.class);
    // Passing the credentials as an Intent extra requires BNELoginCredentials to be Serializable
    // or Parcelable.
    ipAuthIntent.putExtra("loginCredentials", loginCredentials);
    this.application().startActivity(ipAuthIntent, false);
  }

  private void openChangePasswordPage() {
    openChangePasswordPage(false);
  }

  private void openChangePasswordPage(boolean isPasswordExpiry) {
    Intent ipAuthIntent = new Intent(this.application().getActivity(), HWResetPwdActivity.class);
    // The reset screen receives the login id as empEmailID and whether the password expired.
    ipAuthIntent.putExtra("empEmailID", loginCredentials.loginID);
    ipAuthIntent.putExtra("isPasswordExpired", isPasswordExpiry);
    this.application().startActivity(ipAuthIntent, false);
  }

  protected FNHttpRequest customerRequest() {
    EOCustUser selectedCust = this.hwApplication().selectedCustUser();
    EOSelectedObject selectedObject = selectedObject();
    // Keys come from the selected customer user when there is one, otherwise from
    // selectedObject(). For example, a customer with an alta user of key 42 gives altaPK 42;
    // without an alta user it is selectedObject.smobuPK, or 0 if there is no selection.
    Long scPK = selectedCust != null ? selectedCust.eoCustomer().primaryKey : selectedObject.scPK;
    Long altaPK = selectedCust != null ? (this.isNonEmpty(selectedCust.eoAltaUser()) ?
        selectedCust.eoAltaUser().primaryKey : selectedObject == null ? 0 : selectedObject.smobuPK) :
        selectedObject.sauPK;
    if (selectedCust != null && selectedCust.loginMap != null) {
      loginResponse().selectedObjectHash = selectedCust.loginMap.selectedObjectHash;
    }
    EOLoginResponse loginResponse = loginResponse();
    // A missing redirect URL, or one containing "noAppLive", stops the request with an error
    // message.
    if (loginResponse != null && (loginResponse.redirectUrl() == null || loginResponse.redirectUrl().contains("noAppLive"))) {
      showErrorMsg(R.string.noAppLive);
      return null;
    }
    FNHttpRequest getUserRequest = FNHttpUtil.initPostRequest("RIBLoginBean_getDataForCustomer",
        new FNView("customerRequest", getClass().getSimpleName()), this.hwApplication().actionURLs("RIBLoginBean_getDataForCustomer"));
    getUserRequest.addToQueryParamHash("scPK", scPK);
    getUserRequest.addToQueryParamHash("saPK", this.hwApplication().eoAppMainPk());
    getUserRequest.addToQueryParamHash("altaUserPK", altaPK);
    getUserRequest.addToQueryParamHash("deviceToken", this.hwApplication().deviceToken());
    getUserRequest.addToQueryParamHash("deviceType", this.hwApplication().deviceType());
    getUserRequest.addToQueryParamHash("versionName", this.hwApplication().versionName());
    getUserRequest.addToQueryParamHash("deviceModel", this.application().deviceModel());
    getUserRequest.addToQueryParamHash("deviceOS", this.application().deviceOS());
    getUserRequest.addToObjectHash("sendZipData", false);
    getUserRequest.addToQueryParamHash("appType", this.hwApplication().appType());
    if (selectedCust != null) {
      getUserRequest.addToObjectHash("subscribeApp", selectedCust.subscribeApp);
    }
    // Uses the customer's own HWUniqueID when non-empty, otherwise the one on the login response.
    getUserRequest.addHeader("HWUniqueID",
        selectedCust != null && isNonEmptyStr(selectedCust.gethwUniqueID()) ? selectedCust.gethwUniqueID() :
            loginResponse().HWUniqueID);
    getUserRequest.setResultEntityType(FNUserFactory.factory().userClass());
    // The header hashes eoAppMainPk:scPK, so it must use the same scPK as the query parameter.
    getUserRequest.addHeader("X-Api-Key",
        FNEncryption.getSHA1String(FNObjectUtil.join(":", this.hwApplication().eoAppMainPk(), scPK)));
    return getUserRequest;
  }

  protected FNHttpRequest appInfoRequest() {
    EOCustUser selectedCust = this.hwApplication().selectedCustUser();
    FNHttpRequest getAppInfoRequest = FNHttpUtil.initPostRequest("AjaxBean_customerData",
        new FNView("appInfoRequest", getClass().getSimpleName()), this.application().actionURLs("AjaxBean_customerData"));
    getAppInfoRequest.addToQueryParamHash("deviceModel", this.application().deviceModel());
    getAppInfoRequest.addToQueryParamHash("deviceOS", this.application().deviceOS());
    if (selectedCust != null) {
      // The user is identified by emailID, or by phoneNumber when the email is empty. With no
      // selected customer, only device fields are sent.
      getAppInfoRequest.addToObjectHash(isEmpty(selectedCust.emailID) ? "phoneNumber" : "emailID",
          isEmpty(selectedCust.emailID) ? selectedCust.phoneNumber : selectedCust.emailID);
      getAppInfoRequest.addToObjectHash("scPK", selectedCust.eoCustomer().primaryKey);
    }
    getAppInfoRequest.setResultEntityType(EOAppInstance.class);
    return getAppInfoRequest;
  }

  /**
   * Synchronous counterpart of app info plus customer data, used by reLogin. It returns false when
   * no customer user is selected.
   */
  protected boolean reFetchAppInfo(String actionId) {

    EOCustUser selectedCustUser = this.hwApplication().selectedCustUser();
    FNHttpResponse appInfoResp = null;
    boolean appInfoReFetched = false;

    if (selectedCustUser == null) {
      return false;
    }

    // App info is refetched only when the customer lacks an HWUniqueID; on success its selection
    // replaces the login response's selection.
    if (isEmptyStr(selectedCustUser.gethwUniqueID())) {
      FNHttpRequest getAppInfoRequest = appInfoRequest();
      appInfoResp = this.doRequest(new FNHttpUrl(this.application().appConfigObj().envUrl, this.hwApplication().restPath(getAppInfoRequest.actionId())),
          getAppInfoRequest);
      if (appInfoResp != null && !appInfoResp.responseMsg.isError) {
        selectedCustUser.loginMap = appInfoResp.resultObject();
        loginResponse().selectedObjectHash = selectedCustUser.loginMap.selectedObjectHash;
      }
    }

    String redirectURL = loginResponse().redirectUrl();

    // The customer is refetched only if an HWUniqueID is present at this point.
    if (isNonEmptyStr(selectedCustUser.gethwUniqueID()) && reFetchCustomer(redirectURL, actionId)) {
      appInfoReFetched = true;
    }
    return appInfoReFetched;
  }

  /**
   * Returns true only when the refetched user is stored without an error message.
   */
  private boolean reFetchCustomer(String redirectURL, String actionId) {
    FNHttpRequest getUserRequest = customerRequest();
    if (getUserRequest == null) {
      return false;
    }
    getUserRequest.setResultEntityType(FNUserFactory.factory().userClass());
    // Unlike reLogin's login call, this request goes to the login response's redirect URL, not
    // envUrl.
    FNHttpResponse netResp = this.doRequest(new FNHttpUrl(redirectURL, this.hwApplication().restPath(getUserRequest.actionId())),
        getUserRequest);
    EOCurrentUser currentUser = null;
    if (!netResp.isError()) {
      currentUser = netResp.<EOCurrentUser>resultObject();
    }
    if (currentUser == null) {
      return false;
    }
    // A logout action or an optional upgrade lets the user be stored. Otherwise the upgrade detail
    // is recorded on the application and the refetch counts as failed.
    if ((isNonEmptyStr(actionId) && actionId.equalsIgnoreCase("RIBLoginBean_logoutUserMob")) || !currentUser.isStopPrevVersion()) {
      return isEmptyStr(storeCurrentUser(currentUser));
    }
    this.hwApplication().setAppUpgradeDetail(currentUser.eoAppVcDetail);
    return false;
  }

  /* stores the logged-in user; returns an error message, or null on success */
  protected String storeCurrentUser(EOCurrentUser currentUser) {

    // Read before any state changes, so the key fallbacks below use the same customer.
    EOCustUser selectedCust = this.hwApplication().selectedCustUser();
    // A null user gives the network-error message and a user without access gives unauthorized,
    // both before any state changes.
    if (currentUser == null) {
      return FNStringUtil.getStringForID(R.string.networkErrorOccured);
    } else if (!currentUser.canAccesApp()) {
      return FNStringUtil.getStringForID(R.string.unauthorized);
    }

    boolean isNoSitesExistForSiteBasedApp = this.hwApplication().isSiteBased() && currentUser.siteCount() == 0;

    // Fails with app_not_configured when the app is not standalone, is unconfigured for the user's
    // wIndex or has no sites, and signup is off or the user cannot configure it. For example, a
    // site-based app with zero sites, signup on and canConfigureApp true passes, and openMainPage
    // then starts the wizard.
    if (!this.hwApplication().isStandalone() && (!this.application().isAppConfigured(currentUser.selectedObjectHash.getwIndex()) ||
        isNoSitesExistForSiteBasedApp) && (!this.hwApplication().allowSignup() || !currentUser.canConfigureApp())) {
      if (isNoSitesExistForSiteBasedApp) {
        FNExceptionUtil.logException("Sites Does not exist for the user with eoEmpMainPK " + currentUser.eoEmpMainPK, true);
      }
      return FNStringUtil.getStringForID(R.string.app_not_configured);
    }

    // With no selected site, the first site for the customer app becomes the default.
    if (currentUser.selectedSite() == null && isNonEmpty(currentUser.sitesForCustApp)) {
      currentUser.selectedObjectHash.ssPK = currentUser.sitesForCustApp.get(0).primaryKey;
    }
    this.hwApplication().setLoggedInUser(currentUser);
    // sauPK comes from the selected customer's alta user, else selectedObject().smobuPK; with no
    // customer it is selectedObject().sauPK.
    currentUser.selectedObjectHash.sauPK = selectedCust != null ?
        (this.isNonEmpty(selectedCust.eoAltaUser()) ? selectedCust.eoAltaUser().primaryKey : selectedObject().smobuPK) :
        selectedObject().sauPK;
    this.hwApplication().putScPk(selectedCust != null ? selectedCust.eoCustomer().primaryKey : selectedObject().scPK);
    // Null signals success to openMainPage and reFetchCustomer.
    return null;
  }

  protected FNHttpResponse doRequest(FNHttpUrl url, FNHttpRequest request) {
    // Blocking send on the calling thread, unlike FNHttpUtil.doRequest.
    FNHttpClient httpClient = new FNHttpClient(url, request);
    FNHttpResponse response = httpClient.doRequest(request.requestMethod());
    // The result is deserialized into the request's result type only when the request asks for
    // response processing; otherwise the raw response is returned.
    if (!request.doResponseProcessing()) {
      return response;
    }
    response.deserializeResult(request.resultEntityType(), request.resultKey());
    return response;
  }

  protected void errorOnCustomerData(FNHttpResponse httpRes) {
    // Default reaction to failed customer data; being protected, a subclass can override it.
    FNUtil.resetDeviceData();
  }

  private void showErrorMsg(int msgId) {
    showErrorMsg(FNStringUtil.getStringForID(msgId));
  }

  private void showErrorMsg(String errMsg) {
    new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning) {
      @Override
      public void onClick(View v) {
        this.dismiss();
        // On the customer picker this only sets willLogoutOnCalvolia; on other screens except the
        // login screen it resets device data; on the login screen it only dismisses.
        FNActivity activity = HWLoginServices.this.application().getActivity();
        if (activity instanceof HWCustomerActivity) {
          ((HWCustomerActivity) activity).willLogoutOnCalvolia = true;
        } else if (activity != null && !(activity instanceof FNLoginActivity)) {
          FNUtil.resetDeviceData();
        }
      }
    }.show(errMsg);
  }
}
