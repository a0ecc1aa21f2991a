/*
 * Holds lookup lists filled from JSON by their Gson names, and indexes the job-code, job-position
 * and job-title lists by primary key in LongSparseArray maps. init() builds the job-code and
 * job-position maps up front. Each getter builds its map on first use if it is still null, so the
 * ...ForPk lookups also work when init() has not run. A map is rebuilt only when init() or its
 * build method runs again, not when its list changes. employeeTypeList turns the job codes into
 * sorted, checkable UI rows.
 */
package com.calvolia.foundation.entity;

import android.util.LongSparseArray;

import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

import java.util.ArrayList;

public class EOMetaData extends HWEntityObject {

    @SerializedName("EOLkJobPosition_LK")
    public ArrayList<EOLkJobPosition> eoLkJobPositionList = new ArrayList<>();
    @SerializedName("EOCustJobCode_LK")
    public ArrayList<EOCustJobCode> eoCustJobCode = new ArrayList<>();
    @SerializedName("EOCustApp_sitesWithWizDone")
    public ArrayList<EOSiteMain> siteArray = new ArrayList<EOSiteMain>();
    @SerializedName("EOCustJobTitle_LK")
    public ArrayList<EOCustJobTitle> eoCustJobTitleList = new ArrayList<>();

    /**
     * Index of eoCustJobCode keyed by each element's primaryKey; null until init() or the getter
     * builds it.
     */
    private LongSparseArray<EOCustJobCode> eoCustJobCodeHash = null;
    private LongSparseArray<EOLkJobPosition> eoLkJobPositionHash = null;
    private LongSparseArray<EOCustJobTitle> eoCustJobTitleHash = null;

    @Override
    public void init() {
        buildCustJobCodeHash();
        buildLkJobTitleHash();
    }

    /**
     * Replaces the map with a fresh index of the current list, keyed by the "primaryKey" field, so
     * a rebuild picks up entries added since the last build.
     */
    private LongSparseArray<EOCustJobCode> buildCustJobCodeHash() {
        eoCustJobCodeHash = FNObjectUtil.arrayToLongSparseArray(eoCustJobCode, "primaryKey");
        return getEoCustJobCodeHash();
    }

    /**
     * Returns null when no job code has that key, as LongSparseArray.get does for a missing key.
     */
    public EOCustJobCode eoCustJobCodeForPk(long pk) {
        return getEoCustJobCodeHash().get(pk);
    }

    private LongSparseArray<EOLkJobPosition> buildLkJobTitleHash() {
        eoLkJobPositionHash = FNObjectUtil.arrayToLongSparseArray(eoLkJobPositionList, "primaryKey");
        return getEoLkJobPositionHash();
    }

    private LongSparseArray<EOCustJobTitle> buildCustJobTitleHash() {
        eoCustJobTitleHash = FNObjectUtil.arrayToLongSparseArray(eoCustJobTitleList, "primaryKey");
        return getEOCustJobTitleHash();
    }

    public EOLkJobPosition eoLkJobPositionForPk(long pk) {
        return getEoLkJobPositionHash().get(pk);
    }

    /**
     * Builds one UI row per job code and checks the row that equals selectedItem, then sorts the
     * rows by detail1. If nothing matched, the first row after sorting is checked. For example,
     * with detail1 values B and A and no match, row A ends up checked. An empty job-code list
     * returns an empty list with nothing checked.
     */
    public ArrayList<FNUIEntity> employeeTypeList(FNUIEntity selectedItem) {
        ArrayList<FNUIEntity> uiEntities = new ArrayList<>();
        boolean isSelected = false;
        for (EOCustJobCode list : eoCustJobCode) {
            FNUIEntity dataDetail = list.getMBDODADataDetail();
            dataDetail.setChecked(dataDetail.isEqual(selectedItem));
            // Once a match is found the flag stays true, so later unchecked rows do not reset it.
            if (!isSelected) {
                isSelected = dataDetail.isChecked();
            }
            uiEntities.add(dataDetail);
        }
        FNListSort.sort(uiEntities, "detail1");
        // Runs after the sort, so the default pick is the first row in display order.
        if(!isSelected && !uiEntities.isEmpty()){
            uiEntities.get(0).setChecked(true);
        }
        return uiEntities;
    }

    /**
     * Lazy getter; the map is built here on first access when init() has not run.
     */
    public LongSparseArray<EOCustJobCode> getEoCustJobCodeHash() {
        if (eoCustJobCodeHash == null) {
            buildCustJobCodeHash();
        }
        return eoCustJobCodeHash;
    }

    public LongSparseArray<EOLkJobPosition> getEoLkJobPositionHash() {
        if (eoLkJobPositionHash == null) {
            buildLkJobTitleHash();
        }
        return eoLkJobPositionHash;
    }

    public LongSparseArray<EOCustJobTitle> getEOCustJobTitleHash() {
        if (eoCustJobTitleHash == null) {
            buildCustJobTitleHash();
        }
        return eoCustJobTitleHash;
    }
}
