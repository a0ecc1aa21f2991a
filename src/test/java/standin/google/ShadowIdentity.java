package standin.google;

import android.content.Context;

import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The run's setting for Google sign-in: Identity.getSignInClient hands out the stand-in for
 * Google's sign-in service. src/test/resources/robolectric.properties names this shadow.
 */
@Implements(Identity.class)
public class ShadowIdentity {
    @Implementation
    protected static SignInClient getSignInClient(Context context) {
        return StandInSignInClient.client(context);
    }
}
