/*
 * Drives fingerprint authentication and mirrors its progress on an icon and a status text.
 * startListening starts a cancellable authentication only when hardware is detected and
 * fingerprints are enrolled, and the platform then calls the overridden methods. Errors, help and
 * failed matches show a red message that reverts to the idle prompt after 1600 ms. Success shows a
 * green message and calls onAuthenticated after 1300 ms.
 */
package com.android.foundation.helper;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.android.foundation.R;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;

public class FingerPrintUIHelper extends FingerprintManager.AuthenticationCallback {
	private static final long ERROR_TIMEOUT_MILLIS = 1600;
	private static final long SUCCESS_DELAY_MILLIS = 1300;

	private final FingerprintManager mFingerprintManager;
	private final FNImageView mIcon;
	private final FNTextView mErrorTextView;
	private final Callback mCallback;
	private CancellationSignal mCancellationSignal;

	/**
	 * Set by stopListening before cancelling, so the error callback that the cancellation triggers
	 * is not shown or reported.
	 */
	private boolean mSelfCancelled;

	public interface Callback {
		void onAuthenticated();
		void onError(int errMsgId, CharSequence errString);
	}

	public FingerPrintUIHelper(FingerprintManager fingerprintManager,
							   FNImageView icon, FNTextView errorTextView, Callback callback) {
		mFingerprintManager = fingerprintManager;
		mIcon = icon;
		mErrorTextView = errorTextView;
		mCallback = callback;
	}

	public boolean isFingerprintAuthAvailable() {
		return mFingerprintManager.isHardwareDetected()
				&& mFingerprintManager.hasEnrolledFingerprints();
	}

	public void startListening(FingerprintManager.CryptoObject cryptoObject) {
		if (!isFingerprintAuthAvailable()) {
			return;
		}
		// Each attempt gets a new signal, which stopListening cancels and then clears.
		mCancellationSignal = new CancellationSignal();
		mSelfCancelled = false;
		mFingerprintManager
				.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
		mIcon.setImageResource(R.drawable.touch_icon);
	}

	public void stopListening() {
		if (mCancellationSignal != null) {
			mSelfCancelled = true;
			mCancellationSignal.cancel();
			mCancellationSignal = null;
		}
	}

	@Override
	public void onAuthenticationError(final int errMsgId, final CharSequence errString) {
		if (!mSelfCancelled) {
			showError(errString);
			// The callback is delayed by ERROR_TIMEOUT_MILLIS so the error text stays visible
			// before the caller reacts.
			mIcon.postDelayed(new Runnable() {
				@Override
				public void run() {
					mCallback.onError(errMsgId, errString);
				}
			}, ERROR_TIMEOUT_MILLIS);
		}
	}

	@Override
	public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
		showError(helpString);
	}

	@Override
	public void onAuthenticationFailed() {
		showError("Fingerprint not recognized. Try again");
	}

	@Override
	public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
		// Drops any pending reset so the idle text cannot overwrite the success message.
		mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
		mIcon.setImageResource(R.drawable.ic_fingerprint_success);
		mErrorTextView.setTextColor(
				mErrorTextView.getResources().getColor(R.color.green1, null));
		mErrorTextView.setText("Fingerprint recognized");
		mIcon.postDelayed(new Runnable() {
			@Override
			public void run() {
				mCallback.onAuthenticated();
			}
		}, SUCCESS_DELAY_MILLIS);
	}

	private void showError(CharSequence error) {
		mIcon.setImageResource(R.drawable.ic_fingerprint_error);
		mErrorTextView.setText(error);
		mErrorTextView.setTextColor(
				mErrorTextView.getResources().getColor(R.color.red, null));
		// Removing before posting restarts the timer, so each new message stays up for the full
		// 1600 ms.
		mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
		mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
	}

	/**
	 * Restores the gray idle prompt and touch icon once a message's timeout expires.
	 */
	private Runnable mResetErrorTextRunnable = new Runnable() {
		@Override
		public void run() {
			mErrorTextView.setTextColor(
					mErrorTextView.getResources().getColor(R.color.gray, null));
			mErrorTextView.setText("Touch sensor");
			mIcon.setImageResource(R.drawable.touch_icon);
		}
	};
}
