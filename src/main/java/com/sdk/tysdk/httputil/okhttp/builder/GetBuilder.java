/*
 * Builds a GET request: OtherRequest gets no body, so any params go into the url's query string.
 */
package com.sdk.tysdk.httputil.okhttp.builder;

import com.sdk.tysdk.httputil.okhttp.request.OtherRequest;
import com.sdk.tysdk.httputil.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }
}
