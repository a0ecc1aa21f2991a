/*
 * Reset-password screen of the login flow. loadView binds the password fields, buttons and rule
 * labels, and dataToView styles them with rounded backgrounds and white text. Pressing done first
 * checks the two entries with isInvalidAuthInput. During owner sign-up it then registers a new
 * user from the stored sign-up data and the typed password; otherwise changePassword posts a reset
 * and returns to the login page. The cancel button is hidden by setAccessibility but is still
 * routed back to the login page.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNEncryption;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNESignUpCredentials;
import com.calvolia.foundation.factory.HWSignupServiceFactory;

public class ResetPassword extends HWAuthFragment
{
    /**
     * Dots and rule labels of the password-rules box; they are only recoloured here.
     */
    private FNFontViewField dotOne, dotTwo, dotThree, dotFour;
    private FNTextView ruleOne,ruleTwo,ruleThree,ruleFour;
    private FNButton saveButton, cancelButton;
    FNEditText newPasswordInputView, confirmPasswordInputView;
    private LinearLayout restrictPassLayout;
    private FNTextView passwordLbl;
    /**
     * All labels, dots and rules are set to white, and the save button uses the login_border
     * drawable.
     */
    @Override
    protected void dataToView() {
        float dimen = getDimension(R.dimen._5dp);
        FNUIUtil.setBackgroundRound(newPasswordInputView, android.R.color.white, R.color.light_gray_color,
                2, dimen,dimen,dimen,dimen,dimen,dimen,dimen,dimen);
        FNUIUtil.setBackgroundRound(confirmPasswordInputView, android.R.color.white, R.color.light_gray_color,
                2, dimen,dimen,dimen,dimen,dimen,dimen,dimen,dimen);
        FNUIUtil.setBackgroundRect(restrictPassLayout, R.color.restrict_pass_bgcolor, dimen);
        saveButton.setBackground(FNUIUtil.getDrawable(R.drawable.login_border));
        changeTextColor(passwordLbl);
        changeTextColor(dotOne);
        changeTextColor(dotTwo);
        changeTextColor(dotThree);
        changeTextColor(dotFour);
        changeTextColor(ruleOne);
        changeTextColor(ruleTwo);
        changeTextColor(ruleThree);
        changeTextColor(ruleFour);
    }

    private void changeTextColor(AppCompatTextView view){
        view.setTextColor(FNUIUtil.getColor(android.R.color.white));
    }

    @Override
    protected void onGenerateOtp(boolean isEmailVerification){

    }

    @Override
    protected int fragmentLayout()
    {
        return R.layout.layout_reset_password;
    }

    @Override
    protected void loadView()
    {
        saveButton = findViewById(R.id.done);
        cancelButton = findViewById(R.id.cancle);
        newPasswordInputView   = findViewById(R.id.newPassword);
        confirmPasswordInputView = findViewById(R.id.confirmPassword);
        restrictPassLayout = findViewById(R.id.restrictLayout);
        dotOne =  findViewById(R.id.dotOne);
        dotTwo =  findViewById(R.id.dotTwo);
        dotThree =  findViewById(R.id.dotThree);
        dotFour =  findViewById(R.id.dotFour);
        ruleOne = findViewById(R.id.ruleOne);
        ruleTwo = findViewById(R.id.ruleTwo);
        ruleThree = findViewById(R.id.ruleThree);
        ruleFour = findViewById(R.id.ruleFour);
        passwordLbl = findViewById(R.id.passwordLbl);
    }

    @Override
    protected void setClickListeners()
    {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * The cancel button is wired in setClickListeners but hidden here.
     */
    @Override
    protected void setAccessibility()
    {
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public void execute(View clickEvent)
    {
        if (clickEvent.getId() == R.id.done) {
            // During owner sign-up, done creates the account rather than resetting a password.
            if (getLoginActivity().getSignUpType() == FNEnum.OWNER_SIGNUP) {
                if (isInvalidAuthInput())
                    return;
                // The name, email, phone and country values come from the "signUpData" app data;
                // only the password is taken from this screen, and the third credential argument
                // is passed empty.
                SignUpKey data = application().appDataForKey(
                        "signUpData", SignUpKey.class);
                BNESignUpCredentials bneSignUpCredentials = new BNESignUpCredentials(
                        data.fullName, data.emailId, "", data.phoneNum, getTextFromView(newPasswordInputView), data.countryISDCode, data.countryCode);
                HWSignupServiceFactory.factory().registerNewUser(getHostActivity(), clickEvent, true, bneSignUpCredentials);
            } else {
                changePassword(clickEvent);
            }
        }
        else if (clickEvent.getId() == R.id.cancle)
            getLoginActivity().openPageForId("LOGIN_PAGE");
    }

    /**
     * Both password fields are cleared.
     */
    @Override
    protected void resetViews()
    {
        newPasswordInputView.setText("");
        confirmPasswordInputView.setText("");
    }

    private void changePassword(View clickEvent)
    {
        if (isInvalidAuthInput())
            return;
        FNHttpRequest request = FNHttpUtil.initPostRequest("AjaxBean_resetPassword",
                new FNView(clickEvent), application().actionURLs("AjaxBean_resetPassword"));
        // Failures are shown by the request, but its info message is suppressed because success
        // shows its own dialog.
        request.setShowError(true);
        request.setShowInfo(false);
        String loginID = getLoginActivity().getLoginID();
        String newPassword = getTextFromView(newPasswordInputView);
        request.addToObjectHash("emailID", loginID);
        request.addToObjectHash("password", newPassword);
        // The header value is the SHA-1 string of the login ID and new password, joined by
        // FNObjectUtil.join with ":" as its separator argument.
        request.addHeader("X-Api-Key", FNEncryption.getSHA1String(FNObjectUtil.join(":", loginID, newPassword)));
        startHttpWorker((req, response) -> {
            FNUIUtil.showDialog(R.string.password_reset_success);
            getLoginActivity().openPageForId("LOGIN_PAGE");
        }, request);
    }

    /**
     * Returns true after showing the first failing check, in this order: new password empty,
     * confirmation empty, then mismatch. For example, "abc" and "abd" fail only the last check and
     * show password_does_not_match_error.
     */
    private boolean isInvalidAuthInput()
    {
        if (isEmptyView(newPasswordInputView))
            showErrorIndicator(R.string.new_password_error);
        else if (isEmptyView(confirmPasswordInputView))
            showErrorIndicator(R.string.confirm_password_error);
        else if (!getTextFromView(newPasswordInputView).equals(getTextFromView(confirmPasswordInputView)))
            showErrorIndicator(R.string.password_does_not_match_error);
        else
            return false;
        return true;
    }
}
