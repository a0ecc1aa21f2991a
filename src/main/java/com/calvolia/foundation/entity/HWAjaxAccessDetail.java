/*
 * Holds an access ID, its IDs and the app keys it is limited to.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWObject;

import java.util.ArrayList;

public class HWAjaxAccessDetail extends HWObject {

    public String accessId;
    public ArrayList<String> ids = new ArrayList<>();

    public ArrayList<Long> applicableAppPKs = new ArrayList<>();

    /**
     * An empty app list means no restriction, so the detail applies to every app. Otherwise the
     * current app's key must appear in the list.
     */
    public boolean isApplicableForApp() {
        if (isEmpty(applicableAppPKs))
            return true;
        for (Long appPk : applicableAppPKs)
            if (appPk.longValue() == hwApplication().eoAppMainPk())
                return true;
        return false;
    }

}
