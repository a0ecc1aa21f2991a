/*
 * Holds one partner ID of an employee and maps it to a UI entity with labelID as title and
 * partnerEmpID as detail.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.HWObject;

public class EOEmpFeeds extends HWObject {
    public String labelID;
    public String partnerType;
    public String partnerEmpID;
    public String integrationType;

    public FNUIEntity getFNUIEntity() {
        FNUIEntity uiEntity = new FNUIEntity();
        uiEntity.setTitle(labelID);
        uiEntity.setDetail1(partnerEmpID);
        return uiEntity;
    }
}
