/*
 * Groups a user's sign-up details (email, phone, full name, country code, ISD code and a
 * whitelisted-country flag) into one HWObject.
 */
package com.calvolia.foundation.ui.fragment;

import com.calvolia.foundation.HWObject;

class SignUpKey extends HWObject {
    String emailId;
    String phoneNum;
    String countryISDCode;
    String countryCode;
    String fullName;
    boolean isWhiteListedCountry;

    /**
     * The parameter order differs from the field order: fullName comes before countryCode, which
     * comes before countryISDCode.
     */
    public  SignUpKey(String emailId, String phoneNum, String fullName, String countryCode, String countryISDCode, boolean isWhiteListedCountry) {
        this.emailId = emailId;
        this.phoneNum = phoneNum;
        this.fullName = fullName;
        this.countryCode = countryCode;
        this.countryISDCode = countryISDCode;
        this.isWhiteListedCountry = isWhiteListedCountry;

    }
}
