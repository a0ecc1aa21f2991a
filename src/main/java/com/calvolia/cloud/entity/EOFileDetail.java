/*
 * Entity linking a detail record to its EOFile attachment.
 */
package com.calvolia.cloud.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOFileDetail extends HWEntityObject
{
    public EOFile eoFile;
}
