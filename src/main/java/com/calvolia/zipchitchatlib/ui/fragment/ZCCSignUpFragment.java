/*
 * Sign-up screen with two actions: a login link that goes back to the login page, and a button
 * that opens an app-store search through a view intent. The data, reset, accessibility and OTP
 * hooks are empty, so the screen keeps no form state.
 */
package com.calvolia.zipchitchatlib.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.ui.component.FNButton;
import com.calvolia.foundation.ui.fragment.HWAuthFragment;
import com.calvolia.zipchitchatlib.R;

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
    protected void dataToView() {

    }

    @Override
    protected void setClickListeners() {
        loginLayout.setOnClickListener(this);
        openPlayStore.setOnClickListener(this);
    }

    @Override
    protected void resetViews() {

    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    protected void onGenerateOtp() {

    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.loginLayout) {
            // previousPageId gives the login page id, so this link and the page's own previous id
            // point to the same place.
            getLoginAcitivty().openPageForId(previousPageId());
        } else if (view.getId() == R.id.goToHubButton) {
            String url = "https://play.google.com/store/search?q=calvolia&c=apps";
            // ACTION_VIEW leaves it to the system to pick a store app or browser for the search
            // address.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            application().startActivity(i, false, false);
        }
    }

    @Override
    public String previousPageId() {
        return "LOGIN_PAGE";
    }
}
