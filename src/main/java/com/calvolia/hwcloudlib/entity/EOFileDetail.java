/*
 * Entity wrapper that holds a single EOFile record.
 */
package com.calvolia.hwcloudlib.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOFileDetail extends HWEntityObject
{
    public EOFile eoFile;
}
