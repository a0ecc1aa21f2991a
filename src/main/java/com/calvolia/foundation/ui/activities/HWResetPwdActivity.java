/*
 * Sets a new password for the email passed in the intent, in reset mode or in expired-password
 * mode; expired mode also shows an old-password field. The save button, or Done or Enter on the
 * confirm field, validates input and then posts to one of two server actions. The activity is its
 * own HTTP callback: on success for the action matching its mode, it shows a dialog that cannot be
 * cancelled, whose logout resets device data. Back moves the task to the background instead of
 * closing the screen.
 */
package com.calvolia.foundation.ui.activities;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWActivity;
import com.calvolia.foundation.ui.dialog.ChangePasswordDialog;

public class HWResetPwdActivity extends HWActivity implements IHttpCallback {

    private String emailID;
    private boolean isPasswordExpired;
    private FNButton saveButton;
    private FNButton cancelButton;
    FNEditText newPasswordInputView;
    FNEditText oldPasswordInputView;
    FNEditText confirmPasswordInputView;
    FNTextView newPasswordLbl;
    FNTextView confirmPasswordLbl;

    /**
     * Fires on a hardware Enter or the IME Done action. It returns false so default editor
     * handling still runs.
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, keyCode, event) -> {
        if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || keyCode == EditorInfo.IME_ACTION_DONE)
            changePassword(v);
        return false;
    };

    @Override
    protected void getArgs() {
        // Without extras, emailID stays null and isPasswordExpired false, so validation later
        // fails with no message.
        if (getIntent().getExtras() != null) {
            emailID = (getIntent().getStringExtra("empEmailID"));
            isPasswordExpired = getIntent().getBooleanExtra("isPasswordExpired", false);
        }
    }

    @Override
    protected int layoutResID() {
        return R.layout.changepassword_fragment;
    }

    @Override
    protected void setMainLayout() {
        mainView = findViewById(R.id.rowContainer);
    }

    @Override
    protected void initView() {
        super.initView();
        saveButton = findViewById(R.id.submitButton);
        cancelButton = findViewById(R.id.cancelButton);
        newPasswordInputView = findViewById(R.id.newPassword);
        confirmPasswordInputView = findViewById(R.id.confirmPassword);
        oldPasswordInputView = findViewById(R.id.oldPassword);
        newPasswordLbl = findViewById(R.id.newPasswordLbl);
        confirmPasswordLbl = findViewById(R.id.confirmPasswordLbl);

        // All eight values, an x and y pair for each of four corners, get the same 5dp radius,
        // with white fill and a light gray border of width 2.
        final float dimensionRadius = FNUIUtil.getDimension(R.dimen._5dp);
        float[] cornerRadiis = {
                dimensionRadius,
                dimensionRadius,
                dimensionRadius,
                dimensionRadius,
                dimensionRadius,
                dimensionRadius,
                dimensionRadius,
                dimensionRadius
        };

        FNUIUtil.setBackgroundRound(newPasswordInputView, android.R.color.white, R.color.light_gray_color, 2, cornerRadiis);
        FNUIUtil.setBackgroundRound(oldPasswordInputView, android.R.color.white, R.color.light_gray_color, 2, cornerRadiis);
        FNUIUtil.setBackgroundRound(confirmPasswordInputView, android.R.color.white, R.color.light_gray_color, 2, cornerRadiis);

        confirmPasswordInputView.setOnEditorActionListener(editorActionListener);

        // Cancel is hidden in both modes; the old-password row shows only for an expired password.
        cancelButton.setVisibility(View.GONE);
        findViewById(R.id.oldPasswordContainer).setVisibility(isPasswordExpired ? View.VISIBLE : View.GONE);
        saveButton.setText(R.string.save);
        newPasswordLbl.setText(R.string.password);
        newPasswordInputView.setHint(R.string.password);
        confirmPasswordLbl.setText(FNStringUtil.getStringForID(R.string.confirm_password));
        confirmPasswordInputView.setHint(FNStringUtil.getStringForID(R.string.confirm_password));

        saveButton.setOnClickListener((FNOnClickListener) this::changePassword);

        findViewById(R.id.headerContainer).setVisibility(View.VISIBLE);
    }

    private void changePassword(View view) {
        if (!isValidAuthInput())
            return;

        // The action ID and URL both follow the mode: updateNewPassword when expired,
        // resetPassword otherwise.
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest(isPasswordExpired ? "AjaxBean_updateNewPassword" : "AjaxBean_resetPassword", new FNView(view), application().actionURLs((!isPasswordExpired ? "AjaxBean_resetPassword" : "AjaxBean_updateNewPassword")));
        httpRequest.setShowError(true);
        httpRequest.setShowInfo(false);

        // Every request carries setEmailStatus false, the email and the new password as
        // "password". Expired mode adds the new, old and confirm fields.
        httpRequest.addToObjectHash("setEmailStatus", false);
        httpRequest.addToObjectHash("emailID", emailID);

        final String newPassword = getTextFromView(newPasswordInputView);

        httpRequest.addToObjectHash("password", newPassword);

        if (isPasswordExpired) {
            httpRequest.addToObjectHash("newPassword", newPassword);
            httpRequest.addToObjectHash("oldPassword", getTextFromView(oldPasswordInputView));
            httpRequest.addToObjectHash("confirmPassword", getTextFromView(confirmPasswordInputView));
        }

        httpRequest.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", new Object[]{emailID, newPassword})));
        FNHttpUtil.doRequest(this, httpRequest);

    }

    private boolean isValidAuthInput() {

        // A missing email returns false with no message. Empty fields and a mismatch each show
        // their own warning, and the old password is not checked.
        if (isEmptyStr(emailID))
            return false;

        if (isEmptyView(newPasswordInputView)) {
            new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning).show(R.string.new_password_error);
            return false;
        }
        if (isEmptyView(confirmPasswordInputView)) {
            new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning).show(R.string.confirm_password_error);
            return false;
        }
        if (!(getTextFromView(newPasswordInputView)).equals(getTextFromView(confirmPasswordInputView))) {
            new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning).show(R.string.password_does_not_match_error);
            return false;
        }

        return true;
    }

    private void confirmDialogShow() {
        ChangePasswordDialog changePasswordDialog = new ChangePasswordDialog(this) {
            @Override
            public void logout() {
                FNUtil.resetDeviceData();
            }
        };
        // Cannot be cancelled, so the user must go through the dialog, whose logout resets device
        // data.
        changePasswordDialog.setCancelable(false);
        changePasswordDialog.show();
    }

    @Override
    public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse httpResponse) {
        // The dialog shows only when the response's action ID matches the current mode's action.
        if (isPasswordExpired ? iReq.actionId().equals("AjaxBean_updateNewPassword") : iReq.actionId().equals("AjaxBean_resetPassword")) {
            confirmDialogShow();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background rather than finishing, so the user cannot go back past
        // this screen.
        moveTaskToBack(true);
    }
}
