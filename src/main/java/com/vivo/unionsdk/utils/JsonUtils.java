/*
 * Static, null-safe wrappers over JSONObject's opt methods. A null object gives null, "", false, 0
 * or null, and a missing key gives whatever the opt method gives.
 */
package com.vivo.unionsdk.utils;

import org.json.JSONObject;

/**
 * Reads fields of a JSON answer without throwing: a missing object or field gives the empty value.
 */
public class JsonUtils {
    /** The field as text, or null when it is missing. */
    public static String getString(JSONObject json, String key) {
        // Only this method checks has, so a missing key gives null here but "" from getOptString.
        return json == null || !json.has(key) ? null : json.optString(key);
    }

    /** The field as text, or "" when it is missing. */
    public static String getOptString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key);
    }

    public static boolean getBoolean(JSONObject json, String key) {
        return json != null && json.optBoolean(key);
    }

    public static long getLong(JSONObject json, String key) {
        return json == null ? 0L : json.optLong(key);
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }
}
