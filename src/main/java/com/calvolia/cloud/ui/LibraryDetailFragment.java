/*
 * Lets the user add a library file or view, update, download or delete an existing one. The mode
 * follows from whether getArgs received an EOLibrary: none means add mode, with a corporate/site
 * choice, a sub-category and an upload; a record means edit mode. loadView, populateTileView and
 * addFooter all read eoLibrary and isCorp, so they depend on getArgs having run first. A picked
 * file comes back through updateOnResult and is held either in uploadFile or in the record's
 * eoFile. Submit then uploads through BNEFileHandler and HWCloudService, and in edit mode it also
 * posts the metadata over HTTP.
 */
package com.calvolia.cloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.LongSparseArray;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNChoiceN;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNSelectionPopup;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNTileView;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOLibCategory;
import com.calvolia.cloud.entity.EOLibrary;
import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.cloud.handler.BNEFileHandlerFactory;
import com.calvolia.cloud.handler.HWCloudService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LibraryDetailFragment extends HWFragment {

    /**
     * Null means add mode, and isEdit tests exactly that, so every branch on isEdit() is really a
     * branch on this field.
     */
    private EOLibrary eoLibrary;
    /**
     * Corporate (true) or site (false) scope. It filters the sub-categories in loadLibCategory
     * and, together with owner status, decides whether an existing record is editable.
     */
    private boolean isCorp = true;
    private FNTileView updateFileTile, downloadFileTile;
    private FNChoiceN corpChoice, siteChoice;
    private ArrayList<EOLibCategory> libCategoryArray;
    private FNTextView fileNameView, categoryView;
    private FNEditText descriptionView;
    private FNDropDown subCatView;
    private EOLibCategory selectedSubCat;
    private MediaFile uploadFile;
    /**
     * Null until the user taps a scope choice; only changeCorpSelection sets it. It lets a rebuilt
     * view keep the user's pick instead of falling back to owner status.
     */
    private Boolean isCorpSelected;
    /**
     * Lazy cache of drop-down entries built by loadLibCategory; setting it to null forces a
     * rebuild on the next subCategoryList() call.
     */
    private List<FNUIEntity> subCategoryList;
    /**
     * Key-to-category index built once from libCategoryArray by libCategory and never rebuilt
     * afterwards.
     */
    private LongSparseArray<EOLibCategory> libCategoryHash;

    @Override
    protected int fragmentLayout() {
        return R.layout.library_detail;
    }

    @Override
    protected void loadView() {
        fileNameView = findViewById(R.id.fileNameView);
        categoryView = findViewById(R.id.categoryView);
        subCatView = findViewById(R.id.subCategoryView);
        descriptionView = findViewById(R.id.descriptionView);
        corpChoice = findViewById(R.id.corpChoice);
        siteChoice = findViewById(R.id.siteChoice);
        View categoryChoiceLayout = findViewById(R.id.categoryChoiceLayout);
        View categoryViewLayout = findViewById(R.id.categoryViewLayout);
        View corpChoiceLayout = findViewById(R.id.corpChoiceLayout);
        View fileNameLayout = findViewById(R.id.fileNameLayout);

        if (!isEdit()) {                //add mode.
            fileNameLayout.setVisibility(View.GONE);
            categoryChoiceLayout.setVisibility(View.VISIBLE);
            categoryViewLayout.setVisibility(View.GONE);
            categoryView.setVisibility(View.GONE);
            corpChoice.setTitle(FNStringUtil.getStringForID(R.string.corporate));
            siteChoice.setTitle(FNStringUtil.getStringForID(R.string.site));
            siteChoice.setIcon(R.string.icon_store);
            corpChoice.setIcon(R.string.icon_corp);
            corpChoice.setIconColor(FNUIUtil.getColor(R.color.status_submitted));
            siteChoice.setIconColor(FNUIUtil.getColor(R.color.orange));
            corpChoice.setIconFontSize(R.dimen._20dp);
            siteChoice.setIconFontSize(R.dimen._25dp);
            siteChoice.setOnClickListener(this);
            corpChoice.setOnClickListener(this);
            // Non-owners may only add site files, so the corporate choice and its layout are
            // hidden. The selection states set here are then overwritten by the isCorpSelected
            // block below.
            if (!currentUser().isOwner()) {
                corpChoice.setVisibility(View.GONE);
                corpChoiceLayout.setVisibility(View.GONE);
                siteChoice.setSelected(true);
            } else {
                corpChoice.setSelected(true);
            }
            // Example: an owner opening the screen has isCorpSelected null, so isCorp becomes true
            // and corporate is selected. After the user taps site, isCorpSelected is false, so a
            // later rebuild keeps site selected.
            if (isCorpSelected == null) {
                isCorp = currentUser().isOwner();
                corpChoice.setSelected(currentUser().isOwner());
                siteChoice.setSelected(!currentUser().isOwner());
            } else if (isCorpSelected) {
                isCorp = true;
                corpChoice.setSelected(true);
                siteChoice.setSelected(false);
            } else {
                isCorp = false;
                siteChoice.setSelected(true);
                corpChoice.setSelected(false);
            }
        } else {
            categoryChoiceLayout.setVisibility(View.GONE);
            categoryViewLayout.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
        }
        // Runs after isCorp is settled, because populateTileView's edit-mode branch reads it.
        populateTileView();
        addFooter();
    }

    @Override
    protected void setClickListeners() {
        subCatView.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        // In add mode, restores a sub-category the user picked before the view was rebuilt.
        if (!isEdit() && selectedSubCat != null) {
            subCatView.setSelectedObject(selectedSubCat, selectedSubCat.textDescription);
        }
        if (eoLibrary == null) {
            return;
        }
        fileNameView.setText((eoLibrary.eoFile.fileName));
        categoryView.setText((eoLibrary.type));
        descriptionView.setText((eoLibrary.description));
        // The record's category is used only when the user has not picked one, so a pick survives
        // dataToView being called again. A key missing from libCategoryArray yields null.
        if (selectedSubCat == null) {
            selectedSubCat = libCategory(eoLibrary.eoLkLibCategory);
        }
        // libCategory returns null for a key absent from libCategoryArray; the drop-down is then
        // left empty.
        if (selectedSubCat != null) {
            subCatView.setSelectedObject(selectedSubCat, selectedSubCat.textDescription);
        }
        // Edit mode resets the scope from the record, overriding whatever loadView chose.
        isCorp = eoLibrary.isCorpCategory();

    }

    private void populateTileView() {
        updateFileTile = findViewById(R.id.updateFile);
        downloadFileTile = findViewById(R.id.downloadFile);
        downloadFileTile.hideCountField();
        downloadFileTile.changeDirection(0);
        updateFileTile.hideCountField();
        updateFileTile.changeDirection(0);
        updateFileTile.setImageResource(R.drawable.updatefile);
        downloadFileTile.setTitle(R.string.download_file);
        downloadFileTile.setTitleColor(FNUIUtil.getColor(R.color.text_color));
        updateFileTile.setOnClickListener(this);
        downloadFileTile.setOnClickListener(this);
        // The tile is handed to the record so it can change it later. If the file is already on
        // the device, the tile offers viewing instead of downloading.
        if (eoLibrary != null) {
            eoLibrary.setDownloadView(downloadFileTile);
            if (eoLibrary.isFileExistOnDevice()) {
                downloadFileTile.setTitle(FNStringUtil.getStringForID(R.string.view_file));
                downloadFileTile.setTitleColor(FNUIUtil.getColor(R.color.text_color));
            }
        }
        if (!isEdit()) {               //add mode.
            updateFileTile.setTitle(FNStringUtil.getStringForID(R.string.upload_filen));
            updateFileTile.setTitleColor(FNUIUtil.getColor(R.color.text_color));
            updateFileTile.setImageResource(R.drawable.uploadfile);
            findViewById(R.id.downloadFileLayout).setVisibility(View.GONE);
        } else if ((currentUser().isOwner() || !isCorp) && eoLibrary.isDeleteEnable()) {
            findViewById(R.id.updateFileLayout).setVisibility(View.VISIBLE);
            updateFileTile.setTitle(FNStringUtil.getStringForID(R.string.update_file));
            updateFileTile.setTitleColor(FNUIUtil.getColor(R.color.text_color));
            findViewById(R.id.downloadFileLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.updateFileLayout).setVisibility(View.GONE);
        }
    }

    private boolean isEdit() {
        return eoLibrary != null;
    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    protected void getArgs() {
        // isCorp is taken from the record before any view is built.
        eoLibrary = (EOLibrary) getParcelable("eoLibrary");
        if (eoLibrary != null) {
            isCorp = eoLibrary.isCorpCategory();
        }
        libCategoryArray = getParcelableArrayList("eoLibCategoryArray");
    }

    private void addFooter() {
        FNButton cancelButton = findViewById(R.id.cancelButton);
        FNButton submitButton = findViewById(R.id.submitButton);
        submitButton.setText(R.string.save);
        // The cancel button acts as delete. isConfirmationAction makes it ask for confirmation
        // before execute runs.
        cancelButton.setText(R.string.delete);
        if (!isEdit()) {
            cancelButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);
        } else {
            // Parsed as (!owner && isCorp) || !isDeleteEnable. Example: a non-owner on a site
            // record that allows deletion gets the update button; on a corporate record the fields
            // become read-only.
            if (!currentUser().isOwner() && isCorp || !eoLibrary.isDeleteEnable()) {
                setReadOnlyViews(updateFileTile, fileNameView, categoryView, subCatView, descriptionView);
                submitButton.setVisibility(View.GONE);
            } else {
                submitButton.setText(R.string.update);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setOnClickListener(this);
            }
            // Visibility of the delete button depends only on isDeleteEnable, not on ownership or
            // scope.
            if (!eoLibrary.isDeleteEnable()) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(this);
            }
        }
    }

    private void showSubCategory() {
        FNSelectionPopup popup = new FNSelectionPopup(getActivity(), subCategoryList(), true) {
            @Override
            public void onDismiss(List<FNUIEntity> selectedList, List<FNUIEntity> unSelectedList, List<FNUIEntity> oldList) {
                // The list returned as oldList replaces the cache, so the next popup opens from
                // it. Only the selected list is applied.
                subCategoryList = oldList;
                setSubCategory(selectedList);
            }
        };
        popup.setHeaderTitle(FNStringUtil.getStringForID(R.string.select_sub_cat));
        popup.show();
    }

    private void loadLibCategory() {
        subCategoryList = new ArrayList<>();
        for (EOLibCategory category : libCategoryArray) {
            // Skips key 0, inactive categories and categories outside the current scope. Example:
            // with isCorp true, a category for which isCorpCategory() is false is left out.
            if (category.primaryKey == 0 || !category.isActive || (isCorp && !category.isCorpCategory()) || (!isCorp && !category.isSiteCategory())) {
                continue;
            }
            FNUIEntity entity = new FNUIEntity();
            entity.setPrimaryKey(category.primaryKey);
            entity.setDetail1(category.textDescription);
            entity.tag = category;
            // Pre-checks the current selection by matching primary keys.
            if (selectedSubCat != null && selectedSubCat.primaryKey == category.primaryKey) {
                entity.setChecked(true);
            }
            subCategoryList.add(entity);
        }
        // Sorted by the description text stored in detail1.
        FNListSort.sort(subCategoryList, "detail1");
    }

    private List<FNUIEntity> subCategoryList() {
        if (subCategoryList == null) {
            loadLibCategory();
        }
        return subCategoryList;
    }

    private void setSubCategory(List<FNUIEntity> selList) {
        // An empty selection keeps the previous sub-category unchanged.
        if (selList.size() == 0) {
            return;
        }
        // Only the first selected entry counts; its tag is the EOLibCategory attached in
        // loadLibCategory.
        selectedSubCat = (EOLibCategory) selList.get(0).tag;
        subCatView.setSelectedObject(selectedSubCat, selectedSubCat.textDescription);
    }

    /**
     * Clears both the selection and the cache, so the next popup rebuilds the list for the new
     * scope with nothing checked.
     */
    private void changeCorpSelection(boolean corpSelected) {
        corpChoice.setSelected(corpSelected);
        siteChoice.setSelected(!corpSelected);
        this.isCorp = corpSelected;
        this.isCorpSelected = corpSelected;
        loadLibCategory();
        selectedSubCat = null;
        subCategoryList = null;
        subCatView.resetDropDown();
    }

    @Override
    public void execute(View listener) {
        // Tapping a choice that is already selected does nothing, so the sub-category is not
        // cleared needlessly.
        if (listener.getId() == R.id.corpChoice) {
            if (!corpChoice.isSelected()) {
                changeCorpSelection(true);
            }
        } else if (listener.getId() == R.id.siteChoice) {
            if (!siteChoice.isSelected()) {
                changeCorpSelection(false);
            }
        } else if (listener.getId() == R.id.subCategoryView) {
            showSubCategory();
        } else if (listener.getId() == R.id.updateFile) {
            // The picked file comes back through onActivityResult or updateOnResult.
            FNUtil.startImagePicker(getHostActivity(), false);
        } else if (listener.getId() == R.id.submitButton) {
            // When no new device file was picked, only the metadata is posted. Otherwise the file
            // is uploaded first, and its success callback posts the metadata.
            if (isEdit()) {
                if (isEmpty(eoLibrary.eoFile.deviceFile)) {
                    uploadDetailsOnServer();
                } else {
                    updateFileOnCloud(eoLibrary.eoFile.deviceFile);
                }
            } else {                //add mode.
                // Add mode checks the category before the file. The error differs depending on
                // whether any categories were supplied at all.
                if (selectedSubCat == null) {
                    if (isEmpty(libCategoryArray)) {
                        showErrorIndicator(R.string.addCategory);
                    } else {
                        showErrorIndicator(R.string.select_sub_cat);
                    }
                    return;
                }
                if (uploadFile == null) {
                    showErrorIndicator(R.string.file_not_selected);
                    return;
                }
                EOFile file = new EOFile(uploadFile, false);
                BNEFileHandler fileHandler = BNEFileHandlerFactory.fileHandler();
                // The upload is tagged with the chosen category key, the scope and the typed
                // description. Its response reloads the previous screen.
                fileHandler.initLibUpload(selectedSubCat.primaryKey, isCorp, getTextFromView(descriptionView));
                fileHandler.setMessageIdOnPostUpload(R.string.fileUploaded);
                fileHandler.addFile(file);
                HWCloudService service = new HWCloudService(fileHandler, response -> reloadBackScreen());
                service.start(FNEnum.UPLOAD);
            }
        } else if (listener.getId() == R.id.cancelButton) {
            if (eoLibrary == null) {
                return;
            }
            // Delete and download both require the file's storage type to equal the user's cloud
            // adaptor. Otherwise an error names the storage type, and non-owners also get a
            // contact-administrator hint.
            if (!eoLibrary.eoFile.storageType.equals(currentUser().cloudAdaptor)) {
                showErrorIndicator(R.string.cloud_account_different, eoLibrary.eoFile.storageType, !currentUser().isOwner() ? getString(R.string.contactYourAdministrator) : "");
                return;
            }
            performAction(512);
        } else if (listener.getId() == R.id.downloadFile) {
            if (eoLibrary == null) {
                return;
            }
            if (!eoLibrary.eoFile.storageType.equals(currentUser().cloudAdaptor)) {
                showErrorIndicator(R.string.cloud_account_different, eoLibrary.eoFile.storageType, !currentUser().isOwner() ? getString(R.string.contactYourAdministrator) : "");
                return;
            }
            performAction(511);
        }
    }

    @Override
    public boolean isConfirmationAction(View listener) {
        // Only the delete button asks for confirmation, and it always uses the same delete
        // message.
        return listener.getId() == R.id.cancelButton;
    }

    @Override
    public String confirmationMessage(View listener) {
        return getString(R.string.delete_file);
    }

    // 511 downloads the file, 512 deletes it.
    public void performAction(int action) {
        // Any code other than 511 or 512 does nothing.
        switch (action) {
            case 511:
                downloadFile();
                break;
            case 512:
                deleteFile();
                break;
        }
    }

    private void deleteFile() {
        BNEFileHandler handler = BNEFileHandlerFactory.fileHandler();
        // The delete is tied to the record's key and scope, and the response reloads the previous
        // screen.
        handler.selectedFile = eoLibrary.eoFile;
        handler.isLibrary = true;
        handler.headerId = eoLibrary.primaryKey;
        handler.isCorp = eoLibrary.isCorpCategory();
        HWCloudService service = new HWCloudService(handler, response -> reloadBackScreen());
        service.start(FNEnum.DELETE);

    }

    private void downloadFile() {
        BNEFileHandler fileHandler = BNEFileHandlerFactory.fileHandler();
        fileHandler.selectedFile = eoLibrary.eoFile;
        HWCloudService service = new HWCloudService(fileHandler) {
            @Override
            public void onDownloadComplete() {
                super.onDownloadComplete();
                eoLibrary.changeDownloadView();
                downloadFileTile.setTitle(FNStringUtil.getStringForID(R.string.view_file));
            }
        };
        service.start(FNEnum.DOWNLOAD);
    }

    /**
     * Looks up a category by primary key. The index is built on the first call and reused
     * afterwards. With duplicate keys the later entry wins, because put replaces; an unknown key
     * returns null.
     */
    public EOLibCategory libCategory(long primaryKey) {
        if (libCategoryHash == null) {
            libCategoryHash = new LongSparseArray<>();
            for (EOLibCategory object : libCategoryArray) {
                libCategoryHash.put(object.primaryKey, object);
            }
        }
        return libCategoryHash.get(primaryKey);
    }

    @Override
    public void updateOnResult(int requestCode, int responseCode, Intent intent) {
        // Accepts RESULT_OK or 102, and only the first picked file is used; an empty list is
        // ignored.
        if (responseCode == Activity.RESULT_OK || responseCode == 102) {
            FNFilePicker.getPickedFiles(getContext(), intent, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> list) {
                    MediaFile media = isEmpty(list) ? null : list.get(0);
                    if (media == null) {
                        return;
                    }
                    // In edit mode the picked file replaces the record's file and sets
                    // updateContent, and the new name is shown in both name views. In add mode the
                    // file is kept in uploadFile until submit.
                    if (isEdit()) {
                        eoLibrary.eoFile.updateFile(media);
                        eoLibrary.eoFile.updateContent = true;
                        updateFileTile.setTitle(R.string.replace_file);
                        findViewById(R.id.uploadFileDetail).setVisibility(View.VISIBLE);
                        updateFileTile.setImageResource(R.drawable.uploadfile);
                        ((FNTextView) findViewById(R.id.uploadFileName)).setText(media.getFileName());
                        ((FNTextView) findViewById(R.id.fileNameView)).setText(media.getFileName());
                    } else {
                        findViewById(R.id.uploadFileDetail).setVisibility(View.VISIBLE);
                        updateFileTile.setTitle(R.string.replace_file);
                        updateFileTile.setImageResource(R.drawable.uploadfile);
                        ((FNTextView) findViewById(R.id.uploadFileName)).setText(media.getFileName());
                        uploadFile = media;
                    }
                }

                @Override
                public void onError() {

                }
            }, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 with non-null data is forwarded to updateOnResult from here.
        if (resultCode == 102 && data != null) {
            updateOnResult(requestCode, resultCode, data);
        }
    }

    /**
     * The handler uploads eoLibrary.eoFile, not the parameter, using the record's stored category
     * and description. Edited metadata is sent afterwards by uploadDetailsOnServer.
     */
    public void updateFileOnCloud(MediaFile file) {
        BNEFileHandler fileHandler = BNEFileHandlerFactory.fileHandler();
        fileHandler.initLibUpload(eoLibrary.eoLkLibCategory, eoLibrary.isCorpCategory(), eoLibrary.description);
        fileHandler.isUpdate = true;
        fileHandler.setMessageIdOnPostUpload(R.string.fileUploaded);
        uploadFile = file;
        fileHandler.headerId = eoLibrary.primaryKey;
        fileHandler.addFile(eoLibrary.eoFile);
        // On success the local copy is removed and the download tile is reset before the metadata
        // is posted.
        HWCloudService service = new HWCloudService(fileHandler, response -> {
            eoLibrary.deleteFile();
            eoLibrary.setDownloadView(downloadFileTile);
            downloadFileTile.setTitle(FNStringUtil.getStringForID(R.string.download_file));
            uploadDetailsOnServer();
        });
        service.start(FNEnum.UPLOAD);
    }

    public void uploadDetailsOnServer() {
        String fileName = getTextFromView(fileNameView);
        // The name must be non-empty and contain none of \ / : * ? " < > |. Example: "report.pdf"
        // passes, while "a/b.pdf" shows the format error.
        if (isEmptyStr(fileName) || !fileName.matches("^[\\d\\D&&[^\\\\/:*?\"<>|]]+$")) {
            showErrorIndicator(R.string.incorrectFileNameFormat, "\\/:*?\"<>|");
            return;
        }
        // The record's category changes only if a sub-category is selected.
        if (selectedSubCat != null) {
            eoLibrary.eoLkLibCategory = selectedSubCat.primaryKey;
        }
        eoLibrary.description = getTextFromView(descriptionView);
        // The name sent comes from eoLibrary.fileName(); the view text is only validated above.
        eoLibrary.eoFile.fileName = eoLibrary.fileName();
        // Scope picks the action name, which also selects the URL.
        String action = eoLibrary.isCorpCategory() ? "EOCustConceptLibrary_updateObject" : "EOSiteLibrary_updateObject";
        FNHttpRequest request = FNHttpUtil.initPostRequest(action, new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs(action));
        // The record key goes in the query. The body carries description, eoLkLibCategory and the
        // eoFile map.
        request.addToQueryParamHash("headerID", eoLibrary.primaryKey);
        Map<String, Object> hashMap = eoLibrary.objectMapForKeys("description~eoLkLibCategory");
        hashMap.put("eoFile", eoLibrary.eoFileMap());
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            request.addToObjectHash(entry.getKey(), entry.getValue());
        }
        startHttpWorker((IHTTPReq httpReq, FNHttpResponse response) -> reloadBackScreen(), request);
    }

    @Override
    public boolean onBackPressed() {
        return reloadBackScreen();
    }

}
