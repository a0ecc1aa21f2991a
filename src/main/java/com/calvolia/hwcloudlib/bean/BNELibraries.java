/*
 * Holds the libraries, categories and tags from a library response and turns them into UI list
 * rows. init copies the cloud adaptor, access token and file counts onto the current user, sorts
 * the categories, then puts an ALL category at index 0. Two sparse arrays are built lazily: one
 * holds categories by primaryKey and the other holds libraries by eoLkLibCategory. filterLibArray
 * and librariesForCategory read through these arrays. getLibCategoryArray walks libCategoryArray
 * directly to build checkable category rows.
 */
package com.calvolia.hwcloudlib.bean;

import android.util.LongSparseArray;

import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.util.HWEnums;
import com.calvolia.hwcloudlib.R;
import com.calvolia.hwcloudlib.entity.EOLibCategory;
import com.calvolia.hwcloudlib.entity.EOLibrary;
import com.calvolia.hwcloudlib.entity.EOTagSetup;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object class contains all the libraries, library category, cloud provider details, access token etc. and utility methods for hashing all these data
 */
public class BNELibraries extends HWEntityObject
{

    /**
     * Categories looked up by primaryKey. Built from libCategoryArray on the first getLibCatHash
     * call and never rebuilt, so later edits to that list are not seen here.
     */
    private LongSparseArray<EOLibCategory> libCatHash;
    /**
     * Libraries grouped by their eoLkLibCategory value, built once from liabraryArray by
     * getLibHashByCat.
     */
    private LongSparseArray<ArrayList<EOLibrary>> libHashByCat;

    public ArrayList<EOLibCategory> libCategoryArray = new ArrayList<EOLibCategory>();
    public ArrayList<EOLibrary> liabraryArray = new ArrayList<EOLibrary>();
    public ArrayList<EOTagSetup> tagsArray = new ArrayList<EOTagSetup>();
    public String cloudAdaptor;
    public String accessToken;
    public int archiveFilesCount;
    public int nonArchiveFilesCount;

    @Override
    public void init()
    {
        // Copies the cloud settings onto the current user, where other code reads them; for
        // example, EOFile.storageType reads cloudAdaptor from there.
        currentUser().cloudAdaptor = cloudAdaptor;
        currentUser().cloudStorageAccessToken = accessToken;
        currentUser().archiveFilesCount = archiveFilesCount;
        currentUser().nonArchiveFilesCount = nonArchiveFilesCount;

        // Sorting happens before the ALL entry is inserted, so that entry stays at index 0 instead
        // of being sorted among the real categories.
        FNListSort.sort(libCategoryArray, "textDescription");

        //Add dummy object for "ALL" node
        addDummyCategory();

    }


    /**
     * Default object needed at first place in Category array
     */
    private EOLibCategory libCat;


    /**
     * @param libCat            pass null for all, otherwise specific category
     * @param libType           site, corp or all
     */
    public ArrayList<Object> filterLibArray(ArrayList<EOLibCategory> libCat, HWEnums libType)
    {
        ArrayList<Object> listArray = new ArrayList<>();
        ArrayList<EOLibCategory> locLibCat = null;
        List<EOLibrary> locFilteredList;
        int iterator = 0;

        locLibCat = new ArrayList<>();
        for(iterator = 0; iterator < getLibCatHash().size(); iterator++)
            locLibCat.add(getLibCatHash().valueAt(iterator));
        FNListSort.sort(locLibCat, "textDescription");

        if(isEmpty(libCat))
            libCat = locLibCat;

        for(EOLibCategory category : libCat)
        {
            locFilteredList = new ArrayList<>();

            // Libraries come from the eoLkLibCategory grouping, and an unknown category gives an
            // empty list rather than null.
            List<EOLibrary> libraries = librariesForCategory(category.primaryKey);
            for(EOLibrary library : libraries)
            {
                // A null or ALL type keeps every library. Otherwise a library matches when its
                // type equals the requested one or is ALL, so with SITE both SITE and ALL
                // libraries are kept.
                if(library.isSameType(libType))
                    locFilteredList.add(library);
            }

            //Only add data in return array when number of filtered items > 0
            if(locFilteredList.size() > 0)
            {
                //Sort data acc. to file name
                FNListSort.sort(locFilteredList, "fileName");
                // Each category with matches adds a header row with its description and key,
                // followed by its libraries sorted by file name. This gives a flat list such as
                // [header A, lib1, lib2, header B, lib3].
                FNUIEntityHeader tmpEntity = new FNUIEntityHeader();
                tmpEntity.setDetail1(category.textDescription);
                tmpEntity.primaryKey = category.primaryKey;
                listArray.add(tmpEntity);
                listArray.addAll(locFilteredList);
            }
        }

        return listArray;
    }

    /**
     * To add dummy category object for ALL node
     */
    public void addDummyCategory()
    {
        if(libCat == null)
            libCat = new EOLibCategory();

        libCat.textDescription = FNStringUtil.getStringForID(R.string.all);
        libCat.isActive = true;
        libCat.type = HWEnums.ALL.toString();

        // Inserted at index 0 so it is the first entry in libCategoryArray and, being active and
        // of type ALL, the first row of getLibCategoryArray.
        libCategoryArray.add(0, libCat);
    }

    public LongSparseArray<ArrayList<EOLibrary>> getLibHashByCat()
    {
        if(libHashByCat == null)
            libHashByCat = FNObjectUtil.arrayToLongSparseArrayList(liabraryArray, "eoLkLibCategory");

        return libHashByCat;
    }

    public LongSparseArray<EOLibCategory> getLibCatHash()
    {
        if(libCatHash == null)
            libCatHash = FNObjectUtil.arrayToLongSparseArray(libCategoryArray, "primaryKey", "isActive");

        return libCatHash;
    }

    public ArrayList<EOLibrary> librariesForCategory(Long libcat)
    {
        ArrayList<EOLibrary> retArray = getLibHashByCat().get(libcat);

        return retArray == null ? new ArrayList<EOLibrary>() : retArray;
    }


    /**
     * Filter out categories acc. to provided type and add `ALL` check box at top
     */
    public ArrayList<FNUIEntity> getLibCategoryArray(HWEnums type, ArrayList<EOLibCategory> selectedLibCat)
    {

        ArrayList<FNUIEntity> data = new ArrayList<>();
        boolean isAllSelected = true;

        FNUIEntity entity;
        FNUIEntityHeader headerEntity;
        int i;
        for(EOLibCategory libCategory : libCategoryArray)
        {
            if(libCategory.isActive && libCategory.isSameType(type))
            {

                // A category with primaryKey 0 becomes a header row carrying the category as its
                // tag, but only while the list holds more than one category. Otherwise it is added
                // as a normal checkable row.
                if(libCategory.primaryKey == 0 && libCategoryArray.size() > 1)
                {
                    //Add viewtype as header for `ALL` class object
                    headerEntity = new FNUIEntityHeader();
                    headerEntity.setParentPK(2L);
                    headerEntity.setPrimaryKey(libCategory.primaryKey);
                    headerEntity.setTitle(libCategory.textDescription);
                    headerEntity.tag = libCategory;

                    data.add(headerEntity);


                } else
                {
                    entity = new FNUIEntity();

                    entity.setPrimaryKey(libCategory.primaryKey);
                    entity.setDetail1(libCategory.textDescription);
                    entity.tag = libCategory;
                    // Selection uses EOLibCategory.equals, which compares primaryKey only, so a
                    // different instance with the same key counts as selected.
                    entity.setChecked(selectedLibCat != null && selectedLibCat.contains(libCategory));
                    data.add(entity);
                }
            }
        }

        //Check all the other checkBox selected or not
        for(i = 0; i < data.size(); i++)
        {
            // Header rows are skipped when deciding whether every checkable row is selected.
            if(data.get(i) instanceof FNUIEntityHeader)
                continue;
            else
            {
                if(!data.get(i).isChecked())
                {
                    isAllSelected = false;
                    break;
                }
            }
        }

        // When every checkable row is selected, the first row (the ALL entry after init) is
        // checked too. For example, this happens when categories A and B are both in
        // selectedLibCat.
        if(isAllSelected)
            data.get(0).setChecked(true);

        return data;
    }

    public int libraryCount()
    {
        // Subtracts one for the ALL entry that addDummyCategory inserts. The ALL entry plus three
        // categories gives 3, and an empty list gives 0.
        return isEmpty(libCategoryArray) == false ? libCategoryArray.size() - 1 : 0;
    }

}
