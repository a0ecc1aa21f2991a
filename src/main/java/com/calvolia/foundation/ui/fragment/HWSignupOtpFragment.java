/*
 * Runs the OTP step of sign-up, where the user confirms the phone number and email address read
 * from the stored signUpData. Each channel has one button: it requests a code until that channel's
 * expiry timer exists, and after that it verifies the typed code. onGenerateOtp prepares a channel
 * for entry and starts two countdowns for it: one shows the remaining validity and blocks entry
 * when it runs out, the other unlocks the resend link. A successful verification tags the
 * channel's layout as verified, stores a flag in app data and enables the continue button, which
 * opens the reset-password page.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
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

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class HWSignupOtpFragment extends HWAuthFragment {
    /**
     * App-data key for the dialling code. It is read in dataToView and removed again in
     * registerUser.
     */
    public static String COUNTRY_ISD_CODE = "CountryISDCode";
    private LinearLayout mobileOtpVerifyLayout;
    private LinearLayout emailOtpVerifyLayout;
    private FNEditText mobileOtpField;
    private FNEditText emailOtpField;
    private FNButton loginBtn;
    private FNButton mobileOtpBtn;
    private FNButton emailOtpBtn;
    private LinearLayout mobileOtpTimerLayout;
    private LinearLayout emailOtpTimerLayout;
    private FNTextView mobileTimerText;
    private FNTextView emailTimerText;
    /**
     * Stays null until the first phone code is set up in mobileOtpTimer. execute treats a non-null
     * timer as proof that a code was sent, so the button then verifies instead of requesting.
     */
    private CountDownTimer mobileOtpCountDown;
    private CountDownTimer emailOtpCountDown;
    private LinearLayout changeID;
    private FNTextView changeIDText;
    private FNTextView mobileVerificationMsg;
    private FNTextView emailVerificationMsg;
    private FNTextView otpVerifyHeader;
    /**
     * Both channels share this field and overwrite it each time either timer starts. Both
     * durations are in milliseconds.
     */
    private long otpExpireTime;
    private int otpResendTime;
    private LinearLayout resendOtpContainerEmail;
    private LinearLayout resendOtpContainerPhone;
    private CountDownTimer mobileResendOtpTimer;
    private CountDownTimer emailResendOtpTimer;
    private String phoneNum;
    /**
     * Set to an empty string rather than null when no code is stored, so the concatenations below
     * never see null.
     */
    private String countryISDCode;
    private String emailID;
    private SignUpKey signUpKey;
    /**
     * Page opened by the change link; LOGIN_PAGE is used when this is missing or empty.
     */
    private String previousPageID;

    @Override
    protected int fragmentLayout() {
        return R.layout.signup_otp_layout;
    }

    @Override
    protected void loadView() {
        mobileOtpVerifyLayout = findViewById(R.id.mobile_otp_varify_layout);
        emailOtpVerifyLayout = findViewById(R.id.email_otp_varify_layout);
        mobileOtpField = findViewById(R.id.mobile_otp_field);
        emailOtpField = findViewById(R.id.email_otp_field);
        loginBtn = findViewById(R.id.loginButton);
        mobileOtpBtn = findViewById(R.id.mobileOtpBtn);
        emailOtpBtn = findViewById(R.id.emailOtpBtn);
        mobileOtpTimerLayout = findViewById(R.id.mobile_otp_timer_layout);
        emailOtpTimerLayout = findViewById(R.id.email_otp_timer_layout);
        mobileTimerText = findViewById(R.id.mobile_timer);
        emailVerificationMsg = findViewById(R.id.emailVerificationMsg);
        mobileVerificationMsg = findViewById(R.id.mobileVerificationMsg);
        emailTimerText = findViewById(R.id.email_timer);
        changeID = findViewById(R.id.changeID);
        changeIDText = findViewById(R.id.changeIDText);
        resendOtpContainerPhone = findViewById(R.id.resendOtpContainerPhone);
        resendOtpContainerEmail = findViewById(R.id.resendOtpContainerEmail);
        otpVerifyHeader = findViewById(R.id.otp_verify_msg_header);
        // Both values are read from app data and either may be null, which is why later code
        // checks signUpKey before using it.
        previousPageID = application().appDataForKey("PreviousAccessPage", String.class);
        signUpKey = application().appDataForKey("signUpData", SignUpKey.class);
    }

    @Override
    protected void setClickListeners() {
        loginBtn.setOnClickListener(this);
        emailOtpBtn.setOnClickListener(this);
        mobileOtpBtn.setOnClickListener(this);
        changeID.setOnClickListener(this);
        resendOtpContainerEmail.setOnClickListener(this);
        resendOtpContainerPhone.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // Owners from a non-whitelisted country verify by email only: the mobile message and
        // section are hidden and the header text changes.
        if (signUpKey != null && !signUpKey.isWhiteListedCountry && getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP) {
            otpVerifyHeader.setText(getString(R.string.otp_blacklisted_varify_msg));
            mobileVerificationMsg.setVisibility(View.GONE);
            mobileOtpVerifyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dataToView() {
        // Outlined transparent boxes until a code is sent; onGenerateOtp then gives the channel's
        // box a filled background.
        FNUIUtil.setBackgroundRect(emailOtpVerifyLayout, FNUIUtil.getColor(android.R.color.transparent), FNUIUtil.getColor(R.color.lightBlack), 1, getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(mobileOtpVerifyLayout, FNUIUtil.getColor(android.R.color.transparent), FNUIUtil.getColor(R.color.lightBlack), 1, getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(mobileOtpBtn, FNUIUtil.getColor(R.color.login_button), getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(emailOtpBtn, FNUIUtil.getColor(R.color.login_button), getDimensionInt(R.dimen._5dp));
        String isdCode =  application().appDataForKey(COUNTRY_ISD_CODE, String.class);
        countryISDCode = isNonEmptyStr(isdCode) ? isdCode : "";
        if (signUpKey != null) {
            emailID = signUpKey.emailId;
            phoneNum = signUpKey.phoneNum;
            changeIDText.setText(signUpKey.isWhiteListedCountry ? R.string.change_email_mobile : R.string.change_email);
        }
        // Example: ISD code "+44" and phone "7700900123" give "+44-7700900123"; with no ISD code
        // only the bare number is shown.
        String fullPhone = isEmpty(countryISDCode) ? phoneNum : countryISDCode.concat("-").concat(phoneNum);
        mobileVerificationMsg.setText(getString(R.string.otp_msg_for_num, fullPhone));
        emailVerificationMsg.setText(getString(R.string.otp_msg_for_num, emailID));

        // The keyboard's done action clicks the channel's button, so it requests or verifies
        // exactly like a tap. Returning false lets the default editor handling still run.
        mobileOtpField.setOnEditorActionListener((v, actionId, event) -> {
            if (isDoneOnEnter(event, actionId)) {
                mobileOtpBtn.performClick();
            }
            return false;
        });
        emailOtpField.setOnEditorActionListener((v, actionId, event) -> {
            if (isDoneOnEnter(event, actionId)) {
                emailOtpBtn.performClick();
            }
            return false;
        });
    }

    @Override
    public void execute(View view) {
        // The timer's presence decides the button's role: before that channel's expiry timer
        // exists a tap requests a code, afterwards it checks the entered code.
        if (view.getId() == mobileOtpBtn.getId()) {
            if (mobileOtpCountDown == null) {
                // The second argument is true only for an owner sign-up.
                generateOtp(phoneNum, getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP);
            } else {
                verifyMobileOtp(view, true);
            }
        } else if (view.getId() ==  emailOtpBtn.getId()) {
            if (emailOtpCountDown == null) {
                generateOtp(emailID, getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP);
            } else {
                verifyMobileOtp(view, false);
            }
        } else if (view.getId() == R.id.changeID) {
            // Goes back to the page the user came from so the phone or email can be changed.
            getLoginActivity().openPageForId(isNonEmptyStr(previousPageID) ? previousPageID : "LOGIN_PAGE");
        } else if (view.getId() == R.id.resendOtpContainerPhone) {
            // Resend links always request a new code; they are disabled until the resend countdown
            // started in the timer methods finishes.
            generateOtp(phoneNum, getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP);
        } else if(view.getId() == R.id.resendOtpContainerEmail) {
            generateOtp(emailID, getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP);
        } else if (view.getId() == R.id.loginButton) {
            // The continue button is enabled by a successful verification and disabled again when
            // a code expires.
            registerUser();
        }
    }

    /**
     * Removes the stored ISD code, then opens the reset-password page. This method checks no
     * verification flags itself.
     */
    private void registerUser() {
        application().removeStoredAppDataForKey(COUNTRY_ISD_CODE);
        getLoginActivity().openPageForId("RESET_PASSWORD");
    }

    /**
     * Restarts the email countdowns. A running expiry timer is cancelled first so two timers never
     * update the same label. The resend link is then greyed out and disabled, and two new timers
     * start from second-based durations given by the login activity.
     */
    private void emailOtpTimer() {
        if (emailOtpCountDown != null) {
            emailOtpCountDown.cancel();
        }
        resendOtpContainerEmail.setEnabled(false);
        resendOtpContainerEmail.setAlpha(0.5f);
        // Example: an expiry of 120 and a resend delay of 30 give timers of 120000 ms and 30000
        // ms, each ticking once a second.
        otpExpireTime = (long)getLoginActivity().getOtpExpire() * 1000;
        otpResendTime = (int)getLoginActivity().getResendOtp() * 1000;
        emailOtpCountDown = new CountDownTimer(otpExpireTime, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                // Example: 95000 ms left gives min 1 and sec 35, shown as "01:35"; the "00"
                // pattern pads single digits.
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                emailTimerText.setText(FNStringUtil.getStringForID(R.string.otp_expires_timer, f.format(min) + ":"+ f.format(sec)));
            }

            // Once the code expires, the email field and the continue button are disabled;
            // requesting a new code re-enables the field.
            public void onFinish() {
                loginBtn.setAlpha(0.5f);
                loginBtn.setEnabled(false);
                emailOtpField.setEnabled(false);
            }
        }.start();
        // Only its finish matters: after the resend delay the resend link becomes clickable and
        // fully opaque again.
        emailResendOtpTimer = new CountDownTimer(otpResendTime, 1000) {
            public void onFinish() {
                resendOtpContainerEmail.setEnabled(true);
                resendOtpContainerEmail.setAlpha(1f);
            }
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Phone counterpart of emailOtpTimer, applying the same steps to the mobile views and timers.
     */
    private void mobileOtpTimer() {
        if (mobileOtpCountDown != null) {
            mobileOtpCountDown.cancel();
        }
        resendOtpContainerPhone.setEnabled(false);
        resendOtpContainerPhone.setAlpha(0.5f);
        otpExpireTime = (long)getLoginActivity().getOtpExpire() * 1000;
        otpResendTime = (int)getLoginActivity().getResendOtp() * 1000;
        mobileOtpCountDown = new CountDownTimer(otpExpireTime, 1000) {
            public void onTick(long millisUntilFinished) {
                NumberFormat f = new DecimalFormat("00");
                long min = (millisUntilFinished / 60000) % 60;
                long sec = (millisUntilFinished / 1000) % 60;
                mobileTimerText.setText(FNStringUtil.getStringForID(R.string.otp_expires_timer, f.format(min) + ":"+ f.format(sec)));
            }

            // Expiry disables the continue button whatever the state of the email channel.
            public void onFinish() {
                loginBtn.setAlpha(0.5f);
                loginBtn.setEnabled(false);
                mobileOtpField.setEnabled(false);
            }
        }.start();
        mobileResendOtpTimer = new CountDownTimer(otpResendTime, 1000) {
            public void onFinish() {
                resendOtpContainerPhone.setEnabled(true);
                resendOtpContainerPhone.setAlpha(1f);
            }
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Checks the typed code for the channel picked by isPhoneOtp. An empty field only shows an
     * error and sends no request.
     */
    private void verifyMobileOtp(View view, boolean isPhoneOtp) {
        if (isPhoneOtp ? isEmpty(getTextFromView(mobileOtpField)) : isEmpty(getTextFromView(emailOtpField))) {
            showErrorIndicator(R.string.enter_otp_msg);
        } else {
            FNHttpRequest request = FNHttpUtil.initPostRequest("RIBLoginBean_signupOTPverfy", new FNView(view), hwApplication().actionURLs("RIBLoginBean_signupOTPverfy"));
            // Phone identifier: the ISD code without "+" joined straight to the number, so "+44"
            // and "7700900123" give "447700900123". For email the address is used as it is.
            String phoneID = !isPhoneOtp ? emailID : countryISDCode.replace("+", "").concat(phoneNum);
            request.addToObjectHash(!isPhoneOtp ? "emailID" : "phoneNumber", phoneID);
            String otp = getTextFromView(!isPhoneOtp ? emailOtpField : mobileOtpField);
            request.addToObjectHash("otp", otp);
            // Keeps the clicked button from being re-enabled when the request completes. The
            // failure handler re-enables it itself, so only a success leaves it inactive.
            request.enableClickedViewOnComplete(false);
            // The header value is produced by FNEncryption.getSHA1String from the identifier and
            // the OTP joined with ":", the same two values sent in the body.
            request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", phoneID, otp)));
            FNHttpUtil.doRequest(new IHttpCallback() {
                @Override
                public void onHttpSuccess(IHTTPReq ihtpReq, FNHttpResponse fnHttpResponse) {
                    // Locks the verified channel: its field is disabled, both timers stop, the
                    // timer row is hidden and the button becomes a verified badge with an icon.
                    // The true tags record success for the check below.
                    if (isPhoneOtp) {
                        FNUIUtil.setBackgroundRect(mobileOtpBtn, FNUIUtil.getColor(R.color.blue5), getDimensionInt(R.dimen._5dp));
                        mobileOtpField.setEnabled(false);
                        // Both timers exist here, because verification is reached only after
                        // mobileOtpTimer has created them.
                        mobileOtpCountDown.cancel();
                        mobileResendOtpTimer.cancel();
                        mobileOtpTimerLayout.setVisibility(View.GONE);
                        mobileOtpBtn.setText(R.string.verified);
                        mobileOtpBtn.setCompoundDrawablesWithIntrinsicBounds(FNUIUtil.getDrawable(R.drawable.verified_icon), null, null, null);
                        mobileOtpBtn.setPadding(FNUIUtil.getDimensionInt(R.dimen._10dp), 0, 0, 0);
                        mobileOtpBtn.setTag(true);
                        mobileOtpVerifyLayout.setTag(true);
                        application().storeAppData("isPhoneNoVerified", true);
                    } else {
                        FNUIUtil.setBackgroundRect(emailOtpBtn, FNUIUtil.getColor(R.color.blue5), getDimensionInt(R.dimen._5dp));
                        emailOtpField.setEnabled(false);
                        emailOtpCountDown.cancel();
                        emailResendOtpTimer.cancel();
                        emailOtpTimerLayout.setVisibility(View.GONE);
                        emailOtpBtn.setText(R.string.verified);
                        emailOtpBtn.setCompoundDrawablesWithIntrinsicBounds(FNUIUtil.getDrawable(R.drawable.verified_icon), null, null, null);
                        emailOtpBtn.setPadding(FNUIUtil.getDimensionInt(R.dimen._10dp), 0, 0, 0);
                        emailOtpBtn.setTag(true);
                        emailOtpVerifyLayout.setTag(true);
                        // The email flag stores the result of FNUtil.isValidEmail for emailID
                        // rather than a plain true.
                        application().storeAppData("isEmailVerify", FNUtil.isValidEmail(emailID));
                    }
                    // Success on either channel enables the continue button, even while the other
                    // channel is still unverified.
                    loginBtn.setEnabled(true);
                    loginBtn.setAlpha(1f);

                    // The change link stays visible until the required channels are verified: both
                    // phone and email for whitelisted countries, email alone otherwise.
                    if (signUpKey != null) {
                        if (signUpKey.isWhiteListedCountry) {
                            if (FNObjectUtil.boolValue(mobileOtpVerifyLayout.getTag()) && FNObjectUtil.boolValue(emailOtpVerifyLayout.getTag())) {
                                changeID.setVisibility(View.GONE);
                            }
                        } else {
                            if (FNObjectUtil.boolValue(emailOtpVerifyLayout.getTag())) {
                                changeID.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onHttpFailure(IHTTPReq ihtpReq, FNHttpResponse fnHttpResponse) {
                    // Clears the rejected code and re-enables the button so the user can retry
                    // while the current timers keep running.
                    if (isPhoneOtp) {
                        mobileOtpField.setText(null);
                        mobileOtpBtn.setEnabled(true);
                        mobileOtpBtn.setClickable(true);
                    } else {
                        emailOtpField.setText(null);
                        emailOtpBtn.setEnabled(true);
                        emailOtpBtn.setClickable(true);
                    }
                }
            }, request);
        }
    }

    /**
     * Empties both entry fields without touching timers, tags or verification flags.
     */
    protected void resetViews() {
        emailOtpField.setText(null);
        mobileOtpField.setText(null);
    }

    /**
     * Prepares one channel for entry: shows a "sent" dialog, empties and enables the field,
     * restarts the timers, fills the box and switches the button to verify.
     */
    protected void onGenerateOtp(boolean isPhoneOtp) {
        if (isPhoneOtp) {
            // Checked before mobileOtpTimer runs, so the first call shows the first-send message
            // and later calls show the new-code message.
            FNUIUtil.showDialog(mobileOtpCountDown  == null ? R.string.otp_sent_num  : R.string.otp_sent_num_new);
            String fullPhone = isEmpty(countryISDCode) ? phoneNum : countryISDCode.concat("-").concat(phoneNum);
            mobileOtpField.setText(null);
            mobileOtpField.setEnabled(true);
            mobileOtpTimer();
            FNUIUtil.setBackgroundRect(mobileOtpVerifyLayout,FNUIUtil.getColor(R.color.login_edittext_bgcolor),getDimensionInt(R.dimen._5dp));
            mobileOtpField.setHintTextColor(FNUIUtil.getColor(android.R.color.white));
            mobileOtpBtn.setText(R.string.verify);
            mobileOtpTimerLayout.setVisibility(View.VISIBLE);
            mobileVerificationMsg.setText(getString(R.string.otp_sent_msg, fullPhone));
        } else {
            // Same ordering as the phone branch: the timer is tested before emailOtpTimer creates
            // it.
            FNUIUtil.showDialog(emailOtpCountDown  == null ? R.string.otp_sent_email  : R.string.otp_sent_email_new);
            emailOtpField.setText(null);
            emailOtpField.setEnabled(true);
            emailOtpTimer();
            emailOtpBtn.setText(R.string.verify);
            emailOtpField.setHintTextColor(FNUIUtil.getColor(android.R.color.white));
            FNUIUtil.setBackgroundRect(emailOtpVerifyLayout,FNUIUtil.getColor(R.color.login_edittext_bgcolor),getDimensionInt(R.dimen._5dp));
            emailOtpTimerLayout.setVisibility(View.VISIBLE);
            emailVerificationMsg.setText(getString(R.string.otp_sent_msg, emailID));
        }
    }
}
