package com.sdk.tysdk.db;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small file cache under the app's cache dir: one file per key holding the time it expires
 * (0 = never) and the value. An expired entry reads as null and is removed.
 */
public final class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, Serializable value) {
        write(file(key), value, 0);
    }

    /** saveTime: seconds the entry lives. */
    public void put(String key, Serializable value, int saveTime) {
        write(file(key), value, System.currentTimeMillis() + saveTime * 1000L);
    }

    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        return read(file(key));
    }

    public void clear() {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }

    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    // Static locks, as every get() gives a new instance over the same files.
    private static synchronized void write(File file, Serializable value, long deadline) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeLong(deadline);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static synchronized Object read(File file) {
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            long deadline = in.readLong();
            if (deadline == 0 || deadline > System.currentTimeMillis()) return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Expired or unreadable.
        file.delete();
        return null;
    }
}
