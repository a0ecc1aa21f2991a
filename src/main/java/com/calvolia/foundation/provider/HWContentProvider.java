/*
 * Serves a single key/value table, hw_info, to content resolvers, using the app's own package name
 * as the authority. onCreate registers the two URI patterns and opens the database helper, which
 * every other method then uses. Query, update and delete apply their own fixed selection, key = ?
 * with HWConstants.SELECTION_ARG_SHAREDDEVICE, in place of the caller's; insert stores whatever
 * values it is given.
 */
package com.calvolia.foundation.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.calvolia.foundation.HWConstants;

import java.util.HashMap;

public class HWContentProvider extends ContentProvider {
    /**
     * Maps each column name to itself. Because query runs in strict mode, columns outside this map
     * are rejected.
     */
    private static final HashMap<String, String> projectionMap = new HashMap<>(2);

    static {
        projectionMap.put("key", "key");
        projectionMap.put("value", "value");
    }

    protected final int uriCode = 1;
    protected final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private HWSQLiteHelper dbHelper;

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        Context context = getContext();
        if (context == null) return 0;

        int count;
        switch (uriMatcher.match(uri)) {
            case uriCode: {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                count = db.delete("hw_info", "key = ?", HWConstants.SELECTION_ARG_SHAREDDEVICE);
                // Observers of the request URI are notified even when no row was deleted.
                context.getContentResolver().notifyChange(uri, null);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case uriCode:
                return "vnd.android.cursor.dir/cte";
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Context context = getContext();
        // Only a positive row id counts as a stored record; otherwise an SQLException is thrown,
        // which HWAsynQueryTask catches and treats as a failed insert.
        if (context == null) throw new SQLException("Failed to add a record into " + uri);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert("hw_info", null, values);

        if (rowId > 0) {
            Uri newUri = ContentUris.withAppendedId(contentUri(), rowId);
            context.getContentResolver().notifyChange(newUri, null);
            return newUri;
        }

        throw new SQLException("Failed to add a record into " + uri);
    }

    @Override
    public boolean onCreate() {
        // The matcher has to be filled before any request arrives; providerName calls getContext,
        // which is available here.
        buildUrlMatcher();

        dbHelper = new HWSQLiteHelper(getContext());
        // Reports successful creation only if a writable database could be opened.
        return dbHelper.getWritableDatabase() != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Context context = getContext();
        if (context == null) return null;

        try {
            Cursor c;
            switch (uriMatcher.match(uri)) {
                case uriCode:

                    String[] projection2 = new String[]{"key", "value"};
                    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                    qb.setTables("hw_info");
                    qb.setStrict(true);
                    qb.setProjectionMap(projectionMap);
                    // Rows are ordered by value, and HWAsynQueryTask reads only the first one.
                    c = qb.query(dbHelper.getReadableDatabase(), projection2, "key = ?", HWConstants.SELECTION_ARG_SHAREDDEVICE, null, null, "value");
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

            c.setNotificationUri(context.getContentResolver(), uri);
            return c;
        } catch (Exception e) {
            // Any failure, including an unknown URI, yields null rather than an exception, and
            // HWAsynQueryTask skips a null result.
            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Context context = getContext();
        // Empty values return 0 before the URI is matched, so in that case even an unknown URI
        // gives 0 instead of an exception.
        if (context == null || values.size() == 0) return 0;

        int count;
        switch (uriMatcher.match(uri)) {
            case uriCode:
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                count = db.update("hw_info", values, "key = ?", HWConstants.SELECTION_ARG_SHAREDDEVICE);
                context.getContentResolver().notifyChange(uri, null);

                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return count;
    }

    protected void buildUrlMatcher() {
        uriMatcher.addURI(providerName(), "calvolia", uriCode);
        uriMatcher.addURI(providerName(), "calvolia/*", uriCode);
    }

    protected Uri contentUri() {
        return Uri.parse("content://" + providerName() + "/calvolia");
    }

    protected String providerName() {
        return getContext().getPackageName();
    }
}
