/*
 * Holds one customer job title and builds a checkable UI entity for it, based on a given
 * employee's job codes.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.HWEntityObject;

import java.util.Locale;

public class EOCustJobTitle extends HWEntityObject {

    public String jobCodeDesc;
    public String color;
    public String jobID;
    public boolean isActive;

    @Override
    public String toString() {
        return jobCodeDesc;
    }

    @Override
    public boolean equals(Object anObject) {
        // An employee job code matches by its title key. Anything else matches when this
        // description contains its text, ignoring case, so a title Line Cook equals the string
        // cook.
        if(anObject instanceof EOEmpJobCode) {
            return ((EOEmpJobCode) anObject).eoCustJobTitle == primaryKey;
        }
        return jobCodeDesc.toLowerCase(Locale.US).contains(anObject.toString().toLowerCase(Locale.US));
    }

    public FNUIEntity getDetail(EOEmpMain eoEmpMain) {
        FNUIEntity uiEntity = new FNUIEntity();
        uiEntity.setPrimaryKey(primaryKey);
        uiEntity.setDetail1(jobCodeDesc);

        EOEmpJobCode eoEmpJobCode = null;
        if(eoEmpMain != null) {
            eoEmpJobCode = eoEmpMain.eoEmpJobCodeForPk(primaryKey);
        }

        // Checked only when the employee holds this title, and the entry carries that job code's
        // incremented rate in extraParam; the title itself is kept in tag.
        if(eoEmpJobCode != null) {
            uiEntity.setChecked(true);
            uiEntity.extraParam = eoEmpJobCode.incrementedRate;
        }
        uiEntity.tag = this;
        return uiEntity;
    }
}
