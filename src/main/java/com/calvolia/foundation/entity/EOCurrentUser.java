/*
 * Models the signed-in user on top of FNUser: role flags, the customer's site list, selection
 * state, display formats, cloud storage tokens and wizard progress. Most of these are public
 * fields that derived checks read. Every site lookup goes through eoSiteMainForPk over
 * sitesForCustApp, and selectedSite, homeSite, the time zone helpers, the labor law helper and the
 * site name helpers build on it. Role checks add the franchise and regional flags to the base
 * class roles. empType and employeeAccessLevel then rank users for canAccess. Many answers also
 * depend on the running HWApplication, reached through hwApplication(), such as the app key and
 * the wizard index limits.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.EOAppVCDetail;
import com.android.foundation.entity.FNUser;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEAccessDetail;
import com.calvolia.foundation.cloud.CloudConfig;
import com.calvolia.foundation.cloud.CloudConfigDetail;
import com.calvolia.foundation.cloud.CloudEnums;

import java.util.ArrayList;
import java.util.Objects;
import java.util.TimeZone;

public class EOCurrentUser extends FNUser {

    public String timeFormat;
    public String intgDateFormat;
    public String intgDateTimeFormat;
    public String hdrDateFormat;

    public EOCustFormat defaultFormat;
    /**
     * Starts true, so isCustAppWizardCompleted then depends on the wizard index alone.
     */
    public boolean isAppWizardCompleted = true;

    public Boolean allowShowSiteSch;

    public boolean isEmpIdMand;
    public int pinLength;

    public boolean allowGeoLocPunch;
    public boolean allowEmpIDLogin;

    public long eoEmpMainPK;
    public EOSelectedObject selectedObjectHash;
    public long timeoutSeconds = 60;
    public int minAvailInterval = 60;
    public boolean useStandAloneClock;
    public boolean isFranchiseAdmin;
    public boolean isFranchiseRegionalMgr;
    public boolean showMultiJobCode;
    public boolean isRegionalManager;

    public CloudConfig socialConfig;
    public String cloudStorageAccessToken;
    public String cloudTempAccessToken;
    public String cloudAdaptor;
    public String refreshToken;
    public int noOfSites;

    public String userRole;
    public boolean isInvOnBoardDone;
    public boolean isOrdOnBoardDone;
    public boolean isChklistExists;
    public boolean isZipClockExists;
    public boolean isZipSchExist;
    public int numOfUnReadMsgs;

    /**
     * This is the count that unreadMsgCountString formats; numOfUnReadMsgs is a separate field.
     */
    public int unreadMsg;
    /**
     * Starts true, so isGlobalWizardCompleted then depends on the wizard index alone.
     */
    public boolean isCustWizardCompleted = true;
    public boolean isSignupWizardCompleted;
    public EOAppVCDetail eoAppVcDetail;
    public boolean isZipSnExist;

    /**
     * Both lists start empty rather than null, so siteCount, homeSite and addSiteIfNotExist can
     * run before any sites are assigned.
     */
    public EOCurrentUser() {
        accessDetailArray = new ArrayList<>();
        sitesForCustApp = new ArrayList<>();
    }

    public boolean enableIncrPayForJobCode;
    public boolean enableIncrPayForPosition;

    /**
     * True only when the stand-alone clock is switched on and a zip clock also exists;
     * enableBiometric reads the raw flag instead.
     */
    public boolean isUseStandAloneClock() {
        return useStandAloneClock && isZipClockExists;
    }

    private HWApplication hwApplication() {
        return FNApplicationHelper.application(HWApplication.class);
    }

    /**
     * PIN entry is needed when any one of these is present: the effective stand-alone clock,
     * either checklist flag, or the zip sn flag.
     */
    public boolean isPinEnable() {
        return isUseStandAloneClock() || isChklistExists || isNewChklistExists || isZipSnExist;
    }
    public boolean isAddedAsEmployee() {
        // Returns true if the user is an employee at any of the sites
        for (EOSiteMain eoSiteMain : sitesForCustApp) {
            if (eoSiteMain.isSelectedUserEmpExist) {
                return true;
            }
        }
        return false;
    }
    /**
     * The stored flag counts only in apps whose key is 1, 2 or 22; in any other app this returns
     * false even when the flag is set.
     */
    public boolean isZipSchExist() {
        return isZipSchExist && (hwApplication().eoAppMainPk() == 2 || hwApplication().eoAppMainPk() == 1 || hwApplication().eoAppMainPk() == 22);
    }

    public ArrayList<BNEAccessDetail> accessDetailArray;
    /**
     * With no home key and exactly one site, that site becomes home and its key is stored for
     * later calls; otherwise a key that matches no site yields null.
     */
    public EOSiteMain homeSite() {
        if (homeSitePk == null && siteCount() == 1) {
            homeSitePk = sitesForCustApp.get(0).primaryKey;
        }
        return eoSiteMainForPk(homeSitePk);
    }

    public ArrayList<EOSiteMain> sitesForCustApp;
    /**
     * Stores the list reference as given; addSiteIfNotExist later inserts into this same list, so
     * it needs a non-null list that accepts adds.
     */
    public void setSitesForCustApp(ArrayList<EOSiteMain> sitesArray) {
        sitesForCustApp = sitesArray;
    }

    public int siteCount() {
        return FNObjectUtil.size(sitesForCustApp);
    }

    public EOSiteMain eoSiteMainForPk(Long primaryKey) {
        return eoSiteMainForPk(primaryKey, false);
    }

    /**
     * Returns the first site whose primaryKey matches. An empty list or a null key gives null
     * before the fallback flag is read, so the flag only applies to a non-null key that matches
     * nothing.
     */
    public EOSiteMain eoSiteMainForPk(Long primaryKey, boolean returnFirstObjIfNotFound) {
        if(isEmpty(sitesForCustApp) || primaryKey == null) {
            return null;
        }
        return sitesForCustApp.stream().filter(eoSiteMainObj ->
                (eoSiteMainObj.primaryKey == primaryKey)).findFirst()
                .orElse(returnFirstObjIfNotFound ? sitesForCustApp.get(0) : null);
    }

    /**
     * Reads the key kept in selectedObjectHash; a set key that matches no site falls back to the
     * first site, while a missing hash or key gives null.
     */
    public EOSiteMain selectedSite() {
        Long ssPK = selectedObjectHash != null ? selectedObjectHash.ssPK : null;
        EOSiteMain selectedSite = eoSiteMainForPk(ssPK, true);

        if (selectedSite != null && ssPK == null) {
            selectedObjectHash.ssPK = selectedSite.primaryKey;
        }
        return selectedSite;
    }

    public void addSiteIfNotExist(EOSiteMain site) {
        // checks only the local site list
        if (site == null || eoSiteMainForPk(site.primaryKey) != null) {
            return;
        }
        // New sites go to index 0. With 10 sites already present, the 11th is inserted first and
        // the site that was tenth is removed.
        sitesForCustApp.add(0, site);
        int size = FNObjectUtil.size(sitesForCustApp);
        // keep at most 10 sites, dropping the last one
        if (size > 10) {
            sitesForCustApp.remove(size - 1);
        }
    }

    /**
     * Compares the owner ID with the email, ignoring case, when both are non-empty. If either is
     * empty it compares eoEmpMainPK with the given key instead, e.g. an empty email and key 42
     * match only when eoEmpMainPK is 42.
     */
    public boolean isSameUser(String primaryEmailID, long primaryKey ) {
        if (isEmptyStr(ownerID()) || isEmptyStr(primaryEmailID)) {
            return eoEmpMainPK == primaryKey;
        }
        return ownerID().equalsIgnoreCase(primaryEmailID);
    }

    public boolean isSameUser(EOEmpMain eoEmpMain) {
        return eoEmpMain != null && isSameUser(eoEmpMain.emailID, eoEmpMain.primaryKey);
    }

    /**
     * False when no login response is loaded; otherwise true for zero or one entries in its
     * custUserArray.
     */
    public boolean isSingleOrg() {
        EOLoginResponse loginResponse = hwApplication().getLoginResponse();
        return loginResponse != null && loginResponse.custUserArray.size() <= 1;
    }

    /**
     * Badge text: 0 gives an empty string, 150 gives 99+, and 42 gives 42.
     */
    public String unreadMsgCountString() {
        if(unreadMsg == 0) {
            return "";
        } else if(unreadMsg > 99) {
            return "99+";
        }
        return String.valueOf(unreadMsg);
    }

    public boolean noEmpMain() {
        // True when no site is selected or the user has no employee record at the selected site.
        return selectedSite() == null || !selectedSite().isSelectedUserEmpExist;
    }

    public boolean isCloudConnected() {
        // Both a stored access token and an adaptor ID are required; the temporary token is not
        // checked.
        return (isNonEmptyStr(cloudStorageAccessToken) && isNonEmptyStr(cloudAdaptor));
    }

    public String getCloudTempAccessToken() {
        return cloudTempAccessToken;
    }

    public void setCloudTempAccessToken(String tempAccessToken) {
        cloudTempAccessToken = tempAccessToken;
    }

    public void setCloudTokens(String accessToken, String refreshToken) {
        // The access token fills both the stored and the temporary field, so
        // getCloudTempAccessToken returns it until setCloudTempAccessToken replaces it.
        cloudTempAccessToken = cloudStorageAccessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /**
     * Picks the matching config block of socialConfig for the adaptor ID; an adaptor that maps to
     * none of the three listed cases returns null.
     */
    public CloudConfigDetail cloudConfig() {
        if (isEmptyStr(cloudAdaptor) || socialConfig == null) {
            return null;
        }
        switch (CloudEnums.fromID(cloudAdaptor)) {
            case DROPBOX:
                return socialConfig.dropbox;
            case AMAZON:
                return socialConfig.amazon;
            case GOOGLE_DRIVE:
                return socialConfig.googleDrive;
        }
        return null;
    }

    /**
     * App key 15 shuts out crew and supervisors, and 51 admits non-crew plus one fixed owner ID.
     * The eleven listed keys admit everyone, and any other key shuts out crew.
     */
    public boolean canAccesApp() {
        long appPK = hwApplication().eoAppMainPk();
        if (appPK == 15) {
            return !isCrewOrSupervisor();
        }
        else if (appPK == 51) {
            return ownerID().equalsIgnoreCase("qa.account@sample.example") || !isCrew();
        }
        else  if (    appPK == 1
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

    // Returns LaborLaw object for passed site pk, or for the current site if no pk is passed
    public EOSiteLbrLaws eoSiteLbrLaws(Long selectedSitePk) {
        EOSiteMain selectedSite =  null;
        // A given key that matches no site returns null here, with no fallback to the selected
        // site.
        if (selectedSitePk != null) {
            selectedSite = eoSiteMainForPk(selectedSitePk);
        } else {
            selectedSite = selectedSite();
        }
        return (selectedSite != null) ? selectedSite.laborLaws : null;
    }

    public BNEAccessDetail accessDetail(ArrayList<String> allAppIdArray) {
        // returns the first disabled access detail matching any of the given ids, else null
        if (isNonEmpty(allAppIdArray) && isNonEmpty(accessDetailArray)) {
            // The outer order follows allAppIdArray. For ids A then B where only B has a disabled
            // entry, B's entry is returned; enabled entries never count.
            return allAppIdArray.stream().map(appId -> {
                return accessDetailArray.stream().filter(acsDetailObj -> acsDetailObj.id.equals(appId) && !acsDetailObj.isEnable).
                        findFirst().orElse(null);
            }).filter(Objects::nonNull).findFirst().orElse(null);
        }
        return null;
    }

    /**
     * Any admin-like flag gives the localized admin label; otherwise the stored role text, or an
     * empty string when that is empty.
     */
    public String empTypePosition() {
        return isAdmin() || isOwner() || isFranchiseAdmin || isFranchiseRegionalMgr || isRegionalManager ?
                FNStringUtil.getStringForID(R.string.account_admin) : (isNonEmptyStr(userRole)? userRole : "");
    }

    /** @see EOEmpMain#empType() */
    public FNEnum empType() {
        // Checked top-down, so an owner who is also an admin reports ADMIN. OWNER is tested before
        // isManager, which also returns true for owners.
        if (isAdmin() || isRegionalManager || isFranchiseAdmin || isFranchiseRegionalMgr) {
            return FNEnum.ADMIN;
        } else if (isOwner()) {
            return FNEnum.OWNER;
        } else if (isManager()) {
            return FNEnum.MANAGER;
        } else if (isSupervisor()) {
            return FNEnum.SUPERVISOR;
        } else {
            return FNEnum.CREW;
        }
    }

    /**
     * Lower numbers mean higher rank, from OWNER at 1 to CREW at 5; any other value maps to 6.
     */
    public int employeeAccessLevel(FNEnum type) {
        switch (type) {
            case OWNER:
                return 1;
            case ADMIN:
                return 2;
            case MANAGER:
                return 3;
            case SUPERVISOR:
                return 4;
            case CREW:
                return 5;
            default:
                return 6;
        }
    }

    /** Check if logged in user can access the selected employee's detail,
     *  based on the employee's position and the logged in user's position.
     *  */
    public boolean canAccess(EOEmpMain selectedEmp) {
        // A null employee is always accessible. A manager (3) may open a crew member (5) or
        // another manager, but a supervisor (4) may not open a manager (3), and an admin (2) may
        // not open an owner (1).
        return selectedEmp == null ||
                (employeeAccessLevel(empType()) <= employeeAccessLevel(selectedEmp.empType()));
    }

    @Override
    public boolean isManager() {
        // Widens the base check so that owners, franchise admins, regional managers and franchise
        // regional managers all count as managers.
        return super.isManager() || isOwner() || isFranchiseAdmin || isRegionalManager || isFranchiseRegionalMgr;
    }

    @Override
    public boolean isCrew() {
        // An explicit isCrew value wins. Only when it is null is crew derived: the user holds none
        // of the owner, manager, supervisor, admin or regional manager roles.
        return isCrew != null ? isCrew : (!isOwner() && !isManager() && !isSupervisor() && !isAdmin() && !isRegionalManager);
    }

    public boolean isCrewOrSupervisor() {
        return isCrew() || isSupervisor();
    }

    public boolean isNotCrewOrSupervisor() {
        return !isCrewOrSupervisor();
    }

    public boolean isNotCrew() {
        return !isCrew();
    }

    public String userDateFormat() {
        // A non-empty custom format supplies its date format with no check on that string, unlike
        // userTimeFormat; otherwise intgDateFormat is used.
        return !isEmpty(defaultFormat) ? defaultFormat.dateFormat : intgDateFormat;
    }

    public String userTimeFormat() {
        // Falls back to timeFormat when the custom format is absent or its time format is empty.
        return (!isEmpty(defaultFormat) && isNonEmptyStr(defaultFormat.timeFormat)) ? defaultFormat.timeFormat : timeFormat;
    }

    public String userDateTimeFormat() {
        return userDateFormat() + " " + userTimeFormat();
    }

    public boolean isMillitaryTimeFormat() {
        String dateTimeFormat = userTimeFormat();
        // A pattern ending in a or p is taken as 12-hour, so hh:mm a gives false and HH:mm gives
        // true; an empty pattern gives false.
        return isNonEmptyStr(dateTimeFormat) && !(dateTimeFormat.endsWith("a") || dateTimeFormat.endsWith("p"));
    }

    @Override
    public String countryCode() {
        // Delegates to EOCustFormat.getCode, which also maps empty and others codes to US.
        return defaultFormat != null ? defaultFormat.getCode() : "US";
    }

    @Override
    public String phoneNumberFormat() {
        // Falls back to a ten-character dashed pattern when no custom phone format is set.
        return (defaultFormat != null && isNonEmptyStr(defaultFormat.phoneFormat)) ? defaultFormat.phoneFormat : "XXX-XXX-XXXX";
    }

    @Override
    public boolean isValidPhoneNumber(String phoneNumber) {
        // Separators are stripped before counting, so 555-123-4567 is checked as 10 digits against
        // the bounds of 0 to 18 defined below; an empty result is accepted.
        String strippedNumber = FNUtil.stripSeparators(phoneNumber);
        return isEmptyStr(strippedNumber) ||
                (strippedNumber.length() >= phoneNumberMinLength() && strippedNumber.length() <= phoneNumberMaxLength());
    }

    public boolean canConfigureApp() {
        // isCustAppWizardOptional runs only when the wizard is not complete, and it runs before
        // isManager. It can therefore move the wizard index forward even for a user who is not a
        // manager.
        return isOwner() || isAdmin() || ((isCustAppWizardCompleted() || isCustAppWizardOptional()) && isManager());
    }

    public boolean isGlobalWizardCompleted() {
        // Needs selectedObjectHash to be set; true only when the flag is set and the stored index
        // is past the app's last global wizard step.
        return isCustWizardCompleted && selectedObjectHash.getwIndex() > hwApplication().maxGlbWIndex();
    }

    public boolean isCustAppWizardCompleted() {
        return isAppWizardCompleted && selectedObjectHash.getwIndex() > hwApplication().maxCustAppWIndex();
    }

    public boolean isCustAppWizardOptional() {
        // skip the optional app wizard steps when the index is within them
        if (selectedObjectHash.getwIndex() > hwApplication().maxGlbWIndex()
                && selectedObjectHash.getwIndex() <= hwApplication().maxCustAppWIndex()
                && hwApplication().isCustAppWizardOptional()) {
            // E.g. with a global limit of 3 and an app limit of 6, index 5 is moved to 7, so
            // isCustAppWizardCompleted then sees 7 greater than 6.
            selectedObjectHash.setwIndex(hwApplication().maxCustAppWIndex() + 1);
            return true;
        }
        return false;
    }

    public boolean isSharedDevice() {
        // Needs both device sharing switched on in the application and a shared device record
        // present.
        return hwApplication().isDeviceSharingEnable() && hwApplication().sharedDevice() != null;
    }

    @Override
    public String currentSiteName() {
        EOSiteMain selectedSite = selectedSite();
        return (selectedSite != null) ? selectedSite.title : null;
    }

    @Override
    public Long currentSitePK() {
        EOSiteMain selectedSite = selectedSite();
        return (selectedSite != null) ? selectedSite.primaryKey : null;
    }

    public void resetDateTimeFormatter() {
        FNDateUtil.reset();
        FNTimeUtil.reset();
    }

    /**
     * @return : it will check if predefined wizard done ,
     * and / (or) store level wizard done for site selected
     * */
    public boolean isAllLevelWizardCompleted() {
        // Calls straight through to the selected site, so a selected site must exist.
        return selectedSite().isAllLevelWizardCompleted();
    }

    public String timeZoneString() {
        // Crew users in zip-schedule apps use their home site's zone and everyone else uses the
        // selected site; null when that site is missing.
        EOSiteMain selectedSite = (isCrew() && hwApplication().isZipSchedules()) ? homeSite() : selectedSite();
        return (selectedSite != null) ? selectedSite.fullTimeZone : null;
    }

    public TimeZone timeZone() {
        // Makes the same site choice as timeZoneString but returns the site's TimeZone object
        // instead of its fullTimeZone string.
        EOSiteMain selectedSite = (isCrew() && hwApplication().isZipSchedules()) ? homeSite() : selectedSite();
        return (selectedSite != null) ? selectedSite.storeTimezone() : null;
    }

    public boolean isSingleSite() {
        // True for zero or one site.
        return siteCount() < 2;
    }

    public boolean enableBiometric() {
        // Uses the raw stand-alone clock flag, not isUseStandAloneClock, together with the
        // selected site's biometrics setting.
        return useStandAloneClock && !isEmpty(selectedSite()) && selectedSite().useBiometrics;
    }

    @Override
    public String currencyCode() {
        // Converts the custom currency format with FNUtil.unicodeToString when one is set;
        // otherwise defers to the base class.
        return (!isEmpty(defaultFormat) && !isEmpty(defaultFormat.currencyFormat)) ?
                FNUtil.unicodeToString(defaultFormat.currencyFormat) : super.currencyCode();
    }

    public boolean isSettingPageEnable() {
        return hwApplication().isSettingPageEnable();
    }


    // true if the Clover POS integration is enabled
    private boolean isCloverIntgEnabled;
    public boolean isCloverEnabled() {
        return isCloverIntgEnabled;
    }

    /**
     * The employee wizard page and its Clover version are hidden in turn: for either value of the
     * Clover flag exactly one of the two is hidden.
     */
    public boolean hideEmpWizardPage() {
        return isCloverEnabled();
    }

    public boolean hideEmpCloverWizardPage() {
        return !isCloverEnabled();
    }

    public boolean isOldChecklistHACCP() {
        // Keys 3 and 11 count as old checklist apps; isNewChecklistHACCP uses 26 and 27.
        return (hwApplication().eoAppMainPk() == 3 || hwApplication().eoAppMainPk() == 11);
    }
    public boolean isCrewOrOldChecklist() {
        return isCrew() || isOldChecklistHACCP();
    }

    public boolean isCrewAndOldChecklist() {
        return isCrew() && isOldChecklistHACCP();
     }

    public boolean isNewChecklistHACCP() {
        return (hwApplication().eoAppMainPk() == 26 || hwApplication().eoAppMainPk() == 27);
    }

    public boolean isCrewOrNewChecklist() {
        return isCrew() || isNewChecklistHACCP();
    }

    public boolean isNewChklistExists;
    public boolean isRemovePrivacyText() {
        // True when the zip schedule check fails for this app or user, or when the user has no
        // employee record at any site.
        return !isZipSchExist() || !isAddedAsEmployee();
    }

    public boolean hideProfileForPINLogin() {
        // Hidden only when a shared device exists and has PIN login enabled.
        EOSharedDevice sharedDevice = hwApplication().sharedDevice();
        return sharedDevice != null && sharedDevice.enablePinBasedLogin();
    }

    public boolean isAppUpgradeAvailable() {
        // A stored version detail is enough to mark an upgrade as available; isStopPrevVersion
        // also needs its stop flag.
        return eoAppVcDetail != null;
    }

    public boolean isStopPrevVersion() {
        return isAppUpgradeAvailable() && eoAppVcDetail.isStopPrevVersion;
    }

    public boolean isChkHccapEmpPinLogin;

    public boolean hideSiteOption() {
        return false;
    }

    public long nonArchiveFilesCount;
    public long archiveFilesCount;
    public long activeEmpCountForSelectedSite;

    @Override
    public int phoneNumberMaxLength() {
        return 18;
    }

    @Override
    public int phoneNumberMinLength() {
        return 0;
    }

}
