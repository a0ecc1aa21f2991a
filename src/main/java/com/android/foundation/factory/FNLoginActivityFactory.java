package com.android.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.activities.FNLoginActivity;

/**
 * Hands out the app's login activity class, as the running application names it
 * ({@code FNApplication.loginActivityClass()}).
 */
public class FNLoginActivityFactory {
    private static final FNLoginActivityFactory INSTANCE = new FNLoginActivityFactory();

    public static FNLoginActivityFactory factory() {
        return INSTANCE;
    }

    public Class<? extends FNLoginActivity> activityClass() {
        // Not cached: read from the running application on every call.
        return FNApplicationHelper.application().loginActivityClass();
    }
}
