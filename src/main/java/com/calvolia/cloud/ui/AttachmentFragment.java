/*
 * Shows a record's attachments, lets the user download or delete each one and attach more, and
 * hands the net changes back to the previous screen. The visible list is rebuilt by listObjects
 * from the incoming files, minus those deleted here, plus those uploaded here. Uploads arrive
 * through onUploadFinish from the parent class, and deletes arrive through the callback in
 * deleteFile. A row's download or delete first checks the file's storage type against the user's
 * cloud adaptor, stores the file in selectedFile, then dispatches through performAction with 511
 * or 512. On back, any change is returned in an Intent with code 510.
 */
package com.calvolia.cloud.ui;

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
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.cloud.handler.BNEFileHandlerFactory;
import com.calvolia.cloud.handler.HWCloudService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCommentDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class AttachmentFragment extends AttachmentMainFragment {

    /**
     * Set directly by AttachmentMainFragment before the fragment is shown; when non-null it is
     * given to the file handler for deletes and returned by attachmentEntity for uploads.
     */
    protected Type _entity;
    private FNButton addAttachmentBttn;
    private Long headerPk;
    /**
     * Files passed in under "eoFileArray"; it is never changed here, because deletions are tracked
     * separately in deletedFileArray and filtered out by listObjects.
     */
    private ArrayList<EOFile> eoFileArray;
    private String _mid;
    /**
     * Files uploaded during this visit; deleteFile removes a file from here and adds it to
     * deletedFileArray.
     */
    private ArrayList<EOFile> insertedFileArray = new ArrayList<>();
    private ArrayList<EOFile> deletedFileArray = new ArrayList<>();
    /**
     * Comment list returned by the server after an upload or delete; it stays null until a
     * response carries one, and a non-null value alone is enough for onBackPressed to return
     * results.
     */
    private ArrayList<EOCommentDetail> commentDetailArray;
    /**
     * File the pending download or delete acts on; it is set just before performAction, because
     * downloadFile and deleteFile read it rather than take a parameter.
     */
    private EOFile selectedFile;
    /**
     * Chooses whether the attach button goes through permission request 501 to the scanner or
     * opens the image picker.
     */
    private boolean isFNScanner;


    @Override
    protected void getArgs() {
        // The list is read only when the key is present, so it stays null without it.
        if (getArguments().containsKey("eoFileArray")) {
            eoFileArray = getParcelableArrayList("eoFileArray");
        }
        headerPk = getArgsLong("headerPk");
        _mid = getArgsString("mid");
        isFNScanner = getArgsBoolean("isFNScanner",false);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        loadAltaListView(R.layout.attachment_row,listObjects(),false,false);
        setListViewDivider(android.R.color.transparent,8);
        addFooter();
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void setAccessibility() {

    }

    private void addFooter() {
        findViewById(R.id.footerLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        addAttachmentBttn = findViewById(R.id.submitButton);
        addAttachmentBttn.setText(R.string.attach_files);
        addAttachmentBttn.setOnClickListener(this);
    }

    /**
     * Each row's file is stored as the tag of its buttons so the shared download and delete
     * handlers know which file was tapped; the download view is handed to the file so
     * changeDownloadView can update that row after a download.
     */
    @Override
    public void createRow(View rowView, Object object) {
        EOFile eofile = (EOFile) object;
        FNImageView fileTypeImage = rowView.findViewById(R.id.fileTypeImage);
        fileTypeImage.setVisibility(View.VISIBLE);
        FNTextView filename = rowView.findViewById(R.id.fileNameView);
        FNTextView createdDate = rowView.findViewById(R.id.displayString1);
        View downloadBttn = rowView.findViewById(R.id.downloadBttnLayout);
        View deleteBttnLayout = rowView.findViewById(R.id.deleteBttnLayout);
        eofile.setDownloadView(rowView.findViewById(R.id.downloadBttn));
        fileTypeImage.setImageResource(FNFileUtil.fileTypeImageResource(eofile.mimeString()));
        filename.setText(eofile.fileName);
        createdDate.setText(eofile.createdAt.toRowFormat());
        downloadBttn.setTag(eofile);
        downloadBttn.setOnClickListener((FNOnClickListener) this::download);
        // The delete button and its handler are set only for files that allow deletion; for the
        // rest it is hidden.
        if (eofile.isDeleteEnable()) {
            deleteBttnLayout.setVisibility(View.VISIBLE);
            deleteBttnLayout.setTag(eofile);
            deleteBttnLayout.setOnClickListener((FNOnClickListener) this::delete);
        } else {
            deleteBttnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void dataToView() {
    }

    /**
     * Example: incoming [A, B, C], deleted [B], inserted [D] gives [A, C, D]; removal relies on
     * EOFile equality through contains.
     */
    private ArrayList<EOFile> listObjects() {
        ArrayList<EOFile> objects = new ArrayList<>();
        for (EOFile file : eoFileArray) {
            if (!deletedFileArray.contains(file)) {
                objects.add(file);
            }
        }
        objects.addAll(insertedFileArray);
        return objects;
    }

    private void delete(View view) {
        EOFile eoFileTODelete = (EOFile) view.getTag();
        // Deleting is allowed only when the file's storage type equals the user's current cloud
        // adaptor; otherwise the error names the file's storage, adding an administrator hint only
        // for users who are not the owner.
        if (eoFileTODelete.storageType.equals(currentUser().cloudAdaptor)) {
            proceedWithConfirmation(eoFileTODelete);
        } else {
            showErrorIndicator(R.string.cloud_account_different, eoFileTODelete.storageType,
                    currentUser().isOwner() ? "" : getString(R.string.contactYourAdministrator));
        }
    }

    private void proceedWithConfirmation(EOFile eoFileTODelete) {
        FNAlertDialog alert = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
            @Override
            public void onConfirmation() {
                // selectedFile is assigned only on confirmation, so cancelling the dialog leaves
                // any earlier selection untouched.
                selectedFile = eoFileTODelete;
                performAction(512);
            }
        };
        alert.show(R.string.delete_file);
    }


    /**
     * Same storage check as delete, but the download starts without a confirmation dialog.
     */
    private void download(View view) {
        EOFile eoFileTODownload = (EOFile) view.getTag();
        if (eoFileTODownload.storageType.equals(currentUser().cloudAdaptor)) {
            selectedFile = eoFileTODownload;
            performAction(511);
        } else {
            showErrorIndicator(R.string.cloud_account_different, eoFileTODownload.storageType,
                    currentUser().isOwner() ? "" : FNStringUtil.getStringForID(R.string.contactYourAdministrator));
        }
    }

    @Override
    public void execute(View view) {
        if (view.getId() == addAttachmentBttn.getId()) {
            // On the scanner path the flow continues in permissionGranted once request 501 is
            // granted.
            if(isFNScanner){
                getHostActivity().requestPermission(501);
            } else {
                FNUtil.startImagePicker(getHostActivity(), false);
            }
        }
    }

    public void performAction(int action) {
        // 511 downloads and 512 deletes selectedFile; any other code does nothing.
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
    public void permissionGranted(int requestCode){
        if(requestCode == 501){
            if(isFNScanner){
                FNUtil.startFNCamScanner(getHostActivity());
            }
        }
    }


    private void downloadFile() {
        // Takes its handler from the factory directly, so an overridden getFileHandler has no
        // effect on downloads.
        BNEFileHandler fileHandler = BNEFileHandlerFactory.fileHandler();
        selectedFile.isArchive = true;
        fileHandler.selectedFile = selectedFile;
        HWCloudService cloudService = new HWCloudService(fileHandler) {
            @Override
            public void onDownloadComplete() {
                // The base completion handling runs first, and then only this file's row switches
                // its download view.
                super.onDownloadComplete();
                selectedFile.changeDownloadView();
            }
        };
        cloudService.start(FNEnum.DOWNLOAD);
    }

    private void deleteFile() {
        BNEFileHandler fileHandler =  getFileHandler();
        selectedFile.isArchive = true;
        fileHandler.selectedFile = selectedFile;
        if (_entity != null) {
            fileHandler.entity = _entity;
        }
        // On response the file leaves insertedFileArray and joins deletedFileArray, so a file
        // uploaded and then deleted in one visit is reported only as deleted; the comment list is
        // replaced only if the response carries one under "commentArray".
        HWCloudService cloudService = new HWCloudService(fileHandler, response -> {
            insertedFileArray.remove(fileHandler.selectedFile);
            ArrayList<EOCommentDetail> commentDetailArr = (ArrayList<EOCommentDetail>) response.extraObjectForKey(new TypeToken<ArrayList<EOCommentDetail>>() {}.getType(), "commentArray");
            if (commentDetailArr != null) {
                commentDetailArray = commentDetailArr;
            }
            deletedFileArray.add(fileHandler.selectedFile);
            setListViewItems(listObjects());
        });
        cloudService.start(FNEnum.DELETE);
    }


    @Override
    public boolean onBackPressed() {
        // With no uploads, no deletes and no comment list the normal back handling runs and
        // nothing is returned.
        if (insertedFileArray.size() <= 0 && deletedFileArray.size() <= 0 && commentDetailArray == null) {
            return super.onBackPressed();
        } else {
            Intent dataIntent=new Intent();
            Bundle bundle=new Bundle();
            bundle.putParcelableArrayList("insertedFileArray",insertedFileArray);
            bundle.putParcelableArrayList("deletedFileArray",deletedFileArray);
            if(commentDetailArray!=null){
                bundle.putParcelableArrayList("commentDetailArray",commentDetailArray);
            }
            dataIntent.putExtras(bundle);
            return reloadBackScreen(dataIntent,510);
        }
    }

    @Override
    protected void onUploadFinish(ArrayList<EOFile> eoFUploadArray, ArrayList<EOCommentDetail> objects) {
        // Files flagged as uploaded are appended to insertedFileArray and the rest to
        // deletedFileArray, so files that failed never show in the list.
        filterEOFileArray(eoFUploadArray, insertedFileArray, deletedFileArray);
        setListViewItems(listObjects());
        if (objects != null) {
            commentDetailArray = objects;
        }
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

    @Override
    protected ArrayList<EOFile> eoFileArray() {
        return null;
    }

    @Override
    protected void onUploadFinishResult(FNHttpResponse result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows on return, for example after the picker or scanner closes.
        notifyListItemDateSetChanged();
    }
}
