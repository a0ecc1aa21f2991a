/*
 * Opens the app's SQLite file and creates one two-column text table, key and value, with no key
 * constraint, so the same key can be stored in more than one row.
 */
package com.calvolia.foundation.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind HWContentProvider: one "hw_info" table of key/value rows.
 */
public class HWSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hw_info.db";
    private static final int DATABASE_VERSION = 1;

    public HWSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE hw_info (key TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards every stored row and rebuilds the empty table.
        db.execSQL("DROP TABLE IF EXISTS hw_info");
        onCreate(db);
    }
}
