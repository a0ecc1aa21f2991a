/*
 * Carries the status and streams from CloudRequest.doRequest and turns either stream into a
 * CloudDriveResponse with Gson.
 */
package com.calvolia.hwcloudlib.entity;

import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;

import java.io.InputStream;

public class CloudResponse
{
	public int responseCode;
	public String responseString;

	public InputStream responseData;

	public boolean isError;
	public InputStream errorData;

	public CloudDriveResponse cloudResponse()
	{
		return responseData == null ? null : (CloudDriveResponse) FNGson.store().fromJson(CloudDriveResponse.class, responseString());
	}

	public String responseString()
	{
		// The success stream is read once and kept in responseString, so cloudResponse and
		// responseString can both be called. The error stream is read directly on every
		// cloudErrorResponse call.
		if(FNObjectUtil.isEmptyStr(responseString))
			responseString = FNFileUtil.streamToString(responseData);

		return responseString;
	}

	public CloudDriveResponse cloudErrorResponse()
	{
		return errorData == null ? null : (CloudDriveResponse) FNGson.store().fromJson(CloudDriveResponse.class, FNFileUtil.streamToString(errorData));
	}
}
