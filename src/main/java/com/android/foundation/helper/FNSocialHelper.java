package com.android.foundation.helper;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.logger.FNExceptionUtil;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInCredential;

/**
 * Google sign-in through Google Identity Services: {@link #doGoogleLogin} shows the account
 * chooser through the caller's launcher, {@link #getTokenFromResult} reads the chosen account's
 * e-mail and ID token (the JWT the server checks) from the launcher's result.
 */
public class FNSocialHelper {

    /** What a Google sign-in gave. */
    public static class SocialLoginResult {
        public boolean isSuccess;
        public String emailID;
        public String jwtToken;
    }

    /**
     * Only static helpers; no instances.
     */
    private FNSocialHelper() {
    }

    /** Starts sign-in with the server's web client id (R.string.default_web_client_id). */
    public static void doGoogleLogin(ActivityResultLauncher<IntentSenderRequest> launcher) {
        // Uses the current activity when there is one and falls back to the application context,
        // so sign-in can still start with no activity in front.
        Activity activity = FNApplicationHelper.application().getActivity();
        Context context = activity != null ? activity : FNApplicationHelper.application();
        // Every Google account on the device is offered, not only accounts that signed in before,
        // because the authorized-accounts filter is off.
        BeginSignInRequest request = BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(context.getString(R.string.default_web_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();
        // beginSignIn reports its failures to the failure listener. The catch logs anything thrown
        // while the call is set up, so errors are logged instead of reaching the caller.
        try {
            Identity.getSignInClient(context).beginSignIn(request)
                    .addOnSuccessListener(result -> launcher.launch(
                            new IntentSenderRequest.Builder(result.getPendingIntent().getIntentSender()).build()))
                    .addOnFailureListener(FNExceptionUtil::logException);
        } catch (RuntimeException e) {
            FNExceptionUtil.logException(e);
        }
    }

    /** Not successful when the user cancelled or no ID token came back. */
    public static SocialLoginResult getTokenFromResult(ActivityResult result) {
        SocialLoginResult loginResult = new SocialLoginResult();
        // A cancel, any code other than RESULT_OK, or missing data gives isSuccess false with both
        // fields null.
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null)
            return loginResult;
        try {
            SignInCredential credential = Identity.getSignInClient(FNApplicationHelper.application())
                    .getSignInCredentialFromIntent(result.getData());
            loginResult.emailID = credential.getId();
            loginResult.jwtToken = credential.getGoogleIdToken();
            // An e-mail alone is not success; the ID token must be present and non-empty.
            loginResult.isSuccess = loginResult.jwtToken != null && !loginResult.jwtToken.isEmpty();
        } catch (Exception e) {
            FNExceptionUtil.logException(e);
        }
        return loginResult;
    }
}
