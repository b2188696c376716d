/*
 * Holds what a builder collected. build() only wraps it in a RequestCall, so generateRequest runs
 * when execute is called. Precedence: an explicit body wins, then content sent as text/plain, and
 * otherwise there is no body.
 */
package com.sdk.tysdk.httputil.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of any method: the body given (or the content as plain text); without a body the
 * params go into the url's query.
 */
public class OtherRequest {
    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public int getId() {
        return id;
    }

    Request generateRequest() {
        RequestBody body = requestBody;
        if (body == null && content != null) {
            body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content);
        }
        // HttpUrl.get throws IllegalArgumentException for a url it can't parse. This runs inside
        // execute before enqueue, so the exception reaches execute's caller, not onError.
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        if (body == null && params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        // OkHttp's method() throws when a method that needs a body gets none, or one that allows
        // none gets a body. GetBuilder passes neither body nor content.
        Request.Builder b = new Request.Builder().url(u.build()).tag(tag).method(method, body);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces any earlier value with the same name, so each key in the map
                // yields exactly one header.
                b.header(e.getKey(), e.getValue());
            }
        }
        return b.build();
    }
}
