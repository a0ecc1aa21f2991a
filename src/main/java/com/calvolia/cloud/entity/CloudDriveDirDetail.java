/*
 * Holds one directory entry from a cloud drive reply, and names it by title, falling back to name
 * when isNonEmptyStr rejects title; toString returns that same name.
 */
package com.calvolia.cloud.entity;

import com.android.foundation.FNObject;

import java.util.ArrayList;

public class CloudDriveDirDetail extends FNObject
{
    public String id;
    public String name;
    public String title;
    public boolean isRoot;
    public ArrayList<Object> parents = new ArrayList<Object>();

    public String dirName()
    {
        return isNonEmptyStr(title) ? title : name;
    }

    public String toString()
    {
        return dirName();
    }
}
