/*
 * Tag on a record, holding either a full EOTagSetup or only the flattened setup key and tag text
 * that Gson maps from prefixed names. The accessors prefer the embedded setup and fall back to the
 * flat fields.
 */
package com.calvolia.cloud.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

public class EOTagDetail extends HWEntityObject {

    @SerializedName("eoSiteTagSetup_primaryKey")
    public long eoSiteTagSetupPk;
    @SerializedName("eoSiteTagSetup_tagString")
    public String eoSiteTagSetuptagString;

    public EOTagSetup eoSiteTagSetup;

    public EOTagDetail(EOTagSetup eoTagSetup){
        this.eoSiteTagSetup = eoTagSetup;
    }

    public String tagString(){
        return eoSiteTagSetup != null ? eoSiteTagSetup.tagString : eoSiteTagSetuptagString;
    }

    public long eoSiteTagSetupPk(){
        return eoSiteTagSetup != null ? eoSiteTagSetup.primaryKey : eoSiteTagSetupPk;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof EOTagDetail)
        {
            EOTagDetail tagDetail = (EOTagDetail) obj;
            // Tags are equal by text alone, so this side's tagString must be non-null.
            return tagString().equals(tagDetail.tagString());
        }
        return super.equals(obj);
    }
}
