/*
 * Holds what HWAsynQueryTask needs for one transaction: the type to run, the content URIs to work
 * through in order, and the values used by inserts and updates. The shorter constructors set the
 * remaining fields to null.
 */
package com.calvolia.foundation.provider;

import android.content.ContentValues;
import android.net.Uri;

import com.calvolia.foundation.HWObject;

import java.util.ArrayList;

public class HWQueryRequest extends HWObject {
    public HWQueryEnum transactionType;
    /**
     * Each URI is a separate target, and HWAsynQueryTask goes through them in list order.
     */
    public ArrayList<Uri> contentUris = new ArrayList<>();
    public ContentValues values;
    public String selection;
    public String[] selectionArgs;

    public HWQueryRequest(HWQueryEnum transactionType, ArrayList<Uri> contentUris, ContentValues values, String selection, String[] selectionArgs) {
        this.transactionType = transactionType;
        this.contentUris = contentUris;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    public HWQueryRequest(HWQueryEnum transactionType, ArrayList<Uri> contentUris, ContentValues values) {
        this(transactionType, contentUris, values, null, null);
    }

    public HWQueryRequest(HWQueryEnum transactionType, ArrayList<Uri> contentUris, String selection, String[] selectionArgs) {
        this(transactionType, contentUris, null, selection, selectionArgs);
    }

    /**
     * Leaves transactionType and values null, so the transaction type has to be set before the
     * request is run.
     */
    public HWQueryRequest(ArrayList<Uri> contentUris) {
        this.contentUris = contentUris;
    }
}
