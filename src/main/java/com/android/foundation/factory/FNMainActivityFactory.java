package com.android.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.activities.FNMainActivity;

/**
 * Hands out the app's main activity class, as the running application names it
 * ({@code FNApplication.mainActivityClass()}).
 */
public class FNMainActivityFactory {
    private static final FNMainActivityFactory INSTANCE = new FNMainActivityFactory();

    public static FNMainActivityFactory factory() {
        return INSTANCE;
    }

    public Class<? extends FNMainActivity> activityClass() {
        // Not cached: read from the running application on every call.
        return FNApplicationHelper.application().mainActivityClass();
    }
}
