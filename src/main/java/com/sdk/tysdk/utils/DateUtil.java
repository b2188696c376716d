package com.sdk.tysdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类. SimpleDateFormat is not thread-safe, so each caller takes a new instance.
 */
public final class DateUtil {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static DateUtil newInstance() {
        return new DateUtil();
    }

    /** millis: milliseconds since 1970, as System.currentTimeMillis() gives. */
    public String getCurrentDateFormatDefult(long millis) {
        return format.format(new Date(millis));
    }
}
