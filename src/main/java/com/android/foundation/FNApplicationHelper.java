package com.android.foundation;

import android.app.Application;

/**
 * Static access to the running {@link FNApplication}. FNApplication registers itself through
 * {@link #setApplication(FNApplication)}; until then the process's current Application is used.
 */
public final class FNApplicationHelper {

    /**
     * Set by FNApplication's constructor and again in its onCreate.
     */
    private static FNApplication application;

    private FNApplicationHelper() {
    }

    public static void setApplication(FNApplication app) {
        application = app;
    }

    public static FNApplication application() {
        // When nothing registered yet, the process's Application is used if it is an
        // FNApplication. Otherwise this stays null.
        if (application == null) {
            Application current = currentApplication();
            if (current instanceof FNApplication) {
                application = (FNApplication) current;
            }
        }
        return application;
    }

    @SuppressWarnings("unchecked")
    public static <T extends FNApplication> T application(Class<T> appClass) {
        // Unchecked cast: a wrong class fails with ClassCastException where the caller uses the
        // result, not here. Null passes through.
        return (T) application();
    }

    /** The process's Application as Android's ActivityThread holds it, or null before it exists. */
    private static Application currentApplication() {
        try {
            // Reflective call into the platform's ActivityThread. Any failure, including a missing
            // class or method, gives null.
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
