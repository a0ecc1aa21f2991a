/*
 * Base for screens that attach files to a record: it checks the cloud connection, opens either the
 * attachment list screen or a picker, and uploads whatever was picked. Subclasses supply the
 * record's mid, entity type, header key and existing files through abstract methods, which are
 * called again on each use rather than cached. Picked files come back through onActivityResult
 * with result code 102, are wrapped as EOFile objects on one file handler and uploaded by
 * HWCloudService. The handler's files and the response's comment list then go to onUploadFinish,
 * followed by the raw response to onUploadFinishResult.
 */
package com.calvolia.cloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.cloud.handler.BNEFileHandlerFactory;
import com.calvolia.cloud.handler.HWCloudService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCommentDetail;
import com.calvolia.foundation.ui.base.HWFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class AttachmentMainFragment extends HWFragment {

    protected abstract String attachmentMID();

    protected abstract Type attachmentEntity();

    protected abstract Long attachmentHeaderPk();

    protected abstract ArrayList<EOFile> eoFileArray();

    protected abstract void onUploadFinish(ArrayList<EOFile> inserted, ArrayList<EOCommentDetail> object);

    protected abstract void onUploadFinishResult(FNHttpResponse result);

    @Override
    public void createHeader(View headerView, Object object) {

    }

    @Override
    public void execute(View view) {

    }

    /**
     * Stops with an error when no cloud connection is set up; a record that already has files
     * opens the list screen first, and one without files goes straight to the image picker.
     */
    protected void openFilePicker() {
        if (!currentUser().isCloudConnected()) {
            showErrorIndicator(R.string.cloud_conn_not_conf);
            return;
        }
        if (!isEmpty(eoFileArray())) {
            openAttachmentFragment(false);
        } else {
            FNUtil.startImagePicker(getHostActivity(), false);
        }
    }

    /**
     * Same checks as openFilePicker, but the list screen is told to use the scanner, or the
     * scanner starts directly.
     */
    protected void openFNScannerPicker() {
        if (!currentUser().isCloudConnected()) {
            showErrorIndicator(R.string.cloud_conn_not_conf);
            return;
        }
        if (!isEmpty(eoFileArray())) {
            openAttachmentFragment(true);
        } else {
            startFNScanner();
        }
    }

    protected void startFNScanner() {
        FNUtil.startFNCamScanner(getHostActivity());
    }

    private void openAttachmentFragment(boolean isFNScanner) {
        Bundle data = new Bundle();
        data.putString("headerTxt", FNStringUtil.getStringForID(R.string.attach_files));
        data.putParcelableArrayList("eoFileArray", eoFileArray());
        // The header key is passed whenever it is known, but the mid only when there is no header
        // key; with key 42 and any mid, only "headerPk" is sent.
        if (attachmentHeaderPk() != null) {
            data.putLong("headerPk", attachmentHeaderPk());
        }
        if (isNonEmptyStr(attachmentMID())) {
            if (attachmentHeaderPk() == null) {
                data.putString("mid", attachmentMID());
            }
        }
        data.putBoolean("isFNScanner",isFNScanner);
        AttachmentFragment fragment = new AttachmentFragment();
        // The entity type cannot go into the Bundle, so it is set on the new fragment's field
        // before it is shown.
        fragment._entity = attachmentEntity();
        updateFragment(fragment, data);
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
            @Override
            public void onSuccess(ArrayList<MediaFile> mediaFileArray) {
                // An empty selection uploads nothing, and picker errors are ignored.
                if (!isEmpty(mediaFileArray)) {
                    BNEFileHandler fileHandler = getFileHandler();
                    if (isNonEmptyStr(attachmentMID())) {
                        fileHandler.mid = attachmentMID();
                    }
                    if (attachmentEntity() != null) {
                        fileHandler.entity = attachmentEntity();
                    }
                    // Only a positive header key marks the upload as an update of an existing
                    // record; a null or 0 key leaves the handler in its default state.
                    if (attachmentHeaderPk() != null && attachmentHeaderPk() > 0) {
                        fileHandler.headerId = attachmentHeaderPk();
                        fileHandler.isUpdate = true;
                    }

                    // All picked files share one handler, so a single service call uploads the
                    // whole selection.
                    for (MediaFile mediaFile : mediaFileArray) {
                        fileHandler.addFile(new EOFile(mediaFile));
                    }

                    HWCloudService cloudService = new HWCloudService(fileHandler, response -> {
                        // The handler may name its own key for the comment list; when it gives
                        // none, "commentArray" is used.
                        String commentArrayKey = isNonEmptyStr(fileHandler.commentArrayKey()) ? fileHandler.commentArrayKey() : "commentArray";
                        ArrayList<EOCommentDetail> commentArray = (ArrayList<EOCommentDetail>) response.extraObjectForKey(new TypeToken<ArrayList<EOCommentDetail>>() {
                        }.getType(), commentArrayKey);
                        onUploadFinish(fileHandler.eoFileArray, commentArray);
                        onUploadFinishResult(response);
                    });
                    cloudService.start(FNEnum.UPLOAD);
                }
            }

            @Override
            public void onError() {
            }
        },true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 102: result code returned when files were picked
        if (resultCode == 102 && data != null) {
            updateOnResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sorts files by their isUploaded flag into the two lists; a null target list simply drops the
     * files meant for it.
     */
    protected void filterEOFileArray(ArrayList<EOFile> eoFArray, ArrayList<EOFile> insertArray, ArrayList<EOFile> deleteArray) {
        for (EOFile eofile : eoFArray) {
            if (eofile.isUploaded) {
                if (insertArray != null) {
                    insertArray.add(eofile);
                }
            } else {
                if (deleteArray != null) {
                    deleteArray.add(eofile);
                }
            }
        }
    }

    /**
     * Subclasses may override this; AttachmentFragment uses it for deletes and this class for
     * uploads, but its downloads call the factory directly.
     */
    protected BNEFileHandler getFileHandler() {
        return BNEFileHandlerFactory.fileHandler();
    }
}
