package com.android.foundation.entity;

import com.android.foundation.FNObject;

import java.util.Locale;

/**
 * A country of the lookup file: ISO code and display name.
 */
public class FNCountry extends FNObject {

    public String code;
    public String name;

    /** A country that is not in the lookup list: the given text is both its name and its code. */
    public static FNCountry otherCountry(String nameOrCode) {
        FNCountry country = new FNCountry();
        country.name = nameOrCode;
        // The code equals the name, so lookups by either match.
        country.code = nameOrCode;
        return country;
    }

    public String nameToLowerCase() {
        // Locale.ENGLISH keeps lowercasing independent of the device language, for example the
        // Turkish dotless i.
        return name != null ? name.toLowerCase(Locale.ENGLISH) : null;
    }

    public String codeToLowerCase() {
        return code != null ? code.toLowerCase(Locale.ENGLISH) : null;
    }
}
