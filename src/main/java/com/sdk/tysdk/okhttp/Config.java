/*
 * Holds the SDK's endpoint, app ID, app key and version constants, and picks test or production
 * values through ISDEBUG.
 */
package com.sdk.tysdk.okhttp;

public final class Config {

    private static final String _TYY_BASE_URL_TEST = "http://csapi.sdk-host.example";
    private static final String _TYY_BASE_APPID_TEST = "YOUR_TEST_APP_ID";
    private static final String _TYY_BASE_APPkey_TEST = "YOUR_TEST_APP_KEY";
    private static final String _TYY_BASE_URL = "http://api.sdk-host.example";
    private static final String _TYY_BASE_APPID = "YOUR_APP_ID";
    private static final String _TYY_BASE_APPkey = "YOUR_APP_KEY";
    /**
     * 是否是Debug模式
     */
    public static final boolean DEBUGMODEL = false;
    /**
     * ISDEBUG copies DEBUGMODEL, which is false, so getUrl, getAppID and getAppKey each return the
     * production constant.
     */
    private static final boolean ISDEBUG = DEBUGMODEL;
    /**
     * When the JVM system property tysdk.base.url is set, it replaces the URL chosen by getUrl;
     * the app ID and key have no such override.
     */
    public static final String TYY_BASE_URL = System.getProperty("tysdk.base.url", getUrl());
    public static final String TYY_BASE_APPID = getAppID();
    public static final String TYY_BASE_APPkey = getAppKey();
    /**
     * HttpUtils sends SDKVER inside the client device string and again as the sdkver request
     * field.
     */
    public static final String SDKVER = "v2.2";

    private static String getUrl() {

        if (ISDEBUG) {
            return _TYY_BASE_URL_TEST;
        } else {
            return _TYY_BASE_URL;
        }
    }

    private static String getAppID() {

        if (ISDEBUG) {
            return _TYY_BASE_APPID_TEST;
        } else {
            return _TYY_BASE_APPID;
        }
    }

    private static String getAppKey() {

        if (ISDEBUG) {
            return _TYY_BASE_APPkey_TEST;
        } else {
            return _TYY_BASE_APPkey;
        }
    }

}
