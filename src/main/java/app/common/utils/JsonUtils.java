package app.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static int getIntOrDefault(JSONObject obj, String key, int def) {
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
                return obj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }
}
