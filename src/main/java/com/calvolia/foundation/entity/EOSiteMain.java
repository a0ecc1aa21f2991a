/*
 * Describes a site as Gson reads it from JSON, including its address, timezone, geolocation, POS
 * credentials, labour laws and the apps enabled there. Several answers combine site fields with
 * the logged-in user of the running HWApplication: geolocation punching, and the PIN settings and
 * current-site check in getDetail. equals compares titles case-insensitively against another site
 * or an employee-site record's siteName, and treats a String as a substring search query. The
 * current app's entry is found by matching the application's eoAppMainPk against eoSiteAppArray.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNEntityObject;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class EOSiteMain extends FNEntityObject {

    public String id;
    public String title;
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String state;
    public String zipCode;
    public int fax;
    @SerializedName("OffSetMs")
    public int offSetMs;
    @SerializedName("OffSetHrs")
    public int offSetHrs;
    public boolean isActive;
    public String fullTimeZone;
    public int activeEmployeeCount;
    public String timezone;
    public boolean enableTips;
    public float minWage;
    public String pinNumber;
    public String xformtityServiceId;
    public String xformityConcept;
    public String xformityAuthCode;
    public boolean showTips;
    public boolean showCCTips;
    public boolean isGeoLocEnable;
    public Double siteLatitude;

    @SerializedName("eoCustConcept_eoCustomer_allowGeoLocPunch")
    public boolean eoCustomer_allowGeoLocPunch;

    public int rangeRadius;
    public Double siteLongitude;
    public int closePunIfEmpClockExceedsXMins;
    public EOSiteLbrLaws laborLaws;
    public List<EOSiteApp> eoSiteAppArray = new ArrayList<>();

    public boolean isGetStartedCompleted;
    public boolean useFaceID;
    public boolean usePin;
    public boolean isZipInvSubscribed;

    @Override
    public Long primaryKey() {
        return primaryKey;
    }

    @SerializedName("orgTime")
    public int storeOpenIndex;

    public String textDescription;
    public Long phoneNumber;

    public boolean isSelectedUserEmpExist;
    public boolean useBiometrics;

    /**
     * Converts the stored text with FNUtil.unicodeToString on each read; the setter stores the
     * text unchanged.
     */
    public String getTextDescription() {
        return FNUtil.unicodeToString(textDescription);
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    /**
     * Returns an empty string rather than "null" when no coordinate was received.
     */
    public String getSiteLatitude() {
        return siteLatitude != null ? String.valueOf(siteLatitude) : "";
    }

    public String getSiteLongitude() {
        return siteLongitude != null ? String.valueOf(siteLongitude) : "";
    }

    /**
     * Geolocation applies only when the logged-in user allows geo punches, the site enables it,
     * and both coordinates are present.
     */
    public boolean isGeoLocEnable() {
        return FNApplicationHelper.application(HWApplication.class).getLoggedInUser().allowGeoLocPunch && isGeoLocEnable && siteLatitude != null && siteLongitude != null;
    }

    @Override
    public boolean equals(Object obj) {
        // EOEmpSiteMain is tested first and compared by its siteName, so an employee-site record
        // equals the site with the same name regardless of case.
        if (obj instanceof EOEmpSiteMain) {
            EOEmpSiteMain site = (EOEmpSiteMain) obj;
            return title.equalsIgnoreCase(site.siteName);
        } else if (obj instanceof EOSiteMain) {
            EOSiteMain site = (EOSiteMain) obj;
            return title.equalsIgnoreCase(site.title);
        } else if (obj instanceof String) {
            String constraint = obj.toString().toLowerCase();
            return title.toLowerCase().contains(constraint);
        }
        return super.equals(obj);
    }

    /**
     * Maps fullTimeZone through FNDateUtil.timeZoneId. TimeZone.getTimeZone returns GMT for an ID
     * it does not recognise.
     */
    public TimeZone storeTimezone() {
        return TimeZone.getTimeZone(FNDateUtil.timeZoneId(fullTimeZone));
    }

    /**
     * Builds a checkable UI row for this site. empMain may be null; then the checked state comes
     * only from whether this is the user's selected site.
     */
    public FNUIEntity getDetail(EOEmpMain empMain) {
        FNUIEntity detail = new FNUIEntity();
        detail.setPrimaryKey(primaryKey);
        detail.setDetail1(title);
        detail.setWillExplore(FNApplicationHelper.application(HWApplication.class).getLoggedInUser().isPinEnable());
        detail.setWeight(FNApplicationHelper.application(HWApplication.class).getLoggedInUser().pinLength);
        detail.setDetail3(FNStringUtil.getStringForID(R.string.icon_home));
        // The employee's active assignment at this site, if there is one, supplies the home-site
        // flag and the PIN; otherwise the site's own pinNumber is used.
        EOEmpSiteMain eoEmpSiteMain = empMain != null ? empMain.activeEmpSiteForPk(primaryKey) : null;
        boolean isCurrentSite = FNApplicationHelper.application(HWApplication.class).getLoggedInUser().selectedObjectHash.ssPK == primaryKey;
        // The row is checked when the employee is assigned here or when this is the selected site.
        detail.setChecked(eoEmpSiteMain != null || isCurrentSite);
        // extraParam flags the home site, falling back to the currently selected site
        detail.extraParam = eoEmpSiteMain != null ? eoEmpSiteMain.isHomeSite : isCurrentSite;
        detail.setDetail4(eoEmpSiteMain != null ? eoEmpSiteMain.pinNumber : pinNumber);
        return detail;
    }

    public String getAddress() {
        return FNObjectUtil.join(", ", addressLine1, addressLine2);
    }

    public String cityState() {
        return FNObjectUtil.join(", ", city, state);
    }

    @Override
    public String entityTextDescription() {
        return title;
    }

    /**
     * POS counts as configured only when all three credentials are non-empty; a single blank value
     * is enough to return false.
     */
    public boolean isPOSConfigured() {
        return isNonEmptyStr(xformityAuthCode) &&
                isNonEmptyStr(xformityConcept) &&
                isNonEmptyStr(xformtityServiceId);
    }

    /**
     * Returns false both when the current app has no entry at this site and when its wizard is not
     * done.
     */
    public boolean isAllLevelWizardCompleted() {
        return getAppMain() != null && getAppMain().isGetStartedCompleted;
    }

    public EOSiteApp getAppMain() {
        return getAppMainFromAppPk(FNApplicationHelper.application().eoAppMainPk());
    }

    /**
     * Returns the first app whose eoAppMain equals pk, or null when the list is empty or nothing
     * matches.
     */
    public EOSiteApp getAppMainFromAppPk(long pk) {
       return isNonEmpty(eoSiteAppArray)?
               eoSiteAppArray.stream().filter(app -> app.eoAppMain == pk)
                       .findFirst().orElse(null):null;
    }
}
