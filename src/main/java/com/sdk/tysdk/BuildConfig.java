package com.sdk.tysdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.sdk.tysdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "v2.1";
  public static final String TYY_BASE_URL = "http://api.sdk-host.example";
  public static final String TYY_BASE_APPkey = "YOUR_APP_KEY";
  public static final String TYY_BASE_APPID = "YOUR_APP_ID";
  public static final boolean ISDEBUG = false;
  public static final boolean ISTEST = false;
}
