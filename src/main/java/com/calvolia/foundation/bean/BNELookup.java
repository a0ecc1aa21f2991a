/*
 * Holds the timezone and country lists and resolves names or codes against them. init builds three
 * maps from the lists: countries keyed by lowercased name, countries keyed by lowercased code, and
 * timezones keyed by tzName. Each getter runs init again while its map is empty, so callers need
 * not call init first. Lookups that miss return "CST" or FNCountry.otherCountry.
 */
package com.calvolia.foundation.bean;

import com.android.foundation.FNObject;
import com.android.foundation.entity.FNCountry;
import com.android.foundation.entity.FNTimezone;
import com.android.foundation.util.FNObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class BNELookup extends FNObject {

    public ArrayList<FNTimezone> timezone = new ArrayList<>();
    public ArrayList<FNCountry> country = new ArrayList<>();
    private Map<String, FNCountry> countryMap;
    private Map<String, FNCountry> countryCodeMap;
    private Map<String, FNTimezone> timezoneMap;


    @Override
    public void init() {
        // The country maps use lowercased keys, and getCountry and getCountryForCode lowercase
        // their argument with Locale.ENGLISH so the two match.
        countryMap = FNObjectUtil.arrayToKeyValue(country, "nameToLowerCase");
        countryCodeMap = FNObjectUtil.arrayToKeyValue(country, "codeToLowerCase");
        timezoneMap = FNObjectUtil.arrayToKeyValue(timezone, "tzName");
    }

    /**
     * "Asia/Calcutta", in any case, is replaced by "Asia/Kolkata" before the lookup. A name that
     * is missing or not found returns "CST".
     */
    public String timezoneIdForName(String name) {
        if (FNObjectUtil.isNonEmptyStr(name) && name.equalsIgnoreCase("Asia/Calcutta"))
            name = "Asia/Kolkata";
        return (getTimezoneMap() != null && getTimezoneMap().containsKey(name)) ? getTimezoneMap().get(name).id : "CST";
    }

    public String defaultTimezoneId() {
        // Uses the timezone ID of the device's default calendar.
        return timezoneIdForName(Calendar.getInstance().getTimeZone().getID());
    }

    /**
     * An unknown name gives FNCountry.otherCountry with the name in its original casing.
     */
    public FNCountry getCountry(String countryName) {
        String countryNameLowerCase = countryName.toLowerCase(Locale.ENGLISH);
        return (getCountryMap() != null && getCountryMap().containsKey(countryNameLowerCase))
                ? getCountryMap().get(countryNameLowerCase) : FNCountry.otherCountry(countryName);
    }

    public FNCountry getCountryForCode(String countryCode) {
        String countryCodeLowerCase = countryCode.toLowerCase(Locale.ENGLISH);
        return (getCountryCodeMap() != null && getCountryCodeMap().containsKey(countryCodeLowerCase))
                ? getCountryCodeMap().get(countryCodeLowerCase) : FNCountry.otherCountry(countryCode);
    }

    public FNCountry getDefaultCountry() {
        // The lookup uses the default locale's display name for its country.
        return getCountry(Locale.getDefault().getDisplayCountry());
    }

    /**
     * While the map is empty, for example because the country list is empty, every call runs init
     * again and rebuilds all three maps.
     */
    public Map<String, FNCountry> getCountryMap() {
        if (isEmpty(countryMap)) init();
        return countryMap;
    }

    public Map<String, FNCountry> getCountryCodeMap() {
        if (isEmpty(countryCodeMap)) init();
        return countryCodeMap;
    }

    public Map<String, FNTimezone> getTimezoneMap() {
        if (isEmpty(timezoneMap)) init();
        return timezoneMap;
    }

}
