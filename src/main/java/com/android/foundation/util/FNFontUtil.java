package com.android.foundation.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the app's fonts from assets once and caches them. A font file that is missing falls back
 * to the system default typeface.
 */
public final class FNFontUtil {
    /**
     * Filled lazily and read only inside the synchronized getTypeface, so the class lock guards
     * every access.
     */
    private static final Map<FontType, Typeface> cache = new EnumMap<>(FontType.class);

    /** The fonts the app uses, each with its asset path. */
    public enum FontType {
        FONT_REGULAR("fonts/regular.ttf"),
        FONT_SEMIBOLD("fonts/semibold.ttf"),
        FONT_SEMIBOLD_ITALIC("fonts/semibold_italic.ttf"),
        FONT_ICON("fonts/icons.ttf");

        public final String assetPath;

        FontType(String assetPath) {
            this.assetPath = assetPath;
        }
    }

    private FNFontUtil() {
    }

    public static synchronized Typeface getTypeface(Context context, FontType type) {
        Typeface typeface = cache.get(type);
        if (typeface == null) {
            try {
                // The application context keeps the cached typefaces from holding on to an
                // activity.
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), type.assetPath);
            } catch (RuntimeException e) {
                // Only the semibold font falls back to bold; the regular, italic and icon fonts
                // fall back to the plain default.
                typeface = type == FontType.FONT_SEMIBOLD ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
            }
            // The fallback is cached as well, so a missing asset is tried once per process and not
            // on every call.
            cache.put(type, typeface);
        }
        return typeface;
    }
}
