/*
 * Runs cloud file actions for the files held by a BNEFileHandler, and start dispatches to
 * download, delete or upload only when the current user is cloud connected. Download opens a local
 * copy if one exists; otherwise it streams the file from a servlet and writes it on a background
 * worker. Delete first removes the file through the user's cloud handler off the UI thread, then
 * asks the server to delete its record. Upload streams each file in its own request and collects
 * each server result in a shared list. Once every file has answered, it sends one pre- or
 * post-upload request, and that reply arrives in this class's own onHttpSuccess.
 */
package com.calvolia.hwcloudlib.handler;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.json.FNGson;
import com.android.foundation.asyncworker.FNAsyncWorker;
import com.android.foundation.asyncworker.IAsyncCallback;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.HttpRequestType;
import com.android.foundation.httpworker.HttpResultType;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNProgressBar;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.HWObject;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.entity.EOFile;
import com.calvolia.hwcloudlib.util.HWCloudCompleteCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HWCloudService extends HWObject implements IHttpCallback {
	
	/**
	 * Receives the final server response for delete and upload; the protected constructor leaves
	 * it unset.
	 */
	private HWCloudCompleteCallback completeCallback;

	private FNProgressBar progressBar;
	
	/**
	 * Holds one entry per successful upload response; comparing its size with eoFileArray decides
	 * when the whole batch is done.
	 */
	private final List<Map<String, Object>> uploadedFilesHash = new ArrayList<>();

	private final BNEFileHandler _bneFiles;
	
	protected HWCloudService(BNEFileHandler bneFiles) {
		_bneFiles = bneFiles;
	}
	
	public HWCloudService(BNEFileHandler bneFiles, HWCloudCompleteCallback completeCallback) {
		_bneFiles = bneFiles;
 		this.completeCallback = completeCallback;
	}
	
	/**
	 * Returns null when the user is not cloud connected and for download; delete gives false,
	 * upload true, other types false. These values show which branch ran, not whether the
	 * asynchronous work succeeded.
	 */
	public Object start(FNEnum type){	
		
		if(!currentUser().isCloudConnected())
			return null;
		
		switch(type){
		case DOWNLOAD:
			return downloadFromCloud();
		case DELETE:
			return deleteFromCloud();
		case UPLOAD:
			return uploadToCloud();
		default:
			return false;
		}
		
	}

	private Object downloadFromCloud(){
		// if file is already downloaded and exists on device then dont hit
		// server again for download.
		
		if(_bneFiles.isFileExistOnDevice()) {
			// A cached copy is opened and reported complete without any request.
			FNFileUtil.openFile(_bneFiles.selectedFile.fullPath(), _bneFiles.selectedFile.mimeString());
			onDownloadComplete();			
		}else{
			
			final EOFile eoFile = _bneFiles.selectedFile;
			
			// ask streaming servlet for an InputStream.
			FNHttpRequest request = FNHttpUtil.initPostRequest("HWCloudFileActionBean_downloadFile",
					application().actionURLs("HWCloudFileActionBean_downloadFile"));
			// With the STREAM result type the response data object is an InputStream, which the
			// success callback casts.
			request.setResultType(HttpResultType.STREAM);
			
			request.addToQueryParamHash("headerID", _bneFiles.selectedFile.primaryKey());
			
			FNHttpUtil.doRequest(new IHttpCallback() {

				@Override
				public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse finalResult) {
					saveFileFromServer(eoFile, (InputStream) finalResult.responseResult.getDataObject());
				}

				@Override
				public void onHttpFailure(IHTTPReq iReq, FNHttpResponse result) {
					// Only a 204 No Content shows the not-found message; other failures show
					// nothing here.
					if (result.getHttpStatusCode() == HttpURLConnection.HTTP_NO_CONTENT)
						FNUIUtil.showErrorIndicator(FNStringUtil.getStringForID(R.string.file_not_found_on_cloud_server_error));
				}
			}, request);	
		}
			
		return null;
	}
	
	/**
	 * Writes the stream to eoFile.fullPath() on a worker thread, then opens it in postExecute.
	 * Unencrypted files are copied as they are, and others go through decodeAndWriteISToFile. A
	 * null result, from an IOException in the plain copy or from the decode call, shows the
	 * not-found error instead of opening the file.
	 */
	private void saveFileFromServer(final EOFile eoFile, final InputStream inputStream){
		FNAsyncWorker<Object, File> asyncRequest = new FNAsyncWorker<>(new IAsyncCallback<Object, File>() {

			@Override
			public void preExecute() {
			}

			@Override
			public File onExecute(Object... params) {
				if (eoFile.isUnencrypted) {
					try {
						FNFileUtil.writeFile(inputStream, eoFile.fullPath());
						return eoFile.fullPath();
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
				return FNFileUtil.decodeAndWriteISToFile(inputStream, eoFile.fullPath());
			}

			@Override
			public void postExecute(File result) {
				if (result == null) {
					FNUIUtil.showErrorIndicator(FNStringUtil.getStringForID(R.string.file_not_found_on_cloud_server_error));
					return;
				}
				FNFileUtil.openFile(result, _bneFiles.selectedFile.mimeString());

				onDownloadComplete();
			}

			@Override
			public void onCancel() {
			}
		});

		asyncRequest.executeOnExecutor();		
	}
	
	/**
	 * Empty hook run after a download is opened, for both a cached file and a freshly written one;
	 * subclasses can override it.
	 */
	public void onDownloadComplete(){
		
	}
	
	/**
	 * The cloud call runs in onExecute, off the UI thread. The server delete is sent only from
	 * postExecute, so it follows the cloud step whether or not a handler existed. The method
	 * returns false at once.
	 */
	private boolean deleteFromCloud(){
		
		FNAsyncWorker<Object, Object> associateFiles = new FNAsyncWorker<Object, Object>(new IAsyncCallback<Object, Object>() {

			@Override
			public void preExecute() {

			}

			@Override
			public Object onExecute(Object... params) {
				
				ICloudHandler handler = cloudHandler();
				
				if (handler != null)
					handler.delete(_bneFiles.selectedFile);

				return null;
			}

			@Override
			public void postExecute(Object result) {
				deleteFromServer(_bneFiles.selectedFile);
			}

			@Override
			public void onCancel() {

			}

		});

		associateFiles.executeOnExecutor();
		
		return false;
	}
	
	/**
	 * Uses preDeleteObjHash as the body when it is non-empty. Otherwise it sends the header key as
	 * a query param for library files, or as a one-element filePKArray, so header 42 becomes
	 * filePKArray [42].
	 */
	private void deleteFromServer(EOFile eoFile){
		FNHttpRequest request = FNHttpUtil.initPostRequest(_bneFiles.deleteActionID(), new FNView("deleteFromServer",getClass().getSimpleName()),
				application().actionURLs(_bneFiles.deleteActionID()));
		
		Map<String, Object> objectHash = _bneFiles.preDeleteObjHash();
		
		if (isNonEmpty(objectHash))
			request.addRequest("objectHash", objectHash);
		else {
			long header_id = _bneFiles.headerPk(eoFile);

			if (_bneFiles.isLibrary)
				request.addToQueryParamHash("headerID", header_id);
			else{
				ArrayList<Long> filePkArray = new ArrayList<Long>();
				filePkArray.add(header_id);
				request.addToObjectHash("filePKArray", filePkArray);
			}
		}
		
		if (isNonEmpty(_bneFiles.deleteResultEntity()))
			request.setResultEntityType(_bneFiles.deleteResultEntity());
		
		FNHttpUtil.doRequest(new IHttpCallback() {
			
			@Override
			public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse result) {
				// The local file is removed on any success. Completion is signalled here only when
				// the response carries no message; otherwise it waits for onHttpMsgDlgDismiss,
				// which skips it on error.
				_bneFiles.deleteFile();
				
				if(FNObjectUtil.isEmptyStr(result.message()) && FNObjectUtil.isEmptyStr(FNResponseUtilFactory.util().msgForAjaxId(iReq)))
					completeCallback.onComplete(result);
			}

			@Override
			public void onHttpMsgDlgDismiss(IHTTPReq iReq,
					FNHttpResponse result) {
				if (!result.isError())
					completeCallback.onComplete(result);
			}
			
		}, request);			
	}
	
	/**
	 * Shows one progress bar for the whole batch and starts one request per file without waiting;
	 * the upload callbacks dismiss it.
	 */
	private boolean uploadToCloud(){
		progressBar = new FNProgressBar();
		progressBar.show();
		
		for(final EOFile eoFile : _bneFiles.eoFileArray)
			upload(eoFile);
		
		return true;
	}
	
	/**
	 * Sends the file bytes as the request body and its metadata as a JSON paramHash header. If the
	 * file is missing, the exception is printed and the request still goes out with no stream set.
	 */
	private void upload(final EOFile eoFile){
		// stream the file to the uploading servlet.
		FNHttpRequest request = FNHttpUtil.initPostRequest("HWCloudFileActionBean_uploadFile",
				application().actionURLs("HWCloudFileActionBean_uploadFile"));
		request.setRequestType(HttpRequestType.STREAM);
		request.setResultEntityType(new TypeToken<Map<String, Object>>() {}.getType());
		
		try {
			request.setRequestStream(new FileInputStream(eoFile.filePath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		Map<String, Object> queryParamHash = new HashMap<>();
		queryParamHash.put("actionID", "HWCloudFileActionBean_uploadFile");
		
		Map<String, Object> objectHash = new HashMap<>();
		objectHash.put("fileName", eoFile.fileName);
		objectHash.put("isArchive", eoFile.isArchive);
		objectHash.put("isUnencrypted", eoFile.isUnencrypted);
		objectHash.put("storageType", eoFile.storageType());
		// filePath() is a File, so this is the size of the file in bytes.
		objectHash.put("contentLength", eoFile.filePath().length());
		objectHash.put("mimeType", eoFile.mimeType);
		objectHash.put("type", eoFile.type);
		
		// primaryKey is sent only when updating an existing record.
		if (_bneFiles.isUpdate)
			objectHash.put("primaryKey", eoFile.primaryKey());
		
		Map<String, Object> paramHash = new HashMap<>();
		paramHash.put("queryParamHash", queryParamHash);
		paramHash.put("objectHash", objectHash);
		paramHash.put("selectedObjectHash", FNApplicationHelper.application().selectedObject());
		
		request.addHeader("paramHash", FNGson.store().toJson(paramHash));
		
		FNHttpUtil.doRequest(new IHttpCallback() {

			@Override
			public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse finalResult) {
				if (eoFile.isFileDeletedAfterUpload())
					FNFileUtil.deleteFile(eoFile.filePath());
				
				// Responses are counted rather than matched to files, so the follow-up fires when
				// the count equals the eoFileArray size; with 3 files, the third success triggers
				// it. A failed upload adds nothing, so the count never reaches the size and no
				// follow-up is sent.
				uploadedFilesHash.add((Map<String, Object>) finalResult.resultObject());
				
				if (uploadedFilesHash.size() == _bneFiles.eoFileArray.size()){
					
					if(isNonEmpty(progressBar) && progressBar.isShowing())
						progressBar.dismiss();
					
					// Update batches go straight to postUploadToCloud, and new batches go to
					// preUploadToCloud.
					if (_bneFiles.isUpdate)
						postUploadToCloud(uploadedFilesHash);
					else
						preUploadToCloud(uploadedFilesHash);
				}
			}

			@Override
			public void onHttpFailure(IHTTPReq iReq, FNHttpResponse result) {
				// Any single failure dismisses the shared bar, even while other uploads are still
				// running.
				if(isNonEmpty(progressBar) && progressBar.isShowing())
					progressBar.dismiss();
				
				if(result.isError() && eoFile.isFileDeletedAfterUpload())
					FNFileUtil.deleteFile(eoFile.filePath());
			}
			
			@Override
			public void onHttpMsgDlgDismiss(IHTTPReq iReq, FNHttpResponse result) {
				if(isNonEmpty(progressBar) && progressBar.isShowing())
					progressBar.dismiss();
				
				if(result.isError() && eoFile.isFileDeletedAfterUpload())
					FNFileUtil.deleteFile(eoFile.filePath());
			}

			@Override
			public void onHttpCancelled(IHTTPReq iReq) {
				if(isNonEmpty(progressBar) && progressBar.isShowing())
					progressBar.dismiss();
			}

			@Override
			public WeakReference<Fragment> currentFragmentRef() {
				return null;
			}
		}, request, false);
	}
	
	/**
	 * Reached from the upload path only when isUpdate is false, so the ternary picks
	 * preUploadActionID there. The URL always comes from preUploadActionID. The reply goes to this
	 * object's onHttpSuccess.
	 */
	private void preUploadToCloud(List<Map<String, Object>> uploadedFileHash){

		FNHttpRequest request = FNHttpUtil.initPostRequest(
				_bneFiles.isUpdate ? _bneFiles.postUploadActionID() : _bneFiles.preUploadActionID(), new FNView("preUploadToCloud", getClass().getSimpleName()),
				application().actionURLs(_bneFiles.preUploadActionID()));

		request.addToQueryParamHash("headerID", _bneFiles.headerId);

		Map<String, Object> objectHash = _bneFiles.preUploadObjHash(uploadedFileHash);

		for (Map.Entry<String, Object> entry : objectHash.entrySet())
			request.addToObjectHash(entry.getKey(), entry.getValue());

		request.setResultEntityType(_bneFiles.uploadResultEntity(false));
		request.setShowInfo(false);
		
		FNHttpUtil.doRequest(this, request);		
	}
	
	/**
	 * Sends the collected upload results to postUploadActionID using uploadResultEntity(true); the
	 * reply is handled by onHttpSuccess.
	 */
	private void postUploadToCloud(List<Map<String, Object>> uploadedFileHash){
		FNHttpRequest request = FNHttpUtil.initPostRequest(_bneFiles.postUploadActionID(), new FNView("postUploadToCloud",getClass().getSimpleName()),
				application().actionURLs(_bneFiles.postUploadActionID()));

		request.addToQueryParamHash("headerID", _bneFiles.headerId);

		Map<String, Object> objectHash = _bneFiles.postUploadObjHash(uploadedFileHash);

		for (Map.Entry<String, Object> entry : objectHash.entrySet())
			request.addToObjectHash(entry.getKey(), entry.getValue());

		request.setResultEntityType(_bneFiles.uploadResultEntity(true));
		FNHttpUtil.doRequest(this, request);	
	}
	
	private String cloudStorageAccesToken(){
		return currentUser().cloudStorageAccessToken;
	}
	
	private String cloudAdaptor(){
		return currentUser().cloudAdaptor;
	}
	
	/**
	 * Builds a new handler on each call from the user's cloudAdaptor ID and access token, and
	 * Amazon also gets the refresh token. Returns null when the user is not connected, the ID is
	 * unknown, or the adaptor has no handler case.
	 */
	private ICloudHandler cloudHandler(){
		
		if(!currentUser().isCloudConnected())
			return null;

		ICloudHandler handler;
		FNEnum fne = FNEnum.fromID(cloudAdaptor());

		if (fne == null)
			return null;

		switch (fne) {
		case DROPBOX:
			handler = new DropBoxHandler(cloudStorageAccesToken());
			break;
		case GOOGLE_DRIVE:
			handler = new GoogleDriveHandler(cloudStorageAccesToken());
			break;
		case AMAZON:
			handler = new AmazonHandler(cloudStorageAccesToken(), currentUser().refreshToken);
			break;
		default:
			handler = null;
			break;
		}
		
		return handler;
	}

	public Activity getActivity() {
		return hwApplication().getActivity();
	}

	/**
	 * Receives only the replies whose callback is this object, that is, the pre- and post-upload
	 * requests. A pre-upload reply, or a post-upload reply when no pre-upload ID is set, shows a
	 * confirmation dialog and signals completion when that dialog's default action runs. Any other
	 * post-upload reply signals completion at once.
	 */
	@Override
	public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse result) {

		if (iReq.actionId().equals(_bneFiles.preUploadActionID()) || (isEmptyStr(_bneFiles.preUploadActionID()) && iReq.actionId().equals(_bneFiles.postUploadActionID()))) {

			if (!currentUser().isCloudConnected()) {
				new FNAlertDialog(getActivity(), false, true).show(R.string.cloud_conn_not_conf);
			} else {
				
				// A collection result carries the new file keys, which are written back to the
				// EOFiles.
				if (result.responseResult.getDataObject() instanceof Collection<?>)
					_bneFiles.updateEOFilePk((ArrayList) result.resultObject());

				new FNAlertDialog(getActivity()){
					@Override
					public void onDefault() {
						completeCallback.onComplete(result);
					}
				}.show(FNStringUtil.getStringForID(R.string.attachments_added));

			}
		} else if (iReq.actionId().equals(_bneFiles.postUploadActionID()))
			completeCallback.onComplete(result);
	}
}
