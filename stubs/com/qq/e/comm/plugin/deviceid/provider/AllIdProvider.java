package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.qq.e.comm.plugin.deviceid.DeviceIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad plugin's provider of all device ids (not in this project): the Android ID and, where it can be
 * read, the IMEI, kept as one JSON text; fetch reads them again when asked to refresh or when none were read yet.
 */
public class AllIdProvider extends IdProvider {

    private static final String TAG = "AllIdProvider";

    private volatile String ids;

    public void fetch(Context context, boolean refresh) {
        if (ids == null || refresh) {
            ids = read(context);
            Log.i(TAG, "ids fetched");
        }
    }

    @Override
    public String getValue(Context context) {
        fetch(context, false);
        return ids;
    }

    @Override
    protected String read(Context context) {
        if (context == null) {
            return null;
        }
        JSONObject all = new JSONObject();
        try {
            all.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            all.put("imei", DeviceIds.IMEI.getProvider().getValue(context));
        } catch (JSONException e) {
            // plain keys: nothing to do
        }
        return all.toString();
    }
}
