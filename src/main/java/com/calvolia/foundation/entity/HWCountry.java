/*
 * Extends the shared country type with a flag, dialling code, phone length and whitelist flag,
 * plus display and search helpers.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.entity.FNCountry;
import com.android.foundation.util.FNObjectUtil;

public class HWCountry extends FNCountry {

    public String flag;
    public String isdCode;
    public int phoneLength;
    public boolean isWhiteListed;

    public String displayString() {
        // Joins flag, name and isdCode with single spaces via FNObjectUtil.join.
        return FNObjectUtil.join(' ', flag, name, isdCode);
    }

    public String countryCodeWithoutPlus() {
        // Removes every plus sign, so "+44" becomes "44".
        return isdCode.replace("+", "");
    }

    @Override
    public boolean equals(Object obj) {
        // A String is matched as a case-insensitive substring of the name, the dialling code or
        // the country code, so typing "44" finds the country whose code is "+44".
        if (obj instanceof String) {
            String txt = obj.toString().toLowerCase();
            return name.toLowerCase().contains(txt) || isdCode.toLowerCase().contains(txt) || code.toLowerCase().contains(txt);
        }
        return true;
    }
}
