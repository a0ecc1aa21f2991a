package com.android.foundation.ui.model;

import java.util.Locale;

/**
 * A language the user can choose (language list JSON): its code, whether it is offered, its flag
 * (a drawable name) and an optional display name.
 */
public class FNLangItem {
    public String langId;
    public String langName;
    public String langIcon;
    public boolean isActive;

    /** The given name, else the language's own name for its code (e.g. "es" gives "español"). */
    public String displayLanguage() {
        if (langName != null && !langName.isEmpty())
            return langName;
        // forLanguageTag does not take null, so a missing code is passed as empty text.
        Locale locale = Locale.forLanguageTag(langId == null ? "" : langId);
        String name = locale.getDisplayLanguage(locale);
        // Capitalised in the language's own locale; a code with no known display name is returned
        // as given.
        return name.isEmpty() ? langId : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
