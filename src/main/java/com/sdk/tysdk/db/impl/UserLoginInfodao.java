/*
 * Reads and writes the userlogin table created by SdkDbHelper. Each getInstance call wraps the
 * helper that SdkDbHelper.get keeps per application, so all instances share one database. Reads
 * sort by _id descending, so the newest row comes first.
 */
package com.sdk.tysdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.tysdk.db.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that logged in on this device, newest first. Saving a name again replaces its row,
 * which makes it the last one.
 */
public final class UserLoginInfodao {
    private static final String TABLE = "userlogin";
    private final SQLiteOpenHelper helper;

    private UserLoginInfodao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static UserLoginInfodao getInstance(Context context) {
        return new UserLoginInfodao(SdkDbHelper.get(context));
    }

    /**
     * Limit "1" with the _id DESC order keeps only the row with the highest _id; returns null when
     * the table is empty.
     */
    public UserInfo getUserInfoLast() {
        List<UserInfo> list = query("1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<UserInfo> getUserLoginInfo() {
        return query(null);
    }

    /**
     * True when at least one row has this name; the names match exactly.
     */
    public boolean findUserLoginInfoByName(String username) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "username=?",
                new String[]{username}, null, null, null)) {
            return c.moveToFirst();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        // REPLACE works because username is UNIQUE in the schema: the old row is deleted and a new
        // one gets a fresh, higher _id. The password is stored as given.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteUserLoginByName(String username) {
        helper.getWritableDatabase().delete(TABLE, "username=?", new String[]{username});
    }

    /**
     * A null limit returns every row. A non-null limit is passed to SQLite as text, as in "1".
     */
    private List<UserInfo> query(String limit) {
        List<UserInfo> list = new ArrayList<UserInfo>();
        try (Cursor c = helper.getReadableDatabase().query(TABLE,
                new String[]{"username", "password"}, null, null, null, null, "_id DESC", limit)) {
            while (c.moveToNext()) {
                UserInfo info = new UserInfo();
                info.username = c.getString(0);
                info.password = c.getString(1);
                list.add(info);
            }
        }
        return list;
    }
}
