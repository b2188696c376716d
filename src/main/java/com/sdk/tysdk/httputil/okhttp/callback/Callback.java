/*
 * Result contract of RequestCall: parseNetworkResponse turns a successful response into T. After
 * that, either onError or onResponse runs on the main thread.
 */
package com.sdk.tysdk.httputil.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Runs on the request's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
