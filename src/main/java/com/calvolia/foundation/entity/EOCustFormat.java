/*
 * Carries a customer's format strings for dates, times, names, currency and phone numbers.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

import java.util.Locale;

public class EOCustFormat extends HWEntityObject {

    public String timeFormat;
    public String dateFormat;

    public String code;
    public String tempFormat;
    public String shortFormat;
    public String shortFormat1;
    public String nameFormat;
    public String currencyFormat;
    public String phoneFormat;

    public String getCode() {
        // Others in any letter case, null or empty all give US, while a code such as GB stays GB.
        return isNonEmptyStr(code) && !code.toLowerCase(Locale.ENGLISH).equals("others")  ? code : "US";
    }
}
