/*
 * Holds a customer account's name, organization and image details and works out a display title
 * from them.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.util.FNUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWUtil;

public class EOCustomer extends HWEntityObject {

    public String emailID;
    public String firstName;
    public String lastName;
    public String orgName;
    public boolean isImgExist;

    public boolean useStandAloneClock;

    @SerializedName("objUrl")
    public String imgUrl;

    public int ccPrimaryKey;

    public String getOrgName() {
        return FNUtil.unicodeToString(orgName);
    }

    public String getTitle() {
        // The organization name, decoded by getOrgName, is preferred. With none, the trimmed first
        // and last names are formatted, and null names become empty strings.
        return isNonEmptyStr(getOrgName()) ? FNUtil.unicodeToString(getOrgName()) :
                HWUtil.formatName(getFirstName(), getLastName());
    }

    public String getFirstName() {
        return isNonEmptyStr(firstName) ? firstName.trim() : "";
    }

    public void setFirstName(String name) {
        firstName = name;
    }

    public String getLastName() {
        return isNonEmptyStr(lastName) ? lastName.trim() : "";
    }

    public void setLastName(String name) {
        lastName = name;
    }
}
