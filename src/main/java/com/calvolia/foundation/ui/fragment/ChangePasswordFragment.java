/*
 * Changes the signed-in user's password. Three fields are checked locally, then posted with the
 * user's email, and on success a dialog opens whose logout resets device data. Both the save
 * button and the done action on the confirm field lead to changePassword. eoCustUser comes from
 * the arguments, and without it nothing is sent.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.dialog.ChangePasswordDialog;

public class ChangePasswordFragment extends HWFragment {
    private EOCustUser eoCustUser;
    FNEditText oldPasswordInputView, newPasswordInputView, confirmPasswordInputView;
    private FNButton saveButton, cancelButton;
    ChangePasswordDialog fnNewDialog;

    /**
     * Fires the change on the done or enter action of the confirm field; returning false leaves
     * the event unconsumed, so default editor handling still runs.
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (isDoneOnEnter(event, actionId))
            changePassword(v);
        return false;
    };

    @Override
    protected void getArgs() {
        this.eoCustUser = (EOCustUser) getParcelable("eoCustUser");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.changepassword_fragment;
    }

    @Override
    protected void loadView() {
        saveButton = findViewById(R.id.submitButton);
        cancelButton = findViewById(R.id.cancelButton);
        newPasswordInputView = findViewById(R.id.newPassword);
        oldPasswordInputView = findViewById(R.id.oldPassword);
        confirmPasswordInputView = findViewById(R.id.confirmPassword);
        LinearLayout restrictLayout = findViewById(R.id.restrictLayout);

        float radius = getDimension(R.dimen._5dp);
        // Eight values give the x and y radius of each of the four corners, all set to the same
        // radius, so every corner is rounded.
        float[] topLeftRoundRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        FNUIUtil.setBackgroundRound(newPasswordInputView, android.R.color.white, R.color.light_gray_color, 2, topLeftRoundRadii);
        FNUIUtil.setBackgroundRound(oldPasswordInputView, android.R.color.white, R.color.light_gray_color, 2, topLeftRoundRadii);
        FNUIUtil.setBackgroundRound(confirmPasswordInputView, android.R.color.white, R.color.light_gray_color, 2, topLeftRoundRadii);
        FNUIUtil.setBackgroundRect(restrictLayout, android.R.color.white, radius);
    }

    @Override
    protected void setClickListeners() {
        saveButton.setOnClickListener(this);
        confirmPasswordInputView.setOnEditorActionListener(editorActionListener);
    }

    @Override
    protected void setAccessibility() {
        // The cancel button is always hidden on this screen.
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    protected void dataToView() {
        saveButton.setText(R.string.save);
    }

    @Override
    public void execute(View v) {
        if (v.getId() == R.id.submitButton)
            changePassword(v);
    }

    private void changePassword(View v) {
        if (!isValidAuthInput())
            return;
        String actionId = "RIBLoginBean_changePassword";
        FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest(actionId,
                new FNView(v), application().actionURLs(actionId));
        // Server errors are shown to the user, while info messages are not.
        fnHttpRequest.setShowError(true);
        fnHttpRequest.setShowInfo(false);
        // The old password text is sent under both the "passwordHash" and "pHash" keys.
        fnHttpRequest.addToObjectHash("passwordHash", getTextFromView(oldPasswordInputView));
        fnHttpRequest.addToObjectHash("pHash", getTextFromView(oldPasswordInputView));
        fnHttpRequest.addToObjectHash("newPassword", getTextFromView(newPasswordInputView));
        fnHttpRequest.addToObjectHash("confirmPassword", getTextFromView(confirmPasswordInputView));
        fnHttpRequest.addToObjectHash("emailID", eoCustUser.emailID);
        startHttpWorker(this, fnHttpRequest);
    }

    /**
     * Checks run in order and stop at the first failure with its own error: user present, old, new
     * and confirm non-empty, new differs from old, then confirm equals new. Example: old "abc" and
     * new "abc" stop at the old-equals-new error before the match check.
     */
    private boolean isValidAuthInput() {
        if (isEmpty(eoCustUser))
            return false;
        if (isEmptyView(oldPasswordInputView)) {
            showErrorIndicator(R.string.old_password_error);
            return false;
        }
        if (isEmptyView(newPasswordInputView)) {
            showErrorIndicator(R.string.new_password_error);
            return false;
        }
        if (isEmptyView(confirmPasswordInputView)) {
            showErrorIndicator(R.string.confirm_password_error);
            return false;
        }
        if (getTextFromView(oldPasswordInputView).equals(getTextFromView(newPasswordInputView))) {
            showErrorIndicator(R.string.old_pass_new_pass_error);
            return false;
        }
        if (!getTextFromView(newPasswordInputView).equals(getTextFromView(confirmPasswordInputView))) {
            showErrorIndicator(R.string.password_does_not_match_error);
            return false;
        }
        return true;
    }

    private void confirmDialogShow() {
        // An anonymous subclass supplies logout, which resets device data.
        fnNewDialog = new ChangePasswordDialog(getContext()) {
            @Override
            public void logout() {
                FNUtil.resetDeviceData();
            }
        };
        fnNewDialog.show();
    }

    @Override
    public void onHttpSuccess(IHTTPReq httpRequest, FNHttpResponse fnHttpResponse) {
        // Only the change-password action opens the dialog; other actions are ignored here.
        String actionId = httpRequest.actionId();
        if (actionId.equals("RIBLoginBean_changePassword"))
            confirmDialogShow();
    }
}
