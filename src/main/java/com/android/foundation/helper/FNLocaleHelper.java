package com.android.foundation.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's locale: the default Locale and the configuration of the given context and of
 * the application, so later resource lookups use the new language.
 */
public final class FNLocaleHelper {
    private FNLocaleHelper() {
    }

    public static void setLocale(Context context, String language) {
        setLocale(context, language, null);
    }

    /** A null or empty country keeps the language-only locale. */
    @SuppressWarnings("deprecation")
    public static void setLocale(Context context, String language, String country) {
        // A null or empty language leaves everything unchanged.
        if (context == null || language == null || language.isEmpty())
            return;
        Locale locale = country == null || country.isEmpty() ? new Locale(language) : new Locale(language, country);
        // Changes the default locale for the whole process, not only this context.
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // The application's resources are updated too, so lookups through either context use the
        // new language.
        if (context.getApplicationContext() != null)
            update(context.getApplicationContext().getResources(), locale);
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        // Works on a copy so the live configuration changes only through updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
