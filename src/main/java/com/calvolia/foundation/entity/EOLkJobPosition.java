/*
 * Job position entry that compares itself to employee positions or search text and builds a
 * checkable UI row for a given employee.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.HWEntityObject;

import java.util.Locale;

public class EOLkJobPosition extends HWEntityObject {
    public String color, positionTitle;
    public boolean isActive = true; //By default every position is active
    public boolean isAssignedToEmployee;

    public String toString() {
        return positionTitle;
    }


    /**
     * An EOEmpPosition equals this when its eoLkJobPosition is this primaryKey; a String matches
     * by case-insensitive substring of positionTitle.
     */
    public boolean equals(Object obj) {
        if (obj instanceof EOEmpPosition) {
            EOEmpPosition empPos = (EOEmpPosition) obj;
            return empPos.eoLkJobPosition == primaryKey;
        } else if (obj instanceof String) {
            return positionTitle.toLowerCase(Locale.US).contains(
                    obj.toString().toLowerCase(Locale.US));
        }
        return super.equals(obj);
    }

    /**
     * The row is checked and carries the pay-rate increment only when the employee holds this
     * position; a null employee gives an unchecked row, and tag holds this entry.
     */
    public FNUIEntity getDetail(EOEmpMain eoEmpMain) {
        FNUIEntity noteEntity = new FNUIEntity();
        noteEntity.setPrimaryKey(primaryKey);
        noteEntity.setDetail1(positionTitle);
        EOEmpPosition eoEmpPosition = null;
        if (eoEmpMain != null) {
            eoEmpPosition = eoEmpMain.eoEmpPositionForPk(this.primaryKey);
        }
        if (eoEmpPosition != null) {
            noteEntity.setChecked(true);
            noteEntity.extraParam = eoEmpPosition.payRateIncrement;
        }
        noteEntity.tag = this;
        return noteEntity;
    }
}
