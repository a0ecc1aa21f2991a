/*
 * JSON body of a cloud drive call, holding tokens, directory listings and file links.
 */
package com.calvolia.hwcloudlib.entity;

import com.android.foundation.FNObject;

import java.util.ArrayList;

public class CloudDriveResponse extends FNObject
{
	public String access_token;
	public String refresh_token;
	public ArrayList<Object> parents = new ArrayList<Object>();
	public ArrayList<CloudDriveDirDetail> data = new ArrayList<CloudDriveDirDetail>();
	public ArrayList<CloudDriveDirDetail> items = new ArrayList<CloudDriveDirDetail>();
	public EOInfo info;
	public String id;
	public String tempLink;
	public String downloadUrl;
	public String nextPageToken;
	
	/**
	 * Prefers tempLink and falls back to downloadUrl when tempLink is empty.
	 */
	public String tempUrl(){
		return isNonEmptyStr(tempLink)?tempLink:downloadUrl;
	}
	
	/**
	 * The listing comes from data unless it is empty, then from items.
	 */
	public ArrayList<CloudDriveDirDetail> dirArray(){
		return !isEmpty(data)?data:items;
	}
}
