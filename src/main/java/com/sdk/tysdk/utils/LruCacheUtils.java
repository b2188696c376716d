/*
 * Process-wide bitmap cache keyed by URL. The LruCache drops the least recently used bitmaps once
 * their total size in KB passes an eighth of the maximum heap.
 */
package com.sdk.tysdk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of downloaded images by URL, an eighth of the heap in size.
 */
public final class LruCacheUtils {
    private static final LruCacheUtils instance = new LruCacheUtils();
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Counted in KB to match the capacity's unit. For example, a 100x100 ARGB_8888
                    // bitmap is 40000 bytes and counts as 39, and a 256 MB heap gives a capacity
                    // of 32768.
                    return bitmap.getByteCount() / 1024;
                }
            };

    private LruCacheUtils() {
    }

    public static LruCacheUtils getInstance() {
        return instance;
    }

    public Bitmap getBitmapFromMemCache(String url) {
        return cache.get(url);
    }

    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
