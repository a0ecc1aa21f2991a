/*
 * Holds a parsed cloud drive reply whose fields vary by call, with fallbacks between them: tempUrl
 * prefers tempLink over downloadUrl.
 */
package com.calvolia.cloud.entity;

import com.android.foundation.FNObject;

import java.util.ArrayList;

public class CloudDriveResponse extends FNObject
{

    public String id;
    public String access_token;
    public String refresh_token;
    public ArrayList<Object> parents = new ArrayList<Object>();
    public ArrayList<CloudDriveDirDetail> data = new ArrayList<CloudDriveDirDetail>();
    public ArrayList<CloudDriveDirDetail> items = new ArrayList<CloudDriveDirDetail>();
    public EOInfo info;
    public String tempLink;
    public String downloadUrl;
    public String nextPageToken;


    public String tempUrl()
    {
        return isNonEmptyStr(tempLink) ? tempLink : downloadUrl;
    }

    public ArrayList<CloudDriveDirDetail> dirArray()
    {
        // Falls back to items whenever data is empty, so a reply that fills only items still
        // yields its directory list.
        return !isEmpty(data) ? data : items;
    }

}
