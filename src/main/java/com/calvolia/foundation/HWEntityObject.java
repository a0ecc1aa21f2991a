/*
 * Entity base that adds the IHWApplicationHelper mix-in to FNEntityObject and returns its
 * inherited primaryKey field.
 */
package com.calvolia.foundation;

import com.android.foundation.FNEntityObject;
import com.calvolia.foundation.util.IHWApplicationHelper;

public class HWEntityObject
        extends FNEntityObject
        implements IHWApplicationHelper
{
    /** return primary key  */
    @Override
    public Object primaryKey()
    {
        return primaryKey ;
    }
}
