// Stand-in for the aggregator runtime's Base64: URL-safe encoding through the JDK, no padding.
package com.belsanex.cn.ganga.base64;

public class Base64 {

    public static String encodeBase64URLSafeString(byte[] data) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }
}
