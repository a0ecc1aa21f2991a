/*
 * Carries the OTP expiry and resend times and a restricted-country flag, with no behaviour.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWObject;

public class EOOtpTimer extends HWObject {

    public double otpExpiryTime;
    public double resendOTPTime;
    public boolean isRestrictedCountry;

}
