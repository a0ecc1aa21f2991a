package com.calvolia.hwcloudlib.handler;

import android.net.Uri;

import com.android.foundation.util.FNFileUtil;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.cloud.CloudConfigDetail;
import com.calvolia.hwcloudlib.entity.CloudDriveDirDetail;
import com.calvolia.hwcloudlib.entity.CloudDriveResponse;
import com.calvolia.hwcloudlib.entity.CloudRequest;
import com.calvolia.hwcloudlib.entity.CloudResponse;
import com.calvolia.hwcloudlib.entity.EOFile;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

/**
 * Sends Drive v2 requests, using a refresh token to get short-lived access tokens that are stored
 * on the current user.
 */
public class GoogleDriveHandler extends HWObject implements ICloudHandler {

    /**
     * Shared by the requests of one operation and reset when upload, download or delete starts.
     */
    private int retryCount;

    private String cloudStorageAccessToken;
    private static final String ROOT = "root";

    public GoogleDriveHandler(String refreshToken) {

        // Holds the refresh token that generateAccessToken sends, not a token for direct API
        // calls.
        this.cloudStorageAccessToken = refreshToken;
    }

    @Override
    public void upload(EOFile eoFile) {

        retryCount = 0;

        // The file already has a Drive id, so only its content is sent and no folder lookup or
        // metadata request is made.
        if (eoFile.updateContent) {
            //file already exists in the drive, only its content is updated
            eoFile.isUploaded = isNonEmptyStr(updateContent(eoFile.fileId, eoFile));
            return;
        }

        String folderId = googleDirPathId(eoFile);
        // If no folder id can be found, no request is made and isUploaded keeps its old value.
        if (isNonEmptyStr(folderId)) uploadFile(eoFile, folderId);

    }

    @Override
    public Object download(EOFile eoFile) {

        retryCount = 0;
        CloudResponse cloudResponse = downloadFile(eoFile.fileId, eoFile);

        // Returns null when a 404 carries no data; a 404 with data reaches the write step below.
        if (cloudResponse == null || (cloudResponse.responseCode == HttpURLConnection.HTTP_NOT_FOUND && cloudResponse.responseData == null))
            return null;
        if (eoFile.isUnencrypted) { //return file directly
            try {

                FNFileUtil.writeFile(cloudResponse.responseData, eoFile.fullPath());

                return eoFile.fullPath();

            } catch (IOException e) {

                e.printStackTrace();
            }

            return null;
        }
        return FNFileUtil.decodeAndWriteISToFile(cloudResponse.responseData, eoFile.fullPath());
    }

    @Override
    public boolean delete(EOFile eoFile) {

        retryCount = 0;

        // Drive deletes by file id, so the directory path plays no part here.
        return deleteFile(eoFile.fileId);

    }

    private void uploadFile(EOFile eoFile, String googleDriveFolderId) {

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        /*action url*/
        cloudRequest.actionUrl = "https://www.googleapis.com/drive/v2/files";

        /*request method*/
        cloudRequest.requestMethod = "POST";

        /*access token*/
        cloudRequest.authToken = tempAccessToken();

        /*data set as json*/
        cloudRequest.contentType = "application/json";
        // Creating the file's metadata is the first step; on 200 a second request sends the
        // content to the new id.
        cloudRequest.requestData = "{\"title\":\"" + eoFile.primaryKey + "\",\"parents\":[{\"id\":\"" + googleDriveFolderId + "\"}],\"mimeType\":\"" + eoFile.mimeString() + "\"}";

        CloudResponse cloudResponse = cloudRequest.doRequest();

        /*id of the uploaded file*/
        String fileId = null;

        switch (cloudResponse.responseCode) {
            case HttpURLConnection.HTTP_OK:

                // The id is taken from the response without a null check, unlike in updateContent.
                fileId = updateContent(cloudResponse.cloudResponse().id, eoFile);
                break;
            // 304 and the listed 5xx codes repeat the whole metadata request.
            case HttpURLConnection.HTTP_NOT_MODIFIED:
            case 503:
            case 500:
            case 501:

                /*lets try three tries more */

                if (retryCount++ < 3) {
                    uploadFile(eoFile, googleDriveFolderId);
                    return;
                }

                break;

            // Gets a fresh token first, so the repeated request picks up the new token from
            // tempAccessToken.
            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();

                if (retryCount++ < 3) {
                    uploadFile(eoFile, googleDriveFolderId);
                    return;
                }
                break;

        }

        // Only a non-empty id from the content upload marks the file as uploaded; otherwise fileId
        // is cleared.
        boolean success = isNonEmptyStr(fileId);
        eoFile.fileId = success ? fileId : null;
        eoFile.isUploaded = success;
    }

    /* Update Content*/

    private String updateContent(String fileId, EOFile eoFile) {

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        /*action url*/
        cloudRequest.actionUrl = "https://www.googleapis.com/upload/drive/v2/files/" + fileId + "?uploadType=media";

        // Uploading with uploadType=media replaces the content of the existing file id and keeps
        // its metadata.
        cloudRequest.requestMethod = "PUT";

        /*access token*/
        cloudRequest.authToken = tempAccessToken();

        /*specify content type*/
        cloudRequest.contentType = "application/x-www-form-urlencoded";
        // CloudRequest reads the request body from this file.
        cloudRequest.eoFile = eoFile;

        /*do send request*/
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode) {

            case HttpURLConnection.HTTP_OK:

                /*file update success, return its id*/
                CloudDriveResponse response = cloudResponse.cloudResponse();
                if (response != null) return response.id;
                break;

            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();

                if (retryCount++ < 3) return updateContent(fileId, eoFile);

                break;
            case 503:

                /*lets try 3 tries more */
                if (retryCount++ < 3) return updateContent(fileId, eoFile);

                break;
        }
        return null;
    }

    private String tempAccessToken() {

        // The cached token is reused, and a new one is fetched only when none is cached; a 401
        // response is what triggers a refresh.
        String tempAccessToken = currentUser().getCloudTempAccessToken();

        return isEmptyStr(tempAccessToken) ? generateAccessToken() : tempAccessToken;
    }

    /* function to get the google path*/
    private String googleDirPathId(EOFile eoFile) {

        /*break the directory based on '/' */
        String path = eoFile.cloudDirPath(1, false);
        // For example, "a/b/c" gives the names a, b and c.
        String[] dirNameArray = path.split("/");

        /*get the contents from the google drive*/
        ArrayList<CloudDriveDirDetail> dirArray = getGoogleDriveFolders(null);
        // If listing the folders fails, the upload is dropped.
        if(dirArray == null) return null;
        String lastDirId = ROOT, parentDirId;
        int matchingfilesCount = 0;

        for (String dirName : dirNameArray) {

            parentDirId = null;
            for (CloudDriveDirDetail driveDirDetail : dirArray) {

                // Names are matched only against the folders inside the previous one.
                if (isNonEmptyStr(driveDirDetail.title) && driveDirDetail.title.equals(dirName) && isInFolder(driveDirDetail, lastDirId)) {

                    lastDirId = parentDirId = driveDirDetail.id;
                    break;
                }
            }

            /*if directory not present then create the directory and return the id */
            if (isEmptyStr(parentDirId))
                return createGoogleDirectories(dirNameArray, matchingfilesCount, lastDirId);

            // Counts the leading path parts that already exist, so that creation starts at the
            // first missing one.
            matchingfilesCount++;
        }
        return lastDirId;
    }

    /* whether one of the entry's parents is the folder; the root alias stands for the parent flagged isRoot */
    private boolean isInFolder(CloudDriveDirDetail driveDirDetail, String folderId) {

        for (Object parent : driveDirDetail.parents) {

            Map<?, ?> parentDetail = (Map<?, ?>) parent;
            if (folderId.equals(parentDetail.get("id")) || ROOT.equals(folderId) && Boolean.TRUE.equals(parentDetail.get("isRoot")))
                return true;
        }
        return false;
    }

    /*create google directory */
    private String createGoogleDirectories(String dirNameArray[], int index, String folderId) {

        // Creates one folder per remaining name, each inside the one before. For "a/b/c" with only
        // "a" present, index 1 creates b under a, and then c under b.
        if (index == dirNameArray.length)
            return folderId;

        folderId = googleDriveCreateFolder(dirNameArray[index], folderId);
        return createGoogleDirectories(dirNameArray, index + 1, folderId);
    }

    private String googleDriveCreateFolder(String dirName, String parentId) {

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        /*action url*/
        cloudRequest.actionUrl = "https://www.googleapis.com/drive/v2/files?fields=id";

        cloudRequest.requestMethod = "POST";

        /*access token*/
        cloudRequest.authToken = tempAccessToken();

        /*specify content type*/
        cloudRequest.contentType = "application/json";
        cloudRequest.requestData = "{\"title\":\"" + dirName + "\",\"parents\":[{\"id\":\"" + parentId + "\"}],\"mimeType\":\"application/vnd.google-apps.folder\"}";

        /*do send request*/
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode) {

            case HttpURLConnection.HTTP_OK:

                CloudDriveResponse response = cloudResponse.cloudResponse();
                if (response != null) return response.id;
                break;

            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();

                if (retryCount++ < 3) return googleDriveCreateFolder(dirName, parentId);

                break;

            case 503:
                /*lets try 3 more tries */
                if (retryCount++ < 3) return googleDriveCreateFolder(dirName, parentId);
                break;
        }

        // On failure the root id is returned, so any deeper folders are created under root.
        return ROOT;
    }

    /*Get Google Folders, from pageToken on when the listing is longer than one page*/
    private ArrayList<CloudDriveDirDetail> getGoogleDriveFolders(String pageToken) {

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        /*list the title, id and parents of the drive folders out of the trash*/
        cloudRequest.actionUrl = "https://content.googleapis.com/drive/v2/files?q=" + Uri.encode("mimeType = 'application/vnd.google-apps.folder' and trashed = false")
                + "&fields=nextPageToken,items(title,id,parents(id,isRoot))" + (isNonEmptyStr(pageToken) ? "&pageToken=" + Uri.encode(pageToken) : "");

        /*actual request type*/
        cloudRequest.requestMethod = "GET";

        /*cloud access token*/
        cloudRequest.authToken = tempAccessToken();

        /*do send request*/
        CloudResponse cloudResponse = cloudRequest.doRequest();
        // For any status that is not handled, an empty list is returned so that the whole path is
        // created anew.
        if (cloudResponse == null) return null;
        switch (cloudResponse.responseCode) {

            case HttpURLConnection.HTTP_NOT_FOUND:
                return null;
            case HttpURLConnection.HTTP_OK:

                CloudDriveResponse driveResponse = cloudResponse.cloudResponse();
                if (driveResponse != null) {
                    if (isNonEmptyStr(driveResponse.nextPageToken)) {
                        ArrayList<CloudDriveDirDetail> nextPages = getGoogleDriveFolders(driveResponse.nextPageToken);
                        if (nextPages == null) return null;
                        driveResponse.dirArray().addAll(nextPages);
                    }
                    return driveResponse.dirArray();
                }
                break;

            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();

                if (retryCount++ < 3) return getGoogleDriveFolders(pageToken);

                break;


            case 503:

                /*lets try 3 tries more */
                if (retryCount++ < 3) return getGoogleDriveFolders(pageToken);
                break;
        }

        /*for any other error return empty list to create new folder*/
        return new ArrayList<>();
    }

    /*Get Access Token*/

    private String generateAccessToken() {

        /*get the cloud environment params*/
        CloudConfigDetail cloudConfig =  currentUser().cloudConfig();
        // Without client credentials no token can be fetched, and null is returned.
        if (cloudConfig == null) return null;

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        cloudRequest.actionUrl = "https://www.googleapis.com/oauth2/v3/token";

        /*actual request type*/
        cloudRequest.requestMethod = "POST";
        cloudRequest.contentType = "application/x-www-form-urlencoded";
        cloudRequest.requestData = "client_id=" + cloudConfig.clientId + "&client_secret=" + cloudConfig.clientSecret + "&refresh_token=" + this.cloudStorageAccessToken + "&grant_type=refresh_token";

        CloudResponse cloudResponse = cloudRequest.doRequest();
        // The response is read without a null check.
        switch (cloudResponse.responseCode) {

            case HttpURLConnection.HTTP_OK:

                CloudDriveResponse driveResponse = cloudResponse.cloudResponse();
                if (driveResponse != null && isNonEmptyStr(driveResponse.access_token)) {

                    /*keep the token for the current user */
                    currentUser().setCloudTempAccessToken(driveResponse.access_token);

                    return driveResponse.access_token;
                }
                // A 200 response with no token triggers another request, limited by retryCount.
                if (retryCount++ < 3) return generateAccessToken();
                break;

            case 503:

                if (retryCount++ < 3) return generateAccessToken();

                break;
        }

        return null;
    }

    private CloudResponse downloadFile(String fileId, EOFile eoFile) {

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        String cloudUrl = "https://www.googleapis.com/drive/v2/files/" + fileId + "?fields=downloadUrl";

        cloudRequest.actionUrl = cloudUrl;

        cloudRequest.requestMethod = "GET";

        /*access token*/
        cloudRequest.authToken = tempAccessToken();


        /*do send request*/
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode) {

            case HttpURLConnection.HTTP_OK:

                // The metadata request only returns downloadUrl; a second GET to that URL fetches
                // the bytes.
                return downloadContent(cloudResponse.cloudResponse().downloadUrl);
            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();

                if (retryCount++ < 3) return downloadFile(fileId, eoFile);

                // Once the retries are used up, null is returned so download treats it as a failure.
                return null;

            case HttpURLConnection.HTTP_NOT_FOUND:
                return cloudResponse;

            case 503:

                /*lets try 3 tries more */
                if (retryCount++ < 3) return downloadFile(fileId, eoFile);

                return null;
        }
        /*something went wrong*/
        return null;
    }

    private CloudResponse downloadContent(String url){

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        /*action url*/
        cloudRequest.actionUrl = url;

        cloudRequest.requestMethod = "GET";

        /*access token*/
        cloudRequest.authToken = tempAccessToken();

        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode){

            case HttpURLConnection.HTTP_OK:

                return cloudResponse;

            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();
                if (retryCount++ < 3) return downloadContent(url);

                return null;

            case 503:

                /*lets try 3 more tries */
                if (retryCount++ < 3) return downloadContent(url);
                break;
        }
        return null;
    }

    public boolean deleteFile(String fileId) {

        /*create instance*/
        CloudRequest cloudRequest = new CloudRequest();

        String cloudUrl = "https://www.googleapis.com/drive/v2/files/" + fileId;

        cloudRequest.actionUrl = cloudUrl;

        cloudRequest.requestMethod = "DELETE";

        cloudRequest.authToken = tempAccessToken();

        /*do send request*/
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode) {

            case HttpURLConnection.HTTP_OK:
            // Drive answers a successful delete with 204, so 204 is accepted along with 200.
            case HttpURLConnection.HTTP_NO_CONTENT:
                return true;
            case HttpURLConnection.HTTP_UNAUTHORIZED:

                /*token is no longer valid, generate a new one using the refresh token*/
                generateAccessToken();

                if (retryCount++ < 3) return deleteFile(fileId);
                break;

            case 503:

                /*lets try 3 tries more */
                if (retryCount++ < 3) return deleteFile(fileId);

                break;
        }
        return false;
    }
}
