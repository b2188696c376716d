/*
 * Holds the fields shared by the request builders. T is the concrete builder, so url() returns it
 * and calls chain, as in post().url(u).addParams(k, v).
 */
package com.sdk.tysdk.httputil.okhttp.builder;

import com.sdk.tysdk.httputil.okhttp.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
