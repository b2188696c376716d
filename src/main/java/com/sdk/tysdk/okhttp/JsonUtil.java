package com.sdk.tysdk.okhttp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Gson helpers for the server's answers.
 */
public final class JsonUtil {

    /** The bean parsed from json, or null when it can't be parsed. */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of a top-level field of a JSON object, or null when absent. */
    public static String getFieldValue(String json, String field) {
        try {
            JsonElement e = JsonParser.parseString(json).getAsJsonObject().get(field);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        } catch (Exception e) {
            return null;
        }
    }
}
