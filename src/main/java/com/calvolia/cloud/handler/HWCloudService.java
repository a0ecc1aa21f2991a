/*
 * Runs upload, download and delete of attachments between the device, the app server and the
 * user's cloud storage, driven by a BNEFileHandler that holds the files and the action ids. Upload
 * streams each file to the server and collects each result map. When all of them have come back,
 * it sends one pre-upload or post-upload request, whose response reaches onHttpSuccess on this
 * object; that method updates file keys and calls the complete callback. Download opens a copy
 * already on the device, or else streams the file from the server into its path on a background
 * task. Delete removes the file through the cloud handler for the user's adaptor, then asks the
 * server to delete its record.
 */
package com.calvolia.cloud.handler;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.executor.FNAsyncTask;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.HttpRequestType;
import com.android.foundation.httpworker.HttpResultType;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.json.FNGson;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNProgressBar;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.util.HWCloudCompleteCallback;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HWCloudService extends HWObject implements IHttpCallback {

    /**
     * Holds the result maps of finished uploads in the order they completed. The list reaching the
     * number of files is what sends the follow-up request.
     */
    private final List<Map<String, Object>> uploadedFilesHash = new ArrayList<Map<String, Object>>();
    /**
     * Shown while an upload batch runs. It is dismissed when the batch completes, fails or is
     * cancelled.
     */
    private FNProgressBar progressBar;
    private final BNEFileHandler _bneFiles;
    /**
     * Called with the server response when a delete or an upload batch finishes.
     */
    private HWCloudCompleteCallback completeCallback;

    protected HWCloudService(BNEFileHandler bneFileHandler) {
        _bneFiles = bneFileHandler;
    }

    public HWCloudService(BNEFileHandler bneFileHandler, final HWCloudCompleteCallback completeCallback) {
        _bneFiles = bneFileHandler;
        this.completeCallback = completeCallback;
    }

    /**
     * Returns null when there is no cloud connection. Each branch only starts asynchronous work,
     * so upload returns true, download null and delete false before anything is done, and any
     * other operation gives false.
     */
    public Object start(FNEnum operation) {

        if (!currentUser().isCloudConnected())
            return null;

        switch (operation) {
        case UPLOAD:
            return uploadToCloud();
        case DOWNLOAD:
            return downloadFromCloud();
        case DELETE:
            return deleteFromCloud();
        }

        return false;
    }// end start()

    private Object downloadFromCloud() {

        // A copy already on the device is opened directly and counts as a finished download.
        if (_bneFiles.isFileExistOnDevice()) {
            FNFileUtil.openFile(_bneFiles.selectedFile.fullPath(), _bneFiles.selectedFile.mimeString());
            onDownloadComplete();
        } else {

            final EOFile eoFile = _bneFiles.selectedFile;

            final FNHttpRequest downloadFileRequest = FNHttpUtil.initPostRequest("HWCloudFileActionBean_downloadFile", application()
                .actionURLs("HWCloudFileActionBean_downloadFile"));

            // The response is read as a stream and passed unread to saveFileFromServer.
            downloadFileRequest.setResultType(HttpResultType.STREAM);

            downloadFileRequest.addToQueryParamHash("headerID", _bneFiles.selectedFile.primaryKey());

            FNHttpUtil.doRequest(new IHttpCallback() {

                @Override
                public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse result) {
                    saveFileFromServer(eoFile, (InputStream)result.responseResult.getDataObject());
                }

                @Override
                public void onHttpFailure(IHTTPReq httpReq, FNHttpResponse result) {
                    // Only a 204 shows the not-found message; other failures show no message from
                    // this callback.
                    if (result.getHttpStatusCode() == 204)
                        FNUIUtil.showErrorIndicator(R.string.file_not_found_on_cloud_server_error);
                }
            }, downloadFileRequest);
        }

        return null;
    }// end downloadFromCloud()

    /**
     * Writes the stream to the file's path off the UI thread, then opens it. The stream is decoded
     * while it is written unless the file is unencrypted.
     */
    private void saveFileFromServer(final EOFile eoFile, final InputStream inputStream) {
        FNAsyncTask.start(new FNAsyncTask.IAsyncTaskCallback() {

            public void preExecute() {

            }

            public Object onExecute(Object[] params) {
                if (eoFile.isUnencrypted) {

                    try {

                        FNFileUtil.writeFile(inputStream, eoFile.fullPath());
                        return eoFile.fullPath();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else
                    return FNFileUtil.decodeAndWriteISToFile(inputStream, eoFile.fullPath());

                // Reached only when the plain write throws, which the post step reports as file
                // not found.
                return null;

            }

            public void postExecute(Object result) {

                if (result == null) {
                    FNUIUtil.showErrorIndicator(R.string.file_not_found_on_cloud_server_error);
                } else {
                    // The result is cast to File here, so both write branches must return a File.
                    FNFileUtil.openFile((File)result, _bneFiles.selectedFile.mimeString());
                    onDownloadComplete();
                }
            }
        }, true);

    }

    /**
     * An empty hook that runs after a file is opened; a subclass can override it.
     */
    public void onDownloadComplete() {

    }

    /**
     * Removes the file from cloud storage on a background task. Then it asks the server to delete
     * its record, whether or not a handler existed or the cloud delete worked.
     */
    private boolean deleteFromCloud() {

        FNAsyncTask.start(new FNAsyncTask.IAsyncTaskCallback() {

            public Object onExecute(Object[] params) {
                ICloudHandler cloudStorageHandler = cloudHandler();

                if (cloudStorageHandler != null)
                    cloudStorageHandler.delete(_bneFiles.selectedFile);
                return null;
            }// end onExecute()

            public void postExecute(Object result) {
                deleteFromServer(_bneFiles.selectedFile);
            }// end postExecute()
        }, true);

        return false;
    }

    /**
     * Picks what to delete in one of three ways. It uses the file handler's pre-built object hash
     * if that is non-empty; otherwise it sends the header key as a query parameter for library
     * files, or as a one-element filePKArray for the rest.
     */
    private void deleteFromServer(EOFile eoFile) {
        final FNHttpRequest deleteFromServerRequest = FNHttpUtil.initPostRequest(_bneFiles.deleteActionID(),
                new FNView("deleteFromServer", getClass().getSimpleName()),
            application().actionURLs(_bneFiles.deleteActionID()));

        Map<String, Object> objectHash = _bneFiles.preDeleteObjHash();

        if (isNonEmpty(objectHash)) {
            deleteFromServerRequest.addRequest("objectHash", objectHash);
        } else {

            long headerPk = _bneFiles.headerPk(eoFile);

            if (_bneFiles.isLibrary) {
                deleteFromServerRequest.addToQueryParamHash("headerID", headerPk);
            } else {

                ArrayList<Long> fileArray = new ArrayList<Long>();
                fileArray.add(headerPk);
                deleteFromServerRequest.addToObjectHash("filePKArray", fileArray);
            }

        }

        if (isNonEmpty(_bneFiles.deleteResultEntity()))
            deleteFromServerRequest.setResultEntityType(_bneFiles.deleteResultEntity());

        FNHttpUtil.doRequest(new IHttpCallback() {

            @Override
            public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse result) {
                // The local file is removed before the callback. The callback runs here only when
                // the server sent no message; otherwise onHttpMsgDlgDismiss calls it once a
                // message dialog closes without error.
                _bneFiles.deleteFile();

                if (FNObjectUtil.isEmptyStr(result.message()) && FNObjectUtil.isEmptyStr(FNResponseUtilFactory.util().msgForAjaxId(httpReq))) {
                    completeCallback.onComplete(result);
                }
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse result) {

                if (!result.isError()) {
                    completeCallback.onComplete(result);
                }

            }

        }, deleteFromServerRequest);
    }

    /**
     * Starts one upload per file without waiting for any of them. Completion is counted in each
     * upload's success callback.
     */
    private boolean uploadToCloud() {

        this.progressBar = new FNProgressBar();
        this.progressBar.show();

        for (EOFile eoFile : _bneFiles.eoFileArray)
            upload(eoFile);

        return true;
    }

    private void upload(final EOFile eoFile) {

        FNHttpRequest uploadRequest = FNHttpUtil.initPostRequest("HWCloudFileActionBean_uploadFile",
            application().actionURLs("HWCloudFileActionBean_uploadFile"));

        uploadRequest.setRequestType(HttpRequestType.STREAM);
        uploadRequest.setResultEntityType(new TypeToken<Map<String, Object>>() {}.getType());

        try {
            uploadRequest.setRequest(new FileInputStream(eoFile.filePath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Setup Query params
        Map queryHash = new HashMap();
        queryHash.put("actionID", "HWCloudFileActionBean_uploadFile");

        // Object hash
        Map objectHash = new HashMap();
        objectHash.put("fileName", eoFile.fileName);
        objectHash.put("isArchive", eoFile.isArchive);
        objectHash.put("isUnencrypted", eoFile.isUnencrypted);
        objectHash.put("storageType", eoFile.storageType());
        // filePath() is a File, so this is the size of the file in bytes.
        objectHash.put("contentLength", eoFile.filePath().length());
        objectHash.put("mimeType", eoFile.mimeType);
        objectHash.put("type", eoFile.type);

        if (_bneFiles.isUpdate) {
            objectHash.put("primaryKey", eoFile.primaryKey());
        }

        // Final Params
        Map paramHash = new HashMap();
        paramHash.put("queryParamHash", queryHash);
        paramHash.put("objectHash", objectHash);
        paramHash.put("selectedObjectHash", FNApplicationHelper.application().selectedObject());

        // All metadata travels as one JSON header, because the request body is the file stream
        // itself.
        uploadRequest.addHeader("paramHash", FNGson.store().toJson(paramHash));

        FNHttpUtil.doRequest(new IHttpCallback() {

            @Override
            public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse result) {

                // Files flagged for removal after upload are deleted only once the server has
                // accepted them.
                if (eoFile.isFileDeletedAfterUpload())
                    FNFileUtil.deleteFile(eoFile.filePath());

                // Results gather in completion order, not file order. For example, with three
                // files the follow-up request goes out on the third success, whichever file that
                // is.
                uploadedFilesHash.add((Map<String, Object>)result.resultObject());

                if (uploadedFilesHash.size() == _bneFiles.eoFileArray.size()) {

                    if (isNonEmpty(progressBar) && progressBar.isShowing())
                        progressBar.dismiss();

                    // Updates go straight to the post-upload action, and new files go to the
                    // pre-upload action.
                    if (_bneFiles.isUpdate)
                        postUploadToCloud(uploadedFilesHash);
                    else
                        preUploadToCloud(uploadedFilesHash);
                }
            }

            @Override
            public void onHttpFailure(IHTTPReq httpReq, FNHttpResponse result) {

                if (isNonEmpty(progressBar) && progressBar.isShowing())
                    progressBar.dismiss();

                if (result.isError() && eoFile.isFileDeletedAfterUpload())
                    FNFileUtil.deleteFile(eoFile.filePath());
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse result) {

                if (isNonEmpty(progressBar) && progressBar.isShowing())
                    progressBar.dismiss();

                if (result.isError() && eoFile.isFileDeletedAfterUpload())
                    FNFileUtil.deleteFile(eoFile.filePath());
            }

            @Override
            public WeakReference<Fragment> currentFragmentRef() {
                return null;
            }

            @Override
            public void onHttpCancelled(IHTTPReq httpReq) {

                if (isNonEmpty(progressBar) && progressBar.isShowing())
                    progressBar.dismiss();
            }
        }, uploadRequest, false);
    }

    /**
     * Sends the collected upload results, as the file handler shapes them, together with the
     * header id. The response comes back to this object's onHttpSuccess.
     */
    private void preUploadToCloud(List<Map<String, Object>> uploadFileHash) {
        FNHttpRequest preUploadFileRequest = FNHttpUtil.initPostRequest(_bneFiles.isUpdate ? _bneFiles.postUploadActionID()
                : _bneFiles.preUploadActionID(), new FNView("preUploadToCloud", getClass().getSimpleName()),
            application().actionURLs(_bneFiles.preUploadActionID()));

        preUploadFileRequest.addToQueryParamHash("headerID", _bneFiles.headerId);
        Map<String, Object> fileHash = _bneFiles.preUploadObjHash(uploadFileHash);

        for (Map.Entry<String, Object> fileEntry : fileHash.entrySet()) {
            preUploadFileRequest.addToObjectHash(fileEntry.getKey(), fileEntry.getValue());
        }

        preUploadFileRequest.setResultEntityType(_bneFiles.uploadResultEntity(false));
        // Info display is turned off for this request; onHttpSuccess shows the attachments-added
        // dialog instead.
        preUploadFileRequest.setShowInfo(false);
        FNHttpUtil.doRequest(this, preUploadFileRequest);
    }

    /**
     * Built like the pre-upload request, but with post-upload data and the post-upload result
     * type, and with info left on. Its response also reaches onHttpSuccess.
     */
    private void postUploadToCloud(List<Map<String, Object>> uploadFileHash) {
        FNHttpRequest postUploadFileRequest = FNHttpUtil.initPostRequest(_bneFiles.postUploadActionID(),
                new FNView("postUploadToCloud", getClass().getSimpleName()),
            application().actionURLs(_bneFiles.postUploadActionID()));

        postUploadFileRequest.addToQueryParamHash("headerID", _bneFiles.headerId);
        Map<String, Object> fileHash = _bneFiles.postUploadObjHash(uploadFileHash);

        for (Map.Entry<String, Object> fileEntry : fileHash.entrySet()) {
            postUploadFileRequest.addToObjectHash(fileEntry.getKey(), fileEntry.getValue());
        }

        postUploadFileRequest.setResultEntityType(_bneFiles.uploadResultEntity(true));
        FNHttpUtil.doRequest(this, postUploadFileRequest);
    }

    private String cloudStorageAccesToken() {
        return currentUser().cloudStorageAccessToken;
    }

    private String cloudAdaptor() {
        return currentUser().cloudAdaptor;
    }

    /**
     * Picks the storage handler from the user's cloud adaptor id. It returns null when the user is
     * not connected or the id maps to none of the three adaptors.
     */
    private ICloudHandler cloudHandler() {

        if (!currentUser().isCloudConnected())
            return null;

        FNEnum cloudEnum = FNEnum.fromID(cloudAdaptor());
        if (cloudEnum == null)
            return null;

        switch (cloudEnum) {
        case GOOGLE_DRIVE:
            return new GoogleDriveHandler(cloudStorageAccesToken());

        case DROPBOX:
            return new DropBoxHandler(cloudStorageAccesToken());

        case AMAZON:
            return new AmazonHandler(cloudStorageAccesToken(), currentUser().refreshToken);
        }

        return null;
    }

    public Activity getActivity() {
        return hwApplication().getActivity();
    }

    /**
     * Handles the follow-up request of an upload batch. The pre-upload action, or the post-upload
     * action when no pre-upload id is set, updates file keys and shows a dialog whose default
     * action calls the complete callback. Any other post-upload response calls the callback
     * directly.
     */
    public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse result) {

        if (httpReq.actionId().equals(this._bneFiles.preUploadActionID())
                || (isEmptyStr(this._bneFiles.preUploadActionID()) && httpReq.actionId()
                    .equals(this._bneFiles.postUploadActionID()))) {

            // Without a cloud connection, a warning is shown and the callback is not called.
            if (!currentUser().isCloudConnected()) {
                (new FNAlertDialog(FNAlertDialog.FNAlertDialogType.warning)).show(R.string.cloud_conn_not_conf);
            } else {

                // Keys are updated only when the data is a collection, which is then read as a
                // list of maps from names to longs.
                if (result.responseResult.getDataObject() instanceof Collection) {
                    _bneFiles.updateEOFilePk((ArrayList<Map<String, Long>>)result.resultObject());
                }

                new FNAlertDialog() {

                    public void onDefault() {
                        completeCallback.onComplete(result);
                    }

                }.show(R.string.attachments_added);
            }
        } else if (httpReq.actionId().equals(this._bneFiles.postUploadActionID())) {
            completeCallback.onComplete(result);
        }
    }
}
