/*
 * Null-tolerant readers for org.json objects that return a caller-supplied default instead of
 * throwing.
 */
package app.common.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static int getIntOrDefault(JSONObject obj, String key, int def) {
        // has() is true even for a stored JSON null; getInt then throws, and that case also falls
        // through to def.
        if (obj.has(key)) {
            try {
                return obj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }


    public static String getStringOrDefault(JSONObject obj, String key, String def) {
        if (obj.has(key)) {
            try {
                // org.json's getString turns non-string values such as numbers into their text, so
                // only a missing key or null gives def.
                return obj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static float getFloatOrDefault(JSONObject obj, String key, float def) {
        if (obj.has(key)) {
            try {
                // The value is read as a double and narrowed, so very precise or very large
                // numbers lose precision in the float.
                return (float) obj.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static JSONObject getObjectOrDefault(JSONObject obj, String key, JSONObject def) {
        // optJSONObject gives null both when the key is missing and when the value is not an
        // object; either way def is returned.
        JSONObject value = obj.optJSONObject(key);
        return value != null ? value : def;
    }

    public static JSONArray getArrayOrDefault(JSONObject obj, String key, JSONArray def) {
        JSONArray value = obj.optJSONArray(key);
        return value != null ? value : def;
    }
}
