/*
 * Lets an object expose the CookieStore that holds its cookies.
 */
package com.sdk.tysdk.httputil.okhttp.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
