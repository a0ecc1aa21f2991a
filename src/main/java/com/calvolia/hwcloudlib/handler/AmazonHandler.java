/*
 * Uploads, downloads and trashes files on a cloud drive through its REST endpoints, implementing
 * ICloudHandler. A new upload first lists all folders, walks the file's cloud directory path down
 * from the root folder and creates any missing levels, then posts a multipart body under the last
 * folder's id. A 409 conflict turns the upload into a content update of the existing node. A
 * download first fetches a temporary link and then that link's content. Every request reads its
 * token from the current user and refreshes it through the refresh token on auth failures, and all
 * retry paths share one retryCount field that this class increments but never resets.
 */
package com.calvolia.hwcloudlib.handler;

import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.cloud.CloudConfigDetail;
import com.calvolia.hwcloudlib.entity.CloudDriveDirDetail;
import com.calvolia.hwcloudlib.entity.CloudDriveResponse;
import com.calvolia.hwcloudlib.entity.CloudRequest;
import com.calvolia.hwcloudlib.entity.CloudResponse;
import com.calvolia.hwcloudlib.entity.EOFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class AmazonHandler extends HWObject implements ICloudHandler
{
	private String cloudStorageAccessToken;
	/**
	 * Refresh token posted by generateAccessToken in the refresh-token grant body.
	 */
	private String refreshToken;
	/**
	 * Shared by every retrying method: a retry happens only while the value before the increment
	 * is below 3, so 0, 1 and 2 allow one each, and after three retries anywhere on this instance
	 * every failure gives up.
	 */
	private int retryCount;
	
	
	public AmazonHandler(String cloudStorageAccessToken, String refreshToken)
	{
		this.cloudStorageAccessToken = cloudStorageAccessToken;
		this.refreshToken = refreshToken;
	}
	
	
	/** (non-Javadoc)
	 * @see com.calvolia.hwcloudlib.handler.ICloudHandler#upload(com.calvolia.hwcloudlib.entity.EOFile)
	 */
	@Override
	public void upload(EOFile eoFile)
	{
		//============AMAZON DRIVE FILE UPLOAD========//
		if (eoFile.updateContent)
		{
			// Updates skip the folder lookup: uploadFile sends a PUT to the node's content URL
			// built from eoFile.fileId.
			this.updateFile(eoFile);
		}
		else
		{
			// A null or empty id skips the upload and leaves eoFile's fileId and isUploaded as
			// they were, e.g. when the folder list cannot be read.
			String dirPathId = this.amazonDirPathId(eoFile);

			if (isNonEmptyStr(dirPathId))
				uploadFile(eoFile, dirPathId);
		}
	}
	
	
	/** (non-Javadoc)
	 * @see com.calvolia.hwcloudlib.handler.ICloudHandler#download(com.calvolia.hwcloudlib.entity.EOFile)
	 */
	@Override
	public Object download(EOFile eoFile)
	{
		// Null when the link or content request fails after retries or ends with an unhandled
		// status.
		CloudResponse response = downloadFile(eoFile.fileId);
		//============================DOWNLOAD FILE START========================//

		if (response == null)
			return null;
		Object returnObject;
		
		// Unencrypted data is written as received and the path is returned, or null on an
		// IOException; otherwise FNFileUtil decodes the stream while writing, and its result is
		// returned.
		if (eoFile.isUnencrypted)
		{
			try
			{
				FNFileUtil.writeFile(response.responseData, eoFile.fullPath());
				returnObject = eoFile.fullPath();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				returnObject = null;
			}
		}
		else
		{
			returnObject = FNFileUtil.decodeAndWriteISToFile(response.responseData, eoFile.fullPath());
		}
		
		return returnObject;
		
		//============================DOWNLOAD FILE END========================//
	}
	
	
	/** (non-Javadoc)
	 * @see com.calvolia.hwcloudlib.handler.ICloudHandler#delete(com.calvolia.hwcloudlib.entity.EOFile)
	 */
	@Override
	public boolean delete(EOFile eoFile)
	{
		// Moves the node to the trash rather than removing it for good; see deleteFile.
		return deleteFile(eoFile.fileId);
	}
	
	
	/**
	 * Upload File
	 */
	private void uploadFile(EOFile eoFile, String dirPathId)
	{
		// Holds the multipart body that comes before the file bytes; it is passed as metadata and
		// the closing boundary as endOfUploadString, so CloudRequest gets both parts around the
		// content.
		StringBuilder metaDataFormKeyValuePart = new StringBuilder();

		// Only a new-node POST carries the metadata part, which names the node by the file's
		// primaryKey and sets dirPathId as its parent; a content PUT sends the content part alone.
		if (!eoFile.updateContent)
		{
			//-----meta data part----//
			metaDataFormKeyValuePart.append("\r\n--");
			metaDataFormKeyValuePart.append("-----------------------------18817294342211");
			metaDataFormKeyValuePart.append("\r\n");
			metaDataFormKeyValuePart.append("Content-Disposition: form-data; name=\"metadata\"\r\n\r\n");
			metaDataFormKeyValuePart.append("{'name':'");
			metaDataFormKeyValuePart.append(eoFile.primaryKey());
			metaDataFormKeyValuePart.append("','kind':'FILE'");
			metaDataFormKeyValuePart.append(",'parents':['");
			metaDataFormKeyValuePart.append(dirPathId);
			metaDataFormKeyValuePart.append("']}");
			//--end of meta data part--//
		}

		//-----file data part----//        
		metaDataFormKeyValuePart.append("\r\n--");
		metaDataFormKeyValuePart.append("-----------------------------18817294342211");
		metaDataFormKeyValuePart.append("\r\n");
		metaDataFormKeyValuePart.append("Content-Disposition: form-data; name=\"content\"; ");
		metaDataFormKeyValuePart.append("filename=\"");
		metaDataFormKeyValuePart.append(eoFile.primaryKey());
		metaDataFormKeyValuePart.append("\"");
		metaDataFormKeyValuePart.append("\r\n");
		metaDataFormKeyValuePart.append("Content-Type: text/plain");
		metaDataFormKeyValuePart.append("\r\n");
		metaDataFormKeyValuePart.append("\r\n");
		//--end of attch data part--//

		//end of string to send as multipart header
		String endOfBodyString = "\r\n--" + "-----------------------------18817294342211" + "--";

		// Counts only the characters of the prefix and the closing boundary, not the file content,
		// and is passed as metadataLength.
		int contentSize = metaDataFormKeyValuePart.length() + endOfBodyString.length();
		CloudRequest request = new CloudRequest();

		// PUT replaces the content of the node named by fileId; POST creates a node, passing the
		// file's primaryKey as localId and suppress=deduplication in the query.
		if (eoFile.updateContent)
			request.actionUrl = "https://content-na.drive.amazonaws.com/cdproxy/nodes/" + eoFile.fileId + "/content";
		else
			request.actionUrl = "https://content-na.drive.amazonaws.com/cdproxy/drive/v1/nodes?localId=" + eoFile.primaryKey() + "&suppress=deduplication";

		request.requestMethod = eoFile.updateContent ? "PUT" : "POST";
		request.authToken = this.tempAccessToken();
		request.contentType = "multipart/form-data; boundary=\"" + "-----------------------------18817294342211" + "\"";
		request.eoFile = eoFile;
		request.metadataLength = contentSize;
		request.metadata = metaDataFormKeyValuePart.toString();
		request.endOfUploadString = endOfBodyString;

		// Gets the created or updated node's id from a 200 or 201 body; every other outcome leaves
		// it null.
		String dirId = null;

		CloudResponse response = request.doRequest();

		switch (response.responseCode)
		{
			case 201:
			case 200:

				CloudDriveResponse cloudUploadingResponse = response.cloudResponse();

				if (cloudUploadingResponse != null)
					dirId = cloudUploadingResponse.id;

				break;
			
			// A conflict whose error body has info.nodeId means a node already exists: the file
			// adopts that id and is re-sent as a content update, and that nested call sets
			// eoFile's result.
			case 409:
				CloudDriveResponse cloudConflictResponse = response.cloudErrorResponse();
				
				if (!isEmpty(cloudConflictResponse) && !isEmpty(cloudConflictResponse.info) && isNonEmptyStr(cloudConflictResponse.info.nodeId))
				{
					eoFile.fileId = cloudConflictResponse.info.nodeId;
					eoFile.updateContent = true;
					this.updateFile(eoFile);
					return;
				}
				break;
				
			// These codes refresh the token before retrying. The retried call picks up the new
			// token through tempAccessToken, because generateAccessToken stores it on the current
			// user. 304 and the 5xx codes retry with the current token.
			case 400:
			case 401:
			case 403:
				this.generateAccessToken();
				// falls through to retry
			case 304:
			case 500:
			case 501:
			case 503:
			case 504:

				// The recursive call rebuilds the whole request and sets eoFile's fields itself,
				// so this call returns without touching them.
				if (retryCount++ < 3)
				{
					uploadFile(eoFile, dirPathId);
					return;
				}

				break;
		}

		// Anything reaching here without a node id marks the file as not uploaded. For example, a
		// 404, a 409 without nodeId or an exhausted retry leaves dirId null, so fileId becomes
		// null and isUploaded false.
		boolean isUploaded = isNonEmptyStr(dirId);
		eoFile.fileId = isUploaded ? dirId : null;
		eoFile.isUploaded = isUploaded;
	}


	/**
	 * Update File
	 */
	public void updateFile(EOFile eoFile)
	{
		// Relies on eoFile.updateContent being true: then the request has no metadata part and
		// uses fileId in its URL, so the null parent id is never sent.
		this.uploadFile(eoFile, null);
	}
	
	
	/* *************************************
	 * Internal Method  
	 * ************************************/
	
	/**
	 * @return stored access token, or a newly generated one if none is stored
	 */
	private String tempAccessToken()
	{
		// Uses the token cached on the current user; an empty one triggers a refresh, which
		// returns null when there is no cloud config or the refresh fails.
		String accessToken = currentUser().getCloudTempAccessToken();
		return isEmptyStr(accessToken) ? this.generateAccessToken() : accessToken;
	}
	
	
	/**
	 * Find out root dir id 
	 * 
	 * @param amazonDirArray
	 * @return
	 */
	private String getRootDirId(ArrayList<CloudDriveDirDetail> amazonDirArray)
	{
		// Returns the first folder flagged isRoot, or null if none is flagged. A null root makes
		// existsInParents reject every folder, so the whole path gets created.
		for (CloudDriveDirDetail dirDetail : amazonDirArray)
		{
			if (dirDetail.isRoot)
				return dirDetail.id;
		}

		return null;
	}


	/**
	 * Get Amazon Path id for current file to upload 
	 * 
	 * @param eoFile
	 * @return
	 */
	private String amazonDirPathId(EOFile eoFile)
	{
		ArrayList<CloudDriveDirDetail> amazonDirArray = getAmazonDriveFolders();

		if (amazonDirArray == null)
			return null;
		
		int i = 0;
		// Splitting on '/' gives the folder names from the top of the path down; each must be
		// found as a child of the folder matched before it.
		String[] dirArray = eoFile.cloudDirPath(1, false).split("/");
		String dirId = getRootDirId(amazonDirArray);

		//Find directory and return id
		for (String dirName : dirArray)
		{
			String dirIdName = null;

			for (CloudDriveDirDetail dirDetail : amazonDirArray)
			{
				// A folder matches only by exact name and by having the current dirId among its
				// parents, so folders with the same name under other parents are passed over.
				if (isNonEmptyStr(dirDetail.name) && dirDetail.name.equals(dirName) && existsInParents(dirDetail.parents, dirId))
				{
					dirId = dirIdName = dirDetail.id;
					break;
				}
			}
			
			//Create directory if not found
			if (isEmptyStr(dirIdName))
				return createAmazonDirectories(dirArray, i, dirId);
			
			i++;
		}

		// Reached only when every level exists; it holds the id of the deepest folder.
		return dirId;
	}
	
	
	/**
	 * Check Id aready exists in parent id
	 * @param parentsId
	 * @param dirId
	 * @return
	 */
	private boolean existsInParents(ArrayList<Object> parentsId, String dirId)
	{
		// An empty parent id never matches, which is what makes every lookup fail when no root
		// folder was found.
		if (isEmptyStr(dirId))
			return false;
		
		for (Object parId : parentsId)
		{
			if (parId.equals(dirId))
				return true;
		}
		
		return false;
	}


	/**
	 * Create directory recursively 
	 * 
	 * @param dirArray
	 * @param index
	 * @param dirId
	 * @return
	 */
	private String createAmazonDirectories(String[] dirArray, int index, String dirId)
	{
		// Creates dirArray[index] under dirId, then recurses with the new folder's id as the
		// parent, and returns the last id once index reaches the array length. For example,
		// ['b','c'] from index 0 creates b under the given parent and c under b.
		if (index != dirArray.length)
		{
			String tempDirName = dirArray[index++];
			tempDirName = this.createAmazonDirectory(tempDirName, dirId);

			dirId = this.createAmazonDirectories(dirArray, index, tempDirName);
		}

		return dirId;
	}
	
	
	/**
     * Create folder under the given parent folder
     */
    private String createAmazonDirectory(String dirName, String rootDirId)
    {
        CloudRequest request = new CloudRequest();
        request.actionUrl = "https://www.amazon.com/drive/v1/nodes";
        request.requestMethod = "POST";
        request.authToken = tempAccessToken();

        // The body always names the folder and its kind; a parents list is added only when a
        // parent id exists.
        HashMap<String, Object> requestDataMap = new HashMap<>(2);
        requestDataMap.put("name", dirName);
        requestDataMap.put("kind", "FOLDER");
        
        if (isNonEmptyStr(rootDirId))
        {
            ArrayList<String> parentIds = new ArrayList<>(1);
            parentIds.add(rootDirId);
            requestDataMap.put("parents", parentIds);
        }

        request.requestData = FNGson.store().toJson(requestDataMap);

        String dirId = null;

        CloudResponse response = request.doRequest();

        // Only 401 refreshes the token; 400 and 503 retry unchanged, and any other code returns
        // null.
        switch (response.responseCode)
        {
        	case 201:
            case 200:

                CloudDriveResponse driveFolderResponseModal = response.cloudResponse();
                if (driveFolderResponseModal != null)
                    dirId = driveFolderResponseModal.id;

                break;

            case 401:
                this.generateAccessToken();
                // falls through to retry
            case 400:
            case 503:

                // The retried call's id, or null, becomes this call's result.
                if (retryCount++ < 3)
                    dirId = createAmazonDirectory(dirName, rootDirId);

                break;
        }

        return dirId;
    }
    
    
    /**
     * Get all created amazon drive folders
     */
    private ArrayList<CloudDriveDirDetail> getAmazonDriveFolders()
    {
    	CloudRequest request = new CloudRequest();
        // Lists only nodes of kind FOLDER, in one request; the list feeds both the root lookup and
        // the path walk.
        request.actionUrl = "https://cdws.us-east-1.amazonaws.com/drive/v1/nodes?filters=kind:FOLDER"; 
        request.requestMethod = "GET";
        request.authToken = tempAccessToken();

        CloudResponse response = request.doRequest();

        if(response == null)
        	return null;
        
        switch (response.responseCode)
        {
	        case 200:
	        	CloudDriveResponse responseFromCloudDrive = response.cloudResponse();
	            // A 200 with no parsable body gives an empty list, so no root is found and the
	            // whole path is created. A 404 or exhausted retries give null, which skips the
	            // upload.
	            return responseFromCloudDrive != null ? responseFromCloudDrive.dirArray() : new ArrayList<CloudDriveDirDetail>();
	        
	        case 404:
	        	return null;
	        	
	        case 401:
	            this.generateAccessToken();
	            // falls through to retry
	        case 503:
	            
            if (retryCount++ < 3)
                return getAmazonDriveFolders();
	            
            break;
        }
        
        return null;
    }


	/**
	 * Get new access token from cloud drive
	 * 
	 * @return
	 */
	private String generateAccessToken()
	{
		// Without a cloud config no refresh is tried and null is returned.
		CloudConfigDetail config = this.currentUser().cloudConfig();
		
        if (config == null)
            return null;
		
		CloudRequest request = new CloudRequest();
		request.actionUrl = "https://api.amazon.com/auth/o2/token";
		request.requestMethod = "POST";
		request.contentType = "application/x-www-form-urlencoded";

		// OAuth 2.0 refresh-token grant sent as a form body, built from the user's client config
		// and this handler's refreshToken.
		request.requestData = "client_id=" + config.clientId + "&client_secret=" + config.clientSecret +
				"&refresh_token=" + refreshToken + "&grant_type=refresh_token";

		CloudResponse response = request.doRequest();
		//============================Generate access token start========================//

		switch (response.responseCode)
		{
			case 200:

				CloudDriveResponse responseFromCloudDrive = response.cloudResponse();

				// Both tokens must be present. The new pair is stored on the current user, where
				// tempAccessToken reads it for later requests.
				if (responseFromCloudDrive != null && isNonEmptyStr(responseFromCloudDrive.access_token) &&
						isNonEmptyStr(responseFromCloudDrive.refresh_token))
				{
					this.currentUser().setCloudTokens(responseFromCloudDrive.access_token, responseFromCloudDrive.refresh_token);

					return responseFromCloudDrive.access_token;
				}
				// falls through to retry
			case 503:
				// This retry shares the handler-wide retryCount. It repeats while the server
				// answers 503 or returns an incomplete 200 body, until that limit is used up.
				if (retryCount++ < 3)
					return this.generateAccessToken();

				break;

		}

		return null;
		//============================Generate access token end========================//
	}


	/**
	 * Requests a temporary link for the file and downloads its content
	 */
	private CloudResponse downloadFile(String fileId)
	{
		CloudRequest request = new CloudRequest();
		request.actionUrl = "https://www.amazon.com/drive/v1/nodes/" + fileId + "?tempLink=true";
		request.requestMethod = "GET";
		request.authToken = this.tempAccessToken();

		CloudResponse response = request.doRequest();

		switch (response.responseCode)
		{
			case 200:

				// The node's metadata carries tempLink; download writes that link's content, not
				// this response.
				CloudDriveResponse contentLinkResp = response.cloudResponse();
				return downloadContent(contentLinkResp.tempLink);

			case 401:
				this.generateAccessToken();
				// falls through to retry
			case 503:
				if (retryCount++ < 3)
					return downloadFile(fileId);

				break;
		}

		return null;
	}


	private CloudResponse downloadContent(String tempLink)
	{
		CloudRequest request = new CloudRequest();
		request.actionUrl = tempLink;
		request.requestMethod = "GET";
		request.authToken = this.tempAccessToken();

		CloudResponse response = request.doRequest();

		switch (response.responseCode)
		{
			case 200:
				return response;

			case 401:
				this.generateAccessToken();
				// falls through to retry
			case 503:
				// The content fetch retries 401 and 503 while the shared retryCount allows.
				if (retryCount++ < 3)
					return downloadContent(tempLink);

				break;
		}

		return null;
	}


	/**
	 * Moves the file to the trash
	 */
	public boolean deleteFile(String fileId)
	{
		CloudRequest request = new CloudRequest();
		// A PUT to the trash endpoint; 200 or 204 counts as success, and any other code after
		// retries counts as failure.
		request.actionUrl = "https://cdws.us-east-1.amazonaws.com/drive/v1/trash/" + fileId;
		request.requestMethod = "PUT";
		request.authToken = this.tempAccessToken();

		CloudResponse response = request.doRequest();

		switch (response.responseCode)
		{
			case 200:
			case 204:
				return true;

			case 401:
				this.generateAccessToken();
				// falls through to retry
			case 503:
				if (retryCount++ < 3)
					return this.deleteFile(fileId);

				break;
		}

		return false;
	}
}
