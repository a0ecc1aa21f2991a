/*
 * Shows the attachments of one record and lets the user add files through the image picker or
 * scanner, download them, or delete them, then hands the changes back to the previous screen. The
 * visible list is always rebuilt by listObjects from three lists: the initial eoFileArray, minus
 * deletedFileArray, plus insertedFileArray. Uploads arrive through onUploadFinish, and deletions
 * through the deleteFile callback. Both update those lists and refresh the rows. Download and
 * delete first store the target in selectedFile and then dispatch through performAction with codes
 * 511 and 512. On back, any change is returned with request code 510.
 */
package com.calvolia.hwcloudlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.entity.EOCommentDetail;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.entity.EOFile;
import com.calvolia.hwcloudlib.handler.BNEFileHandler;
import com.calvolia.hwcloudlib.handler.BNEFileHandlerFactory;
import com.calvolia.hwcloudlib.handler.HWCloudService;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * AttachmentMainFragment.openAttachmentFragment creates this screen and sets _entity directly on
 * the instance before showing it with its argument bundle.
 */
public class AttachmentFragment extends AttachmentMainFragment {
    // object reference
    private FNButton addAttachmentBttn;

    // data
    private ArrayList<EOFile> insertedFileArray = new ArrayList<>();
    /**
     * Holds files removed by a successful delete or reported as not uploaded by filterEOFileArray.
     * listObjects hides these files, and onBackPressed returns them.
     */
    private ArrayList<EOFile> deletedFileArray = new ArrayList<>();
    /**
     * Holds the files passed in by the opening screen. It is set only when the arguments contain
     * the "eoFileArray" key.
     */
    private ArrayList<EOFile> eoFileArray;
    /**
     * Stays null until an upload or delete response carries a comment array. Once it is non-null,
     * onBackPressed treats the screen as changed.
     */
    private ArrayList<EOCommentDetail> commentDetailArray;

    // basic
    private Long headerPk;
    /**
     * The opener puts "mid" into the arguments only when it has no header pk, so normally only one
     * of headerPk and _mid identifies the record.
     */
    private String _mid;
    /**
     * This value is not taken from the arguments. The opener assigns it, and deleteFile forwards
     * it to the file handler when it is non-null.
     */
    protected Type _entity;
    /**
     * A single slot shared by download and delete. The file is stored here before performAction,
     * and downloadFile or deleteFile read it, so a later tap replaces the earlier choice.
     */
    private EOFile selectedFile;
    /**
     * When true, the attach button goes through the camera-scanner permission flow instead of the
     * image picker.
     */
    private boolean isFNScanner;


    /**
     * Reads the keys written by AttachmentMainFragment.openAttachmentFragment.
     */
    protected void getArgs() {
        if (getArguments().containsKey("eoFileArray")) {
            eoFileArray = getParcelableArrayList("eoFileArray");
        }
        headerPk = getArgsLong("headerPk");
        _mid = getArgsString("mid");
        // Defaults to false, which means the image-picker flow.
        isFNScanner = getArgsBoolean("isFNScanner", false);
    }

    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    protected void setClickListeners() {
    }

    protected void setAccessibility() {
        // nothing to set on accessibility
    }

    /**
     * Fills the list with the merged files from listObjects and then turns the layout's footer
     * into the attach button.
     */
    protected void loadView() {
        loadAltaListView(R.layout.attachment_row, listObjects(), false, false);
        setListViewDivider(android.R.color.transparent, 8);
        addFooter();
    }

    protected void dataToView() {
        // nothing do here
    }

    /**
     * Binds one attachment row. The row's download icon is handed to the file so that
     * changeDownloadView can update that same icon after a download finishes.
     */
    public void createRow(View rowView, Object listObject) {
        EOFile file = (EOFile) listObject;
        FNImageView fileTypeImage = (FNImageView) rowView.findViewById(R.id.fileTypeImage);
        fileTypeImage.setVisibility(View.VISIBLE);
        FNTextView fileNameView = (FNTextView) rowView.findViewById(R.id.fileNameView);
        FNTextView displayString1 = (FNTextView) rowView.findViewById(R.id.displayString1);
        View downloadBttnLayout = rowView.findViewById(R.id.downloadBttnLayout);
        View deleteBttnLayout = rowView.findViewById(R.id.deleteBttnLayout);
        file.setDownloadView((FNImageView) rowView.findViewById(R.id.downloadBttn));
        fileTypeImage.setImageResource(FNFileUtil.fileTypeImageResource(file.mimeString()));
        fileNameView.setText(file.fileName);
        displayString1.setText(file.fnCreatedAt().toRowFormat());

        // The tag carries the row's file, so the shared click handler knows which file was tapped.
        downloadBttnLayout.setTag(file);
        downloadBttnLayout.setOnClickListener((FNOnClickListener) view -> download(view));

        // The delete control is shown only when the file itself allows deletion. Otherwise it is
        // removed from the layout.
        if (file.isDeleteEnable()) {
            deleteBttnLayout.setVisibility(View.VISIBLE);
            deleteBttnLayout.setTag(file);
            deleteBttnLayout.setOnClickListener((FNOnClickListener) view -> delete(view));
        } else {
            deleteBttnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Upload results are handled in onUploadFinish, so the raw response needs no extra work here.
     */
    @Override
    protected void onUploadFinishResult(FNHttpResponse responseObject) {
        //nothing to do here
    }

    /**
     * Reuses the shared layout's footer: the cancel button is hidden, and the submit button is
     * relabelled as the attach button.
     */
    private void addFooter() {
        View footerLayout = findViewById(R.id.footerLayout);
        footerLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.cancelButton).setVisibility(View.GONE);

        addAttachmentBttn = (FNButton) findViewById(R.id.submitButton);
        addAttachmentBttn.setText(R.string.attach_files);
        // The fragment itself is the listener, and execute recognises this button by comparing
        // view ids.
        addAttachmentBttn.setOnClickListener(this);
    }

    /**
     * Merges the lists for display, for example initial [A, B, C] with deleted [B] and inserted
     * [D] gives [A, C, D]. Membership uses EOFile's contains equality.
     */
    private ArrayList<EOFile> listObjects() {
        ArrayList<EOFile> fileArray = new ArrayList<>();

        for (EOFile eoFile : eoFileArray) {
            if (deletedFileArray.contains(eoFile)) {
                continue;
            }
            fileArray.add(eoFile);
        }

        fileArray.addAll(insertedFileArray);
        return fileArray;
    }

    /**
     * Refuses to delete when the file's storage type differs from the current user's cloud
     * adaptor. The error names the storage type and, for non-owners, adds a note to contact the
     * administrator.
     */
    private void delete(View view) {
        EOFile eoFileTODelete = (EOFile) view.getTag();

        if (!eoFileTODelete.storageType.equals(currentUser().cloudAdaptor)) {
            showErrorIndicator(R.string.cloud_account_different, eoFileTODelete.storageType,
                    !currentUser().isOwner ? getString(R.string.contactYourAdministrator) : "");
            return;
        }
        proceedWithConfirmation(eoFileTODelete);

    }

    /**
     * Nothing is stored or deleted until the user confirms. Only then is the file recorded and
     * action 512 run.
     */
    private void proceedWithConfirmation(EOFile eoFileTODelete) {
        new FNAlertDialog(getContext(), true, false) {
            public void onConfirmation() {
                selectedFile = eoFileTODelete;
                performAction(512);
            }
        }.show(FNStringUtil.getStringForID(R.string.delete_file));
    }

    /**
     * Applies the same storage-type check as delete but downloads immediately, without a
     * confirmation dialog.
     */
    private void download(View view) {
        EOFile eoFileTODownload = (EOFile) view.getTag();
        if (!eoFileTODownload.storageType.equals(currentUser().cloudAdaptor)) {
            showErrorIndicator(R.string.cloud_account_different, eoFileTODownload.storageType,
                    !currentUser().isOwner ? getString(R.string.contactYourAdministrator) : "");
            return;
        }
        selectedFile = eoFileTODownload;
        performAction(511);
    }

    /**
     * In scanner mode, permission 501 is requested first, and the scanner starts in
     * permissionGranted. Otherwise the image picker opens, and picked files return through the
     * base class's onActivityResult.
     */
    public void execute(View view) {
        if (view.getId() == addAttachmentBttn.getId()) {

            if (isFNScanner) {
                getHostActivity().requestPermission(501);
            } else {
                FNUtil.startImagePicker(getHostActivity(), false);
            }
        }

    }

    /**
     * 511 downloads and 512 deletes the file stored in selectedFile. Any other code is ignored.
     */
    public void performAction(int action) {

        switch (action) {
            case 511:
                downloadFile();
                break;

            case 512:
                deleteFile();
                break;

        }
    }

    @Override
    public void permissionGranted(int permissionCode) {
        // Starts the scanner only for the code requested in execute and only in scanner mode.
        if (permissionCode == 501 && isFNScanner) {
            FNUtil.startFNCamScanner(getHostActivity());
        }
    }

    /**
     * Takes its handler straight from the factory, while deleteFile goes through the overridable
     * getFileHandler.
     */
    private void downloadFile() {
        BNEFileHandler fileHandler = BNEFileHandlerFactory.fileHandler();
        selectedFile.isArchive = true;
        fileHandler.selectedFile = selectedFile;

        new HWCloudService(fileHandler) {
            public void onDownloadComplete() {
                super.onDownloadComplete();
                selectedFile.changeDownloadView();
            }
        }.start(FNEnum.DOWNLOAD);
    }

    /**
     * Deletes selectedFile through the cloud service. On success it updates the change lists and
     * refreshes the rows.
     */
    private void deleteFile() {
        BNEFileHandler fileHandler = getFileHandler();
        selectedFile.isArchive = true;
        fileHandler.selectedFile = selectedFile;
        if (_entity != null) {
            fileHandler.entity = _entity;
        }

        new HWCloudService(fileHandler, responseObject -> {
            // A file uploaded and then deleted in the same session is no longer reported as
            // inserted. It still goes into the deleted list below.
            insertedFileArray.remove(fileHandler.selectedFile);
            TypeToken<ArrayList<EOCommentDetail>> token = new TypeToken<ArrayList<EOCommentDetail>>() {
            };
            // The stored comments are replaced only when the response includes a comment array.
            ArrayList<EOCommentDetail> commentArray = (ArrayList<EOCommentDetail>) responseObject.extraObjectForKey(token.getType(), "commentArray");
            if (commentArray != null) {
                commentDetailArray = commentArray;
            }
            deletedFileArray.add(fileHandler.selectedFile);
            setListViewItems(listObjects());
        }).start(FNEnum.DELETE);
    }

    /**
     * Returns the session's changes when anything was inserted, deleted or commented, for example
     * one upload and no deletes. If nothing changed, normal back handling applies.
     */
    public boolean onBackPressed() {
        if (insertedFileArray.size() > 0 || deletedFileArray.size() > 0 || commentDetailArray != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("insertedFileArray", insertedFileArray);
            bundle.putParcelableArrayList("deletedFileArray", deletedFileArray);
            if (commentDetailArray != null)
                bundle.putParcelableArrayList("commentDetailArray", commentDetailArray);

            intent.putExtras(bundle);
            return reloadBackScreen(intent, Integer.valueOf(510));
        }
        return super.onBackPressed();
    }

    /**
     * filterEOFileArray sends uploaded files to insertedFileArray and failed ones to
     * deletedFileArray before the list is rebuilt.
     */
    protected void onUploadFinish(ArrayList<EOFile> fileArray, ArrayList<EOCommentDetail> commentArray) {
        filterEOFileArray(fileArray, insertedFileArray, deletedFileArray);
        setListViewItems(listObjects());
        if (commentArray != null) {
            commentDetailArray = commentArray;
        }
    }

    /**
     * This screen keeps its list in the eoFileArray field rather than supplying it through this
     * accessor.
     */
    @Override
    protected ArrayList<EOFile> eoFileArray() {
        return null;
    }

    @Override
    protected Long attachmentHeaderPk() {
        return headerPk;
    }

    @Override
    protected String attachmentMID() {
        return _mid;
    }

    @Override
    protected Type attachmentEntity() {
        return _entity;
    }

    /**
     * Redraws the rows on return, for example so that download icons reflect the current state.
     */
    @Override
    public void onResume() {
        super.onResume();
        notifyListItemDateSetChanged();
    }
}
