/*
 * Holds one user's membership in a customer account: role flags, contact and privacy fields, and
 * links to the customer and user records. Gson fills the annotated fields from prefixed JSON keys.
 * Paired fields such as eoCustomer and customer are read through accessors that use whichever one
 * is set. Role helpers derive manager and crew status from the flags, and canAccesApp combines
 * them with the running app key.
 */
package com.calvolia.foundation.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWUtil;

import java.util.HashMap;
import java.util.Map;

public class EOCustUser extends HWEntityObject {

    public boolean enableEmailFlag;
    public boolean enableSmsFlag;
    public boolean subscribeApp;
    public boolean isCrew;
    public boolean isAdmin;
    public boolean isBillingAdmin;
    public boolean isManager;
    public boolean isSupervisor;
    public boolean isOwner;
    public boolean isOwnerOrAdmin;
    public boolean showContactInfo;
    public boolean allowToViewSchedule;
    public long objLogoDetail;
    public String objLogoUrl;
    public String objUrl;
    public String firstName;
    public String lastName;
    public String emailID;
    public String title;
    public String phoneNumber;
    public String custRoleForUser;
    public EOAppInstance loginMap;
    public String HWUniqueID;

    @SerializedName("eoAltaMobUser_isMobVerified")
    public boolean isMobVerified;

    @SerializedName("eoAltaMobUser_country")
    public String countryCode;

    @SerializedName("eoAltaUser_isEmailVerified")
    public boolean isEmailVerified;

    public EOCustomer eoCustomer;
    public EOCustomer customer;

    public EOAltaUser eoAltaUser;
    public EOAltaUser altaUser;

    public String gethwUniqueID() {
        // Prefers the stored ID and falls back to the login map's ID, or null when neither is
        // present.
        return isNonEmptyStr(HWUniqueID) ? HWUniqueID :
                (loginMap != null ? loginMap.HWUniqueID : null);
    }

    public void setHWUniqueID(String uniqueID) {
        HWUniqueID = uniqueID;
    }

    public String getTitle() {
        // Uses the title when set, otherwise the first and last name formatted by HWUtil.
        return isNonEmptyStr(title) ? title : HWUtil.formatName(firstName, lastName);
    }

    public Map<String, Object> privacySettingMap() {
        // Builds the privacy payload: showContactInfo, allowToViewSchedule, the phone number, the
        // key and the email are always included.
        HashMap<String, Object> settingMap = new HashMap<>();

        // logo detail is sent only when a logo is set
        if (objLogoDetail > 0) {
            settingMap.put("objLogoDetail", objLogoDetail);
            settingMap.put("objLogoUrl", objLogoUrl);
        }
        settingMap.put("showContactInfo", showContactInfo);
        settingMap.put("allowToViewSchedule", allowToViewSchedule);
        settingMap.put("phoneNumber", phoneNumber);
        settingMap.put("primaryKey", primaryKey);
        settingMap.put("emailID", emailID);

        return settingMap;
    }

    public EOCustomer eoCustomer() {
        // Prefers eoCustomer and uses customer when it is null; eoAltaUser below follows the same
        // rule.
        return (eoCustomer == null) ? customer : eoCustomer;
    }

    public EOAltaUser eoAltaUser() {
        return (eoAltaUser == null) ? altaUser : eoAltaUser;
    }

    public boolean isManager() {
        // Owner-or-admin users also count as managers.
        return isManager || isOwnerOrAdmin;
    }

    public void setManager(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean isCrew() {
        // Crew means none of owner, manager, supervisor, admin or billing admin; this reads the
        // raw isManager field, not isOwnerOrAdmin.
        return !isOwner && !isManager && !isSupervisor && !isAdmin && !isBillingAdmin;
    }

    public boolean canAccesApp() {
        // Same rule as the current user's check, except that key 19 also shuts out crew and
        // supervisors, and key 51 compares this user's email.
        long appPK = hwApplication().eoAppMainPk();
        if (appPK == 15 || appPK == 19) {
            return !(isCrew() || isSupervisor);
        } else if ((appPK == 51)){
            return emailID.equalsIgnoreCase("qa.account@sample.example") || !isCrew();
        } else if (   appPK == 1
                   || appPK == 2
                   || appPK == 3
                   || appPK == 11
                   || appPK == 26
                   || appPK == 27
                   || appPK == 18
                   || appPK == 13
                   || appPK == 14
                   || appPK == 5
                   || appPK == 22) {

            return true;
        } else {
            return !isCrew();
        }
    }

}
