/*
 * Describes an app attached to a site and reads its edition level, treating a missing level as 0.
 */
package com.calvolia.foundation.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

public class EOSiteApp extends HWEntityObject {

    public long eoAppMain;
    public String appName;
    @SerializedName("eoAppEdition_levelNo")
    private Number appEditionLevel;
    public boolean isGetStartedCompleted;

    public Number getAppEditionLevel() {
        return isEmpty(appEditionLevel) ? 0 : appEditionLevel;
    }

    /**
     * True when the level is 0, which also covers a missing level because getAppEditionLevel
     * returns 0 for it.
     */
    public boolean isStandardEdition() {
        return getAppEditionLevel().floatValue() == 0;
    }

}
