package com.sdk.tysdk.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel from an empty entry named "<prefix>_<channel>" (e.g. META-INF/gamechannel_123)
 * of the installed APK.
 */
public final class ChannelUtil {
    /** The APK does not change while the app runs, so each prefix is looked up once. */
    private static final Map<String, String> channels = new HashMap<String, String>();

    private ChannelUtil() {
    }

    /** The channel, or "" when the APK has no such entry or cannot be read. */
    public static synchronized String getChannel(Context context, String prefix) {
        String channel = channels.get(prefix);
        if (channel == null) {
            channel = readChannel(context.getApplicationInfo().sourceDir, prefix + "_");
            channels.put(prefix, channel);
        }
        return channel;
    }

    private static String readChannel(String apk, String start) {
        try (ZipFile zip = new ZipFile(apk)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
