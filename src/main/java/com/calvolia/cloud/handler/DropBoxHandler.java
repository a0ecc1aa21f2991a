/*
 * Uploads, downloads and deletes files in Dropbox through its content and file APIs, using the
 * access token given at construction. Each operation passes the file's path in a JSON argument and
 * maps the HTTP status to a boolean or a response. Repeats on 503 draw on one retry counter.
 */
package com.calvolia.cloud.handler;

import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.calvolia.cloud.entity.CloudRequest;
import com.calvolia.cloud.entity.CloudResponse;
import com.calvolia.cloud.entity.EOFile;

import java.io.IOException;
import java.net.HttpURLConnection;

public class DropBoxHandler implements ICloudHandler
{
	
	/**
	 * This counter is shared by all three operations and only grows, so one handler gets three
	 * repeats in total.
	 */
	private int retryCount;
	private String cloudStorageAccesToken;

	public DropBoxHandler(String cloudStorageAccesToken)
	{
		this.cloudStorageAccesToken = cloudStorageAccesToken;
	}

	@Override
	public void upload(EOFile eoFile)
	{
		eoFile.isUploaded = uploadFile(eoFile);
	}

	@Override
	public Object download(EOFile eoFile)
	{
		// Download reads from cloudDirPath() plus fileName, while upload writes to cloudDirPath(1,
		// true), so the two rely on those overloads giving the same folder.
		CloudResponse cloudResponse = downloadFile(eoFile.cloudDirPath() + "/" + eoFile.fileName);
		if(cloudResponse == null) return null;
		// A 409 comes back from downloadFile as a response and is turned into null here through
		// isError.
		if(cloudResponse.isError) return null;
        if (eoFile.isUnencrypted)
        {
            try
            {
                FNFileUtil.writeFile(cloudResponse.responseData, eoFile.fullPath());
                return eoFile.fullPath();
            } catch (IOException e)
            {
                e.printStackTrace();
                return null;
            }
        } else
            return FNFileUtil.decodeAndWriteISToFile(cloudResponse.responseData, eoFile.fullPath());
	}

	@Override
	public boolean delete(EOFile eoFile)
	{
		return deleteFile(eoFile);
	}

	

	
	//********************************** DROPBOX FILE UPLOAD *******************************//
	private boolean uploadFile(EOFile eoFile)
	{
        CloudRequest cloudRequest = new CloudRequest();
        cloudRequest.actionUrl = "https://content.dropboxapi.com/2/files/upload";
        cloudRequest.requestMethod = "POST";
        cloudRequest.authToken = cloudStorageAccesToken;
        cloudRequest.eoFile = eoFile;
        cloudRequest.contentType = "text/plain; charset=dropbox-cors-hack";
        StringBuilder requestData = new StringBuilder();
        // The upload path is "/" plus the cloud folder plus "/" plus the name, sent in the
        // Dropbox-API-Arg header. Overwrite mode with autorename off means an existing file of the
        // same name is replaced, not duplicated.
        requestData.append("{\"path\":\"").append("/").append(eoFile.cloudDirPath(1, true)).append("/");
        // An update with a known fileName keeps that name. Otherwise the device file's name with
        // its extension is used.
        requestData.append(eoFile.updateContent && FNObjectUtil.isNonEmptyStr(eoFile.fileName) ? eoFile.fileName : eoFile.deviceFile.getFileNameWithExtension());
        requestData.append("\",\"mode\":\"overwrite\",\"autorename\":false,\"mute\":true}");
        cloudRequest.setRequestHeaders("Dropbox-API-Arg", requestData.toString());
        CloudResponse cloudResponse = cloudRequest.doRequest();
        // Only 200 and 206 count as uploaded. A 503 or 304 is repeated while the budget lasts, and
        // every other status returns false.
        switch (cloudResponse.responseCode)
        {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_PARTIAL://206
                    return true;
            case HttpURLConnection.HTTP_UNAVAILABLE://503
            case HttpURLConnection.HTTP_NOT_MODIFIED:
                if (retryCount++ < 3)
                    return uploadFile(eoFile);
        }
        return false;
	}
	
	//********************************** DROPBOX FILE DOWNLOAD *******************************//
	private CloudResponse downloadFile(String dropboxFilePath)
	{
		CloudRequest cloudRequest = new CloudRequest();
        cloudRequest.actionUrl = "https://content.dropboxapi.com/2/files/download";
        cloudRequest.requestMethod = "POST";
		cloudRequest.authToken = cloudStorageAccesToken;
        cloudRequest.setRequestHeaders("Dropbox-API-Arg", "{\"path\": \"/" + dropboxFilePath + "\"}");
        cloudRequest.contentType = "application/octet-stream";
		CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode)
        {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CONFLICT: //Accept like http 200 and process as error in FileHandler
                return cloudResponse;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                // Once the budget is spent, the 503 response itself is returned rather than null.
                if (retryCount++ < 3)
                    return downloadFile(dropboxFilePath);
                return cloudResponse;
            default:
                return null;
        }
	}
	
	//********************************** DROPBOX FILE DELETE *******************************//
	public boolean deleteFile(EOFile eoFile)
	{
		CloudRequest cloudRequest = new CloudRequest();
        cloudRequest.actionUrl = "https://api.dropboxapi.com/2/files/delete_v2";
        cloudRequest.requestMethod = "POST";
		cloudRequest.authToken = cloudStorageAccesToken;
        cloudRequest.requestData = "{\"path\": \"/" + eoFile.cloudDirPath() + "/" + eoFile.fileName + "\"}";
        cloudRequest.contentType = "application/json";
		CloudResponse cloudResponse = cloudRequest.doRequest();
		if(cloudResponse == null) return false;
		switch (cloudResponse.responseCode)
		{
            case HttpURLConnection.HTTP_OK:
            // A 404 counts as success, so a file that is already gone is reported as deleted.
            case HttpURLConnection.HTTP_NOT_FOUND:
                return true;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                if (retryCount++ < 3)
                    return deleteFile(eoFile);
            default:
                return false;
		}
	}
	
}
