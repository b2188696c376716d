// Stand-in for an outside utility library's StringUtils: only the emptiness check the SDK calls.
package com.ta.utdid2.android.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
