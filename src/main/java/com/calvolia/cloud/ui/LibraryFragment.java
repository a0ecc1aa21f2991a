/*
 * Shows the current user's cloud library files as a list, with download, delete, add and filter
 * actions. getRequest posts a page-load request, onServerCommunicationComplete stores and
 * initializes the returned BNELibraries, and dataToView rebuilds the list through libraryArray and
 * refreshes the footer and filter icon. createRow wires each row's download and delete controls to
 * execute, which checks that the file's storage type matches the user's cloud adaptor and then
 * routes through performAction. The filter page is seeded by getList, and its callbacks write the
 * type, selectedLibCat and isAllUnchecked fields that libraryArray and showFooter read.
 */
package com.calvolia.cloud.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FilterPageFragment;
import com.android.foundation.ui.fragment.FilterPageFragment.FilterCategory;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.cloud.bean.BNELibraries;
import com.calvolia.cloud.entity.EOLibCategory;
import com.calvolia.cloud.entity.EOLibrary;
import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.cloud.handler.BNEFileHandlerFactory;
import com.calvolia.cloud.handler.HWCloudService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.util.HWEnums;
import com.calvolia.foundation.util.HWUtil;

import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends HWFragment {

    /**
     * Type filter passed to filterLibArray; it starts at ALL and is rewritten by
     * getSelectedCategory whenever the filter page reports a change.
     */
    private HWEnums type = HWEnums.ALL;
    /**
     * Stays null until the filter page first finishes; after that the same list is cleared and
     * refilled with the checked category tags.
     */
    private ArrayList<EOLibCategory> selectedLibCat;
    /**
     * True only when a category section was shown and every entry in it was unchecked, so
     * showFooter can tell this case from the never-filtered state.
     */
    private boolean isAllUnchecked;
    private View footerLayoutView;
    private BNELibraries bneLibraries;
    /**
     * Set in execute just before performAction, because downloadLibrary and deleteLibrary read it.
     */
    private EOLibrary selectedLibrary;
    private FNButton addNewLibBttn;
    private FNImageView filterBtn;
    private List<FNUIEntity> categoryList;
    /**
     * Built once by getList and passed to every filter page, so check marks survive between
     * openings.
     */
    private ArrayList<FilterCategory> filterCategoryArrayList;

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        // The filter header is inflated into this container and attached to it, so filterBtn can
        // only be found after this inflate.
        LinearLayout layout = findViewById(R.id.dateCompContainer);
        layout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.filter_header,layout,true);

        filterBtn = findViewById(R.id.filter);
        footerLayoutView =findViewById(R.id.footerLayout);
        filterBtn.setImageResource(R.drawable.filter_grey);
        // The footer's submit button is reused as the Add button, and its cancel button is hidden.
        addNewLibBttn = footerLayoutView.findViewById(R.id.submitButton);
        footerLayoutView.findViewById(R.id.cancelButton).setVisibility(View.GONE);
        FNUIUtil.setBackground(R.drawable.submit_button,addNewLibBttn);
        addNewLibBttn.setVisibility(View.VISIBLE);
        // Until a server response sets bneLibraries, libraryArray returns an empty list here.
        loadAltaListView(R.layout.attachment_row, libraryArray());
        addNewLibBttn.setText(R.string.add);
    }

    @Override
    protected void setClickListeners() {
        addNewLibBttn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
    }

    @Override
    public <T> void loadAltaListView(int rowItem, ArrayList<T> list) {
        super.loadAltaListView(rowItem, list, true, false);
        // Rows are separated by a transparent divider of size 8.
        setListViewDivider(android.R.color.transparent, 8);
    }

    private List<FNUIEntity> categoryList() {
        // Loaded from HWUtil on first use and cached for later filter pages.
        if(categoryList == null) {
            categoryList = HWUtil.siteCorpList();
        }
        return categoryList;
    }

    private ArrayList<Object> libraryArray() {
        resetListViewSearch();
        // The list is empty unless data has arrived and the user is cloud-connected; otherwise the
        // saved type and category filters are applied.
        return bneLibraries != null && currentUser().isCloudConnected()
                ? bneLibraries.filterLibArray(selectedLibCat, type) : new ArrayList<Object>();
    }

    @Override
    public String emptyPageText() {
        // A user who exists but is not cloud-connected sees the connection message, and everyone
        // else sees the generic no-data text.
        return getString(currentUser() != null && !currentUser().isCloudConnected() ? R.string.cloud_conn_not_conf : R.string.noData);
    }

    private void showFooter() {
        // The footer needs loaded data and a cloud connection, and the filter button also needs at
        // least one library.
        footerLayoutView.setVisibility(bneLibraries != null && currentUser().isCloudConnected() ?
                View.VISIBLE:View.GONE);
        filterBtn.setVisibility(bneLibraries!=null&&bneLibraries.liabraryArray.size()>0&& currentUser().isCloudConnected()?View.VISIBLE:View.GONE);
        // The filter icon turns green while any type or category filter is active
        Boolean isAllselected = true;
        // Example: type ALL with 5 categories and only 3 selected gives 3 < libraryCount, so the
        // icon is green; type ALL with selectedLibCat null and isAllUnchecked false stays grey.
        if(!isEmpty(bneLibraries)) {
            if (isEmpty(selectedLibCat)) {
                isAllselected = type != HWEnums.ALL || isAllUnchecked ? false : true;
            } else {
                isAllselected = type != HWEnums.ALL ||
                        selectedLibCat.size() < bneLibraries.libraryCount() ? false : true;
            }
        }
        filterBtn.setImageResource(isAllselected?R.drawable.filter_grey:R.drawable.filter_green);
    }

    @Override
    protected void dataToView() {
        setListViewAdapter(R.layout.attachment_row, libraryArray());
        showFooter();
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse httpResponse) {
        // A null result leaves bneLibraries null, so the list empties and the footer hides; init
        // runs before the data is shown.
        bneLibraries  = (BNELibraries ) httpResponse.resultObject();
        if(bneLibraries != null)
            bneLibraries.init();
        dataToView();
    }

    @Override
    public void createRow(View view, Object obj) {

        final EOLibrary eoLib = (EOLibrary) obj;
        view.findViewById(R.id.attachmentHdrLayout).setVisibility(View.GONE);
        view.findViewById(R.id.attachmentRowLayout).setVisibility(View.VISIBLE);

        FNTextView fileNameTxt = view.findViewById(R.id.fileNameView),
        fileDetailTxt = view.findViewById(R.id.displayString1);
        View downloadLayout = view.findViewById(R.id.downloadBttnLayout),
        deleteLayout = view.findViewById(R.id.deleteBttnLayout);
        // The plain file image is hidden and the framed icon shows the library's type icon and
        // color.
        View fileTypeImg = view.findViewById(R.id.fileTypeImage);
        fileTypeImg.setVisibility(View.GONE);
        FNFrameIcon fileTypeView = view.findViewById(R.id.fileTypeIcon);
        fileTypeView.setVisibility(View.VISIBLE);
        fileTypeView.setIcon(eoLib.typeIconString());
        fileTypeView.setIconColor(eoLib.typeIconColor());
        fileTypeView.setFrameColor(R.color.transparentWhite);
        fileNameTxt.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        fileDetailTxt.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD_ITALIC);
        fileDetailTxt.setTextColor(FNUIUtil.getColor(R.color.dark_gray));
        fileNameTxt.setText(eoLib.eoFile.fileName);
        // The description is trimmed, and its view is hidden when the description is empty.
        fileDetailTxt.setText(isNonEmptyStr(eoLib.description)?eoLib.description.trim():"");
        fileDetailTxt.setVisibility(isNonEmptyStr(eoLib.description)? View.VISIBLE:View.GONE);

        // The delete control is shown only when the entry allows deletion, but it is tagged and
        // wired either way.
        deleteLayout.setVisibility(eoLib.isDeleteEnable()? View.VISIBLE:View.GONE);
        // The tag carries the entry to execute, which reads it back through getTag.
        deleteLayout.setTag(eoLib);
        deleteLayout.setOnClickListener(this);
        FNImageView donloadView = view.findViewById(R.id.downloadBttn);
        // The entry keeps this view so that changeDownloadView can update it after a download
        // completes.
        eoLib.setDownloadView(donloadView);
        downloadLayout.setTag(eoLib);
        downloadLayout.setOnClickListener(this);
        view.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                // Opening a row needs a matching storage type (non-owners also get the
                // contact-admin hint); corporate categories are then limited to owners; otherwise
                // the detail page gets the entry and the category array.
                if(!eoLib.eoFile.storageType.equals(currentUser().cloudAdaptor)){
                    showErrorIndicator(R.string.cloud_account_different,eoLib.eoFile.storageType,
                            !currentUser().isOwner()?getString(R.string.contactYourAdministrator):"");
                }else if(eoLib.isCorpCategory() && !currentUser().isOwner()){
                    showErrorIndicator(R.string.authorizedmsg);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.MENU_CLOUD));
                    bundle.putParcelable("eoLibrary", eoLib);
                    bundle.putParcelableArrayList("eoLibCategoryArray", bneLibraries.libCategoryArray);
                    LibraryDetailFragment agentDetailFragment = new LibraryDetailFragment();
                    updateFragment(agentDetailFragment, bundle);
                }
            }
        });
        view.findViewById(R.id.exploreLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void createHeader(View view, Object obj) {
        // Header rows reuse the row layout, showing only its header section, with the title
        // rendered from HTML.
        view.findViewById(R.id.attachmentHdrLayout).setVisibility(View.VISIBLE);
        view.findViewById(R.id.attachmentRowLayout).setVisibility(View.GONE);
        FNUIEntityHeader entityHeader = (FNUIEntityHeader)obj;
        ((FNTextView)view.findViewById(R.id.headerTitle)).setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        ((FNTextView)view.findViewById(R.id.headerTitle)).setText(FNUIUtil.fromHtml(entityHeader.getDetail1()));
    }

    @Override
    public FNHttpRequest getRequest() {
        // The request uses the PAGE_LOAD view and the action URL registered for the same bean
        // name, and the response is parsed into BNELibraries.
        FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("RIBRedBookBean_getLibraries", new FNView("PAGE_LOAD", "PAGE_LOAD"),
                application().actionURLs("RIBRedBookBean_getLibraries"));
        httpRequest.setResultEntityType(BNELibraries.class);
        return httpRequest;
    }

    @Override
    public void execute(View view) {
        if (view.getId() ==R.id.submitButton){
            addLibrary();
        } else if (view.getId() == R.id.filter) {
            filterLibrary(view);
        }
        else if (view.getId() == R.id.deleteBttnLayout) {
            // An untagged control does nothing.
            if (view.getTag() == null)
                return;
            EOLibrary library = (EOLibrary)view.getTag();
            if (!library.eoFile.storageType.equals(currentUser().cloudAdaptor)) {
                showErrorIndicator(R.string.cloud_account_different, library.eoFile.storageType,
                        !currentUser().isOwner()?getString(R.string.contactYourAdministrator):"");
            } else {
                // The library is stored before the dialog opens, because the confirmation callback
                // only passes the action code 512.
                selectedLibrary = library;
                new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                    @Override
                    public void onConfirmation() {
                        dismiss();
                        performAction(512);
                    }
                }.show(R.string.delete_file);
            }
        }
        else if (view.getId() == R.id.downloadBttnLayout) {
            if (view.getTag() == null)
                return;
            EOLibrary library = (EOLibrary)view.getTag();
            if (!library.eoFile.storageType.equals(currentUser().cloudAdaptor)) {
                showErrorIndicator(R.string.cloud_account_different, library.eoFile.storageType,
                        !currentUser().isOwner()?getString(R.string.contactYourAdministrator):"");
            } else {
                // A download needs no confirmation and starts as soon as the storage type matches.
                selectedLibrary = library;
                performAction(511);
            }
        }
    }

    // 511 downloads the selected library file, 512 deletes it
    public void performAction(int actionType) {
        // Codes other than 511 and 512 do nothing.
        switch (actionType) {
            case 511:
                downloadLibrary();
                break;
            case 512:
                deleteLibrary();
                break;
        }
    }

    private void addLibrary(){
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.MENU_CLOUD));
        // Unlike a row tap, this bundle has no eoLibrary, only the header text and the category
        // array.
        bundle.putParcelableArrayList("eoLibCategoryArray",bneLibraries.libCategoryArray);
        LibraryDetailFragment agentDetailFragment = new LibraryDetailFragment();
        updateFragment(agentDetailFragment, bundle);
    }

    private void deleteLibrary() {
        // The handler is marked as a library delete with the entry's key and corporate flag, and
        // its completion callback makes a fresh server request so the list reloads.
        BNEFileHandler obj = BNEFileHandlerFactory.fileHandler();
        obj.selectedFile = selectedLibrary.eoFile;
        obj.isLibrary = true;
        obj.headerId = selectedLibrary.primaryKey;
        obj.isCorp = selectedLibrary.isCorpCategory();
        new HWCloudService(obj, p ->{makeServerCommunication(true);}).start(FNEnum.DELETE);
    }

    private void downloadLibrary() {
        BNEFileHandler obj = BNEFileHandlerFactory.fileHandler();
        obj.selectedFile = selectedLibrary.eoFile;
        // The anonymous subclass runs the normal completion and then updates this entry's download
        // view in its row.
        HWCloudService cloudService = new HWCloudService(obj) {
            @Override
            public void onDownloadComplete() {
                super.onDownloadComplete();
                selectedLibrary.changeDownloadView();
            }
        };

        cloudService.start(FNEnum.DOWNLOAD);
    }

    public ArrayList<FilterCategory> getList(){
        // The lists are built only while the cached list is empty, so later calls return the same
        // objects with their check states.
        if(isEmpty(filterCategoryArrayList)){
            filterCategoryArrayList = new ArrayList<>();
            FilterCategory filterCategory = new FilterCategory();
            filterCategoryArrayList.add(filterCategory);
            filterCategory.categoryName = getString(R.string.type);
            filterCategory.isSingleSelection = true;
            for(FNUIEntity entity:categoryList()){
                // In the type section, only entities with a primary key start checked.
                if(entity.primaryKey !=null){
                    entity.setChecked(true);
                }
                filterCategory.items.add(entity);
            }
            FilterCategory filterCategory1 = new FilterCategory();
           // The category section is added to the result only when categories exist, yet it is
           // filled either way; onFinished copes with the missing index.
           if(bneLibraries.libCategoryArray.size() > 0){
                filterCategoryArrayList.add(filterCategory1);
            }

            filterCategory1.categoryName = getString(R.string.category);
            for(EOLibCategory category:bneLibraries.libCategoryArray){
                // A category with key 0 becomes a section header with parent key 2, and the others
                // become pre-checked entries whose tag holds the category.
                if(category.primaryKey == 0l){
                    FNUIEntityHeader header = new FNUIEntityHeader();
                    header.setTitle(category.textDescription);
                    header.setPrimaryKey(category.primaryKey);
                    header.tag = category;
                    header.setParentPK(2l);
                    filterCategory1.items.add(header);
                }else {
                    FNUIEntity entity = new FNUIEntity();
                    entity.setChecked(true);
                    entity.setDetail1(category.textDescription);
                    entity.setPrimaryKey(category.primaryKey);
                    entity.tag = category;
                    filterCategory1.items.add(entity);
                }
            }

        }
        return filterCategoryArrayList;
    }
    public void filterLibrary(View view) {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        filterPageFragment.setFinishedListener(new FilterPageFragment.FilterListener() {
            @Override
            public void onItemChanged(ArrayList<FilterCategory> filterDataList, int categoryIndex) {
                // A change in the category section rebuilds that section from the chosen type and
                // the categories checked right now.
                if(categoryIndex == 1){
                   ArrayList<FNUIEntity> entities = filterDataList.get(0).items;
                   HWEnums enums = getSelectedCategory(entities);
                   ArrayList<FNUIEntity> categoryEntities = filterDataList.get(categoryIndex).items;
                   ArrayList<EOLibCategory> libCategories = new ArrayList<>();
                    for(FNUIEntity uiEntity :categoryEntities){
                       if(uiEntity.isChecked()){
                           libCategories.add((EOLibCategory)uiEntity.tag);
                       }
                   }
                   // The existing items list is cleared and refilled in place, so the filter page
                   // keeps the same list object.
                   categoryEntities.clear();
                   categoryEntities.addAll(bneLibraries.getLibCategoryArray(enums,libCategories));
                }
            }

            @Override
            public void onFinished(ArrayList<FilterCategory> filterDataList) {
                FilterCategory category = filterDataList.get(0);
                // The new type is written both by getSelectedCategory as a side effect and by this
                // assignment.
                type = getSelectedCategory(category.items);

                // Index 1 exists only when getList added the category section; otherwise an empty
                // section stands in for it.
                FilterCategory category1 = filterDataList.size() > 1 ? filterDataList.get(1) : new FilterCategory();

                // The field's list is reused rather than replaced.
                if(selectedLibCat == null){
                    selectedLibCat = new ArrayList<>();
                }else{
                    selectedLibCat.clear();
                }
                for (FNUIEntity eoLibCategory:category1.items){
                    if(eoLibCategory.isChecked()){
                        selectedLibCat.add((EOLibCategory)eoLibCategory.tag);
                    }
                }
                // Example: the category section is present and nothing is checked, so
                // selectedLibCat is empty and this becomes true; with no category section it stays
                // false.
                isAllUnchecked = filterDataList.size() > 1 && isEmpty(selectedLibCat)?true:false;
                // Only the list adapter is rebuilt here, using the new type and categories.
                setListViewAdapter(R.layout.attachment_row,libraryArray());
            }

        });
        Bundle args = new Bundle();
        args.putString("headerTxt", getString(R.string.filter));
        args.putParcelableArrayList("filterDataList", getList());
        filterPageFragment.setArguments(args);
        updateFragment(filterPageFragment,args);
    }

    /**
     * A checked header resets the type to ALL and ends the scan; otherwise the last checked
     * entity's tag wins. Example: an unchecked header and a checked entity tagged with some type
     * give that type. If nothing is checked, the previous type remains, and a null type falls back
     * to ALL.
     */
    private HWEnums getSelectedCategory(ArrayList<FNUIEntity> entities){
        for(FNUIEntity obj:entities){
            if(obj.isChecked() && obj instanceof FNUIEntityHeader) {
                type =  HWEnums.ALL;
                break;
            }else{
                if(obj.isChecked()){
                    type = (HWEnums)obj.tag;
                }
            }
        }
        return type!=null?type:HWEnums.ALL;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are notified again when the fragment returns to the foreground.
        notifyListItemDateSetChanged();
    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    public boolean isSearchEnable() {
        // List search is always enabled.
        return true;
    }
}
