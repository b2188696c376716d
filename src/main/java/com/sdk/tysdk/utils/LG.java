package com.sdk.tysdk.utils;

import android.util.Log;

/**
 * Log 工具类: logs while isdebug (debug build or the developer panel) or pugLog (the panel's log
 * switch) is on.
 */
public final class LG {
    public static boolean isdebug = false;
    public static boolean pugLog = false;
    private static final String TAG = "tysdk";

    private LG() {
    }

    private static boolean on() {
        return isdebug || pugLog;
    }

    public static void d(String tag, String msg) {
        if (on()) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (on()) Log.e(tag, String.valueOf(msg));
    }

    public static void e_(String msg) {
        if (on()) Log.e(TAG, String.valueOf(msg));
    }
}
