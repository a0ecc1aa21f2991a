/*
 * Gathers the string action IDs used by the app, mostly as constants; HWResponseUtil uses several
 * of them as keys for its message map. Two IDs depend on the application's main key (eoAppMainPk):
 * setWizardIndexActionID and wizAddEmployeeActionId. Each resolves its ID on first use and caches
 * it in a package-private static field, which it then returns without checking the key again.
 */
package com.calvolia.foundation.util;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNObjectUtil;

public class HWAjaxActionIID {

    public static final String SIGNUP_EMP = "HWLoginBean_requestToAddEmployee";
    public static final String ON_BOARDING_SAVE_ACCOUNT = "HWLoginBean_saveAccount";
    
    public static final String PROFILE_GENERATE_OTP = "RIBLoginBean_gnrateOTP";
    
    public static final String VARIFIED_PROFILE_OTP = "RIBLoginBean_getVrifying";
    
    public static final String GENERATE_OTP = "AjaxBean_generateOTP";

    public static final String FORGET_PASS_VERIFICATION = "AjaxBean_getVerification";

    public static final String APP_URL = "AjaxBean_customerData";
    public static final String AUTH_USER = "RIBLoginBean_authenticateUserMob";
    public static final String IMPORT_EMPLOYEES = "RIBWizardBean_importEmployees";
    public static final String AUTHENTICATE_DEVICE = "AjaxBean_validateSecurityKey";
    public static final String CHECK_EXITS_EMAIL = "RIBLoginBean_checkCustExist";
    public static final String LOGIN_WITH_EMPID = "EOCustomer_loginViaEmpID";
    public static final String APP_VALIDITY = "EOSiteMain_checkValidityForApp";
    public static final String SIGNUP = "HWLoginBean_signup";
    public static final String LOAD_LANG_ITEMS = "LOAD_LANG_ITEMS";
    public static final String UPDATE_LANGUAGE = "EOAltaUser_updateLangMob";
    public static final String CUSTOMER_DATA = "RIBLoginBean_getDataForCustomer";
    public static final String CHANGE_PASSWORD = "RIBLoginBean_changePassword";
    public static final String LOGOUT = "RIBLoginBean_logoutUserMob";
    public static final String EMPLOYEE_INVITE = "EOCustUser_empInviteLink";
    public static final String IGNORE_PENDING_EMP = "EOPrtEmpSite_updateObject";
    public static final String NOTES_FOR_CREW = "EOCustUser_notesForDate";
    public static final String ALL_CONTACTS = "EOCustUser_contactArray";
    public static final String CONTACTS = "EOCustUser_contacts";
    public static final String PAGE_DATA = "FNPageLoadBean_getData";
    public static final String ENTITY_DATA = "FNPageLoadBean_entityData";

    public static final String LOGIN_WITH_EMP_PIN = "EOCustomer_loginViaEmpPin";
    public static final String SERVER_TIME = "RIBClockBean_serverTime";
    public static final String SEND_MESSAGE = "EOMessage_sendAltaMsg";
    public static final String MARK_AS_READ_OnClick = "EOMessage_markAsRead";
    public static final String DELETE_MSG = "EOCustUser_deleteMessages";
    public static final String DELETE_ALL_MSG = "EOCustUser_deleteAllMessage";
    public static final String MARK_AS_READ = "EOCustUser_markAsRead";
    public static final String MARK_ALL_READ = "EOCustUser_markAllAsRead";
    public static final String INBOX_MSG = "EOCustUser_messages";
    public static final String CUSTUSER_UPDATEIMG = "EOCustUser_updateImage";
    public static final String EMP_LOOK_UP_DATA = "FNPageLoadBean_lookUpDataForIDs";
    public static final String EOEMPMAIN_UPDATEIMAGE = "EOEmpMain_updateImg";
    public static final String IMAGE_CREATE = "EOImgDetail_createEO";
    public static final String IMAGE_UPDATE = "EOImgDetail_updateImage";
    public static final String SITE_NOTES = "EOSiteMain_notesForDate";
    public static final String ADD_NOTE = "EOSiteDay_addNotes";
    public static final String UPDATE_NOTE = "EOSiteDay_updateObject";
    public static final String DELETE_NOTE = "EOSiteDayNoteDetail_deleteObject";
    public static final String updateSite = "EOSiteMain_updateObject";
    public static final String EMP_TOOLS = "EMP_TOOLS";
    public static final String GET_SITE_LIST = "RIBAdminBean_siteList";
    public static final String SITE_LASTACCESSEDAT = "EOSiteMain_setLastAccessedAtTime";
    public static final String PROFILE_PAGE_ID = "PROFILE_SETT_Mobile_SecGrp";
    public static final String APP_INSTANCE = "AjaxBean_getAppInstance";
    public static final String CUSTUSER_UPDATE = "EOCustUser_updateCustUser";
    public static final String EXPORT_TO_LOGGER = "AjaxBean_addLogs";
    public static final String LOGIN_VIA_THIRD_PARTY = "AjaxBean_loginViaGSI";

    public static final String LOGIN_SSO = "AjaxBean_loginViaMob";
    public static final String SSO_LOGOUT = "AjaxBean_logout";
    public static final String EMP_DATA_ID = "EOEmpMain_Search_MBL_001";


    // file helper
    public static final String DOWNLOAD_FILE = "HWCloudFileActionBean_downloadFile";
    public static final String UPLOAD_FILE = "HWCloudFileActionBean_uploadFile";

    public static final String GET_SUGGESTED_EMP = "EOSiteMain_suggestedEmps";
    public static final String GET_GLB_COUNTRIES = "RIBWizardBean_getGlbCountries";
    public static final String PENDING_EMPLOYEES = "EOSiteMain_prtEmpForSiteMob";

    public static final String FAQ_DATA = "AdminAjaxBean_loadMobFAQJson";

    // Admin
    public static final String USER_DEVICES = "RIBAdminBean_devicesForUser";
    public static final String REMOVE_DEVICE = "RIBAdminBean_removeDevice";
    public static final String EMPLOYEE_CREATE = "RIBAdminBean_createEmployee";
    /**
     * Holds the same string as EMPLOYEE_CREATE, so any lookup keyed by action ID gives both names
     * one entry.
     */
    public static final String APPROVE_PENDING_EMPLOYEE = "RIBAdminBean_createEmployee";
    public static final String FIND_MANAGER_URL = "AjaxBean_findHWManagerUrl";
    public static final String GET_CLOVER_EMPLOYEE = "HWSignUpBean_addCloverEmployees";
    public static final String ADD_CLOVER_EMPLOYEE_MOB = "HWSignUpBean_addEmployeesMob";
    public static final String ADD_CLOVER_EMPLOYEE = "HWSignUpBean_addEmployees";

    public static final String EMPLOYEE_UPDATE = "EOEmpMain_updateEmployee";

    public static final String UPDATE_WEEKINFO = "RIBWizardBean_updateCustomerAndAddSite";
    public static final String UPDATE_NEW_PASSWORD = "AjaxBean_updateNewPassword";
    public static final String CREATE_TICKET = "VtigerAjaxBean_createTicketForSelectedUserAndEoAppMainID";

    /**
     * Cache for setWizardIndexActionID; it stays empty until an app key in the chain below
     * matches.
     */
    static String setWizardIndexActionId;

    // The wizard action depends on the app's main key
    public static String setWizardIndexActionID() {
        if (FNObjectUtil.isEmptyStr(setWizardIndexActionId)) {
            long appType = FNApplicationHelper.application().eoAppMainPk();

            if (appType == 1L) {
                setWizardIndexActionId = "RIBZipSchWizBean_setWizardIndex";

            } else if ((appType == 2L) ||
                    (appType == 22L)) {
                setWizardIndexActionId = "RIBZipClkWizBean_setWizardIndex";

            } else if ((appType == 3L) || (appType == 11L) || (appType == 26L) || (appType == 27L)) {
                setWizardIndexActionId = "RIBCheckListWizBean_setWizardIndex";

            } else if ((appType == 14L) || (appType == 8L)) {
                setWizardIndexActionId = "RIBZipSupWizBean_setWizardIndex";

            } else if (appType == 5L) {
                setWizardIndexActionId = "RIBShiftBookWizBean_setWizardIndex";

            }
        }

        return setWizardIndexActionId;
    }

    /**
     * Cache for wizAddEmployeeActionId, filled the same way as setWizardIndexActionId.
     */
    static String wizAddEmployeeActionId;

    /**
     * Covers fewer keys than setWizardIndexActionID: only 1, 2 or 22, and 5 assign a value, so key
     * 3 or 8 leaves the field as it was, e.g. 22 gives "RIBZipClkWizBean_addEmployees".
     */
    public static String wizAddEmployeeActionId() {
        if (FNObjectUtil.isEmptyStr(wizAddEmployeeActionId)) {
            long appType = FNApplicationHelper.application().eoAppMainPk();

            if (appType == 1L) {
                wizAddEmployeeActionId = "RIBZipSchWizBean_addEmployees";

            } else if ((appType == 2L) ||
                    (appType == 22L)) {
                wizAddEmployeeActionId = "RIBZipClkWizBean_addEmployees";

            } else if (appType == 5L) {
                wizAddEmployeeActionId = "RIBShiftBookWizBean_addEmployees";
            }
        }

        return wizAddEmployeeActionId;
    }

    public static final String ADD_POSITIONS = "RIBZipSchWizBean_addPositions";

    public static final String SEARCH_SITES = "EOCustUser_searchSite";
    public static final String CANCEL_PENDING_EMPLOYEES = "EOTempEmp_deleteObject";
    public static final String LINK_PARTNER_EMP = "RIBAdminBean_linkPartnerEmployee";

    public static final String LOGIN_SUPPORT = "AjaxBean_loginAsSupport";
    public static final String SEND_SUPPORT_REQ = "AjaxBean_sendMobSupportReq";
    public static final String SUPPORT_SAML = "AjaxBean_idpLoginViaMob";

    // ForgetPassword
    public static final String RESEND_PASSCODE = "AjaxBean_resendPassCode";
    public static final String RESET_PASSWORD = "AjaxBean_resetPassword";
    public static final String RESET_EMP_PWD = "HWSupportBean_resetPwdViaMgr";

    // ApplyCoupon
    public static final String APPLY_COUPON = "RIBDiscBean_validateCpn";

    public static final String VARIFIED_SINGUP_OTP = "RIBLoginBean_signupOTPverfy";
    public static final String GENERATE_SINGUP_OTP = "RIBLoginBean_signupOTP";
}
