/*
 * Extends FNResponseUtil with this app's map from action IDs to message string resources, using 0
 * where an action has no string resource. It also names the actions for which showMessageOnError
 * returns false. The two wizard IDs are resolved from the application key while the map loads, so
 * they take the app's key at that moment.
 */
package com.calvolia.foundation.util;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNResponseUtil;
import com.calvolia.foundation.R;

public class HWResponseUtil extends FNResponseUtil {

    @Override
    protected void loadAjaxMsgMap() {
        // The parent's entries are loaded first, and these calls then add to that map.
        super.loadAjaxMsgMap();
        //put your success messages for actions here

        addToMap(HWAjaxActionIID.IMAGE_CREATE, 0);
        addToMap(HWAjaxActionIID.IMAGE_UPDATE, 0);
        addToMap(HWAjaxActionIID.EOEMPMAIN_UPDATEIMAGE, 0);
        addToMap(HWAjaxActionIID.CUSTUSER_UPDATEIMG, 0);
        addToMap(HWAjaxActionIID.CUSTUSER_UPDATE, R.string.profileSaved);
        addToMap(HWAjaxActionIID.updateSite, 0);
        addToMap(HWAjaxActionIID.UPDATE_LANGUAGE, 0);
        addToMap(HWAjaxActionIID.IMPORT_EMPLOYEES, R.string.import_employee);
        addToMap(HWAjaxActionIID.SERVER_TIME, 0);
        addToMap(HWAjaxActionIID.RESEND_PASSCODE, R.string.resend_passcode_msg);
        addToMap(HWAjaxActionIID.APPLY_COUPON, 0);
        // The key comes from HWAjaxActionIID's cached lookup, so an app key with no match passes
        // whatever that method returns at this moment.
        addToMap(HWAjaxActionIID.setWizardIndexActionID(), 0);
        addToMap(HWAjaxActionIID.UPDATE_WEEKINFO, 0);
        addToMap(HWAjaxActionIID.wizAddEmployeeActionId(), 0);
        addToMap(HWAjaxActionIID.ADD_POSITIONS, 0);
        addToMap(HWAjaxActionIID.SIGNUP_EMP, 0);

        // The key comes from the application object rather than from HWAjaxActionIID.
        addToMap(FNApplicationHelper.application().newIssueActionId(), R.string.reportAdded);
        addToMap(HWAjaxActionIID.IGNORE_PENDING_EMP, R.string.employee_moved_successfully);
        addToMap(HWAjaxActionIID.SEND_SUPPORT_REQ, R.string.ticket_msg);

    }

    /**
     * An empty ID gives true; SERVER_TIME, SITE_LASTACCESSEDAT and APP_VALIDITY give false; every
     * other ID gives true, e.g. "AjaxBean_logout" returns true.
     */
    @Override
    public boolean showMessageOnError(final String actionID) {
        // put actions id here so that on this actions no error dialog will be shown
        return FNObjectUtil.isEmptyStr(actionID) ||
                !(actionID.equals(HWAjaxActionIID.SERVER_TIME) ||
                        actionID.equals(HWAjaxActionIID.SITE_LASTACCESSEDAT) ||
                        actionID.equals(HWAjaxActionIID.APP_VALIDITY));
    }
}
