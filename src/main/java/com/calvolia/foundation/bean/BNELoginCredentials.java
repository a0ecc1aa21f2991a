/*
 * Carries login id and passkey, together with mode flags that the factory methods set. The request
 * keys depend on whether loginID is a valid email address.
 */
package com.calvolia.foundation.bean;

import com.android.foundation.entity.AutoLoginInfo;
import com.android.foundation.entity.EONotification;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.HWObject;

public class BNELoginCredentials extends HWObject {

    public String loginID;
    public String passKey;
    public String defaultMenuID;
    public String supportId;


    public EONotification eoNotification;
    public boolean isEmpIdLogin;
    public boolean isThirdPartyLogin;


    public BNELoginCredentials() {
        super();
    }

    public BNELoginCredentials(String userId, String password) {
        super();
        loginID = userId;
        passKey = password;
    }

    /**
     * Fills the id and passkey from the readable forms held by AutoLoginInfo.
     */
    public BNELoginCredentials(AutoLoginInfo info) {
        super();
        loginID = info.readableEmailId();
        passKey = info.readablePassword();
    }

    public static BNELoginCredentials createForThirdParty(String userId, String password) {
        BNELoginCredentials credentials = new BNELoginCredentials();
        credentials.loginID = userId;
        credentials.passKey = password;
        credentials.isThirdPartyLogin = true;
        return credentials;
    }

    /**
     * Shared-device logins are marked through isEmpIdLogin.
     */
    public static BNELoginCredentials createForSharedDevice(String userId, String password) {
        BNELoginCredentials credentials = new BNELoginCredentials();
        credentials.loginID = userId;
        credentials.passKey = password;
        credentials.isEmpIdLogin = true;
        return credentials;
    }

    /**
     * A non-empty supportId alone makes this a support login.
     */
    public boolean isSupportLogin() {
        return isNonEmptyStr(supportId);
    }

    public boolean isEmailLogin() {
        return FNUtil.isValidEmail(loginID);
    }

    /**
     * A valid email gives the keys emailID and pHash; anything else, such as "5550100", gives
     * phoneNumber and otp.
     */
    public String loginIDRequestKey() {
        return isEmailLogin() ? "emailID" : "phoneNumber";
    }

    public String loginPassKeyRequestKey() {
        return isEmailLogin() ? "pHash" : "otp";
    }
}
