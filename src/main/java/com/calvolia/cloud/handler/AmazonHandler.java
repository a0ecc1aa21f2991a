/*
 * Sends files to and from an Amazon Drive account over HTTP and keeps each EOFile's upload state
 * and node id in step with the outcome. upload resolves or creates the target folder chain from
 * one listing of every folder, then posts a multipart body; a name clash turns the call into a
 * content update of the existing node. download asks for a temporary link and then fetches it, and
 * delete moves the node to the trash. Every request takes its token from the current user and
 * refreshes it through the refresh-token exchange when that token is empty or rejected. All
 * repeats draw on one retry counter.
 */
package com.calvolia.cloud.handler;

import com.android.foundation.json.FNGson;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.cloud.entity.CloudDriveDirDetail;
import com.calvolia.cloud.entity.CloudDriveResponse;
import com.calvolia.cloud.entity.CloudRequest;
import com.calvolia.cloud.entity.CloudResponse;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.cloud.CloudConfigDetail;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class AmazonHandler extends HWObject implements ICloudHandler
{

    private String cloudStorageAccessToken;
    private String refreshToken;
    /**
     * This counter is shared by every request method here and is only ever incremented. The check
     * retryCount++ < 3 passes for counts 0, 1 and 2, so one handler gets three repeats in total
     * across uploads, downloads, deletes and token refreshes combined.
     */
    private int retryCount;

    public AmazonHandler(String cloudStorageAccessToken, String refreshToken)
    {
        this.cloudStorageAccessToken = cloudStorageAccessToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public void upload(EOFile eoFile)
    {
        // An update sends new content to the node already named by fileId. A new file first needs
        // its folder id, and when none can be found or created nothing is sent and isUploaded
        // keeps its old value.
        if (eoFile.updateContent)
            updateFile(eoFile);
        else
        {
            String dirID = amazonDirPathId(eoFile);
            if (isNonEmptyStr(dirID))
                uploadFile(eoFile, dirID);
        }
    }

    @Override
    public Object download(EOFile eoFile )
    {
        // A null response means the temp-link lookup or the content fetch failed after its
        // retries.
        CloudResponse cloudResponse = downloadFile(eoFile.fileId);
        if (cloudResponse == null) return null;
        // Plain files have their bytes written as they arrive and the path is returned. Otherwise
        // the stream goes to FNFileUtil.decodeAndWriteISToFile, whose result is returned as is.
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
        return deleteFile(eoFile.fileId);
    }





    //********************************** AMAZON DRIVE FILE UPLOAD *******************************//
    private void uploadFile(EOFile eoFile, String dirId)
    {
        // The multipart body is built in pieces. The metadata part, with name, kind and parent, is
        // added only for new files, so an update carries only the content part header. The closing
        // boundary is passed separately as endOfUploadString, and the file itself goes in through
        // cloudRequest.eoFile.
        StringBuilder metadataBuffer = new StringBuilder();
        if (!eoFile.updateContent)
            metadataBuffer.append("\r\n")
                .append("-------------------------------18817294342211\r\n")
                .append("Content-Disposition: form-data; name=\"metadata\"\r\n")
                .append("\r\n")
                .append("{'name':'")
                .append(eoFile.primaryKey())
                .append("','kind':'FILE','parents':['")
                .append(dirId)
                .append("']}");
        metadataBuffer.append("\r\n")
            .append("-------------------------------18817294342211\r\n")
            .append("Content-Disposition: form-data; name=\"content\"; filename=\"")
            .append(eoFile.primaryKey()).append("\"\r\n")
            .append("Content-Type: text/plain\r\n")
            .append("\r\n");
        // This counts the characters of the header text plus the closing boundary, so it excludes
        // the file content.
        int metadataByteLength = metadataBuffer.length() + "\r\n-------------------------------18817294342211--".length();
        CloudRequest cloudRequest = new CloudRequest();

        // An update targets the existing node's content by fileId. A new file goes to the nodes
        // collection with localId set to the file's primary key.
        if (eoFile.updateContent)
            cloudRequest.actionUrl = "https://content-na.drive.amazonaws.com/cdproxy/nodes/" + eoFile.fileId + "/content";
        else
            cloudRequest.actionUrl = "https://content-na.drive.amazonaws.com/cdproxy/drive/v1/nodes?localId=" + eoFile.primaryKey() + "&suppress=deduplication";
        cloudRequest.requestMethod = eoFile.updateContent ? "PUT" : "POST";
        cloudRequest.authToken = tempAccessToken();
        cloudRequest.contentType = "multipart/form-data; boundary=\"-----------------------------18817294342211\"";
        cloudRequest.eoFile = eoFile;
        cloudRequest.metadataLength = metadataByteLength;
        cloudRequest.metadata = metadataBuffer.toString();
        cloudRequest.endOfUploadString = "\r\n" + "-------------------------------18817294342211--";
        String uploadedFileID = null;
        // Each repeat below is a recursive call that returns at once, so only the deepest call
        // reaches the result assignment at the end.
        CloudResponse response = cloudRequest.doRequest();
        switch (response.responseCode)
        {
            //ONSUCCESS
            case HttpURLConnection.HTTP_CREATED:
            case HttpURLConnection.HTTP_OK:
                CloudDriveResponse cloudDriveResponse = response.cloudResponse();
                if (cloudDriveResponse != null)
                    uploadedFileID = cloudDriveResponse.id;
                break;

            //ONFAILLURE
            case HttpURLConnection.HTTP_NOT_MODIFIED://304
            // A 304 or 504 is simply sent again while the shared budget lasts.
            case HttpURLConnection.HTTP_GATEWAY_TIMEOUT://504
                if (retryCount++ < 3)
                {
                    uploadFile(eoFile, dirId);
                    return;
                }
                break;
            // A conflict whose error info carries a nodeId reuses that node. The node id becomes
            // fileId and the file is re-sent as a content update, which also makes updateContent
            // true on the caller's EOFile.
            case HttpURLConnection.HTTP_CONFLICT://409
                cloudDriveResponse = response.cloudErrorResponse();
                // Without a parseable nodeId the conflict ends the attempt, and the file is marked
                // as not uploaded.
                if (isEmpty(cloudDriveResponse) || isEmpty(cloudDriveResponse.info) || !isNonEmptyStr(cloudDriveResponse.info.nodeId))
                    break;
                else
                {
                    eoFile.fileId = cloudDriveResponse.info.nodeId;
                    eoFile.updateContent = true;
                    updateFile(eoFile);
                    return;
                }
            case HttpURLConnection.HTTP_BAD_REQUEST://400
            case HttpURLConnection.HTTP_UNAUTHORIZED://401
            case HttpURLConnection.HTTP_FORBIDDEN://403
                // A 400, 401 or 403 refreshes the token and then falls through into the same
                // repeat branch as the 5xx codes.
                generateAccessToken();
            case HttpURLConnection.HTTP_INTERNAL_ERROR://500
            case HttpURLConnection.HTTP_NOT_IMPLEMENTED://501
            case HttpURLConnection.HTTP_UNAVAILABLE://503
                if (retryCount++ < 3)
                {
                    uploadFile(eoFile, dirId);
                    return;
                }
                break;
        }
        // isUploaded becomes true only when the server returned a non-empty id, and fileId is then
        // set to that id. Any failure clears fileId to null, even for an update that started with
        // one.
        eoFile.isUploaded = isNonEmptyStr(uploadedFileID);
        eoFile.fileId = eoFile.isUploaded ? uploadedFileID : null;
    }

    public void updateFile(EOFile eoFile)
    {
        // updateContent is true on this path, so uploadFile skips the metadata part and never
        // reads the null folder id.
        uploadFile(eoFile, null);
    }

    private String tempAccessToken()
    {
        // The token comes from the current user rather than from the constructor's fields, and an
        // empty one triggers a refresh first.
        String accessToken = currentUser().getCloudTempAccessToken();
        if (isEmptyStr(accessToken))
            accessToken = generateAccessToken();
        return accessToken;
    }

    /**
     * This returns the id of the first folder flagged isRoot, or null when the listing has none.
     */
    private String getRootDirId(ArrayList<CloudDriveDirDetail> remoteDirArray)
    {
        for (CloudDriveDirDetail dirDetail : remoteDirArray)
            if (dirDetail.isRoot)
                return dirDetail.id;
        return null;
    }

    /**
     * This walks the path one segment at a time from the root, using the single folder listing.
     * For example, for "a/b/c" where only a and b exist under their parents, the walk ends at i =
     * 2 with parentId set to b's id, and only c is created. A null listing returns null, which
     * makes upload skip the file.
     */
    private String amazonDirPathId(EOFile eoFile)
    {
        //retrive the folder structur in the cloud storage
        ArrayList<CloudDriveDirDetail> remoteFolderArray = getAmazonDriveFolders();
        if (remoteFolderArray == null)
            return null;
        // The path is split on "/", so each element is one folder name, taken in order from the
        // top.
        String[] dirPathArray = eoFile.cloudDirPath(1, false).split("/");
        String parentId = getRootDirId(remoteFolderArray);
        String childId;
        for (int i = 0; i < dirPathArray.length; i++)
        {
            childId = null;
            for (CloudDriveDirDetail folder : remoteFolderArray)
                if (isNonEmptyStr(folder.name) && folder.name.equals(dirPathArray[i])
                        && existsInParents(folder.parents, parentId))
                {
                    parentId = folder.id;
                    childId = parentId;
                    break;
                }
            //missing folders are created from this level on
            if (!isNonEmptyStr(childId))
                return createAmazonDirectories(dirPathArray, i, parentId);
        }
        return parentId;
    }

    private boolean existsInParents(ArrayList<Object> parents, String rootFolder)
    {
        // With no root id nothing can match at the first level. The whole path is then created,
        // starting with a folder that has no parents entry.
        if (isEmptyStr(rootFolder))
            return false;
        for (Object obj : parents)
            if (obj.equals(rootFolder))
                return true;
        return false;
    }

    /**
     * This creates dirPathArray[now] under parentId, then recurses with the new id as the next
     * parent until every remaining segment exists. The id created last is returned.
     */
    private String createAmazonDirectories(String[] dirPathArray, int now, String parentId)
    {
        if (now == dirPathArray.length)
            return parentId;
        else
            return createAmazonDirectories(dirPathArray, now + 1, createAmazonDirectory(dirPathArray[now], parentId));
    }

    private String createAmazonDirectory(String dirPath, String parentId)
    {
        String newDirId = null;
        CloudRequest cloudRequest = new CloudRequest();
        cloudRequest.actionUrl = "https://www.amazon.com/drive/v1/nodes";
        cloudRequest.requestMethod = "POST";
        cloudRequest.authToken = tempAccessToken();
        HashMap dirPropertiesHash = new HashMap(2);
        dirPropertiesHash.put("name", dirPath);
        dirPropertiesHash.put("kind", "FOLDER");
        // The parents list is sent only when a parent id is known.
        if (isNonEmptyStr(parentId))
        {
            ArrayList parentsArray = new ArrayList(1);
            parentsArray.add(parentId);
            dirPropertiesHash.put("parents", parentsArray);
        }
        cloudRequest.requestData = FNGson.store().toJson( dirPropertiesHash );
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode)
        {
            case HttpURLConnection.HTTP_CREATED://201
            case HttpURLConnection.HTTP_OK://200
                CloudDriveResponse cloudDriveResponse = cloudResponse.cloudResponse();
                if (cloudDriveResponse != null)
                    newDirId = cloudDriveResponse.id;
                break;
            // A 401 refreshes the token and falls through into the repeat used for 400 and 503.
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                generateAccessToken();
            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_UNAVAILABLE:
                if (retryCount++ < 3)
                {
                    newDirId = createAmazonDirectory(dirPath, parentId);
                }
                break;
            default:
                break;
        }
        return newDirId;
    }

    /**
     * @return null if failed (404)
     */
    private ArrayList<CloudDriveDirDetail> getAmazonDriveFolders()
    {
        CloudRequest cloudRequest = new CloudRequest();
        // One GET lists all folders. amazonDirPathId then matches names and parents against this
        // flat list, so no per-level lookups are made.
        cloudRequest.actionUrl = "https://cdws.us-east-1.amazonaws.com/drive/v1/nodes?filters=kind:FOLDER";
        cloudRequest.requestMethod = "GET";
        cloudRequest.authToken = tempAccessToken();
        CloudResponse cloudResponse = cloudRequest.doRequest();
        if (cloudResponse == null) return null;
        switch (cloudResponse.responseCode)
        {
            case HttpURLConnection.HTTP_NOT_FOUND://404
                return null;
            case HttpURLConnection.HTTP_OK:
                CloudDriveResponse cloudDriveResponse = cloudResponse.cloudResponse();
                // A 200 whose body cannot be parsed gives an empty list rather than null, so the
                // whole path is then created.
                if (cloudDriveResponse != null)
                    return cloudDriveResponse.dirArray();
                else
                    return new ArrayList<CloudDriveDirDetail>();
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                generateAccessToken();
            case HttpURLConnection.HTTP_UNAVAILABLE:
                // After the retry budget is spent this falls through to null, as a failed read.
                if (retryCount++ < 3)
                    return getAmazonDriveFolders();
            default:
                return null;
        }
    }

    /**
     * Exchanges the refresh token for new tokens and stores both on the current user. A 200
     * without both tokens, or a 503, repeats the call within the shared retry budget.
     */
    private String generateAccessToken()
    {
        // Without app keys no exchange is attempted, and tempAccessToken then returns null.
        CloudConfigDetail cloudAppKeys = currentUser().cloudConfig();
        if (cloudAppKeys == null)
            return null;
        //generate access token from refresh token
        CloudRequest cloudRequest = new CloudRequest();
        cloudRequest.actionUrl = "https://api.amazon.com/auth/o2/token";
        cloudRequest.requestMethod = "POST";
        cloudRequest.contentType = "application/x-www-form-urlencoded";
        // The form body joins the client id, the client secret and the stored refresh token
        // without any encoding.
        cloudRequest.requestData = "client_id=" + cloudAppKeys.clientId + "&client_secret=" + cloudAppKeys.clientSecret + "&refresh_token=" + refreshToken + "&grant_type=refresh_token";
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode)
        {
            case HttpURLConnection.HTTP_OK:
                CloudDriveResponse cloudDriveResponse = cloudResponse.cloudResponse();
                if (cloudDriveResponse != null
                        && isNonEmptyStr(cloudDriveResponse.access_token)
                        && isNonEmptyStr(cloudDriveResponse.refresh_token))
                {
                    currentUser().setCloudTokens(cloudDriveResponse.access_token, cloudDriveResponse.refresh_token);
                    return cloudDriveResponse.access_token;
                } else if (retryCount++ < 3)
                    return generateAccessToken();//repeat
                return null;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                if (retryCount++ < 3)
                    return generateAccessToken();
            default:
                return null;
        }
    }

    //********************************** AMAZON DRIVE FILE DOWNLOAD *******************************//
    private CloudResponse downloadFile(String fileId)
    {
        CloudResponse downloadResponse;
        CloudResponse hasContentResponse;
        CloudRequest cloudRequest = new CloudRequest();
        // Downloading takes two requests: this one fetches the node with a temporary link, and
        // downloadContent then GETs that link.
        cloudRequest.actionUrl = "https://www.amazon.com/drive/v1/nodes/" + fileId + "?tempLink=true";
        cloudRequest.requestMethod = "GET";
        cloudRequest.authToken = tempAccessToken();
        hasContentResponse = cloudRequest.doRequest();
        switch (hasContentResponse.responseCode)
        {
            case HttpURLConnection.HTTP_OK://200
                String downloadUrl = hasContentResponse.cloudResponse().tempLink;
                downloadResponse = downloadContent(downloadUrl);
                return downloadResponse;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                // A 401 refreshes the token and falls into the 503 repeat. Once the budget is
                // spent, both end in the default null.
                generateAccessToken();
            case HttpURLConnection.HTTP_UNAVAILABLE:
                if (retryCount++ < 3)
                    return downloadFile(fileId);
            default:
                return null;
        }
    }

    private CloudResponse downloadContent(String url)
    {
        CloudRequest cloudRequest = new CloudRequest();
        cloudRequest.actionUrl = url;
        cloudRequest.requestMethod = "GET";
        cloudRequest.authToken = tempAccessToken();
        CloudResponse downloadResponse = cloudRequest.doRequest();
        switch (downloadResponse.responseCode)
        {
            case HttpURLConnection.HTTP_OK:
                return downloadResponse;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                generateAccessToken();
            case HttpURLConnection.HTTP_UNAVAILABLE:
                // 401 and 503 repeat here within the shared retry budget.
                if (retryCount++ < 3)
                    return downloadContent(url);
            default:
                return null;
        }
    }

    //********************************** AMAZON DRIVE FILE DELETE *******************************//
    public boolean deleteFile(String fileId)
    {
        CloudRequest cloudRequest = new CloudRequest();
        // Deletion is a PUT on the node's trash path, and both 200 and 204 count as success.
        cloudRequest.actionUrl = "https://cdws.us-east-1.amazonaws.com/drive/v1/trash/" + fileId;
        cloudRequest.requestMethod = "PUT";
        cloudRequest.authToken = tempAccessToken();
        CloudResponse cloudResponse = cloudRequest.doRequest();
        switch (cloudResponse.responseCode)
        {
            case HttpURLConnection.HTTP_OK://200
            case HttpURLConnection.HTTP_NO_CONTENT://204
                return true;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                generateAccessToken();
            case HttpURLConnection.HTTP_UNAVAILABLE:
                if (retryCount++ < 3)
                    return deleteFile(fileId);
            default:
                return false;
        }
    }

}
