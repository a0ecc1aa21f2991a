package com.android.foundation.ui.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.foundation.json.FNGson;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.util.FNStringUtil;

/**
 * One page of a menu, a pager or a wizard, read from the menu assets: the fragment class it shows
 * ({@link #className}), its titles and icon (string resource names or plain text), its order and the
 * arguments ({@link #bundle}) the page is opened with.
 */
public class FNMenuComp implements Parcelable {
    public String id;
    public String className;
    public String title;
    public String headerTitle;
    public String subTitle;
    public String infoText1;
    public String infoText2;
    public String fwIcon;
    public String hideUserKey;
    public int displayOrder;
    public boolean isActive = true;
    /** Arguments of the page; set in code, never read from JSON. */
    public transient Bundle bundle;

    public FNMenuComp() {
    }

    /** Text of a string resource with the given name, or the name itself when no such string exists. */
    static String resolve(String name) {
        // Null and empty names are returned as they are.
        if (name == null || name.isEmpty())
            return name;
        int resId = FNStringUtil.getIdForName(name);
        // getIdForName gives 0 when no string has that name, so plain text passes through
        // unchanged.
        return resId != 0 ? FNStringUtil.getStringForID(resId) : name;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return resolve(title);
    }

    public String getHeaderTitle() {
        return resolve(headerTitle);
    }

    public String getSubTitle() {
        return resolve(subTitle);
    }

    public String getInfoText1() {
        return resolve(infoText1);
    }

    public String getInfoText2() {
        return resolve(infoText2);
    }

    /** The glyph of the icon-font icon (a string resource name such as icon_home). */
    public String fwIconID() {
        return resolve(fwIcon);
    }

    /** The wizard index of the page: display orders may be negative to mark optional pages. */
    public int absDisplayOrder() {
        // For example, -3 and 3 both give index 3.
        return Math.abs(displayOrder);
    }

    public boolean isActive() {
        return isActive;
    }

    /** A new fragment of {@link #className} with {@link #bundle} as arguments, or null when the class can't be made. */
    public FNFragment fragmentInstance() {
        try {
            // The class must extend FNFragment and have a no-argument constructor; a null name, a
            // missing class or a failed cast all end in null.
            FNFragment fragment = (FNFragment) Class.forName(className).getDeclaredConstructor().newInstance();
            // A copy, so a fragment changing its arguments leaves this page's bundle intact for
            // later instances.
            fragment.setArguments(bundle != null ? new Bundle(bundle) : new Bundle());
            fragment.menuComp = this;
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // bundle is left out of the JSON and written after it; createFromParcel reads the two in
        // this same order.
        dest.writeString(FNGson.store().toJson(this));
        dest.writeBundle(bundle);
    }

    public static final Creator<FNMenuComp> CREATOR = new Creator<FNMenuComp>() {
        @Override
        public FNMenuComp createFromParcel(Parcel in) {
            FNMenuComp comp = FNGson.store().fromJson(FNMenuComp.class, in.readString());
            // The class's own loader, so Parcelable values of the app's classes in the bundle can
            // be rebuilt.
            comp.bundle = in.readBundle(FNMenuComp.class.getClassLoader());
            return comp;
        }

        @Override
        public FNMenuComp[] newArray(int size) {
            return new FNMenuComp[size];
        }
    };
}
