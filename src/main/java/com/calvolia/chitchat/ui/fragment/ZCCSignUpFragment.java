/*
 * Shows a sign-up screen with two actions: a login link that returns to the "LOGIN_PAGE" page, and
 * a button that opens a store search in an external app. The data, reset, accessibility and OTP
 * hooks do nothing here.
 */
package com.calvolia.chitchat.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.ui.component.FNButton;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.fragment.HWAuthFragment;

public class ZCCSignUpFragment extends HWAuthFragment {
    private LinearLayout loginLayout;
    private FNButton openPlayStore;

    @Override
    protected int fragmentLayout() {
        return R.layout.zcc_signup_fragment;
    }

    @Override
    protected void loadView() {
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        openPlayStore = (FNButton) findViewById(R.id.goToHubButton);
    }

    @Override
    protected void setClickListeners() {
        loginLayout.setOnClickListener(this);
        openPlayStore.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.loginLayout) {
            // previousPageId returns "LOGIN_PAGE", so this opens that page on the login activity.
            getLoginActivity().openPageForId(previousPageId());
        } else if (view.getId() == R.id.goToHubButton) {
            // An ACTION_VIEW intent with an https URI lets the system choose which app handles it,
            // for example a store app or a browser.
            Intent i = new Intent(android.content.Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/search?q=calvolia&c=apps"));
            application().startActivity(i, false, false);
        }
    }

    @Override
    public String previousPageId() {
        return "LOGIN_PAGE";
    }

    @Override
    protected void resetViews() {
    }

    @Override
    protected void setAccessibility() {
    }

    @Override
    protected void onGenerateOtp(boolean willResend) {
    }
}
