/*
 * Wraps a named sort option and converts it into a UI list entity that shows its name and carries
 * its primary key.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.HWEntityObject;

public class EOSortElement extends HWEntityObject {

    public String name;

    public FNUIEntity getFNUIEntity() {
        FNUIEntity fnuiEntity = new FNUIEntity();
        fnuiEntity.setDetail1(name);
        fnuiEntity.setPrimaryKey(primaryKey);
        fnuiEntity.setAdjViewDisabled(true);
        return fnuiEntity;
    }
}
