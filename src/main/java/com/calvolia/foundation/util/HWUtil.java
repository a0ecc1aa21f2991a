/*
 * Static helpers shared by screens. They open ComposeMailFragment for a new message or a reply,
 * apply per-option access rules to views, and order a person's names by the logged-in user's
 * preference. They also build the All/Corporate/Site filter list, log out, and load consent text.
 * The compose helpers that hand over a fragment make the calling fragment its target with request
 * code 101. They pass the header under "headerTxt" and the BNEComposeEmail under "bneComposeEmail"
 * in a Bundle. formatName and doLogout read the logged-in user from the application, so their
 * results depend on login state.
 */
package com.calvolia.foundation.util;

import android.os.Bundle;
import android.view.View;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEAccessDetail;
import com.calvolia.foundation.bean.BNEComposeEmail;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOMessage;
import com.calvolia.foundation.factory.HWAjaxAccessDetailFactory;
import com.calvolia.foundation.ui.fragment.ComposeMailFragment;

import java.util.ArrayList;

public class HWUtil {


    /**
     * Builds a new-message BNEComposeEmail for the given users with the "EOMessage_sendAltaMsg"
     * action and marks it as a compose. It passes it to the three-argument overload with the
     * send-message header. showAll becomes showAllOption.
     */
    public static void openComposeMailFragment(FNFragment sourceFragment, ArrayList<EOCustUser> pCustUserList, boolean cancelAssignWhenSend, boolean showAll) {
        FNFragment fragment = new ComposeMailFragment();
        fragment.setTargetFragment(sourceFragment, 101);
        BNEComposeEmail composeEmail = new BNEComposeEmail(pCustUserList, "EOMessage_sendAltaMsg", cancelAssignWhenSend);
        composeEmail.isComposeEmail = true;
        composeEmail.showAllOption = showAll;
        openComposeMailFragment(sourceFragment, composeEmail, FNStringUtil.getStringForID(R.string.senMessage));
    }

    /**
     * Callers supply the header text and a prepared BNEComposeEmail; both travel in the Bundle
     * given to updateFragment.
     */
    public static void openComposeMailFragment(FNFragment sourceFragment, BNEComposeEmail selectedMails, String header) {
        FNFragment fragment = new ComposeMailFragment();
        fragment.setTargetFragment(sourceFragment, 101);
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", header);
        bundle.putParcelable("bneComposeEmail", selectedMails);
        sourceFragment.updateFragment(fragment, bundle);
    }

    /**
     * Reply shortcut with includeVendor defaulting to true.
     */
    public static void openReplyMailFragment(FNFragment sourceFragment, EOMessage pMessage, String targetFragmentTag) {
        openReplyMailFragment(sourceFragment, pMessage, targetFragmentTag, true);
    }

    public static void openReplyMailFragment(FNFragment sourceFragment, EOMessage pMessage, String targetFragmentTag, boolean includeVendor) {
        FNFragment fragment = new ComposeMailFragment();
        fragment.setTargetFragment(sourceFragment, 101);
        BNEComposeEmail composeEmail = new BNEComposeEmail(pMessage, "EOMessage_sendAltaMsg");
        composeEmail.targetFragmentTag = targetFragmentTag;
        // includeVendor is stored as showAllOption, so passing false turns that option off in the
        // reply.
        composeEmail.showAllOption = includeVendor;
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.senMessage));
        bundle.putParcelable("bneComposeEmail", composeEmail);
        sourceFragment.updateFragment(fragment, bundle);
    }

    /**
     * Returns true only when the option is hidden, because the view, and the container if given,
     * are then set to GONE. A null view, a missing access detail or an enabled option return false
     * and leave the view untouched. A disabled option that is not hidden only disables the view
     * and still returns false.
     */
    public static boolean checkAccessDetail(View pView, String pOptId, View pContainer) {
        if (pView == null) return false;
        BNEAccessDetail accessDetail = HWAjaxAccessDetailFactory.factory().accessDetail(pOptId);
        if (accessDetail == null || accessDetail.isEnable) return false;
        if (accessDetail.isHidden) {
            pView.setVisibility(View.GONE);
            if (pContainer != null) pContainer.setVisibility(View.GONE);
            return true;
        } else {
            pView.setEnabled(false);
        }
        return false;
    }

    public static String formatName(String fname, String lname) {
        // An empty preference or "FLastName" (any case) puts the first name first; any other value
        // puts the last name first. For example, "Ana" and "Ruiz" give "Ana Ruiz" or "Ruiz Ana".
        // Empty or null parts are dropped, and the space is added only before a non-empty second
        // part.
        String defaultFormat = FNApplicationHelper.application(HWApplication.class).getLoggedInUser().defaultFormat.nameFormat;
        return FNObjectUtil.isEmptyStr(defaultFormat) || defaultFormat.equalsIgnoreCase("FLastName") ?
                ((FNObjectUtil.isNonEmptyStr(fname) ? fname : "") + (FNObjectUtil.isNonEmptyStr(lname) ? (" " + lname) : "")) :
                ((FNObjectUtil.isNonEmptyStr(lname) ? lname : "") + (FNObjectUtil.isNonEmptyStr(fname) ? (" " + fname) : ""));
    }

    /**
     * Returns a new list each call, in the order All, Corporate, Site. Only All starts checked and
     * gets primaryKey 0.
     */
    public static ArrayList<FNUIEntity> siteCorpList() {
        ArrayList<FNUIEntity> siteCorpArray = new ArrayList<>();
        FNUIEntity all = new FNUIEntity();
        all.setDetail1(FNStringUtil.getStringForID(R.string.all));
        all.setChecked(true);
        all.primaryKey = 0L;
        all.tag = HWEnums.ALL;

        FNUIEntity corp = new FNUIEntity();
        corp.setDetail1(FNStringUtil.getStringForID(R.string.corporate));
        corp.tag = HWEnums.CORP;

        FNUIEntity site = new FNUIEntity();
        site.setDetail1(FNStringUtil.getStringForID(R.string.site));
        site.tag = HWEnums.SITE;

        siteCorpArray.add(all);
        siteCorpArray.add(corp);
        siteCorpArray.add(site);
        return siteCorpArray;
    }

    public static void doLogout(FNActivity activity) {
        doLogout(activity, null);
    }

    /**
     * Uses "RIBLoginBean_logoutUserMob" when a user is still logged in or serverLogout is true,
     * and otherwise "AjaxBean_logout". A null serverLogout counts as false. Device type and token
     * go as query parameters, and the request callback resets the device data.
     */
    public static void doLogout(FNActivity activity, Boolean serverLogout) {
        String action = "AjaxBean_logout";
        if (activity.application().getLoggedInUser() != null || (serverLogout != null && serverLogout))
            action = "RIBLoginBean_logoutUserMob";
        FNHttpRequest logoutReq = FNHttpUtil.initPostRequest(action, new FNView("logoutRequest",
                activity.getClass().getSimpleName()), FNApplicationHelper.application().actionURLs(action));
        logoutReq.addToQueryParamHash("deviceType", activity.application().deviceType());
        logoutReq.addToQueryParamHash("deviceToken", activity.application().deviceToken());
        FNHttpUtil.doRequest((req, res) -> FNUtil.resetDeviceData(), logoutReq);
    }

    /**
     * For example, "fr" gives "consent_fr.txt".
     */
    public static String getConsentFileName(String prefer) {
        return String.format("consent_%1$s.txt", prefer);
    }

    /**
     * Tries the preferred language file first, then "consent_en.txt", and returns "" if both are
     * empty. A non-empty file is read twice: once to test it and once to return it.
     */
    public static String getTnCContent(String prefer){
        String content="";
        String fileName=getConsentFileName(prefer);
        content = FNObjectUtil.isNonEmptyStr(FNFileUtil.getFileContent(fileName)) ? FNFileUtil.getFileContent(fileName) :
                FNObjectUtil.isNonEmptyStr(FNFileUtil.getFileContent(getConsentFileName("en"))) ? FNFileUtil.getFileContent(getConsentFileName("en")) : content;
        return content;
    }

}
