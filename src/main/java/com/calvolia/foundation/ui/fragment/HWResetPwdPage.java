/*
 * Lets a manager set a new password for an employee passed in through the fragment arguments.
 * getArgs reads the employee, loadView binds the views and styles their backgrounds, and
 * dataToView fills in the name and email. The save button stays disabled until the password field
 * holds text. Tapping save posts the email, the new password and the primary key to the reset
 * action. When the server's message dialog is dismissed after a non-error response, the previous
 * screen is reloaded.
 */
package com.calvolia.foundation.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.ui.base.HWFragment;

import java.lang.ref.WeakReference;

public class HWResetPwdPage extends HWFragment {
	private FNTextView empNameView, empEmailIDView;
	private EOEmpMain eoEmpMain;
	private FNEditText passwordView;
	private FNButton saveBtn;

	@Override
	protected void getArgs() {

		// If no employee was passed, dataToView returns early and the labels stay blank.
		eoEmpMain = (EOEmpMain) getParcelable("eoEmpMain");
	}

	@Override
	protected int fragmentLayout() {
		return R.layout.hw_reset_pwd_page;
	}

	@Override
	protected void loadView() {
		empNameView = (FNTextView)findViewById(R.id.empName);
		empEmailIDView = (FNTextView)findViewById(R.id.empEmailID);
		passwordView = (FNEditText)findViewById(R.id.passwordView);
		saveBtn = (FNButton)findViewById(R.id.submitButton);

		final LinearLayout restrictLayout = (LinearLayout)findViewById(R.id.restrictLayout);
		float val = getDimension(R.dimen._5dp);
		// The radius array holds eight copies of the same 5dp value.
		final float[] radius = new float[]{val,val,val,val,val,val,val,val};

		FNUIUtil.setBackgroundRound(passwordView, android.R.color.white, R.color.light_gray_color, 2, radius);
		FNUIUtil.setBackgroundRect(restrictLayout, android.R.color.white, val);
	}

	@Override
	protected void setClickListeners() {
		saveBtn.setOnClickListener(this);

		passwordView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence text, int i, int i1, int i2) {
				// This runs on every edit, so deleting the last character disables save again.
				saveBtn.setEnabled(isNonEmpty(text) && text.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	protected void setAccessibility() {
		// Only the submit button is offered on this screen.
		findViewById(R.id.cancelButton).setVisibility(View.GONE);
		// Save starts disabled because no text has been typed yet; the text watcher enables it
		// later.
		saveBtn.setEnabled(false);
		saveBtn.setVisibility(View.VISIBLE);
	}

	@Override
	protected void dataToView() {
		if (isEmpty(eoEmpMain)){
			return;
		}

		empNameView.setText(eoEmpMain.getFormattedTitle());
		empEmailIDView.setText(eoEmpMain.emailID);
	}

	@Override
	public void execute(View view) {
		if (view.getId() == R.id.submitButton){
			resetEmpPwd(view);
		}
	}

	private void resetEmpPwd(View v){
		final FNHttpRequest request = FNHttpUtil.initPostRequest("HWSupportBean_resetPwdViaMgr", new FNView(v),
				application().actionURLs("HWSupportBean_resetPwdViaMgr"));

		// The employee's email and primary key go with the typed password, so the server knows
		// whose password to replace.
		request.addToObjectHash("emailID", eoEmpMain.emailID);
		request.addToObjectHash("newPassword", getTextFromView(passwordView));
		request.addToObjectHash("empPK", eoEmpMain.primaryKey);
		// Asks for the server's message to be shown; the reload below is tied to the dismissal of
		// that message dialog.
		request.setShowInfo(true);

		startHttpWorker(new IHttpCallback(){

			@Override
			public WeakReference<Fragment> currentFragmentRef() {
				// A weak reference lets the fragment be garbage-collected if it goes away before
				// the response arrives.
				return new WeakReference<>(HWResetPwdPage.this);
			}

			@Override
			public void onHttpSuccess(IHTTPReq ihtReq, FNHttpResponse httpResponse) {

			}

			@Override
			public void onHttpMsgDlgDismiss(IHTTPReq ihtReq, FNHttpResponse httpResponse) {
				// Only a non-error response reloads the back screen. On an error the user stays
				// here with the typed password still in place.
				if (!httpResponse.isError()){
					reloadBackScreen();
				}
			}

			@Override
			public void onHttpCancelled(IHTTPReq ihtReq) {

			}

			@Override
			public void onHttpFailure(IHTTPReq ihtReq, FNHttpResponse httpResponse) {

			}
		}, request);
	}
}
