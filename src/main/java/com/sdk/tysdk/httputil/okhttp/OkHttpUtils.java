package com.sdk.tysdk.httputil.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.sdk.tysdk.httputil.okhttp.builder.GetBuilder;
import com.sdk.tysdk.httputil.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the SDK's requests: one shared OkHttpClient; results are handed to the callbacks
 * on the main thread.
 */
public final class OkHttpUtils {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
