package com.android.foundation;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.helper.FingerPrintUIHelper;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.base.FNDialog;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;

/**
 * FingerPrintAuthDialog is the common class to display the fingerprint authentication method to the user. This will identify the
 * error states if any and display the error message to the user. This will support both purpose of always on mode and manual
 * menthod to authenticate the fringerprint
 *
 */
public class FingerPrintAuthDialog extends FNDialog implements FingerPrintUIHelper.Callback {

	private FingerprintManager.CryptoObject mCryptoObject;
	private FingerPrintUIHelper mFingerprintUiHelper;
	public FNButton cancelBtn;
	private Context context;

	public FingerPrintAuthDialog(FNActivity ownerActivity, FingerprintManager.CryptoObject cryptoObject) {
		super(ownerActivity);
		context = ownerActivity;
		mCryptoObject = cryptoObject;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.finger_print_auth_dialog);

		/*
		 * get the display width and set the width for the dialog
		 */
		float roundRadius = FNUIUtil.getDimension(R.dimen._15dp);

		int screenWidth = getContext().getResources().getConfiguration().screenWidthDp;
		// screenWidthDp is in dp. The width leaves 50 of those units spare and passes the result
		// through FNUtil.getPixelFromDip to setLayout.
		getWindow().setLayout(FNUtil.getPixelFromDip(getContext(), screenWidth - 50), LinearLayout.LayoutParams.WRAP_CONTENT);

		// Eight values give x/y radii for the four corners in order: top-left, top-right,
		// bottom-right, bottom-left. All four are rounded here.
		FNUIUtil.setBackgroundRound(findViewById(R.id.DialogNLayout), R.color.bg_color, new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius});
		// The first four zeros keep the footer's top corners square so it joins the body, and only
		// the bottom corners are rounded.
		FNUIUtil.setBackgroundRound(findViewById(R.id.pop_up_footer), android.R.color.white, new float[]{0, 0, 0, 0, roundRadius, roundRadius, roundRadius, roundRadius});
		findViewById(R.id.footerDivider).setVisibility(View.GONE);
		loadFooter();
		// Stops a stray touch outside the dialog from dismissing it, so the user has to use the
		// cancel button.
		setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		// The FingerprintManager is taken from the application's current activity rather than from
		// this dialog's own context.
		mFingerprintUiHelper = new FingerPrintUIHelper(FNApplicationHelper.application().getActivity().getSystemService(FingerprintManager.class),
				(FNImageView) findViewById(R.id.fingerprint_icon), (FNTextView) findViewById(R.id.fingerprint_status), this);

	}

	@Override
	public void execute(View widget) {
		if (widget.getId() == R.id.cancelButton) {
			dismiss();
			// Runs after dismiss, and logout() does nothing here, so a subclass decides what
			// cancelling means.
			logout();
		}
	}

	public void logout() {
	}

	protected void loadFooter() {
		findViewById(R.id.btn_ok_layout).setVisibility(View.GONE);
		findViewById(R.id.btn_cancel_layout).setVisibility(View.VISIBLE);
		cancelBtn = findViewById(R.id.cancelButton);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onAuthenticated() {
		dismiss();
	}

	@Override
	public void onError(int errorCode, CharSequence errString) {
		// Only lockout is acted on. Other errors close nothing, and the dialog stays open.
		if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
			dismiss();
			new FNAlertDialog(context, false, true) {
				@Override
				public void onWarningDismiss() {
					// Device data is reset before the alert closes, so the next login has to use
					// email and password.
					FNUtil.resetDeviceData();
					dismiss();
				}
			}.show("Too many failed attempts, Please login through Email id and Password.");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Listening is tied to visibility: it starts on onStart and stops on onStop, so no
		// callbacks arrive while the dialog is hidden.
		mFingerprintUiHelper.startListening(mCryptoObject);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFingerprintUiHelper.stopListening();
	}

	public void startAuthListener() {
		// The helper is null until onCreate runs, so calls made before the dialog is shown do
		// nothing.
		if (mFingerprintUiHelper != null)
			mFingerprintUiHelper.startListening(mCryptoObject);
	}

	public void stopAuthListener() {
		if (mFingerprintUiHelper != null)
			mFingerprintUiHelper.stopListening();
	}

}
