/*
 * Reply fragment carrying a node id, held in CloudDriveResponse.info.
 */
package com.calvolia.cloud.entity;

import com.android.foundation.FNObject;

public class EOInfo extends FNObject
{
    public String nodeId;
}
