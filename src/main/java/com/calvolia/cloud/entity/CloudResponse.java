/*
 * Carries the outcome of CloudRequest.doRequest: the status code, an error flag and the success or
 * error stream, plus helpers that read a stream as text and parse it into CloudDriveResponse.
 */
package com.calvolia.cloud.entity;

import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;

import java.io.InputStream;

public class CloudResponse
{
    public boolean isError;
    public int responseCode;
    public String responseString;
    public InputStream responseData;
    public InputStream errorData;

    public CloudDriveResponse cloudResponse()
    {
        return responseData == null ? null : FNGson.store().fromJson(CloudDriveResponse.class, responseString());
    }

    /**
     * Caches the text on the first read, because a stream can only be consumed once; cloudResponse
     * relies on this cache.
     */
    public String responseString()
    {
        if (FNObjectUtil.isEmptyStr(responseString))
            responseString = FNFileUtil.streamToString(responseData);
        return responseString;
    }

    public CloudDriveResponse cloudErrorResponse()
    {
        return errorData == null ? null : FNGson.store().fromJson(CloudDriveResponse.class, FNFileUtil.streamToString(errorData));
    }
}
