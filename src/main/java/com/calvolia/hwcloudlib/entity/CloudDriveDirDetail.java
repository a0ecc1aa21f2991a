/*
 * Directory entry from a cloud drive listing. dirName prefers title and falls back to name, and
 * toString shows that value.
 */
package com.calvolia.hwcloudlib.entity;

import com.android.foundation.FNObject;

import java.util.ArrayList;

public class CloudDriveDirDetail extends FNObject
{
	public String id;
	public String title;
	public boolean isRoot;
	public String name;
	public ArrayList<Object> parents = new ArrayList<Object>();

	public String dirName()
	{
		return isNonEmptyStr(title) ? title : name;
	}

	@Override
	public String toString()
	{
		return dirName();
	}
}
