/*
 * Links a record to a tag, either through a loaded EOTagSetup or through the flat tag string and
 * key fields that Gson fills.
 */
package com.calvolia.hwcloudlib.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

public class EOTagDetail extends HWEntityObject
{
    @SerializedName("eoSiteTagSetup_tagString")
    public String eoSiteTagSetuptagString;
    @SerializedName("eoSiteTagSetup_primaryKey")
    public long eoSiteTagSetupPk;

    public EOTagSetup eoSiteTagSetup;

    public EOTagDetail(EOTagSetup siteEO){
        this.eoSiteTagSetup = siteEO;
    }

    /**
     * Both accessors prefer the linked EOTagSetup and use the serialized fields only when it is
     * null.
     */
    public String tagString(){
        return eoSiteTagSetup != null ? eoSiteTagSetup.tagString : eoSiteTagSetuptagString;
    }

    public long eoSiteTagSetupPk(){
        return eoSiteTagSetup != null ? eoSiteTagSetup.primaryKey : eoSiteTagSetupPk;
    }

    @Override
    public boolean equals(Object o)
    {
        // Two tag details are equal when their tag strings match, whatever their keys.
        if(o instanceof EOTagDetail)
        {
            return tagString().equals(((EOTagDetail)o).tagString());
        }

        return super.equals(o);
    }
}
