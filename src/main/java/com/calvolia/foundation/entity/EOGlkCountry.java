/*
 * Country or, when nested in eoGlkStateArray, state data with formats and timezone; state lookups
 * scan that nested list.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

import java.util.ArrayList;

public class EOGlkCountry extends HWEntityObject {
    public long eoGlkCountry;
    public String code, country, name, currencyFormat, timeFormat, shortFormat,
            phoneFormat, timezone, state, city, nameFormat, dateFormat, zipCode,
            defaultTimezone, tempFormat, storeAddress, storeName, placeID;
    public double storeLatitude, storeLongitude;
    public ArrayList<EOGlkCountry> eoGlkStateArray;

    /**
     * Exact, case-sensitive name match returning the first hit, or null when no state matches or
     * the list is empty.
     */
    public EOGlkCountry getStateByName(String stateName) {
        return isNonEmpty(eoGlkStateArray) ? eoGlkStateArray.stream()
                .filter(state -> state.name.equals(stateName)).findFirst().orElse(null) : null;
    }

    /**
     * Null for an unknown state name.
     */
    public String getStateTimeZone(String stateName) {
        EOGlkCountry glkState = getStateByName(stateName);
        return glkState != null ? glkState.timezone : null;
    }
}
