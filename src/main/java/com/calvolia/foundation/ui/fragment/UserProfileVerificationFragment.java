/*
 * Verifies a one-time code sent to an email address or a phone number, showing the code's expiry
 * as a countdown and holding back the resend action until its delay has run out. The arguments
 * supply the user ID, the dial code, and the expiry and resend delays in seconds. timerValue
 * re-reads those arguments and resets the minute and second counters, and doBackgroundTask
 * decrements them on each background tick, whose interval bgTaskIntervalSeconds sets to 1. The
 * validate button posts the entered code with the user ID and reloads the previous screen on
 * success. The resend control requests a new code and restarts the countdown.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

public class UserProfileVerificationFragment extends HWFragment {

	private FNEditText otpView;
	private FNTextView otpExpireTimer, verificationMsg, useAnotherID,resend;
	/**
	 * Remaining seconds until the code expires and until a resend is allowed; doBackgroundTask
	 * counts both down and timerValue restores both from the arguments.
	 */
	private double otpExpiryTime, resendOTPTime;
	private boolean isEmailVerify;
	private String userID,isdCode;
	/**
	 * millisUntilFinished holds the seconds part of the countdown, running from 60 down to 1; when
	 * it reaches 0 it wraps back to 60 and minute drops by one.
	 */
	private int millisUntilFinished = 60, minute;
	private FNButton loginBtn;
	private FNFontViewField resendOtpIcon;
	private LinearLayout imageContainer, resendOtpContainer;

	public static final String ARG_IS_VERIFY_EMAIL = "isVerifyEmail";
	public static final String ARG_USER_ID = "userID";
	public static final String ARG_ISD_CODE = "isdCode";
	public static final String ARG_OTP_EXPIRY_TIME = "otpExpiryTime";
	public static final String ARG_RESEND_OTP_TIME = "resendOtpTime";

	@Override
	protected void getArgs()
	{
		isEmailVerify = getArgsBoolean(ARG_IS_VERIFY_EMAIL);
		userID = getArgsString(ARG_USER_ID);
		isdCode=getArgsString(ARG_ISD_CODE);
		otpExpiryTime = getArgsDouble(ARG_OTP_EXPIRY_TIME);
		resendOTPTime = getArgsDouble(ARG_RESEND_OTP_TIME);
	}

	@Override
	protected int fragmentLayout()
	{
		return R.layout.verify_otp_layout;
	}

	@Override
	protected void loadView()
	{
		verificationMsg = findViewById(R.id.verificationMsg);
		otpView = findViewById(R.id.otp_field);
		otpExpireTimer = findViewById(R.id.timer);
		useAnotherID = findViewById(R.id.changeID);
		resend = findViewById(R.id.resendOtpView);
		loginBtn = findViewById(R.id.loginButton);
		imageContainer = findViewById(R.id.imageContainer);
		resendOtpIcon = findViewById(R.id.resendOtpIcon);
		resendOtpContainer = findViewById(R.id.resendOtpContainer);

		initBackgroundTask();
	}

	@Override
	protected void setClickListeners()
	{
		loginBtn.setOnClickListener(this);
		useAnotherID.setOnClickListener(this);
		resendOtpContainer.setOnClickListener(this);

	}

	@Override
	protected void setAccessibility()
	{
		useAnotherID.setVisibility(View.GONE);
		imageContainer.setVisibility(View.VISIBLE);
	}

	@Override
	protected void dataToView()
	{
		resendOtpIcon.setTextColor(FNUIUtil.getColor(R.color.appTheamColor));
		resend.setTextColor(FNUIUtil.getColor(R.color.appTheamColor));
		verificationMsg.setTextColor(FNUIUtil.getColor(R.color.text_color));
		otpView.setTextColor(FNUIUtil.getColor(R.color.text_color));
		otpView.setHintTextColor(FNUIUtil.getColor(R.color.darkGray1));
		otpExpireTimer.setTextColor(FNUIUtil.getColor(R.color.text_color));
		otpExpireTimer.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
		FNUIUtil.setBackgroundRect(imageContainer,R.color.bg_color,getDimensionInt(R.dimen._100dp));
		LinearLayout mainLayout = findViewById(R.id.mainContainer);
		mainLayout.setBackgroundColor(FNUIUtil.getColor(android.R.color.white));
		FNUIUtil.setBackgroundRect(otpView,FNUIUtil.getColor(R.color.bg_color),getDimensionInt(R.dimen._5dp));
		// Phone numbers are shown with their dial code, so dial code 44 and ID 7000 give
		// "44-7000"; email addresses are shown unchanged.
		String userIDwithIsd = isEmailVerify ? userID: isdCode.concat("-").concat(userID);
		verificationMsg.setText(FNStringUtil.getStringForID(R.string.otp_msg_with_num,userIDwithIsd));
		// The link text depends on the format of userID, not on isEmailVerify.
		useAnotherID.setText(FNUtil.isValidEmail(userID)?R.string.change_email_id:R.string.change_phone_no);
		loginBtn.setText(R.string.validate);
		// Starts the countdown from the full expiry time given in the arguments.
		timerValue();
	}

	@Override
	public void doBackgroundTask()
	{
		// The time is checked before it is decremented, so an expiry of 120 allows 120 ticks;
		// after that the validate button and the code field are disabled.
		if (otpExpiryTime-- > 0) {
			loginBtn.setAlpha(1f);
			String textMilliUntilFinished = String.valueOf(millisUntilFinished);
			// Seconds are padded to two digits, so 9 shows as "09", and 1 shows as "00" because it
			// is the last tick of the minute. With an expiry of 120, timerValue sets minute 1 and
			// seconds 60, so the ticks show 01:60, 01:59 ... 01:00, then 00:60 ... 00:00.
			String addZero = textMilliUntilFinished.length() <= 1 ? "0" + (millisUntilFinished == 1 ? "0" : textMilliUntilFinished) : textMilliUntilFinished;
			millisUntilFinished--;
			otpExpireTimer.setText(FNStringUtil.getStringForID(R.string.otp_expires_timer, " " + "0" + minute + ":" + addZero));
			if (millisUntilFinished == 0) {
				minute--;
				millisUntilFinished = 60;
			}
			// Pre-decrement: the resend control stays disabled and dimmed while seconds remain,
			// and it is enabled from the tick on which the count reaches zero.
			if (--resendOTPTime > 0) {
				resendOtpContainer.setEnabled(false);
				resendOtpContainer.setAlpha(.5f);
			} else {
				resendOtpContainer.setEnabled(true);
				resendOtpContainer.setAlpha(1f);
			}
		} else {
			loginBtn.setAlpha(.5f);
			loginBtn.setEnabled(false);
			otpView.setEnabled(false);
		}
	}
	@Override
	public void execute(View view)
	{
		if (view.getId() == R.id.loginButton) {
			// An empty code is rejected here, and no request is sent.
			if (isEmpty(getTextFromView(otpView))) {
				showErrorIndicator(R.string.valid_otp);
			} else {
				FNHttpRequest otpReq = FNHttpUtil.initPostRequest("RIBLoginBean_getVrifying", new FNView(view),hwApplication().actionURLs("RIBLoginBean_getVrifying"));
				// The field name sent with the code depends on whether userID is a valid email
				// address.
				otpReq.addToObjectHash(FNUtil.isValidEmail(userID) ? "emailID" : "phoneNumber", userID);
				otpReq.addToObjectHash("otp", getTextFromView(otpView));
				FNHttpUtil.doRequest((req,response)->{
					reloadBackScreen();
					},otpReq);
			}
		} else if(view.getId()==R.id.resendOtpContainer){
			// Resend targets the phone field unless this screen verifies an email; the countdown
			// restarts at once and again when the new code arrives.
			generateOtp(view, userID,!isEmailVerify);
			timerValue();
		}
	}

	public void generateOtp(View view,String phoneNumber,boolean isPhone) {
		if (isNonEmpty(phoneNumber)) {
			FNHttpRequest otpGenerateReq = FNHttpUtil.initPostRequest("RIBLoginBean_gnrateOTP", new FNView(view),hwApplication().actionURLs("RIBLoginBean_gnrateOTP"));
			otpGenerateReq.addToObjectHash(isPhone ? "phoneNumber" : "emailID", phoneNumber);
			FNHttpUtil.doRequest((req,response) ->{
				// Re-enables the field and the button that were disabled at expiry, clears the old
				// code and restarts the countdown.
				otpView.setEnabled(true);
				loginBtn.setEnabled(true);
				otpView.setText(null);
				timerValue();
			},otpGenerateReq);
		} else {
			// Picks the error message: mobile_error for phones; otherwise enterValidMail when the
			// ID fails email validation, and email_id_cannot_be_blank when it passes.
			showErrorIndicator(isPhone?R.string.mobile_error:(!FNUtil.isValidEmail(phoneNumber))? R.string.enterValidMail:R.string.email_id_cannot_be_blank);
		}
	}

	public void timerValue() {
		// Re-reading the arguments restores both remaining times. minute is one less than the
		// count of whole minutes because the seconds start at 60, so 180 seconds gives minute 2.
		getArgs();
		minute = (int)((otpExpiryTime/60)-1);
		millisUntilFinished = 60;
	}
	@Override
	protected int bgTaskIntervalSeconds() {
		return 1;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		resumeBackgroundTask();
	}
}
