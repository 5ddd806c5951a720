package com.qq.e.comm.plugin.D;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad plugin's event params (not in this project): named values kept in a JSON object.
 */
public class f {

    private final JSONObject values;

    public f() {
        this(new JSONObject());
    }

    public f(JSONObject values) {
        this.values = values == null ? new JSONObject() : values;
    }

    public f a(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            // a null key: the value is not kept
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
