package com.calvolia.hwcloudlib.handler;

import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.calvolia.hwcloudlib.entity.CloudRequest;
import com.calvolia.hwcloudlib.entity.CloudResponse;
import com.calvolia.hwcloudlib.entity.EOFile;

import java.io.IOException;

/**
 * This class is used to handle dropbox requests. it implements the generic cloud handler interface
 *
 */
public class DropBoxHandler implements ICloudHandler {

	/**
	 * Shared by every upload, download and delete on this instance and never reset, so all calls
	 * together get at most three retries over the handler's lifetime.
	 */
	private int retryCount;

	private String cloudStorageAccesToken;

	public DropBoxHandler(String accessToken) {

		this.cloudStorageAccesToken = accessToken;
	}
	
	@Override
	public void upload(EOFile eoFile) {

		eoFile.isUploaded = uploadFile(eoFile);
	}

	@Override
	public Object download(EOFile eoFile) {

		// Dropbox addresses files by path, so the remote path is the cloud directory plus the file
		// name.
		CloudResponse cloudResponse = downloadFile(eoFile.cloudDirPath() + "/" + eoFile.fileName);
		// Both a null response and an error response give the caller null rather than a path.
		if(cloudResponse == null || cloudResponse.isError)
			return null;
		// Unencrypted files are written as received; all others go through decodeAndWriteISToFile
		// before being written.
		if (eoFile.isUnencrypted) { //return file directly

			try {

				FNFileUtil.writeFile(cloudResponse.responseData, eoFile.fullPath());

				return eoFile.fullPath();

			} catch (IOException e) {

				e.printStackTrace();
				return null;
			}
		}
		// Returns whatever decodeAndWriteISToFile returns for the local full path.
		return FNFileUtil.decodeAndWriteISToFile(cloudResponse.responseData, eoFile.fullPath());
	}

	@Override
	public boolean delete(EOFile eoFile) {

		return deleteFile(eoFile);
	}
	
	/***
	 * This method is used to upload file in dropbox
	 * NOTE:-
	 * path:-  an actual path in the dropbox
	 * mode:- overwrite replaces an existing file at the same path
	 * autorename:- automatically rename the file
	 * @param eoFile file to upload
	 * @return false if fails else true
	 */

	private boolean uploadFile(EOFile eoFile) {

		/*create instance*/
		CloudRequest cloudRequest = new CloudRequest();

		/*action url*/
		cloudRequest.actionUrl = "https://content.dropboxapi.com/2/files/upload";

		/*actual request type*/
		cloudRequest.requestMethod = "POST";

		/*cloud access token*/
		cloudRequest.authToken = this.cloudStorageAccesToken;

		/*file*/
		cloudRequest.eoFile = eoFile;

		/*file mime type*/
		cloudRequest.contentType = "text/plain; charset=dropbox-cors-hack";

		/*create dropbox request headers*/
		cloudRequest.setRequestHeaders("Dropbox-API-Arg", "{\"path\":\"/" + eoFile.cloudDirPath(1, true) + "/"
				+ ((eoFile.updateContent && FNObjectUtil.isNonEmptyStr(eoFile.fileName)) ? eoFile.fileName
						: eoFile.deviceFile.getFileNameWithExtension())
				+ "\",\"mode\":\"overwrite\",\"autorename\":false,\"mute\":true}");

		// The response is read without a null check, so doRequest must return a response here.
		CloudResponse cloudResponse = cloudRequest.doRequest();
		switch (cloudResponse.responseCode) {

		// 200 and 206 both count as uploaded; every code not listed falls through to false.
		case 200:
		case 206:
			return true;
		// 304 and 503 are retried by calling the method again, while the shared counter is below
		// three.
		case 304:
		case 503:

			/*lets try few tries more */

			if (this.retryCount++ < 3)
				return uploadFile(eoFile);
			break;
		}

		return false;
	}

	/*download the file at the given cloud path*/
	private CloudResponse downloadFile(String filePath) {

		/*create instance*/
		CloudRequest cloudRequest = new CloudRequest();

		/*action url*/
		cloudRequest.actionUrl = "https://content.dropboxapi.com/2/files/download";

		/*actual request type*/
		cloudRequest.requestMethod = "POST";

		/*cloud access token*/
		cloudRequest.authToken = this.cloudStorageAccesToken;

		/*create dropbox request headers*/
		cloudRequest.setRequestHeaders("Dropbox-API-Arg", "{\"path\": \"/" + filePath + "\"}");

		/*file mime type*/
		cloudRequest.contentType = "application/octet-stream";

		// The response is read without a null check, unlike in deleteFile.
		CloudResponse cloudResponse = cloudRequest.doRequest();
		switch (cloudResponse.responseCode) {

		case 200:
		// A 409 is passed back as is, so the caller can tell it apart through isError.
		case 409:
			return cloudResponse;
		case 503:

			/*lets try few tries more */

			if (this.retryCount++ < 3)
				return downloadFile(filePath);
			// Once the retries are used up, the 503 response is still returned and download checks
			// isError.
			return cloudResponse;
		}
		/*something went wrong*/
		return null;
	}

	/***
	 * This method is used to delete actual file from its directory
	 * 
	 * @return true if the file is deleted else false
	 */
	public boolean deleteFile(EOFile eoFile) {

		/*create instance*/
		CloudRequest cloudRequest = new CloudRequest();

		/*action url*/
		cloudRequest.actionUrl = "https://api.dropboxapi.com/2/files/delete_v2";

		/*actual request type*/
		cloudRequest.requestMethod = "POST";

		/*cloud access token*/
		cloudRequest.authToken = this.cloudStorageAccesToken;

		// The same path shape as in download, sent here in the JSON body rather than in a
		// Dropbox-API-Arg header.
		cloudRequest.requestData = "{\"path\": \"/" + eoFile.cloudDirPath() + "/" + eoFile.fileName + "\"}";

		/*file mime type*/
		cloudRequest.contentType = "application/json";

		CloudResponse cloudResponse = cloudRequest.doRequest();
		if(cloudResponse == null)
			return false;
		switch (cloudResponse.responseCode) {

		case 200:
		// A 404 counts as deleted, so deleting a file that is already gone still returns true.
		case 404:
			return true;
		case 503:

			/*lets try few tries more */

			if (this.retryCount++ < 3)
				return deleteFile(eoFile);
			break;
		}
		
		return false;
	}
}
