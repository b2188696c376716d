/*
 * Builds a form POST. The params become a url-encoded FormBody, and because a body is given,
 * OtherRequest does not copy them into the query.
 */
package com.sdk.tysdk.httputil.okhttp.builder;

import com.sdk.tysdk.httputil.okhttp.request.OtherRequest;
import com.sdk.tysdk.httputil.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    @Override
    public RequestCall build() {
        // Fields are added in the map's iteration order; maps made by addParams are
        // LinkedHashMaps, so they keep insertion order.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return new OtherRequest(form.build(), null, "POST", url, tag, params, headers, id).build();
    }

    /**
     * Replaces the whole map and drops earlier addParams values. Later addParams calls write into
     * the map the caller passed in.
     */
    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }
}
