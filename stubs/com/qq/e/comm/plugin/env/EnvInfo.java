package com.qq.e.comm.plugin.env;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad plugin's environment info (not in this project): the device and system the app runs on, as a
 * JSON object for the plugin's reports.
 */
public class EnvInfo {

    private EnvInfo() {
    }

    public static JSONObject get() {
        JSONObject info = new JSONObject();
        try {
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("release", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            // the keys are plain, the values never NaN: nothing to do
        }
        return info;
    }
}
