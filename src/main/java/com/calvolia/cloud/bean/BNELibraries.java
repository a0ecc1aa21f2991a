/*
 * Holds the library categories, library files and tags received as one object. init copies cloud
 * storage settings onto the current user, sorts the categories by description and puts an "All"
 * category first. Two lazily built LongSparseArray indexes, files by category and categories by
 * key, feed filterLibArray. getLibCategoryArray walks the list directly. Both build display rows
 * that mix header rows with item rows. The indexes are built once and are not rebuilt if the
 * arrays change later.
 */
package com.calvolia.cloud.bean;

import android.util.LongSparseArray;

import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.cloud.entity.EOLibCategory;
import com.calvolia.cloud.entity.EOLibrary;
import com.calvolia.cloud.entity.EOTagSetup;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;
import com.calvolia.foundation.util.HWEnums;

import java.util.ArrayList;

public class BNELibraries extends HWEntityObject {

    public ArrayList<EOLibCategory> libCategoryArray = new ArrayList<>();
    public ArrayList<EOLibrary> liabraryArray = new ArrayList<>();
    public ArrayList<EOTagSetup> tagsArray = new ArrayList<>();


    public String cloudAdaptor;
    public String accessToken;
    public int archiveFilesCount;
    public int nonArchiveFilesCount;

    /**
     * Built on first use from liabraryArray, grouped by each library's eoLkLibCategory value. It
     * is never reset.
     */
    private LongSparseArray<ArrayList<EOLibrary>> libHashByCat;
    /**
     * Built on first use from libCategoryArray, keyed by primaryKey, with isActive passed as a
     * further field name. It is never reset.
     */
    private LongSparseArray<EOLibCategory> libCatHash;

    /**
     * One "All" category object reused across calls. Each call to addDummyCategory still inserts
     * it again at index 0.
     */
    private EOLibCategory libCat;

    @Override
    public void init() {

        // The response values are pushed onto the current user so code outside this object can
        // read them.
        currentUser().cloudAdaptor = cloudAdaptor;
        currentUser().cloudStorageAccessToken = accessToken;
        currentUser().archiveFilesCount = archiveFilesCount;
        currentUser().nonArchiveFilesCount = nonArchiveFilesCount;

        FNListSort.sort(libCategoryArray, "textDescription");
        // Added after sorting, so "All" stays first whatever its description sorts to.
        addDummyCategory();
    }

    /**
     * Returns, for each category with matches, a header row followed by its matching libraries
     * sorted by fileName. Categories with no match are dropped. Example: A has 2 PDFs and 1 image,
     * B has only images, and the filter is PDF; the result is [header A, pdf1, pdf2].
     */
    public ArrayList<Object> filterLibArray(ArrayList<EOLibCategory> arrFilterCat, HWEnums fileFilter) {

        ArrayList<Object> arrFilteredLib = new ArrayList<>();
        ArrayList<EOLibCategory> filterCategatoryArray = arrFilterCat;
        ArrayList<EOLibCategory> arrCategory = new ArrayList<>();
        for (int i = 0; i < getLibCatHash().size(); i++) {
            arrCategory.add(getLibCatHash().valueAt(i));
        }
        FNListSort.sort(arrCategory, "textDescription");
        // A null or empty filter list means every category in the index, in description order.
        if (isEmpty(arrFilterCat)) {
            filterCategatoryArray = arrCategory;
        }

        for (EOLibCategory category : filterCategatoryArray) {
            ArrayList<EOLibrary> libraries = new ArrayList<>();

            // librariesForCategory returns an empty list for an unknown key, so the inner loop
            // needs no null check.
            for (EOLibrary library : librariesForCategory(category.primaryKey)) {
                if (library.isSameType(fileFilter)) {
                    libraries.add(library);
                }
            }

            if (libraries.size() > 0) {
                FNListSort.sort(libraries, "fileName");
                FNUIEntityHeader entityHeader = new FNUIEntityHeader();
                entityHeader.setDetail1(category.textDescription);
                entityHeader.primaryKey = category.primaryKey;
                arrFilteredLib.add(entityHeader);
                arrFilteredLib.addAll(libraries);
            }
        }
        return arrFilteredLib;
    }

    public void addDummyCategory() {
        if (null == libCat) {
            libCat = new EOLibCategory();
        }
        libCat.textDescription = FNStringUtil.getStringForID(R.string.all);
        libCat.isActive = true;
        libCat.type = HWEnums.ALL.toString();
        libCategoryArray.add(0, libCat);
    }

    public LongSparseArray<ArrayList<EOLibrary>> getLibHashByCat() {
        if (null == libHashByCat) {
            libHashByCat = FNObjectUtil.arrayToLongSparseArrayList(liabraryArray, "eoLkLibCategory");
        }
        return libHashByCat;
    }

    public LongSparseArray<EOLibCategory> getLibCatHash() {
        if (null == libCatHash) {
            libCatHash = FNObjectUtil.arrayToLongSparseArray(libCategoryArray, "primaryKey", "isActive");
        }
        return libCatHash;
    }

    public ArrayList<EOLibrary> librariesForCategory(Long CategoryId) {
        ArrayList<EOLibrary> libArray = getLibHashByCat().get(CategoryId);
        // The empty fallback is a fresh list and is not stored in the index.
        return null == libArray ? new ArrayList<>() : libArray;
    }

    /**
     * Active categories of the given type become rows. The key-0 entry becomes a header, and the
     * rest become checkable entries, checked when present in selCategoryArray by equals.
     */
    public ArrayList<FNUIEntity> getLibCategoryArray(HWEnums filterEnum, ArrayList<EOLibCategory> selCategoryArray) {

        ArrayList<FNUIEntity> categoryArr = new ArrayList<>();
        for (EOLibCategory libCategory : libCategoryArray) {
            if (libCategory.isActive && libCategory.isSameType(filterEnum)) {
                // With only the key-0 entry in the list, the size is 1, so it becomes a plain
                // entry instead of a header.
                if (libCategory.primaryKey == 0 && libCategoryArray.size() > 1) { //zero for lib category
                    FNUIEntityHeader headerItem = new FNUIEntityHeader();
                    headerItem.setParentPK(2L);
                    headerItem.setPrimaryKey(libCategory.primaryKey);
                    headerItem.setTitle(libCategory.textDescription);
                    headerItem.tag = libCategory;
                    categoryArr.add(headerItem);
                } else {
                    FNUIEntity entity = new FNUIEntity();
                    entity.setPrimaryKey(libCategory.primaryKey);
                    entity.setDetail1(libCategory.textDescription);
                    entity.tag = libCategory;


                    // check for selected library category
                    entity.setChecked(selCategoryArray != null && selCategoryArray.contains(libCategory));
                    categoryArr.add(entity);
                }
            }
        }
        //check for select
        boolean isSelectAll = true;
        // When every non-header row is checked, the first row is also checked. For example, with
        // all three real categories selected, the "All" header at index 0 turns checked.
        for (int i = 0; i < categoryArr.size(); i++) {
            if (!(categoryArr.get(i) instanceof FNUIEntityHeader)) {
                if (!categoryArr.get(i).isChecked()) {
                    isSelectAll = false;
                }
            }
        }
        if (isSelectAll) {
            categoryArr.get(0).setChecked(true);
        }
        return categoryArr;
    }

    public int libraryCount() {
        // Subtracts one for the "All" entry added in init. For example, 5 entries give 4.
        return !isEmpty(libCategoryArray) ? libCategoryArray.size() - 1 : 0;
    }
}
