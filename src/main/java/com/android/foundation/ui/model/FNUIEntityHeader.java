package com.android.foundation.ui.model;

import android.os.Parcel;

/**
 * A section header inside a list of {@link FNUIEntity} rows; parentPK groups the rows under it.
 */
public class FNUIEntityHeader extends FNUIEntity {
    private long parentPK;

    public FNUIEntityHeader() {
    }

    protected FNUIEntityHeader(Parcel in) {
        // CREATOR has already read the class marker before this runs.
        super(in);
        // parentPK comes after all base fields, as writeToParcel appends it after super's.
        parentPK = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(parentPK);
    }

    public long getParentPK() {
        return parentPK;
    }

    public void setParentPK(long parentPK) {
        this.parentPK = parentPK;
    }
}
