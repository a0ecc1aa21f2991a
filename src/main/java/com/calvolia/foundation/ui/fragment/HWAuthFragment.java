/*
 * Base fragment for the login screens: it gives empty defaults for the fragment hooks and
 * implements OTP generation. generateOtp posts the phone number or email to a signup or login
 * action. On success it stores the returned EOOtpTimer, pushes its expiry and resend times to the
 * host HWLoginActivity, and only then calls the subclass's onGenerateOtp. The host activity must
 * be an HWLoginActivity, because getLoginActivity casts to it.
 */
package com.calvolia.foundation.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOOtpTimer;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.base.HWFragment;

public abstract class HWAuthFragment extends HWFragment {
  /**
   * Set from each successful OTP response; it is package-visible, so subclasses in this package
   * can read the timer values.
   */
  EOOtpTimer eoOtpTimer;
  private boolean enableSupportLogin;

  @Override
  protected int fragmentLayout() {
    return 0;
  }

  @Override
  protected void loadView() {

  }

  @Override
  protected void dataToView() {

  }

  @Override
  protected void setClickListeners() {

  }

  @Override
  public void execute(View v) {

  }

  @Override
  protected void setAccessibility() {

  }

  public String previousPageId() {
    return null;
  }

  public boolean isEnableSupportLogin() {
    return enableSupportLogin;
  }

  public void setEnableSupportLogin(final boolean enableSupportLogin) {
    this.enableSupportLogin = enableSupportLogin;
  }

  public boolean isOpenAppUrlSelectionDialog() {
    return false;
  }

  public void reset() {
    // Skips resetViews until the view exists, so subclasses are never asked to reset widgets that
    // have not been inflated.
    if (mView == null) {
      return;
    }
    resetViews();
  }

  public HWLoginActivity getLoginActivity() {
    // Throws ClassCastException if the fragment is hosted by any other activity.
    return (HWLoginActivity) getHostActivity();
  }

  public int bottomText() {
    return 0;
  }

  protected abstract void resetViews();

  /**
   * @param shouldUseEmailFlow true when the OTP was requested for a phone number (digits only)
   */
  protected abstract void onGenerateOtp(boolean shouldUseEmailFlow);

  public void generateOtp(final String emailidOrMobile, String countryCode, boolean isSignup) {
    if (isNonEmpty(emailidOrMobile)) {
      String actionId = isSignup ? "RIBLoginBean_signupOTP" : "AjaxBean_generateOTP";
      FNHttpRequest request = FNHttpUtil
          .initPostRequest(actionId, new FNView("loginRequest", getClass().getSimpleName()),
              hwApplication().actionURLs(actionId));
      boolean shouldUseEmailFlow = TextUtils.isDigitsOnly(emailidOrMobile);
      request.addToObjectHash(shouldUseEmailFlow ? "phoneNumber" : "emailID", emailidOrMobile);
      if (isNonEmptyStr(countryCode)) {
        request.addToObjectHash("cntryISDCode", countryCode);
      }
      request.setResultEntityType(EOOtpTimer.class);
      // The header value is the SHA-1 string of the identifier, as produced by FNObjectUtil.join
      // over a one-element array.
      request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{emailidOrMobile})));
      FNHttpUtil.doRequest((res, resp) -> {
        eoOtpTimer = (EOOtpTimer) resp.resultObject();
        // The timers reach the activity before onGenerateOtp runs, so the subclass sees the new
        // expiry and resend values.
        getLoginActivity().setOtpExpire(eoOtpTimer.otpExpiryTime);
        getLoginActivity().setResendOtp(eoOtpTimer.resendOTPTime);
        onGenerateOtp(shouldUseEmailFlow);
      }, request);
    } else {
      // Reached when the input fails isNonEmpty. TextUtils treats an empty string as digits-only,
      // so blank input gets mobile_error.
      showErrorIndicator(TextUtils.isDigitsOnly(emailidOrMobile) ? R.string.mobile_error :
          !FNUtil.isValidEmail(emailidOrMobile) ? R.string.enterValidMail : R.string.email_id_cannot_be_blank);
    }
  }

  public void generateOtp(final String emailidOrMobile, boolean isSignup) {
    // Delegates with an empty country code string.
    generateOtp(emailidOrMobile, "", isSignup);
  }

  public boolean isDigits(final String emailidOrMobile) {
    // Returns false for empty input instead of isDigitsOnly's true.
    return isNonEmpty(emailidOrMobile) ? TextUtils.isDigitsOnly(emailidOrMobile) : false;
  }
}
