package com.sdk.tysdk.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.sdk.tysdk.db.AgentDbBean;

/**
 * Install records by package name: the agent an install came from and its install code.
 */
public final class AgentDbDao {
    private final SQLiteOpenHelper helper;

    private AgentDbDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static AgentDbDao getInstance(Context context) {
        return new AgentDbDao(SdkDbHelper.get(context));
    }

    /** The record with the highest install code for the package, or null when there is none. */
    public AgentDbBean getAgengDbBeanByPackageName(String packageName) {
        try (Cursor c = helper.getReadableDatabase().query("agent",
                new String[]{"agent", "installcode"}, "packagename=?", new String[]{packageName},
                null, null, "installcode DESC", "1")) {
            return c.moveToFirst() ? new AgentDbBean(c.getString(0), c.getInt(1)) : null;
        }
    }
}
