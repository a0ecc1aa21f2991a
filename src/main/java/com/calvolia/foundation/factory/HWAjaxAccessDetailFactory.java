/*
 * Maps access ids to HWAjaxAccessDetail entries read once from the uam.json asset, and turns them
 * into a BNEAccessDetail for the logged-in user. The singleton is created lazily and loads the map
 * in its constructor. ajaxActionDetail does the plain lookup, and accessDetail adds the user and
 * app checks before asking the user object for the result.
 */
package com.calvolia.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.bean.BNEAccessDetail;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.HWAjaxAccessDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class HWAjaxAccessDetailFactory {
    private static HWAjaxAccessDetailFactory instance;

    /**
     * Keyed by accessId; filled once by init and not changed afterwards.
     */
    private HashMap<String, HWAjaxAccessDetail> ajaxActionDetailHashMap;

    private HWAjaxAccessDetailFactory() {
        init();
    }

    public static HWAjaxAccessDetailFactory factory() {
        if (instance == null) instance = new HWAjaxAccessDetailFactory();
        return instance;
    }

    private void init() {
        String fileName = "uam.json";
        Type _type = new TypeToken<ArrayList<HWAjaxAccessDetail>>() {
        }.getType();
        ArrayList<HWAjaxAccessDetail> actionList = FNFileUtil.assetFileToObject(fileName, _type);

        // The map is created before the null check, so a missing or unreadable asset leaves an
        // empty map and every lookup returns null instead of failing. When accessIds repeat, the
        // later entry in the file replaces the earlier one.
        ajaxActionDetailHashMap = new HashMap<>();
        if (actionList == null) return;

        for (HWAjaxAccessDetail action : actionList) {
            ajaxActionDetailHashMap.put(action.accessId, action);
        }
    }

    public HWAjaxAccessDetail ajaxActionDetail(String accessId) {
        if (FNObjectUtil.isEmptyStr(accessId)) return null;
        return ajaxActionDetailHashMap.get(accessId);
    }

    /**
     * Null means no access detail applies: it is returned for an empty id, for owners lacking both
     * the admin and regional manager flags, for unknown ids and for details not applicable to the
     * app.
     */
    public BNEAccessDetail accessDetail(String ajaxAccessId) {
        EOCurrentUser currentUser = FNApplicationHelper.application(HWApplication.class).getLoggedInUser();
        if (FNObjectUtil.isEmptyStr(ajaxAccessId) || (currentUser.isOwner() && !currentUser.isAdmin() && !currentUser.isRegionalManager)) // Super user override
            return null;

        HWAjaxAccessDetail ajaxAccessDetail = ajaxActionDetail(ajaxAccessId);
        if (ajaxAccessDetail == null || !ajaxAccessDetail.isApplicableForApp()) return null;
        // The current user, not this factory, builds the result from the detail's ids.
        return currentUser.accessDetail(ajaxAccessDetail.ids);
    }
}
