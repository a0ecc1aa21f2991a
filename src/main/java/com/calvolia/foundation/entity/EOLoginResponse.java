/*
 * Login reply holding the user record or records, auth and service settings and a routing hint.
 * Most helpers pick a customer user by the scPK chosen in the application, falling back to
 * custUser when custUserArray is empty.
 */
package com.calvolia.foundation.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWObject;

import java.util.ArrayList;

public class EOLoginResponse extends HWObject {
    public EOCustUser custUser;
    public ArrayList<EOCustUser> custUserArray = new ArrayList<>();
    public int daysToPswdExpire;

    public String authCode, HWUniqueID, remoteLoggerUrl, remoteLoggerApiKey,
            alertDashboardUrl, alertDashboardApiKey,
            expMgmtAPIKey, expMgmtUrl;

    public EOSelectedObject selectedObjectHash;
    public long siteAppID;
    public boolean showPswdExpiryMsg, isRegisteredAtSSO,
            isIDPEnabled;

    @SerializedName(value = "instanceUrl")
    public String redirectUrl;
    public String routeUrl, loggerEndTime;
    private int charCountForPlaceSearch;

    public String getRouteUrl() {
        return routeUrl == null ? "" : routeUrl;
    }


    /**
     * Empty list or null scPK returns custUser; otherwise the first user whose customer primaryKey
     * equals scPK, or null when none does.
     */
    public EOCustUser custUserForCustomer(Long scPK) {
        if (isEmpty(custUserArray) || scPK == null) {
            return custUser;
        }
        return custUserArray.stream().filter(custUser -> custUser.eoCustomer().primaryKey == scPK.longValue())
                .findFirst().orElse(null);
    }

    public String orgName() {
        EOSelectedObject selectedObject = hwApplication().selectedObject();
        Long scPK = selectedObject != null ? selectedObject.scPK : null;
        EOCustUser user = custUserForCustomer(scPK);
        return user != null ? user.eoCustomer().getOrgName() : null;
    }

    /**
     * Uses the matched user's loginMap redirectUrl when that user and map exist, else this
     * response's redirectUrl read from JSON key instanceUrl.
     */
    public String redirectUrl() {
        EOSelectedObject selectedObject = hwApplication().selectedObject();
        Long scPK = selectedObject != null ? selectedObject.scPK : null;
        EOCustUser user = null;
        if (scPK != null) {
            user = custUserForCustomer(scPK);
        }
        return user != null && user.loginMap != null ? user.loginMap.redirectUrl : this.redirectUrl;
    }

    /**
     * Takes the first user's emailID, or null with no users.
     */
    public String emailID() {
        return !isEmpty(custUserArray) ? custUserArray.get(0).emailID : null;
    }

    public EOAltaUser eoAltaUser(Long scPK) {
        EOCustUser custUser = eoCustUser(scPK);
        return custUser != null ? custUser.eoAltaUser() : null;
    }

    /**
     * One user is returned whatever scPK is; with several, a positive scPK selects by customer and
     * otherwise the first is used, e.g. scPK 0 with two users gives the first.
     */
    public EOCustUser eoCustUser(Long scPK) {
        if (isEmpty(custUserArray)) {
            return custUser;
        } else if (custUserArray.size() > 1 && scPK != null && scPK > 0) {
            return custUserForCustomer(scPK);
        } else {
            return custUserArray.get(0);
        }
    }

    /**
     * Route names compare ignoring case, so "SECONDLEVELAUTH" also counts.
     */
    public boolean isSecondLevelAuthEnabled() {
        return isNonEmptyStr(this.getRouteUrl()) && this.getRouteUrl().equalsIgnoreCase("secondLevelAuth");
    }

    /**
     * Zero or negative counts fall back to the application default.
     */
    public int charCountForPlaceSearch() {
        return charCountForPlaceSearch <= 0 ? hwApplication().defaultCharCountForPlaceSearch() : charCountForPlaceSearch;
    }

    public boolean isResetPasswordPage() {
        return isNonEmptyStr(this.getRouteUrl()) && this.getRouteUrl().equalsIgnoreCase("changePassword");
    }

    public boolean isPasswordExpiry() {
        return isNonEmptyStr(this.getRouteUrl()) && this.getRouteUrl().equalsIgnoreCase("expiredPassword");
    }

    /**
     * Prefers the response's own HWUniqueID, else the one on the user for the application's
     * current scPK.
     */
    public String hwUniqueId() {
        if (isNonEmptyStr(HWUniqueID)) {
            return HWUniqueID;
        }
        EOCustUser user = eoCustUser(hwApplication().scPK());
        return user != null ? user.HWUniqueID : null;
    }
}
