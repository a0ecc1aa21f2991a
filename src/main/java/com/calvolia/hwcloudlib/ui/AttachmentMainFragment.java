/*
 * Base fragment that decides how attaching starts and uploads the files the user picks. Both entry
 * points first require a connected cloud account. They then open AttachmentFragment when the
 * record already has attachments, or go straight to the picker or scanner. Picked files come back
 * through onActivityResult and are wrapped as EOFile objects on a handler configured from the
 * abstract accessors. The files are then uploaded with HWCloudService, and the result is handed to
 * onUploadFinish and then to onUploadFinishResult.
 */
package com.calvolia.hwcloudlib.ui;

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
import com.calvolia.foundation.entity.EOCommentDetail;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.entity.EOFile;
import com.calvolia.hwcloudlib.handler.BNEFileHandler;
import com.calvolia.hwcloudlib.handler.BNEFileHandlerFactory;
import com.calvolia.hwcloudlib.handler.HWCloudService;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * <b>Class :</b> AttachmentMainFragment<br>
 * <b>Description :</b> This will provide Unified UI and functionality for picking, adding an attachment<br>
 */
public abstract class AttachmentMainFragment extends HWFragment {

    // this file is used to open Attachment Picker

    protected void openFilePicker() {

        // Without a cloud connection, only an error is shown and nothing opens.
        if (!currentUser().isCloudConnected()) {
            showErrorIndicator(R.string.cloud_conn_not_conf);
            return;
        }

        // If attachments already exist, the list screen opens first so they can be managed.
        // Otherwise the picker starts directly.
        if (!isEmpty(eoFileArray())) {
            openAttachmentFragment(false);
        } else {
            FNUtil.startImagePicker(getHostActivity(), false);
        }
    }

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

    /**
     * Builds the arguments read by AttachmentFragment.getArgs. The entity type is not put in the
     * bundle but assigned on the new instance.
     */
    private void openAttachmentFragment(boolean isFNScanner) {
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.attach_files));
        bundle.putParcelableArrayList("eoFileArray", eoFileArray());
        if (attachmentHeaderPk() != null) {
            bundle.putLong("headerPk", attachmentHeaderPk());
        }

        // Sends mid only when there is no header pk, so a saved record is identified by its pk
        // alone.
        if (isNonEmptyStr(attachmentMID()) && attachmentHeaderPk() == null) {
            bundle.putString("mid", attachmentMID());
        }

        bundle.putBoolean("isFNScanner", isFNScanner);
        AttachmentFragment attachmentFragment = new AttachmentFragment();
        attachmentFragment._entity = attachmentEntity();
        updateFragment(attachmentFragment, bundle);
    }

    /**
     * Uploads the picked files. A handler pk greater than 0 sets headerId and isUpdate, while a
     * null or zero pk leaves both unset. An empty pick returns without any request.
     */
    public void updateOnResult(final int requestCode, int resultCode, final Intent data) {

        FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
            @Override
            public void onSuccess(ArrayList<MediaFile> mediaFileArrayList) {
                if (isEmpty(mediaFileArrayList)) {
                    return;
                }
                BNEFileHandler fileHandler = getFileHandler();
                if (isNonEmptyStr(attachmentMID())) {
                    fileHandler.mid = attachmentMID();
                }
                if (attachmentEntity() != null) {
                    fileHandler.entity = attachmentEntity();
                }
                if (attachmentHeaderPk() != null && attachmentHeaderPk() > 0) {
                    fileHandler.headerId = attachmentHeaderPk();
                    fileHandler.isUpdate = true;
                }
                for (MediaFile mediaFile : mediaFileArrayList) {
                    fileHandler.addFile(new EOFile(mediaFile));
                }
                new HWCloudService(fileHandler, responseObject -> {
                    // Uses the handler's own comment key when it has one, and "commentArray"
                    // otherwise.
                    String commentArrayKey = isNonEmptyStr(fileHandler.commentArrayKey()) ? fileHandler.commentArrayKey() : "commentArray";
                    TypeToken<ArrayList<EOCommentDetail>> token = new TypeToken<ArrayList<EOCommentDetail>>() {
                    };
                    ArrayList<EOCommentDetail> commentArray = (ArrayList<EOCommentDetail>) responseObject.extraObjectForKey(token.getType(), commentArrayKey);
                    // The file list and comments are delivered first, then the raw response.
                    onUploadFinish(fileHandler.eoFileArray, commentArray);
                    onUploadFinishResult(responseObject);
                }).start(FNEnum.UPLOAD);
            }


            // Picker errors are ignored, and no message is shown.
            @Override
            public void onError() {

            }
        }, true);

    }

    /**
     * Only result code 102 with non-null data triggers an upload. requestCode is not checked.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 102 && data != null) {
            updateOnResult(requestCode, resultCode, data);
        }
    }

    /**
     * Splits a finished upload by isUploaded, for example [A uploaded, B not] puts A into the
     * inserted list and B into the deleted list. A null target list is skipped.
     */
    protected void filterEOFileArray(ArrayList<EOFile> fileArray, ArrayList<EOFile> insertedFileArray, ArrayList<EOFile> deletedFileArray) {
        for (EOFile eoFile : fileArray) {
            if (eoFile.isUploaded) {
                if (insertedFileArray != null) {
                    insertedFileArray.add(eoFile);
                }
            } else {
                if (deletedFileArray != null) {
                    deletedFileArray.add(eoFile);
                }
            }
        }
    }

    /**
     * Empty defaults, so subclasses override only what they use.
     */
    @Override
    public void createHeader(View headerLayout, Object listObject) {
    }

    @Override
    public void execute(View view) {
    }

    protected abstract Type attachmentEntity();

    protected abstract Long attachmentHeaderPk();

    protected abstract String attachmentMID();

    protected abstract ArrayList<EOFile> eoFileArray();

    protected abstract void onUploadFinish(ArrayList<EOFile> fileArray, ArrayList<EOCommentDetail> commentArray);

    protected abstract void onUploadFinishResult(FNHttpResponse responseObject);

    /**
     * Hook for subclasses that need a different handler. By default it comes from
     * BNEFileHandlerFactory.
     */
    protected BNEFileHandler getFileHandler() {
        return BNEFileHandlerFactory.fileHandler();
    }

}
