/*
 * Screen where the user enters a one-time password sent to an email address or phone number, then
 * verifies it or logs in with it. loadView reads the login ID from the login activity and starts a
 * one-second background task. timerValue seeds the expiry and resend counters that
 * doBackgroundTask counts down, and onGenerateOtp resets them after a resend. The login button
 * takes one of three paths: owner sign-up verification, email verification, or authentication with
 * the OTP. The change-method link swaps the login ID between the sign-up phone number and email
 * and requests a new OTP.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNELoginCredentials;

public class HWOtpVarifyFragment extends HWAuthFragment {

    FNEditText otpField;
    FNButton loginBtn;
    FNTextView textView,numberMsg,changeLoginIDMsg,changeOtpMethod;
    LinearLayout resendOtpContainer;
    /**
     * Seconds left before the OTP expires; doBackgroundTask subtracts one per tick and stops input
     * once it reaches zero.
     */
    double otpExpireTime;
    /**
     * resendTime is the seconds until resend is allowed; minute is the whole-minute part shown on
     * the timer.
     */
    public int resendTime,minute;
    /**
     * Seconds within the current minute shown on the timer; counts down from 60 and wraps back to
     * 60.
     */
    public int millisUntilFinished = 60;
    String loginID;
    String previousPageID;
    private String countryISDCode;
    /**
     * App data key for the ISD code that prefixes phone numbers.
     */
    public static String COUNTRY_ISD_CODE = "CountryISDCode";

    @Override
    protected int fragmentLayout() {
        return R.layout.verify_otp_layout;
    }

    @Override
    protected void loadView() {
        otpField = (FNEditText) findViewById(R.id.otp_field);
        loginBtn = (FNButton) findViewById(R.id.loginButton);
        textView = (FNTextView) findViewById(R.id.timer);
        resendOtpContainer = (LinearLayout) findViewById(R.id.resendOtpContainer);
        numberMsg = (FNTextView) findViewById(R.id.verificationMsg);
        changeLoginIDMsg = (FNTextView) findViewById(R.id.changeID);
        changeOtpMethod = (FNTextView) findViewById(R.id.changeOtpVia);
        // Read here because dataToView and the click handlers depend on loginID; changePageView
        // may replace it later.
        loginID = getLoginActivity().getLoginID();
        previousPageID = application().appDataForKey("PreviousAccessPage",String.class);

        initBackgroundTask();
    }

    @Override
    protected void setClickListeners() {
        loginBtn.setOnClickListener(this);
        resendOtpContainer.setOnClickListener(this);
        changeLoginIDMsg.setOnClickListener(this);
        changeOtpMethod.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // Resend starts disabled; doBackgroundTask enables it once resendTime runs out.
        resendOtpContainer.setEnabled(false);
        SignUpKey signUpKey = application().appDataForKey("signUpData", SignUpKey.class);
        // The method switch is shown only for owner sign-up in a whitelisted country, and
        // changePageView reads both the phone number and the email from the signUpData checked
        // here.
        if (signUpKey != null && signUpKey.isWhiteListedCountry && getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP){
           changeOtpMethod.setVisibility(View.VISIBLE);
        } else {
            changeOtpMethod.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dataToView() {
        // The button reads validate for email logins or owner sign-up, and login when the user
        // came from the login page or signs in by phone.
        boolean isValidateButton = (FNUtil.isValidEmail(loginID) || getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP)
                && !"LOGIN_PAGE".equalsIgnoreCase(previousPageID);
        loginBtn.setText(FNStringUtil.getStringForID(isValidateButton ? R.string.validate : R.string.login));
        FNUIUtil.setBackgroundRect(otpField, FNUIUtil.getColor(R.color.login_edittext_bgcolor), getDimensionInt(R.dimen._5dp));

        String data = application().appDataForKey(COUNTRY_ISD_CODE, String.class);
        countryISDCode = isNonEmptyStr(data) ? data : "" ;
        boolean isEmailValid = FNUtil.isValidEmail(loginID);
        // Phone IDs are shown with the ISD code and a dash, for example code +44 and ID 7000
        // display as +44-7000; a null loginID leaves only the code and the dash.
        String loginIdForOtp = (isEmailValid) ? loginID : countryISDCode.concat("-").concat(loginID != null ? loginID : "");

        numberMsg.setText(getString(R.string.otp_msg_with_num,loginIdForOtp));

        if (getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP) {
            changeOtpMethod.setText(isEmailValid ? R.string.verify_number : R.string.verify_email);
        }
        changeLoginIDMsg.setText(isEmailValid ? R.string.change_email_id : R.string.change_phone_no);
        // Restarts the countdown values each time the view is refreshed, including after
        // changePageView.
        timerValue();
    }

    // Runs once per second: updates the expiry countdown and the resend availability
    @Override
    public void doBackgroundTask() {
        // isTimeEnd is true while time remains. It is read before the decrement, so the tick that
        // takes otpExpireTime from 1 to 0 still updates the timer.
        boolean isTimeEnd = otpExpireTime > 0;
        otpExpireTime = otpExpireTime - 1;
        if (isTimeEnd) {
            loginBtn.setAlpha(1.0f);
            String second;
            // The count is pre-decremented inside the length check, so each tick lowers it before
            // formatting; single-digit values get a leading zero, for example 9 becomes 09.
            if (String.valueOf(--millisUntilFinished).length() > 1)
                second = String.valueOf(millisUntilFinished);
            else
                second = "0".concat(millisUntilFinished == 1 ? "0" : String.valueOf(millisUntilFinished));
            textView.setText(FNStringUtil.getStringForID(R.string.otp_expires_timer, " 0"+minute +":"+ second));
            // After 60 ticks the seconds wrap. With otpExpireTime 120 the display runs from 01:59
            // down to 01:00, then minute drops to 0 and the seconds restart at 60.
            if (millisUntilFinished == 0) {
                minute = minute - 1;
                millisUntilFinished = 60;
            }

            // Resend stays disabled while more than one second remains. With resendTime 3, the
            // ticks go 3 to 2 and 2 to 1 while disabled; the tick at 1 drops it to 0 and enables
            // resend, and later ticks keep it enabled as the value goes negative.
            if ((resendTime - 1) > 0) {
                --resendTime;
                resendOtpContainer.setEnabled(false);
                resendOtpContainer.setAlpha(0.5f);
            }

            else {
                resendTime = resendTime - 1;
                resendOtpContainer.setEnabled(true);
                resendOtpContainer.setAlpha(1.0f);
            }
        }

        else {
            // Once the OTP expires, login and entry stay disabled until onGenerateOtp enables them
            // again.
            loginBtn.setAlpha(.5f);
            loginBtn.setEnabled(false);
            otpField.setEnabled(false);
        }
    }

    @Override
    public void execute(final View view) {
        int id = view.getId();
        if (id == R.id.loginButton) {
            // An empty OTP is rejected before any request is sent.
            if (isEmpty(getTextFromView(otpField))) {
                showErrorIndicator(R.string.valid_otp);
                return;
            }

            if (getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP){

                FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_signupOTPverfy", new FNView(view), hwApplication().actionURLs(
                        "RIBLoginBean_signupOTPverfy"));
                boolean isEmial = FNUtil.isValidEmail(loginID);
                // Phone identities drop the plus from the ISD code and have no dash, for example
                // +44 and 7000 give 447000. The same string is sent and hashed into the header, so
                // the two must match.
                String loginIdentity = isEmial ? loginID : countryISDCode.replace("+", "").concat(loginID);
                request.addToObjectHash((isEmial ? "emailID" : "phoneNumber"), loginIdentity);
                request.addToObjectHash("otp", getTextFromView(otpField));

                // Request signature: SHA-1 of the identity and the OTP joined by ':'
                request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{loginIdentity, getTextFromView(otpField)})));
                FNHttpUtil.doRequest(new IHttpCallback() {
                    @Override
                    public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse response) {
                        // Records which channel was verified and clears the stored ISD code before
                        // moving on to password reset.
                        application().storeAppData("isEmailVerify",FNUtil.isValidEmail(loginID));
                        application().removeStoredAppDataForKey(COUNTRY_ISD_CODE);
                        getLoginActivity().openPageForId("RESET_PASSWORD");
                    }

                    @Override
                    public void onHttpFailure(IHTTPReq httpReq, FNHttpResponse response) {
                        // On failure only the OTP field is cleared, so the user can try again.
                        resetViews();
                    }
                }, request);

            } else if (FNUtil.isValidEmail(loginID)){
                // Email logins outside owner sign-up verify the OTP through a separate action,
                // then also continue to password reset.
                FNHttpRequest request = FNHttpUtil.initPostRequest("AjaxBean_getVerification", new FNView(view), hwApplication().actionURLs(
                        "AjaxBean_getVerification"));
                request.addToObjectHash("emailID", loginID);
                String otpNumber = getTextFromView(otpField);
                request.addToObjectHash("otp", otpNumber);

                request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{loginID, otpNumber})));
                FNHttpUtil.doRequest(new IHttpCallback() {
                    @Override
                    public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse response) {
                        application().removeStoredAppDataForKey(COUNTRY_ISD_CODE);
                        getLoginActivity().openPageForId("RESET_PASSWORD");
                    }

                    @Override
                    public void onHttpFailure(IHTTPReq httpReq, FNHttpResponse response) {
                        resetViews();
                    }
                }, request);
            } else {
                // Phone logins outside owner sign-up authenticate directly with the OTP.
                loginDetail();
            }

        } else if (view.getId() == R.id.resendOtpContainer) {
            // Requests a new OTP for the same login ID, flagged as owner sign-up when that is the
            // sign-up type.
            generateOtp(loginID, getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP);

        } else if (view.getId() == R.id.changeID) {
            // Disables the method switch before leaving, then returns to the page stored as
            // previous, or to the login page when none is stored.
            changeOtpMethod.setEnabled(false);
            getLoginActivity().openPageForId(isNonEmptyStr(previousPageID) ? previousPageID : "LOGIN_PAGE");

        } else if (view.getId() == R.id.changeOtpVia){
            otpField.setText(null);
            changePageView(view);
        }
    }

    // Switches OTP delivery between phone number and email and requests a new OTP
    private void changePageView(final View view) {
        resetViews();
        if(FNUtil.isValidEmail(loginID)){
            SignUpKey signUpKey = application().appDataForKey("signUpData", SignUpKey.class);
            // Both branches read signUpData, which setAccessibility checks before it shows this
            // link.
            String phoneNumber = signUpKey.phoneNum;
            getLoginActivity().setLoginID(phoneNumber);
            // The local field is updated as well, because dataToView and the request below read
            // loginID.
            loginID = phoneNumber;
        } else {
            SignUpKey signUpKey=application().appDataForKey("signUpData",SignUpKey.class);
            String emailID = signUpKey.emailId;
            getLoginActivity().setLoginID(emailID);
            loginID = emailID;
        }
        FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_signupOTP", new FNView(view), hwApplication().actionURLs(
                "RIBLoginBean_signupOTP"));
        boolean isEmial = FNUtil.isValidEmail(loginID);
        String loginIdentity = isEmial ? loginID : countryISDCode.replace("+", "").concat(loginID);
        request.addToObjectHash(isEmial ? "emailID" : "phoneNumber",loginIdentity);

        // Unlike verification, this signature hashes the identity alone, since no OTP is sent.
        request.addHeader("X-Api-Key",FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{loginIdentity})));

        // When the response arrives, the message, button text and counters are rebuilt for the new
        // ID, and the link visibility is checked again.
        FNHttpUtil.doRequest((httpReq, response) -> {
            dataToView();
            setAccessibility();
        }, request);
    }

    private void loginDetail() {
        BNELoginCredentials loginCredentials = new BNELoginCredentials(loginID, getTextFromView(otpField));
        // The login ID and the OTP are passed as the credential pair to the login service.
        FNLoginServiceFactory.factory().authenticateUser(true, loginCredentials);
    }

    @Override
    protected void resetViews() {
        otpField.setText(null);
    }

    @Override
    protected void onGenerateOtp(final boolean success) {
        otpField.setEnabled(true);
        loginBtn.setEnabled(true);
        otpField.setText(null);
        timerValue();
    }

    public void timerValue() {
        // Expiry and resend limits come from the login activity and are counted in seconds. minute
        // is one less than the whole minutes because the first tick already shows 59 seconds: 120
        // seconds gives minute 1 and a first display of 01:59.
        otpExpireTime = (int) getLoginActivity().getOtpExpire();
        resendTime = (int) getLoginActivity().getResendOtp();
        minute = (int) ((otpExpireTime / 60) - 1);
        millisUntilFinished = 60;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeBackgroundTask();
    }

    @Override
    protected int bgTaskIntervalSeconds() {
        // A one-second interval matches the per-tick decrements in doBackgroundTask.
        return 1;
    }

}
