package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad plugin's report params (not in this project): named values kept in a JSON object; its text is
 * that object's JSON.
 */
public class ReportParams {

    private final JSONObject values = new JSONObject();

    public ReportParams put(String key, Object value) {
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
