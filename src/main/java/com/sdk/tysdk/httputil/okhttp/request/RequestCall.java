/*
 * Sends one OtherRequest through the shared OkHttpClient. OkHttp's worker thread checks and parses
 * the response through the callback, and every outcome is then posted to the main looper.
 */
package com.sdk.tysdk.httputil.okhttp.request;

import com.sdk.tysdk.httputil.okhttp.OkHttpUtils;
import com.sdk.tysdk.httputil.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the request in the background; the callback hears the result on the main thread.
 */
public class RequestCall {
    private final OtherRequest request;

    public RequestCall(OtherRequest request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        // The builder's id is handed back with each result, so one callback can tell its requests
        // apart.
        final int id = request.getId();
        OkHttpUtils.getOkHttpClient().newCall(request.generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status goes through the catch block and reaches onError like any
                    // other failure. For example, a 500 reports "request failed, response code:
                    // 500".
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code: " + response.code());
                    }
                    // Parsing must finish here, before the finally closes the response. The main
                    // thread only receives the finished result.
                    final T result = callback.parseNetworkResponse(response, id);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendFail(callback, call, e, id);
                } finally {
                    // Closing releases the connection in every case, including after a failed
                    // status check or parse.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError to the main looper as well, so both kinds of outcome arrive on the same
     * thread.
     */
    private static void sendFail(final Callback<?> callback, final Call call, final Exception e, final int id) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
