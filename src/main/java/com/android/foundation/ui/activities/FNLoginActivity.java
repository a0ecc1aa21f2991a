package com.android.foundation.ui.activities;

import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.base.FNFragment;

/**
 * Base of the login screen (the app's subclass shows the sign-in pages). Besides the usual hooks
 * it says whether the hidden environment picker may open and whether the next login is a support
 * login.
 */
public abstract class FNLoginActivity extends FNActivity {

    /** Whether taps on the logo may open the environment (app URL) picker. */
    public boolean isOpenAppUrlSelectionDlg() {
        return false;
    }

    public boolean isEnableSupportLogin() {
        return false;
    }

    public void setEnableSupportLogin(boolean enableSupportLogin) {
    }

    /** Shows the sign-in page of that id (the app's subclass holds the pages). */
    public void openPageForId(String pageId) {
    }

    /** In an environment with SAML sign-in (AppConfigObj.isSAMLEnabled) the screen opens on the SAML page. */
    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs once onCreate has set the screen up, so the page can be opened here.
        if (application().isSAMLLoginEnabled())
            openPageForId("SAML_LOGIN_PAGE");
    }

    /** Back closes a page opened over the login pages (e.g. support); on the login pages it leaves the app. */
    @Override
    public void onBackPressed() {
        // With nothing stacked, back sends the task to the background instead of finishing the
        // login screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            moveTaskToBack(true);
            return;
        }
        FNFragment page = getPageFragment();
        // A page returning false from onBackPressed has handled back itself, so nothing is popped.
        if (page == null || page.onBackPressed())
            getSupportFragmentManager().popBackStack();
    }
}
