/*
 * The forgot-password screen of the login flow. When the reset button is tapped, a valid email is
 * stored as the login ID on the login activity and passed to generateOtp. onGenerateOtp then
 * stores "FORGOT_PWD_PAGE" under "PreviousAccessPage" and opens the "OTP_VERIFY" page. The form
 * starts in its input state with the success layout hidden, and resetViews clears the email and
 * restores the instruction text.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;

public class HWForgotPwdFragment extends HWAuthFragment {
    public FNEditText emailIdView;
    private FNButton resetPwdButton;
    private View inputLayout,successMsgLayout;
    private FNTextView forgotPwdText;

    @Override
    protected void loadView()
    {
        emailIdView = findViewById(R.id.resetpass);
        resetPwdButton = findViewById(R.id.forgotPwdBttn);
        inputLayout = findViewById(R.id.inputLayout);
        successMsgLayout = findViewById(R.id.successMsgLayout);
        forgotPwdText = findViewById(R.id.forgotPwdText);
    }

    @Override
    protected void setAccessibility()
    {
        // The screen is put back into its input state here: the input layout is visible and the
        // success message is hidden.
        inputLayout.setVisibility(View.VISIBLE);
        successMsgLayout.setVisibility(View.GONE);
        ((FNFrameIcon) findViewById(R.id.tickMarkIcon)).setFrameDimen(R.dimen._50dp);
        ((FNFrameIcon) findViewById(R.id.tickMarkIcon)).setIconDimen(R.dimen._30dp);

    }

    @Override
    protected void setClickListeners()
    {
        resetPwdButton.setOnClickListener(this);
    }

    @Override
    protected int fragmentLayout()
    {
        return R.layout.fragment_forgot_pwd;
    }

    @Override
    public int bottomText() {
        return R.string.back_to_login;
    }

    @Override
    protected void resetViews() {
        emailIdView.setText(null);
        forgotPwdText.setText(R.string.forgot_pwd_instruction);
    }

    @Override
    public void execute(View view_)
    {
        // Only the reset button is handled; any other view passed to execute is ignored.
        if (view_.getId()== R.id.forgotPwdBttn)
        {
            String emailID = getTextFromView(emailIdView);
            // The empty check runs before the format check, and both failures show the same
            // dialog.
            if (!isEmptyStr(emailID) && FNUtil.isValidEmail(emailID))
            {
                // The email becomes the login activity's login ID before the OTP request is made,
                // and false is passed as the second argument.
                getLoginActivity().setLoginID(emailID);
                generateOtp(emailID, false);
            }
            else
                FNUIUtil.showDialog(R.string.enterValidMail);

        }
    }

    @Override
    protected void onGenerateOtp(boolean isResend) {
        // The isResend flag is not read, so every call stores the same marker and opens the same
        // OTP page.
        application().storeAppData("PreviousAccessPage", "FORGOT_PWD_PAGE");
        getLoginActivity().openPageForId("OTP_VERIFY");

    }

    @Override
    public String previousPageId() {
        // Going back from this screen leads to the login page.
        return "LOGIN_PAGE";
    }
}
