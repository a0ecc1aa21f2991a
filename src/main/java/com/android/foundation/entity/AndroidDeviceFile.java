package com.android.foundation.entity;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.foundation.FNObject;
import com.android.foundation.FNTransient;

/**
 * A file or record on the device (a picked photo or document, a contact): its content URI,
 * path, orientation and, once loaded, a small photo and the Base64 text to upload. The Uri and the
 * Bitmap are not written when the object is parcelled; the URI travels as text.
 */
public class AndroidDeviceFile extends FNObject {
    public int id;
    public boolean isContactPhoto;
    public boolean isSelected;
    @FNTransient
    public Uri photoUri;
    @FNTransient
    protected Bitmap photo;
    /**
     * Text copy of photoUri, kept so the URI outlives a dropped Uri; getPhotoUri() rebuilds from
     * it.
     */
    protected String photoUriText;
    protected String path;
    protected int orientation;
    /**
     * Base64 upload text; stays null until the owner sets it.
     */
    protected String encodedString;

    public AndroidDeviceFile() {
    }

    public int getId() {
        return id;
    }

    public Uri getPhotoUri() {
        // Parsed once and cached.
        if (photoUri == null && isNonEmptyStr(photoUriText))
            photoUri = Uri.parse(photoUriText);
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        // Keeps both forms in step. Assigning the public photoUri field directly leaves
        // photoUriText stale.
        this.photoUri = photoUri;
        this.photoUriText = photoUri == null ? null : photoUri.toString();
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public String getPath() {
        return path;
    }

    /** Rotation of the image in degrees (0, 90, 180, 270). */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isContactPhoto() {
        return isContactPhoto;
    }

    public String getEncodedString() {
        return encodedString;
    }

    public void setEncodedString(String encodedString) {
        this.encodedString = encodedString;
    }
}
