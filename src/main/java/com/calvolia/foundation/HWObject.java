/*
 * Base object that adds the IHWApplicationHelper mix-in to FNObject; the protected constructor
 * means only subclasses can create instances.
 */
package com.calvolia.foundation;

import com.android.foundation.FNObject;
import com.calvolia.foundation.util.IHWApplicationHelper;

public class HWObject
        extends FNObject
        implements IHWApplicationHelper
{
    /********************************************************************************
     *                                  CONSTRUCTORS                                *
     ********************************************************************************/

    protected HWObject()
    { }
}
