/*
 * Holds a set of nullable primary keys and a wIndex value. wIndex has a getter that supplies a
 * default, and toString lists every field.
 */
package com.calvolia.foundation.entity;

import com.android.foundation.FNObject;

public class EOSelectedObject extends FNObject {

    public Long scuPK;
    public Long sauPK;
    public Long scPK;
    public Long sccPK;
    public Long ssPK;

    public Long scaPK;
    public Long saPK;
    public Long smobuPK;

    public Integer wIndex;

    /**
     * Falls back to 1 when wIndex was never set, so callers always get a non-null value.
     */
    public Integer getwIndex() {
        return wIndex != null ? wIndex : 1;
    }

    public void setwIndex(int wIndex) {
        this.wIndex = wIndex;
    }

    @Override
    public String toString() {
        return "EOSelectedObject{" +
                "scuPK=" + scuPK +
                ", sauPK=" + sauPK +
                ", scPK=" + scPK +
                ", sccPK=" + sccPK +
                ", ssPK=" + ssPK +
                ", scaPK=" + scaPK +
                ", saPK=" + saPK +
                ", smobuPK=" + smobuPK +
                ", wIndex=" + wIndex +
                '}';
    }
}
