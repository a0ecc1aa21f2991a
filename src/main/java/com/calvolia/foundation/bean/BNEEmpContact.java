/*
 * Employee contact entry with a display title, phone and email, plus a cached initial and a
 * search-style equals.
 */
package com.calvolia.foundation.bean;

import com.calvolia.foundation.HWEntityObject;

public class BNEEmpContact extends HWEntityObject {

    public String title = "";
    public String cellNumber;
    public String emailID;
    public String firstname;
    public String lastname;
    public long eoCustUser;
    public int isOfferAccepted;

    public String objUrl;

    private String initial = null;
    private transient boolean isChecked;
    private long empPk;

    /**
     * Computed once from the first character of title and cached, so a later change to title does
     * not change the result.
     */
    public String initial() {
        if (initial == null) {
            initial = title.substring(0, 1).toUpperCase();
        }
        return initial;
    }

    /**
     * Matches when the argument's text appears, ignoring case, in the title, cell number or email.
     * For example, "555" matches a cellNumber of "(555) 0100".
     */
    @Override
    public boolean equals(Object obj) {
        return title.toLowerCase().contains(obj.toString().toLowerCase())
                || (isNonEmptyStr(cellNumber) && cellNumber.toLowerCase().contains(obj.toString().toLowerCase()))
                || (isNonEmptyStr(emailID) && emailID.toLowerCase().contains(obj.toString().toLowerCase()));
    }


    @Override
    public String toString() {
        return title;
    }
}
