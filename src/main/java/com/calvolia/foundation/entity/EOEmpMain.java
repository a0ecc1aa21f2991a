/*
 * Employee record read from JSON, with identity, contact, role flags, pay and lists of job codes,
 * positions, sites and partner IDs. Keyed lookups over those lists use LongSparseArray caches
 * built on first use and then reused. Role flags feed isSupervisor and empType, and equals acts as
 * a case-insensitive text match, not an identity check.
 */
package com.calvolia.foundation.entity;

import android.util.LongSparseArray;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.json.JsonDateAdapter;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.annotations.JsonAdapter;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EOEmpMain extends HWEntityObject {

    public long empID;
    /**
     * equals lowercases emailID without a null check, so it must not be null.
     */
    public String emailID = "", firstName, lastName, pinNumber, nickName, initial, cloverEmployeeID,
            title, hiringPartnerEmpID, jobCodeDescription, payrollPartnerEmpID, posPartnerEmpID,
            contactNumber, mobilePhone, homePhone, cellNumber, country, partnerType, integrationType,
            managerEmailID, partnerEmpID, notes;
    public long objLogoDetail, payRate, eoCustJobCode, tempId;
    /**
     * Java transient makes Gson skip this field when reading and writing JSON.
     */
    @FNTransient
    public transient String mergeEmpEmailID;

    public String objLogoUrl, objUrl;
    public boolean isMinor, isAnyCertExpired;

    public int position;
    public boolean isOwner, isActive, isManager, isCrew, isAdmin, isShared, isAdminRights,
            isActiveForSite, canUpdateEmp, canResetPwd, canUpdate, enableTips, canUpdateExtraPay;

    public List<EOEmpJobCode> activeEmpJobCodeArray = new ArrayList<>(), allEmpJobCodeArray = new ArrayList<>();
    /**
     * Each cache is built once from its list on first lookup and never rebuilt, so list changes
     * after that are not seen; the site and position caches below work the same way.
     */
    private LongSparseArray<EOEmpJobCode> empJobCodeHash, existEmpJobCodeHash;

    public int maxHrsPerWk;
    public boolean isMaxHrsPerWk, showPayRate;
    public Boolean isSupervisor; // null when not sent

    public List<EOEmpSiteMain> activeEOEmpSiteMainArray = new ArrayList<>();
    private LongSparseArray<EOEmpSiteMain> empSiteHash, activeEmpSiteHash;
    @JsonAdapter(JsonDateAdapter.class)
    public FNDate dob;
    public int dayOffsetAfterPunchInForPunchMgmt;
    public boolean hideFromSchedule;
    private transient boolean isChecked;
    @JsonAdapter(JsonDateAdapter.class)
    public FNDate terminationDateForSite;

    public List<EOEmpPosition> eoEmpPositionArray = new ArrayList<>();
    public List<EOEmpSiteMain> eoEmpSiteMainArray = new ArrayList<>();
    public String employeeType, employeeId, empPin;
    public int payrollId;
    public ArrayList<EOEmpFeeds> empPartnerIDArray = new ArrayList<>();
    private LongSparseArray<EOEmpPosition> empPositionHash;

    /**
     * Uses the title with unicode sequences converted when present, otherwise the trimmed first
     * and last names joined by HWUtil.formatName.
     */
    public String getFormattedTitle() {
        if (isNonEmptyStr(title)) {
            return FNUtil.unicodeToString(title);
        }
        return HWUtil.formatName(getFirstName(), getLastName());
    }

    public boolean isActive() {
        return isActive && isActiveForSite;
    }

    /**
     * Method to get employee's first name
     *
     * @return String
     */
    public String getFirstName() {
        return isNonEmptyStr(firstName) ? firstName.trim() : "";
    }

    /**
     * To set empFirstName
     *
     * @param empFirstName
     */
    public void setFirstName(String empFirstName) {
        this.firstName = empFirstName;
    }

    /**
     * Method to get employee's last name
     *
     * @return String
     */
    public String getLastName() {
        return isNonEmptyStr(lastName) ? lastName.trim() : "";
    }

    /**
     * To set empLastName
     *
     * @param empLastName
     */
    public void setLastName(String empLastName) {
        this.lastName = empLastName;
    }

    /**
     * Keyed by each position's eoLkJobPosition, not its primaryKey; null when the employee holds
     * no such position.
     */
    public EOEmpPosition eoEmpPositionForPk(long lkJobPositionPK) {
        if (empPositionHash == null) {
            empPositionHash = FNObjectUtil
                    .arrayToLongSparseArray(eoEmpPositionArray, "eoLkJobPosition");
        }
        return empPositionHash.get(lkJobPositionPK);
    }

    /**
     * Looks only in activeEmpJobCodeArray; existEOEmpJobCodeForPk does the same keyed lookup over
     * allEmpJobCodeArray.
     */
    public EOEmpJobCode eoEmpJobCodeForPk(long jobCodePK) {
        if (empJobCodeHash == null) {
            empJobCodeHash = FNObjectUtil.arrayToLongSparseArray(activeEmpJobCodeArray, "eoCustJobTitle");
        }
        return empJobCodeHash.get(jobCodePK);
    }

    public EOEmpJobCode existEOEmpJobCodeForPk(long jobCodePK) {
        if (existEmpJobCodeHash == null) {
            existEmpJobCodeHash = FNObjectUtil.arrayToLongSparseArray(allEmpJobCodeArray, "eoCustJobTitle");
        }
        return existEmpJobCodeHash.get(jobCodePK);
    }

    /**
     * Covers every site; activeEmpSiteForPk limits the same lookup to activeEOEmpSiteMainArray.
     */
    public EOEmpSiteMain eoEmpSiteMainForPk(long siteMainPk) {
        if (empSiteHash == null) {
            empSiteHash = FNObjectUtil.arrayToLongSparseArray(eoEmpSiteMainArray, "eoSiteMain");
        }
        return empSiteHash.get(siteMainPk);
    }

    public EOEmpSiteMain activeEmpSiteForPk(long siteMainPk) {
        if (activeEmpSiteHash == null) {
            activeEmpSiteHash = FNObjectUtil.arrayToLongSparseArray(activeEOEmpSiteMainArray, "eoSiteMain");
        }
        return activeEmpSiteHash.get(siteMainPk);
    }

    /**
     * True when isSupervisor came as true or no owner, manager, crew or admin flag is set; e.g.
     * isSupervisor null with isCrew true gives false.
     */
    public boolean isSupervisor() {
        return FNObjectUtil.boolValue(isSupervisor)
                || !(isOwner || isManager || isCrew || isAdmin);
    }

    public String toString() {
        return getFormattedTitle();
    }

    /**
     * Caches the uppercased first letter of the title, else of the first name, e.g. title "sam
     * lee" gives "S"; an empty result is recomputed on each call.
     */
    public String initial() {
        if (isEmptyStr(initial)) {
            String toUseForInitials =
                    isNonEmptyStr(title) ? title : firstName;
            initial = isNonEmptyStr(toUseForInitials) ? toUseForInitials.substring(0, 1).toUpperCase() : "";
        }
        return initial;
    }

    /**
     * True when the formatted title, emailID or partnerEmpID contains obj's text, ignoring case;
     * && binds tighter, so the emptiness check guards only partnerEmpID, e.g. "ann" matches
     * "Joanne Smith".
     */
    public boolean equals(Object obj) {
        return getFormattedTitle().toLowerCase(Locale.US).contains(obj.toString().toLowerCase(Locale.US))
                || emailID.toLowerCase(Locale.US).contains(obj.toString().toLowerCase(Locale.US))
                || isNonEmptyStr(partnerEmpID)
                && partnerEmpID.toLowerCase(Locale.US).contains(obj.toString().toLowerCase(Locale.US));
    }

    /**
     * The setter stores the flag for anyone, but this getter reports tips only for crew.
     */
    public boolean isEnableTips() {
        return enableTips && isCrew;
    }

    public void setEnableTips(boolean enableTips) {
        this.enableTips = enableTips;
    }

    public EOEmpSiteMain homeSite() {
        return isNonEmpty(activeEOEmpSiteMainArray) ? activeEOEmpSiteMainArray.stream()
                .filter(empSiteMain -> empSiteMain.isHomeSite).findFirst().orElse(null) : null;
    }

    /**
     * True when no home site is known, siteMainPK is 0, or the home site's eoSiteMain matches,
     * e.g. home 12 with siteMainPK 7 gives false.
     */
    public boolean isSameHomeStore(long siteMainPK) {
        EOEmpSiteMain empSiteMain = homeSite();
        return empSiteMain == null || siteMainPK == 0 || empSiteMain.eoSiteMain == siteMainPK;
    }

    /**
     * Allowed with no termination date or when the working day is on or before it, e.g.
     * termination on the 10th allows the 10th, not the 11th.
     */
    public boolean canAddPunch(FNDate workingDay) {
        return terminationDateForSite == null
                || terminationDateForSite.compareTo(workingDay) >= 0;
    }

    /**
     * Ranks roles so the first match wins: an owner who is also a manager gets OWNER, and either
     * admin flag gives ADMIN.
     */
    public FNEnum empType() {
        if (isOwner) {
            return FNEnum.OWNER;
        } else if (isAdmin || isAdminRights) {
            return FNEnum.ADMIN;
        } else if (isManager) {
            return FNEnum.MANAGER;
        } else if (isSupervisor()) {
            return FNEnum.SUPERVISOR;
        } else {
            return FNEnum.CREW;
        }
    }

    /**
     * Builds a new list each call, empty when there are no partner IDs, one UI entity per entry in
     * order.
     */
    public ArrayList<FNUIEntity> employeeFeedList() {
        ArrayList<FNUIEntity> empFeedArrayList = new ArrayList<>();
        if (isEmpty(this.empPartnerIDArray)) {
            return empFeedArrayList;
        }
        for (EOEmpFeeds eoEmpFeeds : empPartnerIDArray) {
            empFeedArrayList.add(eoEmpFeeds.getFNUIEntity());

        }
        return empFeedArrayList;
    }

    /**
     * Takes the first non-empty of cellNumber, homePhone, mobilePhone, contactNumber, in that
     * order, else an empty string.
     */
    public String cellNumber() {
        if (isNonEmptyStr(cellNumber)) {
            return cellNumber;
        } else if (isNonEmptyStr(homePhone)) {
            return homePhone;
        } else if (isNonEmptyStr(mobilePhone)) {
            return mobilePhone;
        } else if (isNonEmptyStr(contactNumber)) {
            return contactNumber;
        }
        return "";
    }

}
