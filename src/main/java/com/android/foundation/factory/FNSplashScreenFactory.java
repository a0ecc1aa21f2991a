package com.android.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.activities.FNSplashScreen;

/**
 * Hands out the app's launcher (splash) activity class, as the running application names it
 * ({@code FNApplication.launcherActivityClass()}).
 */
public class FNSplashScreenFactory {
    private static final FNSplashScreenFactory INSTANCE = new FNSplashScreenFactory();

    public static FNSplashScreenFactory factory() {
        return INSTANCE;
    }

    public Class<? extends FNSplashScreen> activityClass() {
        // Not cached: read from the running application on every call.
        return FNApplicationHelper.application().launcherActivityClass();
    }
}
