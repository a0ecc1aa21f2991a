/*
 * Creates or edits one library file entry. With no parcelled EOLibrary the screen is an upload
 * form: the user picks corporate or site scope, a sub-category and a file. With an entry it shows
 * that entry's details and, depending on owner status, scope and isDeleteEnable, offers update,
 * delete or download. isCorp is shared state that drives both the category filter and the
 * permission checks. File transfers run through a BNEFileHandler started by HWCloudService, while
 * metadata edits are posted to a scope-specific update action; uploads, deletes and metadata posts
 * end in reloadBackScreen.
 */
package com.calvolia.hwcloudlib.ui;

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
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.entity.EOFile;
import com.calvolia.hwcloudlib.entity.EOLibCategory;
import com.calvolia.hwcloudlib.entity.EOLibrary;
import com.calvolia.hwcloudlib.handler.BNEFileHandler;
import com.calvolia.hwcloudlib.handler.BNEFileHandlerFactory;
import com.calvolia.hwcloudlib.handler.HWCloudService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LibraryDetailFragment extends HWFragment {
    /**
     * When non-null the fragment is in edit mode (see isEdit); read from the "eoLibrary"
     * parcelable argument.
     */
    private EOLibrary eoLibrary;
    /**
     * Sub-category chosen in the popup, or derived from the stored key when editing; a new upload
     * cannot be submitted without it, and a scope change clears it.
     */
    private EOLibCategory selectedSubCat;
    /**
     * Every category passed in as "eoLibCategoryArray"; filtered by scope into subCategoryList and
     * indexed lazily into libCategoryHash.
     */
    private ArrayList<EOLibCategory> libCategoryArray;
    /**
     * Primary-key index built on the first libCategory call and never rebuilt, so it reflects
     * libCategoryArray as it was at that moment.
     */
    private LongSparseArray<EOLibCategory> libCategoryHash;
    private FNTextView fileNameView;
    private FNTextView categoryView;
    private FNDropDown subCatView;
    private FNEditText descriptionView;
    private FNChoiceN corpChoice;
    private FNChoiceN siteChoice;
    private FNTileView downloadFileTile;
    private FNTileView updateFileTile;
    /**
     * Cached popup entries; null means they are rebuilt on the next request. On dismiss the
     * popup's returned entities replace it, so their check states carry over to the next opening.
     */
    private List<FNUIEntity> subCategoryList;
    /**
     * Boxed so that null means the user has not toggled the scope yet; set only by
     * changeCorpSelection and read in loadView, so a rebuilt view keeps the user's choice.
     */
    private Boolean isCorpSelected;
    /**
     * True for corporate scope, false for site. Taken from the entry in getArgs and dataToView, or
     * from owner status or the user's toggle in loadView for a new upload.
     */
    private boolean isCorp = true;
    /**
     * File picked for a new upload; while null, submit stops with file_not_selected.
     */
    private MediaFile uploadFile;

    @Override
    protected int fragmentLayout() {
        return R.layout.library_detail;
    }

    /**
     * Edit mode shows the category as a label and hides the scope choice; new mode hides the
     * file-name row and shows the corporate/site choice instead.
     */
    @Override
    protected void loadView() {
        fileNameView = (FNTextView) findViewById(R.id.fileNameView);
        categoryView = (FNTextView) findViewById(R.id.categoryView);
        subCatView = (FNDropDown) findViewById(R.id.subCategoryView);
        descriptionView = (FNEditText) findViewById(R.id.descriptionView);
        corpChoice =  (FNChoiceN) findViewById(R.id.corpChoice);
        siteChoice =  (FNChoiceN) findViewById(R.id.siteChoice);
        View categoryChoiceLayout = findViewById(R.id.categoryChoiceLayout);
        View categoryViewLayout = findViewById(R.id.categoryViewLayout);
        View corpChoiceLayout = findViewById(R.id.corpChoiceLayout);
        View fileNameLayout = findViewById(R.id.fileNameLayout);

        if(isEdit()){
            categoryChoiceLayout.setVisibility(View.GONE);
            categoryViewLayout.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
        } else {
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

            // Non-owners may only upload to site scope, so the corporate option and its row are
            // hidden for them.
            if (!currentUser().isOwner){
                corpChoice.setVisibility(View.GONE);
                corpChoiceLayout.setVisibility(View.GONE);
                siteChoice.setSelected(true);
            } else {
                corpChoice.setSelected(true);
            }

            // The selection made just above is then overwritten. Example: an owner who earlier
            // switched to site has isCorpSelected false, so site is selected and isCorp becomes
            // false even though owners default to corporate.
            if(isCorpSelected == null){
                isCorp = currentUser().isOwner;
                corpChoice.setSelected(currentUser().isOwner);
                siteChoice.setSelected(!currentUser().isOwner);
            } else if(isCorpSelected){
                isCorp = true;
                corpChoice.setSelected(true);
                siteChoice.setSelected(false);
            } else {
                isCorp = false;
                siteChoice.setSelected(true);
                corpChoice.setSelected(false);
            }
        }

        // populateTileView reads isCorp, which is settled above. It also assigns updateFileTile,
        // which addFooter passes to setReadOnlyViews, so the two calls must stay in this order.
        populateTileView();
        addFooter();
    }

    @Override
    protected void setAccessibility() {
    }

    @Override
    protected void setClickListeners() {
        subCatView.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        // In new mode only a sub-category picked before the rebuild is re-applied; everything
        // after the early return applies to edit mode only.
        if (!isEdit()) {
            if(selectedSubCat != null)
                subCatView.setSelectedObject(selectedSubCat, selectedSubCat.textDescription);
        }

        if(this.eoLibrary == null) return;
        fileNameView.setText(eoLibrary.eoFile.fileName);
        categoryView.setText(eoLibrary.type);
        descriptionView.setText(eoLibrary.description);
        // A sub-category chosen before a view rebuild takes precedence over the stored one. If the
        // stored key is not in libCategoryArray, selectedSubCat stays null and the drop-down is
        // left unset.
        if (selectedSubCat == null)
            selectedSubCat = libCategory(eoLibrary.eoLkLibCategory);
        if (selectedSubCat != null)
            subCatView.setSelectedObject(selectedSubCat, selectedSubCat.textDescription);
        // Scope is re-derived from the stored entry, so in edit mode isCorp always follows the
        // entry's category.
        this.isCorp = eoLibrary.isCorpCategory();
    }


    /**
     * Both tiles get the same layout treatment. The download tile's title switches to view_file
     * when the entry's file is already on the device.
     */
    private void populateTileView() {
        updateFileTile = (FNTileView) findViewById(R.id.updateFile);
        downloadFileTile = (FNTileView) findViewById(R.id.downloadFile);

        downloadFileTile.hideCountField();
        downloadFileTile.changeDirection(0);

        updateFileTile.hideCountField();
        updateFileTile.changeDirection(0);
        updateFileTile.setImageResource(R.drawable.updatefile);

        downloadFileTile.setTitle(R.string.download_file);
        downloadFileTile.setTitleColor(FNUIUtil.getColor(R.color.text_color));

        updateFileTile.setOnClickListener(this);
        downloadFileTile.setOnClickListener(this);

        if(this.eoLibrary != null) {
            this.eoLibrary.setDownloadView(downloadFileTile);

            if (this.eoLibrary.isFileExistOnDevice()) {
                downloadFileTile.setTitle(FNStringUtil.getStringForID(R.string.view_file));
                downloadFileTile.setTitleColor(FNUIUtil.getColor(R.color.text_color));
            }
        }

        // A new entry has nothing stored yet, so the update tile becomes the upload picker and the
        // download row is hidden.
        if (!isEdit()) {
            updateFileTile.setTitle(FNStringUtil.getStringForID(R.string.upload_filen));
            updateFileTile .setTitleColor(FNUIUtil.getColor(R.color.text_color));
            updateFileTile .setImageResource(R.drawable.uploadfile);
            findViewById(R.id.downloadFileLayout).setVisibility(View.GONE);
        } else if((currentUser().isOwner || !isCorp) && this.eoLibrary.isDeleteEnable()){
            findViewById(R.id.updateFileLayout).setVisibility(View.VISIBLE);
            updateFileTile .setTitle(FNStringUtil.getStringForID(R.string.update_file));
            updateFileTile  .setTitleColor(FNUIUtil.getColor(R.color.text_color));
            findViewById(R.id.downloadFileLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.updateFileLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode is defined solely by a parcelled entry being present.
     */
    private boolean isEdit(){
        return eoLibrary != null;
    }


    @Override
    protected void getArgs() {
        // isCorp is also set from the entry here, so any code that reads it before dataToView
        // already sees the entry's scope.
        this.eoLibrary = (EOLibrary) getParcelable("eoLibrary");
        if (this.eoLibrary != null) {
            this.isCorp = eoLibrary.isCorpCategory();
        }
        this.libCategoryArray = getParcelableArrayList("eoLibCategoryArray");
    }

    /**
     * The cancel button is repurposed as Delete.
     */
    private void addFooter() {
        FNButton cancelButton = (FNButton) findViewById(R.id.cancelButton);
        FNButton submitButton = (FNButton) findViewById(R.id.submitButton);
        submitButton.setText(R.string.save);
        cancelButton.setText(R.string.delete);
        
        if (!isEdit()) {
            cancelButton.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);
        } else {
            // This uses the same permission test as populateTileView: when it fails, the fields
            // and the update tile are made read-only and Save/Update is hidden.
            if ((currentUser().isOwner || !isCorp) && eoLibrary.isDeleteEnable()) {
                submitButton.setText(R.string.update);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setOnClickListener(this);
            } else {
                setReadOnlyViews(this.updateFileTile, fileNameView, categoryView, subCatView, descriptionView);
                submitButton.setVisibility(View.GONE);
            }

            // Delete visibility depends only on isDeleteEnable, independent of owner status or
            // scope.
            if (!eoLibrary.isDeleteEnable()) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(this);
            }
        }
    }

    /**
     * Opens the sub-category popup over the cached or freshly loaded list. On dismiss the returned
     * entities become the new cache and the first checked entity becomes the selection.
     */
    private void showSubCategory() {
        FNSelectionPopup fnSelectionPopup = new FNSelectionPopup(getActivity(),subCategoryList(), true){
            @Override
            public void onDismiss(List<FNUIEntity> checkedEntities, List<FNUIEntity> deletedEntities,
                                  List<FNUIEntity> uiEntities) {
                subCategoryList = uiEntities;
                setSubCategory(checkedEntities);
            }
        };
        fnSelectionPopup.setHeaderTitle(FNStringUtil.getStringForID(R.string.select_sub_cat));
        fnSelectionPopup.show();
    }

    /**
     * Rebuilds the popup entries from libCategoryArray. It skips key 0, inactive categories and
     * categories outside the current scope, marks the current selection as checked, and sorts by
     * description text. Example: with isCorp true, a category whose isCorpCategory is false is
     * skipped.
     */
    private void loadLibCategory(){
        subCategoryList = new ArrayList<>();
        for (EOLibCategory eoLibCategory : libCategoryArray) {
            if(eoLibCategory.primaryKey == 0 || !eoLibCategory.isActive) continue;
            if (isCorp && !eoLibCategory.isCorpCategory()) continue;

            if (!isCorp && !eoLibCategory.isSiteCategory()) continue;

            FNUIEntity fnuiEntity = new FNUIEntity();
            fnuiEntity.setPrimaryKey(eoLibCategory.primaryKey);
            fnuiEntity.setDetail1(eoLibCategory.textDescription);
            fnuiEntity.tag = eoLibCategory;
            if (selectedSubCat != null && selectedSubCat.primaryKey == eoLibCategory.primaryKey) {
                fnuiEntity.setChecked(true);
            }
            subCategoryList.add(fnuiEntity);
        }
        FNListSort.sort(subCategoryList, "detail1");
    }

    private List<FNUIEntity> subCategoryList(){
        if(subCategoryList == null)
            loadLibCategory();
        return subCategoryList;
    }

    /**
     * Only the first checked entity is used; an empty list, such as a popup dismissed with nothing
     * checked, keeps the previous selection.
     */
    private void setSubCategory(List<FNUIEntity> entities){
        if(entities.size() == 0) return;
        selectedSubCat = (EOLibCategory) entities.get(0).tag;
        subCatView.setSelectedObject(selectedSubCat, selectedSubCat.textDescription);
    }

    /**
     * isCorp must be set before loadLibCategory runs. The list built there is then discarded by
     * the nulling below, so the next popup rebuilds from the new scope. The selection and
     * drop-down are cleared because the old sub-category may not belong to the new scope.
     */
    private void changeCorpSelection(boolean corpSelected){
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
    public void execute(View view) {
        // Clicking the scope that is already selected returns early, so the chosen sub-category
        // survives.
        if (view.getId() == R.id.corpChoice) {
            if (corpChoice.isSelected()) {
                return;
            } else {
                changeCorpSelection(true);
            }
        } else if (view.getId() == R.id.siteChoice) {
            if (siteChoice.isSelected()) {
                return;
            } else {
                changeCorpSelection(false);
            }
        } else if(view.getId() == R.id.subCategoryView){
            showSubCategory();
        } else if(view.getId() == R.id.updateFile){
            // The picked file comes back through updateOnResult.
            FNUtil.startImagePicker(getHostActivity(), false);
        } else if(view.getId() == R.id.submitButton){
            if (isEdit()) {
                // A non-empty deviceFile means a replacement was picked, so the content is
                // uploaded first and the metadata is posted afterwards in its callback; otherwise
                // only the metadata is posted.
                if (isEmpty(this.eoLibrary.eoFile.deviceFile)) {
                    uploadDetailsOnServer();
                } else {
                    updateFileOnCloud(this.eoLibrary.eoFile.deviceFile);
                }
            } else {
                // The error tells apart having no categories at all from simply not picking one.
                if (selectedSubCat == null) {
                    if (isEmpty(this.libCategoryArray)) {
                        showErrorIndicator(R.string.addCategory);
                    } else {
                        showErrorIndicator(R.string.select_sub_cat);
                    }
                    return;
                }

                if (this.uploadFile == null) {
                    showErrorIndicator(R.string.file_not_selected);
                    return;
                }

                EOFile eoFile = new EOFile(this.uploadFile, false);

                BNEFileHandler bneFileHandler = BNEFileHandlerFactory.fileHandler();
                // Category, scope and description come from the form, not from any entry.
                bneFileHandler.initLibUpload(selectedSubCat.primaryKey, isCorp, getTextFromView(descriptionView));
                bneFileHandler.setMessageIdOnPostUpload(R.string.fileUploaded);
                bneFileHandler.addFile(eoFile);

                new HWCloudService(bneFileHandler, httpResponse -> reloadBackScreen()).start(FNEnum.UPLOAD);
            }
        } else if(view.getId() == R.id.cancelButton){
            if(this.eoLibrary == null) return;
            // Delete and download require the entry's storageType to match the user's
            // cloudAdaptor. The message is given the storage type, plus an administrator hint for
            // non-owners and an empty string for owners.
            if (!this.eoLibrary.eoFile.storageType.equals(currentUser().cloudAdaptor)) {
                showErrorIndicator(R.string.cloud_account_different, this.eoLibrary.eoFile.storageType, !this.currentUser().isOwner ? this.getString(R.string.contactYourAdministrator) : "");
                return;
            }
            performAction(512);
        } else if(view.getId() == R.id.downloadFile){
            if (this.eoLibrary == null) return;
            if (!this.eoLibrary.eoFile.storageType.equals(currentUser().cloudAdaptor)) {
                showErrorIndicator(R.string.cloud_account_different, this.eoLibrary.eoFile.storageType, !this.currentUser().isOwner ? this.getString(R.string.contactYourAdministrator) : "");
                return;
            }
            performAction(511);
        }
    }

    /**
     * 511 downloads and 512 deletes; any other value does nothing.
     */
    public void performAction(int actionType) {
        switch (actionType) {
            case 511:  {
                downloadFile();
                break;
            } case 512: {
                deleteFile();
                break;
            }
        }
    }

    /**
     * The handler is flagged as a library delete and given the entry's key and scope;
     * reloadBackScreen runs after completion.
     */
    private void deleteFile(){
        BNEFileHandler bneFileHandler = BNEFileHandlerFactory.fileHandler();
        bneFileHandler.selectedFile = eoLibrary.eoFile;
        bneFileHandler.isLibrary = true;
        bneFileHandler.headerId = eoLibrary.primaryKey;
        bneFileHandler.isCorp = eoLibrary.isCorpCategory();
        new HWCloudService(bneFileHandler, httpResponse -> reloadBackScreen()).start(FNEnum.DELETE);
    }


    /**
     * On completion the entry swaps its download view and the tile title becomes view_file. Unlike
     * upload and delete, the screen stays open.
     */
    private void downloadFile(){
        final BNEFileHandler bneFileHandler = BNEFileHandlerFactory.fileHandler();
        bneFileHandler.selectedFile = this.eoLibrary.eoFile;

        new HWCloudService(bneFileHandler){
            @Override
            public void onDownloadComplete() {
                super.onDownloadComplete();
                LibraryDetailFragment.this.eoLibrary.changeDownloadView();
                downloadFileTile.setTitle(FNStringUtil.getStringForID(R.string.view_file));
            }
        }.start(FNEnum.DOWNLOAD);
    }

    /**
     * Only Delete asks for confirmation, so confirmationMessage always returns the delete text
     * regardless of view.
     */
    @Override
    public boolean isConfirmationAction(View view) {
        return view.getId() == R.id.cancelButton;
    }

    @Override
    public String confirmationMessage(View view) {
        return getString(R.string.delete_file);
    }

    /**
     * Returns null for an unknown key. With duplicate keys, the later category in libCategoryArray
     * wins because put overwrites.
     */
    public EOLibCategory libCategory(long primarykey) {
        if (libCategoryHash == null) {
            libCategoryHash = new LongSparseArray<>();
            for(EOLibCategory libCategory : this.libCategoryArray) {
                libCategoryHash.put(libCategory.primaryKey, libCategory);
            }
        }

        return libCategoryHash.get(primarykey);
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK and 102 are both accepted. Only the first picked file is used, and an empty
        // pick changes nothing.
        if (resultCode == Activity.RESULT_OK || resultCode == 102) {

            FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> mediaFiles) {
                    MediaFile mediaFile = isEmpty(mediaFiles) ? null : mediaFiles.get(0);
                    if (mediaFile == null) return;
                    // New mode only remembers the file for submit. Edit mode replaces the entry's
                    // file and sets updateContent, which later makes submit upload content before
                    // the metadata.
                    if (!LibraryDetailFragment.this.isEdit()) {
                        findViewById(R.id.uploadFileDetail).setVisibility(View.VISIBLE);
                        updateFileTile.setTitle(R.string.replace_file);
                        updateFileTile.setImageResource(R.drawable.uploadfile);
                        ((FNTextView) findViewById(R.id.uploadFileName)).setText(mediaFile.getFileName());
                        uploadFile = mediaFile;
                    } else {
                        eoLibrary.eoFile.updateFile(mediaFile);
                        eoLibrary.eoFile.updateContent = true;
                        updateFileTile.setTitle(R.string.replace_file);
                        findViewById(R.id.uploadFileDetail).setVisibility(View.VISIBLE);
                        updateFileTile.setImageResource(R.drawable.uploadfile);
                        ((FNTextView) findViewById(R.id.uploadFileName)).setText(mediaFile.getFileName());
                        ((FNTextView)findViewById(R.id.fileNameView)).setText(mediaFile.getFileName());
                    }
                }

                // Picker failures leave the screen unchanged.
                @Override
                public void onError() {

                }
            }, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 102 with non-null data is forwarded to updateOnResult here.
        if(resultCode == 102 && data != null){
            updateOnResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads the entry's current file as an update using the stored category, scope and
     * description, not the edited ones; those are sent afterwards by uploadDetailsOnServer. The
     * mediaFile argument is only stored in uploadFile.
     */
    public void updateFileOnCloud(MediaFile mediaFile) {
        BNEFileHandler fileHandler = BNEFileHandlerFactory.fileHandler();
        fileHandler.initLibUpload(eoLibrary.eoLkLibCategory, eoLibrary.isCorpCategory(), eoLibrary.description);
        fileHandler.isUpdate = true;
        fileHandler.setMessageIdOnPostUpload(R.string.fileUploaded);
        this.uploadFile = mediaFile;
        fileHandler.headerId = eoLibrary.primaryKey;
        fileHandler.addFile(eoLibrary.eoFile);

        // After a successful upload the local copy is removed and the tile is reset to
        // download_file, because the device copy is now outdated; then the metadata is posted.
        new HWCloudService(fileHandler, httpResponse -> {
            eoLibrary.deleteFile();
            eoLibrary.setDownloadView(downloadFileTile);
            downloadFileTile.setTitle(FNStringUtil.getStringForID(R.string.download_file));
            uploadDetailsOnServer();
        }).start(FNEnum.UPLOAD);
    }

    public void uploadDetailsOnServer() {
        String fileName = getTextFromView(fileNameView);
        // The pattern intersects "any character" with "not one of \ / : * ? \" < > |" and needs at
        // least one character. Example: "report.pdf" passes, while "a/b.pdf" fails on the slash.
        if(isEmptyStr(fileName) || !fileName.matches("^[\\d\\D&&[^\\\\/:*?\"<>|]]+$")){
            showErrorIndicator(R.string.incorrectFileNameFormat, "\\/:*?\"<>|");
            return;
        }

        // Without a new selection the entry keeps its stored sub-category key.
        if (this.selectedSubCat != null)
            eoLibrary.eoLkLibCategory = this.selectedSubCat.primaryKey;

        eoLibrary.description = getTextFromView(descriptionView);
        eoLibrary.eoFile.fileName = eoLibrary.fileName();

        // The entry's scope picks both the action name and its URL.
        final String entityName = eoLibrary.isCorpCategory() ? "EOCustConceptLibrary_updateObject" : "EOSiteLibrary_updateObject";

        FNView fnView = new FNView("PAGE_LOAD", "PAGE_LOAD");
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest(entityName, fnView, this.application().actionURLs(entityName));
        httpRequest.addToQueryParamHash("headerID", eoLibrary.primaryKey);

        // Only description and eoLkLibCategory are sent, plus the file map; the record is
        // identified by the headerID query parameter.
        Map<String, Object> objectDict = eoLibrary.objectMapForKeys("description~eoLkLibCategory");
        objectDict.put("eoFile", eoLibrary.eoFileMap());

        Set<String>  keys  = objectDict.keySet();

        for (String key: keys) {
            httpRequest.addToObjectHash(key, objectDict.get(key));
        }

        startHttpWorker(new IHTTPReq.AsyncFNHTTPResponseCallback() {
            @Override
            public void httpResponseCallback(FNHttpRequest httpRequest, FNHttpResponse httpResponse) {
                // The screen reloads back on any response, without inspecting its content.
                reloadBackScreen();
            }
        }, httpRequest);

    }

    @Override
    public boolean onBackPressed() {
        // Back navigation returns whatever reloadBackScreen reports.
        return reloadBackScreen();
    }
}
