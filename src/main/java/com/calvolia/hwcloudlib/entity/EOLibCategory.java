package com.calvolia.hwcloudlib.entity;

import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWEnums;

/**
 * Entity object of the library category
 */
public class EOLibCategory extends HWEntityObject
{
	public String id;
	public String textDescription;
	public String type;
	public boolean isActive;

	/**
	 * Defaults to "ALL" until it is set otherwise.
	 */
	public String typeID = "ALL";

	public boolean isSiteCategory(){
		// A category of type ALL counts as both site and corp. Throws when type is null.
		return type.equals(HWEnums.SITE.toString()) || type.equals(HWEnums.ALL.toString());
	}

	public boolean isCorpCategory(){
		return type.equals(HWEnums.CORP.toString()) || type.equals(HWEnums.ALL.toString());
	}

	@Override
    public boolean equals(Object o)
    {
        if(o instanceof EOLibCategory)
        {
			EOLibCategory pC = (EOLibCategory)o;
            // Two categories are equal when they have the same primary key, which lets a list's
            // contains work on records loaded separately.
            return primaryKey == pC.primaryKey;
        }

        return super.equals(o);
    }

	/**
	 * Matches when the given type is null or ALL, this category is of type ALL, or the types are equal
	 * @param _type
     */
	public boolean isSameType(HWEnums _type)
	{
		if(_type == null || _type == HWEnums.ALL)
			return true;

		return type.equals(HWEnums.ALL.toString())||_type.toString().equals(type);
	}
}
