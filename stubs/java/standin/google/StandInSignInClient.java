package standin.google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.identity.zbu;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Google's sign-in service behind Google Identity Services' SignInClient
 * (play-services-auth's Identity.getSignInClient needs Google Play services, which can't run
 * here). FNSocialHelper takes it in place of Google's client. beginSignIn answers with a
 * PendingIntent to the account chooser ({@link #ACTION_CHOOSE_ACCOUNT}, carrying the server's
 * client id); {@link #accountChosen} is what the chooser hands back when a person picks an
 * account: the e-mail and an ID token (a JWT issued by this stand-in for that client id, signed
 * HS256 with {@link #SIGNING_KEY}, which the stand-in server checks).
 * It adds to the served play-services-auth and replaces none of its classes (a copy of Identity
 * on the class path would fight the served one over which loads first).
 */
public class StandInSignInClient implements SignInClient {
    public static final String ACTION_CHOOSE_ACCOUNT = "standin.google.signin.CHOOSE_ACCOUNT";
    public static final String EXTRA_CLIENT_ID = "serverClientId";
    public static final String SIGNING_KEY = "stand-in-google-signing-key";
    private static final String ISSUER = "https://accounts.google.com";

    private final Context context;

    public StandInSignInClient(Context context) {
        this.context = context;
    }

    @Override
    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        BeginSignInRequest.GoogleIdTokenRequestOptions options = request.getGoogleIdTokenRequestOptions();
        if (options == null || !options.isSupported() || options.getServerClientId() == null)
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR)));
        Intent chooser = new Intent(ACTION_CHOOSE_ACCOUNT).putExtra(EXTRA_CLIENT_ID, options.getServerClientId());
        PendingIntent pending = PendingIntent.getActivity(context, 0, chooser,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        return Tasks.forResult(new BeginSignInResult(pending));
    }

    /** The chooser's result when a person picks the account of this e-mail and name. */
    public static Intent accountChosen(Intent chooser, String email, String name) {
        long now = System.currentTimeMillis() / 1000;
        String payload = "{\"iss\":\"" + ISSUER + "\",\"aud\":\"" + chooser.getStringExtra(EXTRA_CLIENT_ID)
                + "\",\"sub\":\"" + Math.abs(email.hashCode()) + "\",\"email\":\"" + email
                + "\",\"email_verified\":true,\"name\":\"" + name + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}";
        String unsigned = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64(payload.getBytes(StandardCharsets.UTF_8));
        return new Intent().putExtra("email", email).putExtra("displayName", name)
                .putExtra("idToken", unsigned + "." + base64(hmac(unsigned)));
    }

    @Override
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data == null || data.getStringExtra("idToken") == null)
            throw new ApiException(new Status(CommonStatusCodes.CANCELED));
        // A SignInCredential is made as Google's service hands it over: a SafeParcel (id, name, token).
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, data.getStringExtra("email"), false);
        SafeParcelWriter.writeString(parcel, 2, data.getStringExtra("displayName"), false);
        SafeParcelWriter.writeString(parcel, 7, data.getStringExtra("idToken"), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        try {
            return SignInCredential.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    @Override
    public Task<PendingIntent> getSignInIntent(GetSignInIntentRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    @Override
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    @Override
    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        throw new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }

    @Override
    public ApiKey<zbu> getApiKey() {
        return null;
    }

    private static String base64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
