/*
 * Tag definition whose toString returns its bare tagString.
 */
package com.calvolia.hwcloudlib.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOTagSetup extends HWEntityObject
{
    public String tagString;

    @Override
    public String toString()
    {
        return tagString;
    }
}
