/*
 * Holds a node id, read from the info field of CloudDriveResponse.
 */
package com.calvolia.hwcloudlib.entity;

import com.android.foundation.FNObject;

public class EOInfo extends FNObject
{
	public String nodeId;
}
