/*
 * Holds one customer job code and builds its UI list entity, disabling pay-rate adjustment for
 * manager codes that have includePayInLbrPer off.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.HWEntityObject;

public class EOCustJobCode extends HWEntityObject {

    public String jobCodeDescription;
    public boolean isManager;
    public boolean includePayInLbrPer;

    public FNUIEntity getMBDODADataDetail() {
        FNUIEntity uiEntity = new FNUIEntity();
        uiEntity.setPrimaryKey(primaryKey);
        uiEntity.setDetail1(jobCodeDescription);
        uiEntity.setAdjViewDisabled(disablePayRate());
        return uiEntity;
    }

    public boolean disablePayRate() {
        return isManager && !includePayInLbrPer;
    }
}
