package standin.google;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for Google's sign-in service behind play-services-auth's SignInClient (Google Play
 * services can't run here). The run hands it out from Identity.getSignInClient (the Robolectric
 * shadow standin.google.ShadowIdentity, named in src/test/resources/robolectric.properties).
 * beginSignIn opens the account chooser ({@link #ACTION_CHOOSE_ACCOUNT}); the chooser answers with
 * the picked Google account's e-mail and ID token ({@link #accountChosen}), which the stand-in
 * server looks up among its Google accounts (stubs/server/data-support.json).
 */
public class StandInSignInClient implements InvocationHandler {
    public static final String ACTION_CHOOSE_ACCOUNT = "standin.google.signin.CHOOSE_ACCOUNT";

    private final Context context;

    private StandInSignInClient(Context context) {
        this.context = context;
    }

    /** A SignInClient whose beginSignIn and getSignInCredentialFromIntent this stand-in answers. */
    public static SignInClient client(Context context) {
        return (SignInClient) Proxy.newProxyInstance(SignInClient.class.getClassLoader(),
                new Class<?>[]{SignInClient.class}, new StandInSignInClient(context));
    }

    /** The chooser's result when a person picks the Google account of this e-mail, which holds this ID token. */
    public static Intent accountChosen(String email, String idToken) {
        return new Intent().putExtra("email", email).putExtra("idToken", idToken);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws ReflectiveOperationException {
        switch (method.getName()) {
            case "beginSignIn":
                return Tasks.forResult(new BeginSignInResult(PendingIntent.getActivity(context, 0,
                        new Intent(ACTION_CHOOSE_ACCOUNT), PendingIntent.FLAG_IMMUTABLE)));
            case "getSignInCredentialFromIntent":
                Intent data = (Intent) args[0];
                // Google's service makes the credential (id, name, given and family name, photo, password, ID token, phone, passkey).
                Constructor<SignInCredential> credential = SignInCredential.class.getDeclaredConstructor(String.class,
                        String.class, String.class, String.class, Uri.class, String.class, String.class, String.class,
                        PublicKeyCredential.class);
                credential.setAccessible(true);
                return credential.newInstance(data.getStringExtra("email"), null, null, null, null, null,
                        data.getStringExtra("idToken"), null, null);
            // signOut and every other method, toString, equals and hashCode included, throw here,
            // where Google's SignInClient answers them.
            default:
                throw new UnsupportedOperationException(method.getName());
        }
    }
}
