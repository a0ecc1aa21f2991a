/*
 * Links an employee to one site with the site key, home-site flag and site PIN, and hands naming,
 * initials and text matching to the linked eoEmpMain.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

import java.util.Locale;

public class EOEmpSiteMain extends HWEntityObject {
    public boolean isActive, isHomeSite;
    public long eoSiteMain;

    @SerializedName("eoSiteMain_textDescription")
    public String siteName;
    public EOEmpMain eoEmpMain;
    public String pinNumber;

    public FNUIEntity getMbdoDataDetail() {
        FNUIEntity selected = new FNUIEntity();
        selected.setPrimaryKey(primaryKey);
        selected.setDetail1(siteName);
        return selected;
    }

    /**
     * Requires eoEmpMain to be set; it reuses the employee's cached initial.
     */
    public String empInitial() {
        return eoEmpMain.initial();
    }

    /**
     * A String is matched case-insensitively against the employee's formatted title, emailID and
     * job code description; other objects use the parent's equality.
     */
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            String string = ((String) obj).toLowerCase(Locale.US);
            return eoEmpMain.getFormattedTitle().toLowerCase(Locale.US).contains(string)
                    || eoEmpMain.emailID.toLowerCase(Locale.US).contains(string)
                    || isNonEmptyStr(eoEmpMain.jobCodeDescription)
                    && eoEmpMain.jobCodeDescription.toLowerCase(Locale.US).contains(string);
        }
        return super.equals(obj);
    }

    public String toString() {
        return isEmpty(eoEmpMain) ? super.toString() : eoEmpMain.getFormattedTitle();
    }

    /**
     * True when exactly one PIN is empty or both are set and differ, e.g. "1234" to "4321" is a
     * change while two empty values are not.
     */
    public boolean isPinChanged(String newPinNumber) {
        return (isEmptyStr(pinNumber) && isNonEmptyStr(newPinNumber))
                || (isNonEmptyStr(pinNumber) && isEmptyStr(newPinNumber))
                || (isNonEmptyStr(pinNumber) && isNonEmptyStr(newPinNumber) && !pinNumber.equals(newPinNumber));
    }
}
