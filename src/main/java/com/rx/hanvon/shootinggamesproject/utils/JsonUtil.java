package com.rx.hanvon.shootinggamesproject.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads single values out of a JSON object string.
 */
public class JsonUtil {

    /**
     * The value of a top-level key as a string, e.g. getString("{\"token\":\"abc\"}", "token")
     * gives "abc". A missing key, a null json or text that is not a JSON object gives "".
     */
    public static String getString(String json, String key) {
        if (json == null) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
