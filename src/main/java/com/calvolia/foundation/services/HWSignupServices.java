/*
 * Registers a new account or a request to add an employee, and decides what to show afterwards.
 * signupRequest builds the POST from a BNESignUpCredentials object and picks the endpoint by
 * whether a manager email is present. registerNewUser sends that request. On success it stores the
 * returned user, or warns about the email when the server reports status false, and then either
 * calls the caller's callback or opens the main page in wizard mode. Both flows read the email and
 * phone verification flags from application data.
 */
package com.calvolia.foundation.services;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNMainActivityFactory;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.ISignupService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNESignUpCredentials;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.util.IHWApplicationHelper;

import java.lang.ref.WeakReference;

public class HWSignupServices implements ISignupService, IHWApplicationHelper {

  public HWSignupServices() {
  }


  @Override
  public void registerNewUser(final Activity activity,
                              final View onView,
                              final boolean isAutoLogin,
                              final Object loginCredentials) {
    // Without a callback, a successful signup ends by opening the main page rather than notifying
    // a caller.
    registerNewUser(activity, onView, isAutoLogin, loginCredentials, null);
  }

  @Override
  public void registerNewUser(final Activity activity, final View onView, final boolean isAutoLogin,
                              final Object loginCredentials,
                              final ISignupSuccessCallBack callBack) {
    FNHttpRequest request = signupRequest(loginCredentials, onView);
    // The response is parsed into the app's user class, which is why resultObject can be read as
    // an EOCurrentUser.
    request.setResultEntityType(FNUserFactory.factory().userClass());

    FNHttpUtil.doRequest(new IHttpCallback() {
      @Override
      public WeakReference<Fragment> currentFragmentRef() {
        return null;
      }

      @Override
      public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
        // Remove signup data if exist from app data
        application().removeStoredAppDataForKey("signUpData");

        EOCurrentUser loggedInUser = response.resultObject();
        // A returned user is stored as logged in. With no user, the "status" extra decides the
        // next step: only an explicit false shows the warning, and a missing status goes straight
        // on.
        if (loggedInUser != null) {
          hwApplication().setLoggedInUser(loggedInUser, false);
        } else {
          Boolean status = response.extraObjectForKey(Boolean.class, "status");
          if (status != null && !status) {
            // loginCredentials must be a BNESignUpCredentials here, or this cast throws.
            final BNESignUpCredentials credentials = (BNESignUpCredentials) loginCredentials;
            new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning) {
              @Override
              public void onWarningDismiss() {
                super.onWarningDismiss();
                // Signup still proceeds once the warning is dismissed. The return below keeps it
                // from also proceeding right away.
                proceedSignUp(activity, callBack);
              }
            }.show(FNStringUtil.getStringForID(R.string.invalid_signup_email, credentials.fullName,
                hwApplication().appName(), credentials.loginID));
            return;
          }
        }

        proceedSignUp(activity, callBack);
      }

      @Override
      public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
        // This runs when the response message dialog is dismissed, and opens the main page only
        // for a non-error response when no callback was given.
        if (!response.isError() && callBack == null) {
          openMainPage(activity);
        }
      }
    }, request);
  }

  /**
   * Either hands control back to the caller or opens the main page, never both.
   */
  private void proceedSignUp(Activity activity, ISignupSuccessCallBack callBack) {
    if (callBack != null) {
      callBack.onSignupSucces();
    } else {
      openMainPage(activity);
    }
  }

  @Override
  public FNHttpRequest signupRequest(Object genericLoginCredentials, View onView) {
    final BNESignUpCredentials loginCredentials = (BNESignUpCredentials) genericLoginCredentials;
    // A non-empty managerEmailID turns the call into an add-employee request. That changes the
    // endpoint, the phone field's key, and which key fields are sent.
    boolean isAddEmployee = FNObjectUtil.isNonEmptyStr(loginCredentials.managerEmailID);
    String url = (!isAddEmployee) ? "HWLoginBean_signup" : "HWLoginBean_requestToAddEmployee";
    FNHttpRequest signupRequest =
        FNHttpUtil.initPostRequest(url, new FNView(onView), hwApplication().actionURLs(url));
    signupRequest.addToObjectHash("firstName", loginCredentials.firstName);
    signupRequest.addToObjectHash("newPassword", loginCredentials.passKey);
    signupRequest.addToObjectHash("countryCode", loginCredentials.countryCode);
    signupRequest.addToObjectHash("cntryISDCode", loginCredentials.cntryISDCode);

    // Each flag falls back through boolValue when the app data key is absent. Note that the email
    // flag is read from "isEmailVerify".
    signupRequest.addToObjectHash("isEmailVerified",
        FNObjectUtil.boolValue(application().appDataForKey("isEmailVerify",
            Boolean.class)));
    signupRequest.addToObjectHash("isPhoneNoVerified",
        FNObjectUtil.boolValue(application().appDataForKey("isPhoneNoVerified",
            Boolean.class)));

    if (FNObjectUtil.isNonEmptyStr(loginCredentials.lastName)) {
      signupRequest.addToObjectHash("lastName", loginCredentials.lastName);
    }
    if (FNObjectUtil.isNonEmptyStr(loginCredentials.loginID)) {
      signupRequest.addToObjectHash("emailID", loginCredentials.loginID);
    }
    if (isAddEmployee) {
      signupRequest.addToObjectHash("managerEmailID", loginCredentials.managerEmailID);
    } else {
      if (FNObjectUtil.isNonEmptyStr(loginCredentials.loginID)) {
        signupRequest.addHeader("X-Api-Key",
            FNEncryption.getSHA1String(
                FNObjectUtil.join(":", new Object[]{loginCredentials.loginID, hwApplication().eoAppMainPk()})));
      }
      if (FNObjectUtil.isNonEmptyStr(loginCredentials.cpnIdenNo)) {
        signupRequest.addToObjectHash("cpnIdenNo", loginCredentials.cpnIdenNo);
      }
      signupRequest.addToObjectHash("appPk", FNApplicationHelper.application().eoAppMainPk());
    }
    if (FNObjectUtil.isNonEmptyStr(loginCredentials.phoneNumber)) {
      // The same phone value is sent as "contactNumber" for an add-employee request and as
      // "phoneNumber" for a normal signup.
      signupRequest.addToObjectHash(isAddEmployee ? "contactNumber" : "phoneNumber",
          loginCredentials.phoneNumber);
    }
    if (!FNObjectUtil.isEmpty(loginCredentials.sitePk)) {
      signupRequest.addToObjectHash("sitePk", loginCredentials.sitePk);
    }
    if (!isAddEmployee) {
      // Only a normal signup sends the app main key in the selected-object part of the request as
      // "saPK".
      signupRequest.addToSelectedObjectHash("saPK", FNApplicationHelper.application().eoAppMainPk());
    }
    // appPk and appName are set on the request in both modes.
    signupRequest.addToObjectHash("appPk", hwApplication().eoAppMainPk());
    signupRequest.addToObjectHash("appName", hwApplication().appName());

    return signupRequest;
  }

  private void openMainPage(Activity activity) {
    Intent i = new Intent(activity, FNMainActivityFactory.factory().activityClass());
    // The "isStartWizard" extra asks the main activity to begin in wizard mode after signup.
    i.putExtra("isStartWizard", true);
    hwApplication().startActivity(i, false);
  }

}
