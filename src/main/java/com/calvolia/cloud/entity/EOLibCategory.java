/*
 * Library category entity whose type string sets its scope (site, corporate or all); two
 * categories are equal when their primary keys are equal.
 */
package com.calvolia.cloud.entity;

import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWEnums;

public class EOLibCategory extends HWEntityObject
{
    public boolean isActive;
    public String id;
    public String type;
    public String textDescription;
    public String typeID = "ALL";

    /**
     * type must be non-null; ALL counts as both site and corporate.
     */
    public boolean isSiteCategory()
    {
        return (type.equals(HWEnums.SITE.toString()) || type.equals(HWEnums.ALL.toString())) ? true : false;
    }

    public boolean isCorpCategory()
    {
        return (type.equals(HWEnums.CORP.toString()) || type.equals(HWEnums.ALL.toString())) ? true : false;
    }

    public boolean isSameType(HWEnums e)
    {
        // Returns false only when e is a specific value other than ALL, this type is not ALL, and
        // the two differ. A null or ALL argument, or an ALL type, always matches.
        return e != null
                && e != HWEnums.ALL
                && !type.equals(HWEnums.ALL.toString())
                && !e.toString().equals(type) ? false : true;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof EOLibCategory)
        {
            return primaryKey == ((EOLibCategory) obj).primaryKey;
        }
        return super.equals(obj);
    }

}
