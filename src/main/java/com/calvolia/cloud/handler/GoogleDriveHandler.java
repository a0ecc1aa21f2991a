/*
 * Moves files between the device and Google Drive through the Drive v2 REST API, building each
 * request as a CloudRequest that carries the access token from tempAccessToken. An upload either
 * replaces the content of a file that already has an id, or finds the target folder path by
 * listing all folders, walking the path and creating what is missing, and then posts the metadata
 * and puts the bytes. A download fetches the file's downloadUrl and writes the content stream to
 * the file's full path, decoding it unless the file is flagged unencrypted. Every request shares
 * the retryCount field: a 401 asks for a new access token and falls through to the retry branch,
 * and 503 and some other codes retry while the counter is below three.
 */
package com.calvolia.cloud.handler;

import android.net.Uri;

import com.android.foundation.util.FNFileUtil;
import com.calvolia.cloud.entity.CloudDriveDirDetail;
import com.calvolia.cloud.entity.CloudDriveResponse;
import com.calvolia.cloud.entity.CloudRequest;
import com.calvolia.cloud.entity.CloudResponse;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.cloud.CloudConfigDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class GoogleDriveHandler extends HWObject implements ICloudHandler {

	/**
	 * This is one counter for all requests of this handler. Every retry branch tests it and
	 * increments it, so retries used by one method count against the limit of the others. For
	 * example, at 0 a failure retries and leaves 1, and once it reads 3 the next failure gives up.
	 */
	private int retryCount;
	/**
	 * This is Drive's alias for the top folder. googleDirPathId starts its walk here, and
	 * googleDriveCreateFolder returns it when a create fails.
	 */
	private static final String ROOT = "root";
	/**
	 * This is sent as the refresh_token when a new access token is requested. The short-lived
	 * token itself is kept on the current user.
	 */
	private String cloudStorageAccessToken;

	public GoogleDriveHandler(String cloudStorageAccessToken) {
		this.cloudStorageAccessToken = cloudStorageAccessToken;
	}

	@Override
	public void upload(EOFile eoFile) {

		// With updateContent set, the file already has a Drive id, so only its bytes are replaced.
		// A non-empty returned id marks it uploaded.
		if (eoFile.updateContent) {

			String updateResp = updateContent(eoFile.fileId, eoFile);
			eoFile.isUploaded = isNonEmptyStr(updateResp) ? true : false;
		} else {

			// Otherwise the folder path is resolved, or created, first. When no folder id comes
			// back, nothing is sent and isUploaded is left as it was.
			String googleDirID = googleDirPathId(eoFile);
			if (isNonEmptyStr(googleDirID))
				uploadFile(eoFile, googleDirID);
		}
	}

	@Override
	public Object download(EOFile eoFile) {

		CloudResponse downloadResp = downloadFile(eoFile.fileId, eoFile);

		// A null response covers used-up retries and other error codes. The 404 case of
		// downloadFile returns the metadata response itself, which is caught here when it carries
		// no data.
		if (downloadResp == null) {
			return null;
		} else if (downloadResp.responseCode == 404 && downloadResp.responseData == null)
			return null;

		// Unencrypted content is copied as is and the path is returned. Otherwise the stream is
		// decoded while it is written, and the result of that call is returned.
		if (eoFile.isUnencrypted) {

			try {
				FNFileUtil.writeFile(downloadResp.responseData, eoFile.fullPath());
				return eoFile.fullPath();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		} else
			return FNFileUtil.decodeAndWriteISToFile(downloadResp.responseData, eoFile.fullPath());
	}

	@Override
	public boolean delete(EOFile eoFile) {
		return deleteFile(eoFile.fileId);
	}

	/**
	 * Creates the Drive file entry with a title and parent folder, then sends the bytes to the new
	 * id through updateContent. The file's fileId and isUploaded are taken from that second step.
	 */
	private void uploadFile(EOFile eoFile, String dirId) {

		CloudRequest uploadMetaData = new CloudRequest();

		uploadMetaData.actionUrl = "https://www.googleapis.com/drive/v2/files";
		uploadMetaData.requestMethod = "POST";
		uploadMetaData.authToken = tempAccessToken();
		uploadMetaData.contentType = "application/json";

		uploadMetaData.requestData = "{'title' : " + eoFile.primaryKey + ", " + "'parents' :[{'id': '" + dirId + "'}], 'mimeType': '" + eoFile.mimeString() + "'}";

		CloudResponse uploadMetaDataRsp = uploadMetaData.doRequest();

		String fileId = null;

		// A 401 refreshes the token and falls through. The 304, 503, 500 and 501 cases repeat the
		// whole metadata post while the shared counter allows.
		switch (uploadMetaDataRsp.responseCode) {
		case 200:

			CloudDriveResponse cloudDriveRsp = uploadMetaDataRsp.cloudResponse();

			fileId = updateContent(cloudDriveRsp.id, eoFile);

			break;

		case 401:
			generateAccessToken();

		case 304:

		case 503:

		case 500:

		case 501:

			if (retryCount++ < 3) {
				// the retried call sets the upload result on the file itself
				uploadFile(eoFile, dirId);
				return;
			}

			break;
		}

		// Reached on success, on codes outside the switch, or when retries are used up. In the
		// last two cases fileId is still null, so the file is marked not uploaded and its id is
		// cleared.
		eoFile.fileId = isNonEmptyStr(fileId) ? fileId : null;
		eoFile.isUploaded = isNonEmptyStr(fileId) ? true : false;
	}

	/**
	 * Puts the file's bytes as the media of the given Drive file id and returns the id that Drive
	 * reports back, or null on failure. No requestData is set; the request is given the file
	 * through its eoFile field.
	 */
	private String updateContent(String fileId, EOFile eoFile) {

		CloudRequest updateMetaData = new CloudRequest();

		updateMetaData.actionUrl = "https://www.googleapis.com/upload/drive/v2/files/" + fileId + "?uploadType=media";
		updateMetaData.requestMethod = "PUT";
		updateMetaData.authToken = tempAccessToken();
		updateMetaData.contentType = "application/x-www-form-urlencoded";

		updateMetaData.eoFile = eoFile;

		CloudResponse updateMetaDataRsp = updateMetaData.doRequest();

		String returnFileID = null;

		// Only 401 and 503 retry here. Any other code leaves returnFileID null.
		switch (updateMetaDataRsp.responseCode) {
		case 200:

			CloudDriveResponse cloudDriveRsp = updateMetaDataRsp.cloudResponse();

			returnFileID = cloudDriveRsp != null ? cloudDriveRsp.id : null;

			break;

		case 401:
			generateAccessToken();

		case 503:

			if (retryCount++ < 3) {
				returnFileID = updateContent(fileId, eoFile);
			}

			break;
		}

		return returnFileID;
	}

	/**
	 * Reuses the token stored on the current user and asks for a new one only when none is stored.
	 * It returns null when generating a token fails.
	 */
	private String tempAccessToken() {

		String cloudAccessToken = currentUser().getCloudTempAccessToken();

		if (isEmptyStr(cloudAccessToken)) {
			cloudAccessToken = generateAccessToken();
		}

		return cloudAccessToken;
	}

	/**
	 * Walks the segments of the cloud path against one flat list of every folder of the drive,
	 * starting from the root alias. A segment matches a folder with its title inside the folder the
	 * segment before matched.
	 */
	private String googleDirPathId(EOFile eoFile) {

		// The path is split on '/' into one folder name per level below root. For a path a/b, a is
		// looked up inside root, then b inside the id found for a.
		String[] dirPathArray = eoFile.cloudDirPath(0x1, false).split("/");

		String currentDirId = ROOT;
		String savedDirId = null;

		int pathNavigator = 0;

		// The listing is fetched once, before the walk. A null result means no response or a 404,
		// and it makes upload skip the file.
		ArrayList<CloudDriveDirDetail> googleDriveDirDetails = getGoogleDriveFolders(null);

		if (googleDriveDirDetails == null)
			return null;

		for (String cloudDirPath : dirPathArray) {

			// Reset for each segment, so that a match from the level before is not taken as a
			// match for this one.
			savedDirId = null;

			for (CloudDriveDirDetail startEntry : googleDriveDirDetails) {

				if (isNonEmptyStr(startEntry.title) && startEntry.title.equals(cloudDirPath) && isInFolder(startEntry, currentDirId)) {

					savedDirId = startEntry.id;
					currentDirId = savedDirId;
					break;
				}
			}

			// At the first missing segment, it and every later segment are created in a chain
			// under the last matched folder, and no more lookups happen. For example, with a/b/c
			// where only a exists, pathNavigator is 1, so b is made in a and c in b.
			if (isEmptyStr(savedDirId)) {
				currentDirId = createGoogleDirectories(dirPathArray, pathNavigator, currentDirId);
				break;
			}

			pathNavigator++;
		}

		return currentDirId;
	}

	/**
	 * Whether one of the entry's parents is the folder; the root alias stands for the parent that
	 * the drive flags isRoot.
	 */
	private boolean isInFolder(CloudDriveDirDetail entry, String folderId) {

		for (Object parent : entry.parents) {

			// Each parent arrives as a map, because the listing asks for parents(id,isRoot).
			Map<?, ?> parentDetail = (Map<?, ?>) parent;

			if (folderId.equals(parentDetail.get("id")) || ROOT.equals(folderId) && Boolean.TRUE.equals(parentDetail.get("isRoot")))
				return true;
		}

		return false;
	}

	/**
	 * Creates dirPathArray[goto_index] and every later segment, each inside the folder made by the
	 * step before, and returns the deepest id. With goto_index equal to the array length, nothing
	 * is created and DeeperDirID comes back as given.
	 */
	private String createGoogleDirectories(String[] dirPathArray, int goto_index, String DeeperDirID) {

		if (goto_index == dirPathArray.length)
			return DeeperDirID;
		else {
			DeeperDirID = googleDriveCreateFolder(dirPathArray[goto_index], DeeperDirID);
			DeeperDirID = createGoogleDirectories(dirPathArray, goto_index + 1, DeeperDirID);
		}

		return DeeperDirID;
	}

	/**
	 * Posts a folder-typed file under the given parent and asks for only its id in the reply.
	 */
	private String googleDriveCreateFolder(String dirName, String parentDirId) {

		CloudRequest googleDriveRequest = new CloudRequest();

		googleDriveRequest.actionUrl = "https://www.googleapis.com/drive/v2/files?fields=id";
		googleDriveRequest.requestMethod = "POST";
		googleDriveRequest.authToken = tempAccessToken();
		googleDriveRequest.contentType = "application/json";
		googleDriveRequest.requestData = "{\"title\":\"" + dirName + "\",\"parents\":[{\"id\":\"" + parentDirId + "\"}],\"mimeType\":\"application/vnd.google-apps.folder\"}";

		CloudResponse googleDriveRsp = googleDriveRequest.doRequest();

		// A failure of any kind, including used-up retries, returns the root alias instead of
		// null.
		switch (googleDriveRsp.responseCode) {
			case 200: {

				CloudDriveResponse driveResp = googleDriveRsp.cloudResponse();
				return (driveResp != null ? driveResp.id : ROOT);
			}

			case 401:
				generateAccessToken();

			case 503:

				if (retryCount++ < 3) {
					return googleDriveCreateFolder(dirName, parentDirId);
				}

				break;
			default:
				return ROOT;
		}

		return ROOT;
	}

	/**
	 * Returns null only when there is no response or a 404, which stops the upload. Any other
	 * failure returns an empty list, and then every path segment is treated as missing and
	 * created. A listing longer than one page is read from pageToken on, page by page.
	 */
	private ArrayList<CloudDriveDirDetail> getGoogleDriveFolders(String pageToken) {

		CloudRequest googleDriveRequest = new CloudRequest();

		// Only folders out of the trash are listed, with the title, id and parents the path walk needs.
		googleDriveRequest.actionUrl = "https://content.googleapis.com/drive/v2/files?q=" + Uri.encode("mimeType = 'application/vnd.google-apps.folder' and trashed = false")
				+ "&fields=nextPageToken,items(title,id,parents(id,isRoot))" + (isNonEmptyStr(pageToken) ? "&pageToken=" + Uri.encode(pageToken) : "");
		googleDriveRequest.requestMethod = "GET";
		googleDriveRequest.authToken = tempAccessToken();

		CloudResponse googleDriveRsp = googleDriveRequest.doRequest();

		if (googleDriveRsp == null)
			return null;

		switch (googleDriveRsp.responseCode) {
		case 200:

			CloudDriveResponse driveResp = googleDriveRsp.cloudResponse();
			if (driveResp == null)
				return new ArrayList<CloudDriveDirDetail>();

			// The following pages are fetched recursively and appended to this page's list. If any
			// later page gives null, the whole listing is null.
			if (isNonEmptyStr(driveResp.nextPageToken)) {

				ArrayList<CloudDriveDirDetail> nextPages = getGoogleDriveFolders(driveResp.nextPageToken);
				if (nextPages == null)
					return null;

				driveResp.dirArray().addAll(nextPages);
			}

			return driveResp.dirArray();

		case 404:
			return null;

		case 401:
			generateAccessToken();

		case 503:

			if (retryCount++ < 3) {
				return getGoogleDriveFolders(pageToken);
			}

			return new ArrayList<CloudDriveDirDetail>();

		default:
			return new ArrayList<CloudDriveDirDetail>();
		}
	}

	/**
	 * Exchanges the stored refresh token, together with the app's client id and secret, for a new
	 * access token, stores it on the current user and returns it. It returns null when there is no
	 * cloud config or the request fails.
	 */
	private String generateAccessToken() {

		CloudConfigDetail cloudConfigDetail = currentUser().cloudConfig();

		if (cloudConfigDetail == null)
			return null;

		CloudRequest generateAccessCodeRequest = new CloudRequest();

		generateAccessCodeRequest.actionUrl = "https://www.googleapis.com/oauth2/v3/token";
		generateAccessCodeRequest.requestMethod = "POST";
		generateAccessCodeRequest.contentType = "application/x-www-form-urlencoded";
		generateAccessCodeRequest.requestData = "client_id=" + cloudConfigDetail.clientId + "&client_secret=" + cloudConfigDetail.clientSecret + "&refresh_token=" + cloudStorageAccessToken + "&grant_type=refresh_token";

		CloudResponse generateAccessCodeRsp = generateAccessCodeRequest.doRequest();

		// Only 503 retries here. Every other code, 401 included, gives null.
		switch (generateAccessCodeRsp.responseCode) {
		case 200:

			CloudDriveResponse driveResp = generateAccessCodeRsp.cloudResponse();

			// A 200 with no access_token is treated as a failed request.
			if (driveResp == null || isEmptyStr(driveResp.access_token))
				return null;

			currentUser().setCloudTempAccessToken(driveResp.access_token);

			return driveResp.access_token;

		case 503:

			if (retryCount++ < 3) {
				return generateAccessToken();
			}

			break;

		default:
			return null;
		}

		return null;
	}

	/**
	 * First asks Drive for the file's downloadUrl, then fetches the content from it. It returns
	 * the content response on success, the metadata response on 404, and null otherwise.
	 */
	private CloudResponse downloadFile(String fileId, EOFile eoFile) {

		CloudRequest downloadFile = new CloudRequest();

		downloadFile.actionUrl = "https://www.googleapis.com/drive/v2/files/" + fileId + "?fields=downloadUrl";
		downloadFile.requestMethod = "GET";
		downloadFile.authToken = tempAccessToken();

		CloudResponse downloadFileRsp = downloadFile.doRequest();

		switch (downloadFileRsp.responseCode) {
		case 200:

			CloudDriveResponse cloudDriveRsp = downloadFileRsp.cloudResponse();

			// The content response replaces the metadata response, and it is null when
			// downloadContent fails.
			downloadFileRsp = downloadContent(cloudDriveRsp.downloadUrl);

			break;

		case 401:
			generateAccessToken();

		case 503:

			if (retryCount++ < 3) {
				return downloadFile(fileId, eoFile);
			}

			return null;

		case 404:
			break; // File not found.

		default:
			return null;
		}

		return downloadFileRsp;
	}

	/**
	 * Fetches the content URL with the same access token. Only a 200 response is returned; any
	 * failure gives null once the shared retries run out.
	 */
	private CloudResponse downloadContent(String actionUrl) {

		CloudRequest downloadFileRequest = new CloudRequest();

		downloadFileRequest.actionUrl = actionUrl;
		downloadFileRequest.requestMethod = "GET";
		downloadFileRequest.authToken = tempAccessToken();

		CloudResponse downloadFileRespose = downloadFileRequest.doRequest();

		switch (downloadFileRespose.responseCode) {
		case 200:
			break;

		case 401:
			generateAccessToken();

		case 503:

			if (retryCount++ < 3) {
				return downloadContent(actionUrl);
			}

			return null;

		default:
			return null;
		}

		return downloadFileRespose;
	}

	/**
	 * Deletes the Drive file by its id. 200 and 204 count as success, and anything else gives
	 * false once retries are used up.
	 */
	public boolean deleteFile(String fileId) {

		CloudRequest deleteFile = new CloudRequest();

		deleteFile.actionUrl = "https://www.googleapis.com/drive/v2/files/" + fileId;
		deleteFile.requestMethod = "DELETE";
		deleteFile.authToken = tempAccessToken();

		CloudResponse deleteFileRsp = deleteFile.doRequest();

		switch (deleteFileRsp.responseCode) {
		case 200:
		case 204:

			return true;

		case 401:
			generateAccessToken();

		case 503:

			if (retryCount++ < 3) {
				return deleteFile(fileId);
			}

			break;

		default:
			return false;
		}

		return false;
	}
}
