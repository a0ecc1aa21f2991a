/*
 * Holds the server's flags on whether an employee already exists, where a null Boolean counts as
 * false.
 */
package com.calvolia.foundation.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.entity.EOEmpMain;

public class BNEExistingEmp extends HWObject {
    public Boolean empExistsInDiffSite;
    public Boolean empSharedWithRehire;
    public Boolean inactiveEmpExists;
    public EOEmpMain employee;


    /**
     * True when the employee exists at another site or is shared with rehire; the inactive flag is
     * checked separately by isInactiveEmp.
     */
    public boolean isExistingEmp() {
        return empExistsInDiffSite() || empSharedWithRehire();
    }

    public boolean isInactiveEmp() {
        return inactiveEmpExists != null && inactiveEmpExists;
    }

    public boolean empSharedWithRehire() {
        return empSharedWithRehire != null && empSharedWithRehire;
    }

    public boolean empExistsInDiffSite() {
        return empExistsInDiffSite != null && empExistsInDiffSite;
    }

}
