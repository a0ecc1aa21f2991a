/*
 * Drives the sign-in paths from the splash screen onward: e-mail and password, phone OTP,
 * forgotten password, a second-level passcode, forced and expired password changes, support login
 * and SAML. Each flow fills the login fragment's fields, then waits either for the next fragment
 * inside HWLoginActivity or for the next started activity, which it follows. Codes the user would
 * receive are read from the server through ServerPeek by collection, key and field. Refusal tests
 * build a value sure to differ from the issued one and read the message dialog from either the
 * foundation alert view or the platform message view. Most flows end in reachMain, which needs
 * only the main screen's first page.
 */
package com.calvolia.foundation.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.ui.activities.FNSAMLLoginActivity;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.fragment.AppUrlPickerDialog;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWIpAuthActivity;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.activities.HWResetPwdActivity;
import com.calvolia.foundation.ui.component.HWCellNumberField;
import com.calvolia.foundation.ui.dialog.ChangePasswordDialog;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.ServerPeek;

/** Sign-in jobs: OTP login, SAML, support login, passcode, password changes. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest extends StandInTest {

    @Test
    public void phoneNumberWithIssuedOtpReachesMainScreen() throws Exception {
        HWLoginActivity login = openLogin();
        View page = login.getCurrentPage().getView();
        // The mobile tab switches the login form to phone entry.
        tap(page.findViewById(R.id.mobileTab));
        ((HWCellNumberField) page.findViewById(R.id.phone_section)).setValue("4155550177");
        tap(page.findViewById(R.id.loginButton));
        View otpPage = waitForPage(login, HWOtpVarifyFragment.class);
        // The code is looked up in "otps" by the phone number, under the "otp" field.
        type(otpPage.findViewById(R.id.otp_field), ServerPeek.code(server, "otps", "4155550177", "otp"));
        tap(otpPage.findViewById(R.id.loginButton));
        reachMain();
        assertEquals("Priya", app().getLoggedInUser().firstName);
    }

    @Test
    public void forgotPasswordWithOtpSetsThePasswordThatWorksNext() throws Exception {
        HWLoginActivity login = openLogin();
        tap(login.getCurrentPage().getView().findViewById(R.id.forgotPwdView));
        View forgot = waitForPage(login, HWForgotPwdFragment.class);
        // The forgot-password button reads send_otp before anything is sent.
        assertEquals(login.getString(R.string.send_otp), ((TextView) forgot.findViewById(R.id.forgotPwdBttn)).getText().toString());
        type(forgot.findViewById(R.id.resetpass), "forgot@example.com");
        tap(forgot.findViewById(R.id.forgotPwdBttn));
        View otpPage = waitForPage(login, HWOtpVarifyFragment.class);
        type(otpPage.findViewById(R.id.otp_field), ServerPeek.code(server, "otps", "forgot@example.com", "otp"));
        tap(otpPage.findViewById(R.id.loginButton));
        // A correct code leads to the password page, and saving it returns to the login fragment.
        View reset = waitForPage(login, ResetPassword.class);
        type(reset.findViewById(R.id.newPassword), "Found#5678");
        type(reset.findViewById(R.id.confirmPassword), "Found#5678");
        tap(reset.findViewById(R.id.done));
        View loginPage = waitForPage(login, HWLoginFragment.class);
        logInOn(loginPage, "forgot@example.com", "Found#5678");
        reachMain();
    }

    @Test
    public void wrongOtpIsRefusedAndTheOtpPageStays() throws Exception {
        HWLoginActivity login = openLogin();
        tap(login.getCurrentPage().getView().findViewById(R.id.forgotPwdView));
        View forgot = waitForPage(login, HWForgotPwdFragment.class);
        type(forgot.findViewById(R.id.resetpass), "forgot@example.com");
        tap(forgot.findViewById(R.id.forgotPwdBttn));
        View otpPage = waitForPage(login, HWOtpVarifyFragment.class);
        String issued = ServerPeek.code(server, "otps", "forgot@example.com", "otp");
        // Picks 654321 when the issued code is 123456 and 123456 otherwise, so the typed code
        // always differs from the issued one.
        type(otpPage.findViewById(R.id.otp_field), issued.equals("123456") ? "654321" : "123456");
        tap(otpPage.findViewById(R.id.loginButton));
        assertEquals("Invalid OTP. Please try again.", waitForDialogText());
        assertTrue(login.getCurrentPage() instanceof HWOtpVarifyFragment);
        // The refused code is cleared from the field while the OTP page stays.
        assertEquals("", ((EditText) otpPage.findViewById(R.id.otp_field)).getText().toString());
    }

    @Test
    public void secondLevelPasscodeFromTheServerLetsTheDeviceIn() throws Exception {
        logIn("passcode@example.com", "Secret#123");
        // This account's login leads to HWIpAuthActivity instead of the main screen.
        HWIpAuthActivity ipAuth = follow(nextActivity(HWIpAuthActivity.class));
        type(ipAuth.findViewById(R.id.passCode), ServerPeek.code(server, "passCodes", "passcode@example.com", "passCode"));
        tap(ipAuth.findViewById(R.id.authenticateBttn));
        reachMain();
        // After the passcode the login is saved as logged in.
        assertTrue("login kept for auto-login", app().savedLoginInfo().isLoggedIn());
    }

    @Test
    public void wrongPasscodeIsRefusedOnThePasscodeScreen() throws Exception {
        logIn("passcode@example.com", "Secret#123");
        HWIpAuthActivity ipAuth = follow(nextActivity(HWIpAuthActivity.class));
        String issued = ServerPeek.code(server, "passCodes", "passcode@example.com", "passCode");
        // Picks 111111 when the issued passcode is 000000 and 000000 otherwise, so it always
        // differs.
        type(ipAuth.findViewById(R.id.passCode), issued.equals("000000") ? "111111" : "000000");
        tap(ipAuth.findViewById(R.id.authenticateBttn));
        assertEquals("Invalid passcode.", waitForDialogText());
        // A refused passcode leaves no logged-in user.
        assertNull(app().getLoggedInUser());
    }

    @Test
    public void forcedPasswordChangeThenLoginWithTheNewPassword() throws Exception {
        logIn("change@example.com", "Temp#1234");
        HWResetPwdActivity reset = follow(nextActivity(HWResetPwdActivity.class));
        // A forced change hides the old-password field; the expired case below shows it.
        assertEquals(View.GONE, reset.findViewById(R.id.oldPasswordContainer).getVisibility());
        type(reset.findViewById(R.id.newPassword), "Mine#5678");
        type(reset.findViewById(R.id.confirmPassword), "Mine#5678");
        tap(reset.findViewById(R.id.submitButton));
        // The password-changed dialog logs out to the splash screen before the next login.
        logOutFromDialog();
        logIn("change@example.com", "Mine#5678");
        reachMain();
    }

    @Test
    public void expiredPasswordIsReplacedAfterTheWarning() throws Exception {
        logIn("expired@example.com", "Old#12345");
        // Waits for a showing dialog that has a submit button, which passes over a progress dialog
        // that lacks one.
        waitFor("expiry warning", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.submitButton));
        HWResetPwdActivity reset = follow(nextActivity(HWResetPwdActivity.class));
        assertEquals(View.VISIBLE, reset.findViewById(R.id.oldPasswordContainer).getVisibility());
        type(reset.findViewById(R.id.oldPassword), "Old#12345");
        type(reset.findViewById(R.id.newPassword), "New#12345");
        type(reset.findViewById(R.id.confirmPassword), "New#12345");
        tap(reset.findViewById(R.id.submitButton));
        logOutFromDialog();
        logIn("expired@example.com", "New#12345");
        reachMain();
    }

    @Test
    public void mismatchedNewPasswordsAreRefusedWithoutRequest() throws Exception {
        logIn("change@example.com", "Temp#1234");
        HWResetPwdActivity reset = follow(nextActivity(HWResetPwdActivity.class));
        type(reset.findViewById(R.id.newPassword), "Mine#5678");
        type(reset.findViewById(R.id.confirmPassword), "Mine#9999");
        tap(reset.findViewById(R.id.submitButton));
        // Mismatched passwords are refused on the device with password_does_not_match_error.
        assertEquals(app().getString(R.string.password_does_not_match_error), waitForDialogText());
        // No logout dialog follows, so the change did not go through.
        assertFalse("no logout dialog", ShadowDialog.getLatestDialog() instanceof ChangePasswordDialog);
    }

    @Test
    public void supportAgentLogsInAsCustomerThroughTheEnvironmentPicker() throws Exception {
        HWLoginActivity login = openLogin();
        View page = enableSupportLogin(login);
        // Support mode adds a customer e-mail field to the login page.
        assertEquals(View.VISIBLE, page.findViewById(R.id.customerEmailLayout).getVisibility());
        type(page.findViewById(R.id.customerEmailView), "owner@example.com");
        logInOn(page, "agent@support.example", "Agent#123");
        reachMain();
        // The agent's login signs in as the customer named in that field.
        assertEquals("Olivia", app().getLoggedInUser().firstName);
        // A null saved login counts as not kept, as does one not marked logged in.
        assertFalse("a support login is not kept", app().savedLoginInfo() != null && app().savedLoginInfo().isLoggedIn());
    }

    @Test
    public void supportLoginWithoutCustomerIsRefusedByTheForm() throws Exception {
        View page = enableSupportLogin(openLogin());
        logInOn(page, "agent@support.example", "Agent#123");
        // Without a customer e-mail the form is refused with user_email_phone.
        assertEquals(app().getString(R.string.user_email_phone), waitForDialogText());
    }

    @Test
    public void samlEnvironmentSignsInThroughTheIdentityProviderPage() throws Exception {
        // The e-mail login of a user whose organisation signs in through its identity provider routes there
        logIn("sso@example.com", "Sso#12345");
        FNSAMLLoginActivity routed = follow(nextActivity(FNSAMLLoginActivity.class));
        // The routed URL is the server's base URL with autoLogin set to the URL-encoded e-mail,
        // where @ becomes %40.
        assertEquals(server.baseUrl() + "?autoLogin=sso%40example.com", shadowOf((WebView) routed.findViewById(R.id.webView)).getLastLoadedUrl());
        AppConfigObj config = app().appConfigObj();
        config.isSAMLEnabled = true;
        // Turning SAML on in the app config before opening login makes the login activity show the
        // SAML fragment.
        app().setAppConfigObj(config);
        HWLoginActivity login = openLogin();
        View page = waitForPage(login, HWSamlLoginFragment.class);
        EditText environment = page.findViewById(R.id.samlLoginInputView);
        // The environment list loads asynchronously into the field's adapter.
        waitFor("SAML environments", () -> ((android.widget.AutoCompleteTextView) environment).getAdapter() != null);
        // The typed name must match one of the listed environments for login to continue.
        type(environment, "Local SSO (stand-in server)");
        tap(page.findViewById(R.id.loginButton));
        FNSAMLLoginActivity saml = follow(nextActivity(FNSAMLLoginActivity.class));
        WebView web = saml.findViewById(R.id.webView);
        // The URL the web view loaded is kept, since the cookie below is set for it.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8089/", url);
        // The web view signs in on the identity provider's page (the stand-in server, here on its own port)
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl()).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            // The credentials are form-encoded, with @ as %40 and # as %23.
            out.write("emailID=sso%40example.com&password=Sso%2312345".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        // Copies the server's session cookie into CookieManager for that URL, so the app's web
        // view shares the session.
        CookieManager.getInstance().setCookie(url, post.getHeaderField("Set-Cookie"));
        // Calls onPageFinished directly, standing for the page finishing; reachMain then shows the
        // app completed the login from it.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        reachMain();
        assertEquals("Sam", app().getLoggedInUser().firstName);
    }

    /** Waits for the "password changed" dialog and logs out through it, back to the launcher. */
    private static void logOutFromDialog() throws Exception {
        // The dialog's submit button here comes from the app's own R, unlike the foundation alert
        // dialogs elsewhere.
        waitFor("logout dialog", () -> ShadowDialog.getLatestDialog() instanceof ChangePasswordDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submitButton));
        nextActivity(FNSplashScreen.class);
    }

    /** Taps the login screen's logo 11 times, ticks "support login" in the picker and presses OK. */
    private static View enableSupportLogin(HWLoginActivity login) throws Exception {
        // Eleven taps on the logo open AppUrlPickerDialog.
        for (int i = 0; i < 11; i++)
            tap(login.findViewById(R.id.appLogoLayout));
        waitFor("environment picker", () -> ShadowDialog.getLatestDialog() instanceof AppUrlPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The support check box is found by walking the dialog's decor view, taking the first
        // CheckBox met.
        findCheckBox(picker.getWindow().getDecorView()).setChecked(true);
        tap(picker.findViewById(com.android.foundation.R.id.submitButton));
        return login.getCurrentPage().getView();
    }

    /**
     * Searches depth first, children in index order, returning the first CheckBox found or null
     * when none exists.
     */
    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox)
            return (CheckBox) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox box = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (box != null)
                    return box;
            }
        return null;
    }

    private static HWLoginActivity openLogin() throws Exception {
        FNSplashScreen splash = Robolectric.buildActivity(FNSplashScreen.class).setup().get();
        // The splash screen's next started activity is the login screen, which follow opens.
        return follow(shadowOf(splash).getNextStartedActivity());
    }

    private static void logIn(String email, String password) throws Exception {
        // Logs in from the login activity's current page, which is the login fragment right after
        // opening.
        logInOn(openLogin().getCurrentPage().getView(), email, password);
    }

    private static void logInOn(View page, String email, String password) {
        type(page.findViewById(R.id.emailIdView), email);
        type(page.findViewById(R.id.passwordView), password);
        tap(page.findViewById(R.id.loginButton));
    }

    /** Waits for the main screen, opens it and waits for its first page. */
    private static void reachMain() throws Exception {
        // Each call takes the next HWMainActivity intent from the queue, so a flow reaching main
        // twice needs two calls.
        HWMainActivity main = follow(nextActivity(HWMainActivity.class));
        waitFor("first page", () -> main.getPageFragment() != null);
    }

    private static View waitForPage(HWLoginActivity login, Class<?> type) throws InterruptedException {
        // A fragment can be current before its view exists, so both are required before returning
        // the view.
        waitFor(type.getSimpleName(), () -> type.isInstance(login.getCurrentPage()) && login.getCurrentPage().getView() != null);
        return login.getCurrentPage().getView();
    }

    /** The text of the message dialog once one shows (a progress dialog may show first). */
    private static String waitForDialogText() throws InterruptedException {
        String[] message = new String[1];
        // Looks only at the latest dialog; while that is a progress dialog the text is null and
        // waiting goes on.
        waitFor("message", () -> (message[0] = dialogText(ShadowDialog.getLatestDialog())) != null);
        return message[0];
    }

    private static String dialogText(Dialog dialog) {
        if (dialog == null || !dialog.isShowing())
            return null;
        // Tries the foundation alert view first, then the platform message view, skipping either
        // when its text is empty.
        for (int id : new int[]{com.android.foundation.R.id.txt_alert_message, android.R.id.message}) {
            TextView text = dialog.findViewById(id);
            if (text != null && text.getText().length() > 0)
                return text.getText().toString();
        }
        return null;
    }

    private static Intent nextActivity(Class<?> type) throws InterruptedException {
        // Each check removes one intent from the queue, so intents for other activities are passed
        // over and dropped.
        Intent[] next = new Intent[1];
        waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }
}
