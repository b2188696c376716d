package com.sdk.tysdk.db.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's database: the accounts that logged in on this device and the install records.
 */
final class SdkDbHelper extends SQLiteOpenHelper {
    private static SdkDbHelper instance;
    private final Context app;

    private SdkDbHelper(Context app) {
        super(app, "tysdk.db", null, 1);
        this.app = app;
    }

    static synchronized SdkDbHelper get(Context context) {
        Context app = context.getApplicationContext();
        // A new application (as in each test run) gets its own helper.
        if (instance == null || instance.app != app) {
            instance = new SdkDbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE userlogin (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " username TEXT UNIQUE, password TEXT)");
        db.execSQL("CREATE TABLE agent (packagename TEXT, agent TEXT, installcode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
