package com.android.foundation.ui.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.foundation.json.FNGson;
import com.android.foundation.ui.base.FNFragment;

import java.util.ArrayList;

/**
 * A side-menu entry read from the menu assets: its id (MENU_…), title and icon, and the pages it
 * shows ({@link #componentArray}; the ones the user may see are copied to {@link #activeComponentArray}).
 * Titles and icons are string resource names or plain text; {@link #icon} is a drawable name.
 */
public class FNMenuItem implements Parcelable {
    public String id;
    public String title;
    public String headerTitle;
    public String icon;
    public String fwIcon;
    public String headerFragment;
    public String statusIndicatorColor;
    public boolean isPrimary;
    public boolean isSiteFilterVisible;
    public boolean isDirectAction;
    public boolean isSetting;
    public boolean isHidden;
    public boolean showStatusIndicator;
    public ArrayList<FNMenuComp> componentArray = new ArrayList<>();
    public ArrayList<FNMenuComp> activeComponentArray = new ArrayList<>();

    public FNMenuItem() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return FNMenuComp.resolve(title);
    }

    /** The raw header title (a string name or text); the header resolves it. Falls back to the title. */
    public String getHeaderTitle() {
        return headerTitle != null && !headerTitle.isEmpty() ? headerTitle : title;
    }

    /** Drawable name of the row icon. */
    public String getIcon() {
        return icon;
    }

    public boolean isFontAwesomeIcon() {
        return fwIcon != null && !fwIcon.isEmpty();
    }

    public String fwIconID() {
        return FNMenuComp.resolve(fwIcon);
    }

    public boolean isDirectAction() {
        return isDirectAction;
    }

    public int getStatusIndicatorColor() {
        try {
            // A missing or unparsable color (anything but #RRGGBB, #AARRGGBB or a known color
            // name) falls back to green.
            return Color.parseColor(statusIndicatorColor);
        } catch (Exception e) {
            return Color.GREEN;
        }
    }

    /** A new header fragment of the class named in {@link #headerFragment}, or null for the default header. */
    public FNFragment headerFragmentInstance() {
        if (headerFragment == null || headerFragment.isEmpty())
            return null;
        try {
            // The class must extend FNFragment and have a no-argument constructor; any failure
            // gives null, as for no header.
            return (FNFragment) Class.forName(headerFragment).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The JSON carries the fields; the page lists follow as typed lists so each page keeps its bundle. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON also holds both page lists, but without their bundles; the typed lists written
        // next replace them.
        dest.writeString(FNGson.store().toJson(this));
        dest.writeTypedList(componentArray);
        dest.writeTypedList(activeComponentArray);
    }

    public static final Creator<FNMenuItem> CREATOR = new Creator<FNMenuItem>() {
        @Override
        public FNMenuItem createFromParcel(Parcel in) {
            FNMenuItem item = FNGson.store().fromJson(FNMenuItem.class, in.readString());
            // Replaces the bundle-less list parsed from the JSON; the read order must match
            // writeToParcel.
            item.componentArray = in.createTypedArrayList(FNMenuComp.CREATOR);
            // Read as separate copies, so after unparcelling an active page is no longer the same
            // object as its entry in componentArray.
            item.activeComponentArray = in.createTypedArrayList(FNMenuComp.CREATOR);
            return item;
        }

        @Override
        public FNMenuItem[] newArray(int size) {
            return new FNMenuItem[size];
        }
    };
}
