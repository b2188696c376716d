/*
 * Shows short or long toasts, most of them only while the static isdebug flag is on, so debug
 * messages can be switched off in one place. The showShort and showLong overloads append "-" and a
 * code to the message, while TYshowShort always shows the plain message.
 */
package com.sdk.tysdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * toast 工具类
 *
 */
public final class TS {
    /**
     * Global switch read on every gated call. It is false by default, so debug toasts stay hidden
     * until something sets it to true.
     */
    public static boolean isdebug = false;

    private TS() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Example: msg "login failed" with code "1001" shows "login failed-1001"; a null code prints
     * as "null".
     */
    public static void showShort(Context acontext, String msg, String code) {
        if (isdebug) {
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, String msg) {
        // Only this method checks for a null context; the others pass the context straight to
        // Toast.makeText.
        if (context != null && isdebug) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * toast轻量提示
     * @param acontext
     * @param msg
     */
    public static void TYshowShort(Context acontext, String msg) {
        // Shown regardless of isdebug. Like every toast here, it needs a thread with a Looper,
        // normally the main thread.
        Toast.makeText(acontext, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * toast轻量提示
     * @param acontext
     * @param msg
     */
    public static void TYshowShort(Context acontext, CharSequence msg) {
        Toast.makeText(acontext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context acontext, CharSequence msg, String code) {
        if (isdebug) {
            // String concatenation calls toString on the CharSequence, so any styling spans in msg
            // are lost; TYshowShort with a CharSequence keeps them.
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context acontext, String msg, int code) {
        if (isdebug) {
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context acontext, CharSequence msg, int code) {
        if (isdebug) {
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_SHORT).show();
        }
    }


    public static void showLong(Context acontext, String msg, String code) {
        if (isdebug) {
            // Same as the matching showShort, but the toast stays up for Toast.LENGTH_LONG.
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_LONG).show();
        }
    }


    public static void showLong(Context acontext, String msg, int code) {
        if (isdebug) {
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_LONG).show();
        }
    }

    public static void showLong(Context acontext, CharSequence msg, int code) {
        if (isdebug) {
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_LONG).show();
        }
    }
    
    public static void showLong(Context acontext, CharSequence msg, String code) {
        if (isdebug) {
            Toast.makeText(acontext, msg + "-" + code, Toast.LENGTH_LONG).show();
        }
    }
}
