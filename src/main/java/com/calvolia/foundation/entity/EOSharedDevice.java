/*
 * Holds a shared device's site keys, app URL and login flags.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWObject;

public class EOSharedDevice extends HWObject {

    public String siteName;
    public Long ssPK;
    public Long saPK;
    public Long scPK;
    public String appUrl;
    public boolean allowEmpIDLogin;

    public boolean isChkHccapEmpPinLogin;

    /**
     * PIN login is on only when both the application-wide setting and this device's
     * isChkHccapEmpPinLogin flag are true.
     */
    public boolean enablePinBasedLogin() {
        return hwApplication().enablePinBasedLogin() && isChkHccapEmpPinLogin;
    }
}
