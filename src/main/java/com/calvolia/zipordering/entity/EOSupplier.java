/*
 * Entity linking a supplier to its vendor, with an active flag and active count, that it turns
 * into a one-line UI row model.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.HWEntityObject;

public class EOSupplier extends HWEntityObject {

    public EOSiteVendor eoCustVendor;

    public EOSupplier() {
    }

    public boolean isActive;


    public int activeVitCount;

    /**
     * eoCustVendor must be set first, since its name is read directly; the row always has its
     * adjustment view disabled.
     */
    public FNUIEntity getFNUIEntity() {
        FNUIEntity uiEntity = new FNUIEntity();
        uiEntity.setDetail1(eoCustVendor.name);
        uiEntity.setPrimaryKey(primaryKey);
        uiEntity.setAdjViewDisabled(true);

        return uiEntity;
    }
}
