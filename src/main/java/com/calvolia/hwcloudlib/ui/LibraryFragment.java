/*
 * Shows the cloud library files fetched from the server as a list with headers, and lets the user
 * add, open, download, delete and filter them. getRequest posts the getLibraries action.
 * onServerCommunicationComplete stores the BNELibraries result, calls init on it and then
 * dataToView, which rebuilds the adapter from libraryArray and refreshes the footer and filter
 * icon through showFooter. The filter state (type, selectedLibCat, isAllUnchecked) is written by
 * the FilterPageFragment listener and read by libraryArray and showFooter. Delete and download
 * clicks first store the tapped item in selectedLibrary, and performAction then passes it to a
 * file handler run by HWCloudService.
 */
package com.calvolia.hwcloudlib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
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
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.util.HWEnums;
import com.calvolia.foundation.util.HWUtil;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.bean.BNELibraries;
import com.calvolia.hwcloudlib.entity.EOLibCategory;
import com.calvolia.hwcloudlib.entity.EOLibrary;
import com.calvolia.hwcloudlib.handler.BNEFileHandler;
import com.calvolia.hwcloudlib.handler.BNEFileHandlerFactory;
import com.calvolia.hwcloudlib.handler.HWCloudService;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and row controls, since setClickListeners and
 * createRow register this, so execute routes every such click by view id.
 */
public class LibraryFragment extends HWFragment {

    private FNButton addNewLibBttn;
    private FNImageView filterBtn;
    /**
     * Item from the last delete or download click; deleteLibrary and downloadLibrary read it, so
     * it must be set before performAction runs.
     */
    private EOLibrary selectedLibrary;
    /**
     * Server result; null until a response with a result object arrives, and the list, footer and
     * filter paths all check it or depend on it being loaded.
     */
    private BNELibraries bneLibraries;
    private List<FNUIEntity> categoryList;
    /**
     * Type picked in the first filter group; starts as ALL, which is also the fallback in
     * getSelectedCategory.
     */
    private HWEnums type = HWEnums.ALL;
    /**
     * Categories checked in the second filter group; null until a filter is first applied, then
     * passed with type to filterLibArray.
     */
    private ArrayList<EOLibCategory> selectedLibCat;
    /**
     * Filter groups built by getList and rebuilt only when the list is null or empty.
     */
    private ArrayList<FilterPageFragment.FilterCategory> filterCategoryArrayList;
    private View footerLayoutView;
    /**
     * True when the category group existed but every category in it was unchecked, which lets
     * showFooter mark the filter as active even though selectedLibCat is empty.
     */
    private boolean isAllUnchecked;

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        // The container is shown and filter_header is inflated into it with attachToRoot true, so
        // the lookup of R.id.filter below finds the new view.
        LinearLayout frameLayout1 = findViewById(R.id.dateCompContainer);
        frameLayout1.setVisibility(View.VISIBLE);
        LayoutInflater vi1 = LayoutInflater.from(getContext());
        vi1.inflate(R.layout.filter_header, frameLayout1, true);
        filterBtn = findViewById(R.id.filter);
        footerLayoutView = findViewById(R.id.footerLayout);
        filterBtn.setImageResource(R.drawable.filter_grey);
        // The footer's submit button serves as the Add button and its cancel button is hidden.
        addNewLibBttn = footerLayoutView.findViewById(R.id.submitButton);
        footerLayoutView.findViewById(R.id.cancelButton).setVisibility(View.GONE);
        FNUIUtil.setBackground(R.drawable.submit_button, addNewLibBttn);
        addNewLibBttn.setVisibility(View.VISIBLE);
        // On first load bneLibraries is null, so libraryArray yields an empty list until the
        // server reply arrives.
        loadAltaListView(R.layout.attachment_row, libraryArray());
        addNewLibBttn.setText(R.string.add);

    }

    @Override
    protected void setClickListeners() {
        addNewLibBttn.setOnClickListener(this);
        filterBtn.setOnClickListener(this);
    }

    @Override
    public <T> void loadAltaListView(int layoutId, ArrayList<T> objectList) {
        // Adds the base loader's extra flags and a transparent divider of height 8 to space the
        // rows.
        super.loadAltaListView(layoutId, objectList, true, false);
        setListViewDivider(android.R.color.transparent, 8);
    }

    @Override
    protected void setAccessibility() {

    }

    private List<FNUIEntity> categoryList() {
        // Built once from HWUtil.siteCorpList and cached for later filter sessions.
        if (categoryList == null)
            categoryList = HWUtil.siteCorpList();
        return categoryList;
    }

    private ArrayList<Object> libraryArray() {
        // Clears any active list search before the new list is handed over, then returns the
        // filtered libraries, or an empty list when nothing is loaded or the user has no cloud
        // connection.
        resetListViewSearch();
        return bneLibraries != null && currentUser().isCloudConnected()
                ? (ArrayList<Object>) bneLibraries.filterLibArray(selectedLibCat, type) : new ArrayList<>();
    }

    @Override
    public String emptyPageText() {
        // Separates the no-cloud-connection case from an ordinary empty result; with no current
        // user it falls back to the noData text.
        return getString(currentUser() != null && !currentUser().isCloudConnected() ? R.string.cloud_conn_not_conf : R.string.noData);
    }

    private void showFooter() {
        // Footer with the Add button only when data is loaded and the user is cloud connected; the
        // filter button additionally needs at least one library.
        footerLayoutView.setVisibility(bneLibraries != null && currentUser().isCloudConnected()?View.VISIBLE:View.GONE);
        filterBtn.setVisibility((bneLibraries == null || bneLibraries.liabraryArray.size()<=0)|| !currentUser().isCloudConnected() ? View.GONE : View.VISIBLE);
        // Green icon means a filter is active. Example: type ALL with 3 of 5 library categories
        // selected gives 3 < 5, so green; type ALL with selectedLibCat empty is green only if
        // isAllUnchecked is set.
        filterBtn.setImageResource((!isEmpty(bneLibraries) && (isEmpty(selectedLibCat) ? type != HWEnums.ALL || isAllUnchecked : type != HWEnums.ALL || selectedLibCat.size() < bneLibraries.libraryCount())) ? R.drawable.filter_green : R.drawable.filter_grey);
    }

    @Override
    protected void dataToView() {
         // Adapter first, then footer, so the footer and filter icon match the data just shown.
         setListViewAdapter(R.layout.attachment_row, libraryArray());
          showFooter();
    }


    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        // init runs only on a non-null result, but dataToView runs either way, so a response
        // without a result empties the list and hides the footer.
        bneLibraries = (BNELibraries) response.resultObject();

        if (bneLibraries != null) {
            bneLibraries.init();
        }

        dataToView();
    }

    @Override
    public void createRow(View convertView, final Object listItem) {
        // Row views are shared with headers, so each call sets both sections' visibility instead
        // of relying on the recycled view's state.
        final EOLibrary eoLib = (EOLibrary) listItem;
        convertView.findViewById(R.id.attachmentHdrLayout).setVisibility(View.GONE);
        convertView.findViewById(R.id.attachmentRowLayout).setVisibility(View.VISIBLE);
        FNTextView fileName = convertView.findViewById(R.id.fileNameView);
        FNTextView displayName = convertView.findViewById(R.id.displayString1);
        View downloadBttnLayout = convertView.findViewById(R.id.downloadBttnLayout);
        View deleteBttn = convertView.findViewById(R.id.deleteBttnLayout);
        convertView.findViewById(R.id.fileTypeImage).setVisibility(View.GONE);
        FNFrameIcon fileTypeIcon = convertView.findViewById(R.id.fileTypeIcon);
        fileTypeIcon.setVisibility(View.VISIBLE);
        fileTypeIcon.setIcon(eoLib.typeIconString());
        fileTypeIcon.setIconColor(eoLib.typeIconColor());
        fileTypeIcon.setFrameColor(R.color.transparentWhite);

        fileName.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        displayName.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD_ITALIC);
        displayName.setTextColor(FNUIUtil.getColor(R.color.dark_gray));
        fileName.setText(eoLib.eoFile.fileName);
        // A blank or missing description hides the second line; otherwise it is shown trimmed.
        displayName.setText(isNonEmptyStr(eoLib.description) ? eoLib.description.trim() : "");
        displayName.setVisibility(isNonEmptyStr(eoLib.description) ? View.VISIBLE : View.GONE);
        // The delete and download controls carry the item as their tag so the shared execute
        // handler can find which library was tapped.
        deleteBttn.setVisibility(eoLib.isDeleteEnable() ? View.VISIBLE : View.GONE);
        deleteBttn.setTag(eoLib);
        deleteBttn.setOnClickListener(this);
        // Registers this row's download image with the item so changeDownloadView can update it
        // when a download finishes.
        eoLib.setDownloadView((FNImageView) convertView.findViewById(R.id.downloadBttn));
        downloadBttnLayout.setTag(eoLib);
        downloadBttnLayout.setOnClickListener(this);
        convertView.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                // A file stored under a different cloud account than the user's adaptor cannot be
                // opened; non-owners also get the contact-administrator text.
                if(!eoLib.eoFile.storageType.equals(currentUser().cloudAdaptor)){
                    showErrorIndicator(R.string.cloud_account_different, eoLib.eoFile.storageType, !currentUser().isOwner?getString(R.string.contactYourAdministrator):"");
                }else if(eoLib.isCorpCategory() && !currentUser().isOwner) {
                    showErrorIndicator(R.string.authorizedmsg);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.MENU_CLOUD));
                    bundle.putParcelable("eoLibrary", eoLib);
                    // The detail page gets the full category list along with the library being
                    // opened.
                    bundle.putParcelableArrayList("eoLibCategoryArray", bneLibraries.libCategoryArray);
                    LibraryDetailFragment fragment = new LibraryDetailFragment();
                    updateFragment(fragment, bundle);
                }
            }
        });
        convertView.findViewById(R.id.exploreLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void createHeader(View convertView, Object listItem) {
        // Mirror of createRow: shows the header section, hides the row section and renders detail1
        // as HTML.
        convertView.findViewById(R.id.attachmentHdrLayout).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.attachmentRowLayout).setVisibility(View.GONE);
        FNUIEntityHeader uiEntity = (FNUIEntityHeader) listItem;
        FNTextView headerTitle = convertView.findViewById(R.id.headerTitle);
        headerTitle.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        headerTitle.setText(FNUIUtil.fromHtml(uiEntity.getDetail1()));
    }

    @Override
    public FNHttpRequest getRequest() {
        // The same action name is used as the request id and to look up the action URL; the reply
        // is parsed as BNELibraries, which onServerCommunicationComplete casts back.
        FNHttpRequest postRequest = FNHttpUtil.initPostRequest("RIBRedBookBean_getLibraries",
                new FNView("PAGE_LOAD", "PAGE_LOAD"),
                application().actionURLs("RIBRedBookBean_getLibraries"));
        postRequest.setResultEntityType(BNELibraries.class);
        return postRequest;
    }


    @Override
    public void execute(View view) {

        if (view.getId() == R.id.submitButton) {
            addLibrary();
        } else if (view.getId() == R.id.filter) {
            filterLibrary(view);
        } else if (view.getId() == R.id.deleteBttnLayout) {
            // Ignores a row control that carries no item.
            if (view.getTag() == null) return;
            EOLibrary eoLib = (EOLibrary) view.getTag();
            // Same storage-account check as the row click, applied before a delete.
            if(!eoLib.eoFile.storageType.equals(currentUser().cloudAdaptor)){
                showErrorIndicator(R.string.cloud_account_different, eoLib.eoFile.storageType, !currentUser().isOwner?getString(R.string.contactYourAdministrator):"");
            }else{
                // The item is stored before the dialog opens because the confirmation callback
                // only passes a request code; confirming dismisses the dialog, then deletes.
                selectedLibrary = eoLib;
                (new FNAlertDialog(FNApplicationHelper.application().getActivity(), true, true) {

                    @Override
                    public void onConfirmation() {
                        dismiss();
                        performAction(512);
                    }
                }).show(R.string.delete_file);
            }

        } else if (view.getId() == R.id.downloadBttnLayout) {

            if (view.getTag() == null) return;
            EOLibrary eoLib = (EOLibrary) view.getTag();
            if(!eoLib.eoFile.storageType.equals(currentUser().cloudAdaptor)){
                showErrorIndicator(R.string.cloud_account_different, eoLib.eoFile.storageType, !currentUser().isOwner?getString(R.string.contactYourAdministrator):"");
            }else {
                selectedLibrary = eoLib;
                // Download needs no confirmation and goes straight to performAction.
                performAction(511);
            }
        }
    }

    public void performAction(int requestCode) {

        // 511 starts a download and 512 a delete, both acting on selectedLibrary; any other code
        // does nothing.
        switch (requestCode) {


            case 511:
                downloadLibrary();
                break;

            case 512:
                deleteLibrary();
                break;
        }
    }


    /**
     * Opens the detail page with categories but no eoLibrary, unlike a row click, for creating a
     * new entry; it dereferences bneLibraries, which the footer holding this button requires.
     */
    private void addLibrary() {
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.MENU_CLOUD));
        bundle.putParcelableArrayList("eoLibCategoryArray", bneLibraries.libCategoryArray);
        LibraryDetailFragment fragment = new LibraryDetailFragment();
        updateFragment(fragment, bundle);
    }

    private void deleteLibrary() {

        // The handler is flagged as a library delete and given the library's key and corporate
        // flag; the completion callback calls makeServerCommunication(true) rather than editing
        // the local list.
        BNEFileHandler fileHandlerImac = BNEFileHandlerFactory.fileHandler();
        fileHandlerImac.selectedFile = selectedLibrary.eoFile;
        fileHandlerImac.isLibrary = true;
        fileHandlerImac.headerId = selectedLibrary.primaryKey;
        fileHandlerImac.isCorp = selectedLibrary.isCorpCategory();
        HWCloudService aService = new HWCloudService(fileHandlerImac, fnHttpResponse -> makeServerCommunication(true));
        aService.start(FNEnum.DELETE);

    }

    private void downloadLibrary() {

        BNEFileHandler fileHandlerImac = BNEFileHandlerFactory.fileHandler();
        fileHandlerImac.selectedFile = selectedLibrary.eoFile;
        // Calls super first, then swaps the icon on the view registered in createRow, read from
        // selectedLibrary at completion time.
        HWCloudService aService = new HWCloudService(fileHandlerImac) {
            @Override
            public void onDownloadComplete() {
                super.onDownloadComplete();
                selectedLibrary.changeDownloadView();
            }
        };
        aService.start(FNEnum.DOWNLOAD);

    }

    public ArrayList<FilterPageFragment.FilterCategory> getList() {

        // Built only when the cached list is null or empty, so later calls return the same groups.
        if(isEmpty(filterCategoryArrayList)) {
            filterCategoryArrayList = new ArrayList<>();
            FilterPageFragment.FilterCategory filterCategory1 = new FilterPageFragment.FilterCategory();
            filterCategoryArrayList.add(filterCategory1);
            filterCategory1.categoryName = getString(R.string.type);
            filterCategory1.isSingleSelection = true;


            for (FNUIEntity entity : categoryList()) {
                // Type entries with a non-null key start checked.
                if(entity.primaryKey != null)entity.setChecked(true);
                filterCategory1.items.add(entity);
            }

                          // The category group is always built but added only when categories
                          // exist, which is why onFinished treats a single group as having no
                          // categories.
                          FilterPageFragment.FilterCategory filterCategory2 = new FilterPageFragment.FilterCategory();
                if (bneLibraries.libCategoryArray.size() > 0)
                    filterCategoryArrayList.add(filterCategory2);
                filterCategory2.categoryName = getString(R.string.category);

                for (EOLibCategory obj : bneLibraries.libCategoryArray) {

                    // A category with key 0 becomes a header item with parent key 2; every other
                    // category becomes a checkable item that starts checked, with the category
                    // kept in tag.
                    if (obj.primaryKey == 0) {
                        FNUIEntityHeader fnuiEntity = new FNUIEntityHeader();
                        fnuiEntity.setTitle(obj.textDescription);
                        fnuiEntity.setPrimaryKey(obj.primaryKey);
                        fnuiEntity.tag = obj;
                        fnuiEntity.setParentPK(2l);
                        filterCategory2.items.add(fnuiEntity);
                        continue;
                    }

                    FNUIEntity fnuiEntity = new FNUIEntity();
                    fnuiEntity.setChecked(true);
                    fnuiEntity.setDetail1(obj.textDescription);
                    fnuiEntity.setPrimaryKey(obj.primaryKey);
                    fnuiEntity.tag = obj;
                    filterCategory2.items.add(fnuiEntity);
                }

        }
        return filterCategoryArrayList;
    }

    public void filterLibrary(View view) {
        FilterPageFragment fragment = new FilterPageFragment();
        FilterPageFragment.FilterListener listener = new FilterPageFragment.FilterListener() {
            @Override
            public void onFinished( ArrayList<FilterPageFragment.FilterCategory> selectedObject) {

                // The first group always holds the type choices.
                FilterPageFragment.FilterCategory filterCategory1 = selectedObject.get(0);
                type = getSelectedCategory(filterCategory1.items);
                // getList adds the category group only when libCategoryArray is non-empty, so with
                // no library categories there is no second group and no category is selected.
                FilterPageFragment.FilterCategory filterCategory2 = selectedObject.size() > 1 ? selectedObject.get(1) : null;
                // Reuses the existing list so the same object keeps being passed to
                // filterLibArray.
                if(selectedLibCat == null)selectedLibCat = new ArrayList<>(); else {
                    selectedLibCat.clear();
                }

                for (FNUIEntity obj : filterCategory2 != null ? filterCategory2.items : new ArrayList<FNUIEntity>()) {

                    if (!obj.isChecked())
                        continue;

                    selectedLibCat.add((EOLibCategory) obj.tag);
                }
                // Example: two groups with every category unchecked gives true; one group only
                // gives false.
                isAllUnchecked = filterCategory2 != null && isEmpty(selectedLibCat);
                setListViewAdapter(R.layout.attachment_row, libraryArray());
            }

            @Override
            public void onItemChanged(ArrayList<FilterPageFragment.FilterCategory> updatedObject, int categoryPosition) {

                // Only changes in the category group reshape the list; a change in the type group
                // is not handled here.
                if (categoryPosition == 1) {
                    ArrayList<FNUIEntity> filterCategory1 = updatedObject.get(0).items;
                    // The local shadows the field, but getSelectedCategory still writes the field
                    // type as it runs.
                    HWEnums type = getSelectedCategory(filterCategory1);
                    FilterPageFragment.FilterCategory filterCategory2 = updatedObject.get(categoryPosition);
                    ArrayList<FNUIEntity> savedLibArry = filterCategory2.items;
                    ArrayList<EOLibCategory> selectedLibCat = new ArrayList<>();

                    for (FNUIEntity obj : savedLibArry) {

                        if (!obj.isChecked())
                            continue;
                        selectedLibCat.add((EOLibCategory) obj.tag);
                    }
                    // Items are replaced inside the same list so the filter page, which holds this
                    // list, shows the new categories.
                    savedLibArry.clear();
                    savedLibArry.addAll(bneLibraries.getLibCategoryArray(type,selectedLibCat));
                }
            }
        };

        fragment.setFinishedListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", getString(R.string.filter));
        // The groups from getList go to the filter page as its data.
        bundle.putParcelableArrayList("filterDataList", getList());
        fragment.setArguments(bundle);
        updateFragment(fragment, bundle);
    }

    private HWEnums getSelectedCategory(ArrayList<FNUIEntity> filterCategory1) {

        // A checked header item means ALL and stops the loop; otherwise the last checked item's
        // tag wins. Example: header unchecked, items A and B both checked gives B. With nothing
        // checked, the field keeps its previous value, and null becomes ALL.
        for (FNUIEntity fnuiEntity : filterCategory1) {
            if (fnuiEntity.isChecked() && fnuiEntity instanceof FNUIEntityHeader) {
                type = HWEnums.ALL;
                break;
            }
            if (fnuiEntity.isChecked()) type = (HWEnums) fnuiEntity.tag;
        }
        return type == null ? HWEnums.ALL : type;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list rows when the page comes back into view.
        notifyListItemDateSetChanged();
    }

    @Override
    public boolean isSearchEnable() {
        // Enables the list search that libraryArray resets on every reload.
        return true;
    }

}
