package com.android.foundation.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A row of a pick list or drop-down: a primary key, a title, up to four detail texts, a check
 * state, and two free values, {@link #tag} (the model object or enum behind the row) and
 * {@link #extraParam} (a number or flag the picker edits).
 * <p>
 * Parcelable: tag and extraParam travel with Parcel.writeValue, so they must be of a type it
 * supports (String, boxed primitives, enums, Parcelable, Serializable).
 */
public class FNUIEntity implements Parcelable, Cloneable {
    public Long primaryKey;
    public Object tag;
    public Object extraParam;
    private String title;
    private String detail1, detail2, detail3, detail4;
    private boolean checked, adjViewDisabled, willExplore;
    private int weight;

    public FNUIEntity() {
    }

    /** Reads the fields after the class marker, which CREATOR has consumed. */
    protected FNUIEntity(Parcel in) {
        // The runtime class's loader, used to rebuild Parcelable or Serializable values in tag and
        // extraParam.
        ClassLoader loader = getClass().getClassLoader();
        // Every read here must follow the order of writeToParcel exactly; a subclass reads its own
        // fields after these.
        primaryKey = (Long) in.readValue(loader);
        tag = in.readValue(loader);
        extraParam = in.readValue(loader);
        title = in.readString();
        detail1 = in.readString();
        detail2 = in.readString();
        detail3 = in.readString();
        detail4 = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        checked = in.readInt() != 0;
        adjViewDisabled = in.readInt() != 0;
        willExplore = in.readInt() != 0;
        weight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker read by CREATOR to rebuild the right class.
        dest.writeInt(this instanceof FNUIEntityHeader ? 1 : 0);
        // Fields after the marker are read back by the Parcel constructor in this order;
        // subclasses append theirs after weight.
        dest.writeValue(primaryKey);
        dest.writeValue(tag);
        dest.writeValue(extraParam);
        dest.writeString(title);
        dest.writeString(detail1);
        dest.writeString(detail2);
        dest.writeString(detail3);
        dest.writeString(detail4);
        dest.writeInt(checked ? 1 : 0);
        dest.writeInt(adjViewDisabled ? 1 : 0);
        dest.writeInt(willExplore ? 1 : 0);
        dest.writeInt(weight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FNUIEntity> CREATOR = new Creator<FNUIEntity>() {
        @Override
        public FNUIEntity createFromParcel(Parcel in) {
            // A marker of 1 rebuilds an FNUIEntityHeader, which then reads parentPK; any other
            // subclass comes back as a plain FNUIEntity.
            return in.readInt() == 1 ? new FNUIEntityHeader(in) : new FNUIEntity(in);
        }

        @Override
        public FNUIEntity[] newArray(int size) {
            return new FNUIEntity[size];
        }
    };

    /** 0 when there is no key. */
    public long getPrimaryKey() {
        return primaryKey == null ? 0 : primaryKey;
    }

    public void setPrimaryKey(Long primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail1() {
        return detail1;
    }

    public void setDetail1(String detail1) {
        this.detail1 = detail1;
    }

    public void setDetail1(Object detail1) {
        // The object's text, so a Long 5 becomes "5".
        this.detail1 = detail1 == null ? null : detail1.toString();
    }

    public String getDetail2() {
        return detail2;
    }

    public void setDetail2(String detail2) {
        this.detail2 = detail2;
    }

    public String getDetail3() {
        return detail3;
    }

    public void setDetail3(String detail3) {
        this.detail3 = detail3;
    }

    public String getDetail4() {
        return detail4;
    }

    public void setDetail4(String detail4) {
        this.detail4 = detail4;
    }

    public void setDetail4(Object detail4) {
        this.detail4 = detail4 == null ? null : detail4.toString();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAdjViewDisabled() {
        return adjViewDisabled;
    }

    public void setAdjViewDisabled(boolean adjViewDisabled) {
        this.adjViewDisabled = adjViewDisabled;
    }

    public boolean isWillExplore() {
        return willExplore;
    }

    public void setWillExplore(boolean willExplore) {
        this.willExplore = willExplore;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** extraParam as a long: its value when it is a number or numeric text, else 0. */
    public long extraParamLongValue() {
        if (extraParam instanceof Number)
            return ((Number) extraParam).longValue();
        if (extraParam instanceof String) {
            try {
                // Parsed as a double and cut toward zero: "12.9" gives 12, "-1.5" gives -1; values
                // past the long range clamp to its limits, and "NaN" gives 0.
                return (long) Double.parseDouble((String) extraParam);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** extraParam as a flag: true for Boolean.TRUE or the text "true". */
    public boolean extraParamBoolValue() {
        if (extraParam instanceof Boolean)
            return (Boolean) extraParam;
        // Any other text, such as "yes" or "1", and any number count as false.
        return extraParam instanceof String && Boolean.parseBoolean((String) extraParam);
    }

    /** Same row: equal keys, or with no keys, equal detail1 texts. */
    public boolean isEqual(FNUIEntity other) {
        if (other == null)
            return false;
        // When either side has a key, keys alone decide: a keyed row never equals an unkeyed one,
        // even with the same detail1.
        if (primaryKey != null || other.primaryKey != null)
            return Objects.equals(primaryKey, other.primaryKey);
        // Two rows with no keys and no detail1 count as the same row.
        return Objects.equals(detail1, other.detail1);
    }

    /** A shallow copy: tag and extraParam are shared with the original. */
    @Override
    public FNUIEntity clone() {
        try {
            // The copy has the same runtime class, so cloning a header keeps it a header with its
            // parentPK.
            return (FNUIEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as this class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // detail1 first, as in isEqual; the result is never null.
        return detail1 != null ? detail1 : (title != null ? title : "");
    }
}
