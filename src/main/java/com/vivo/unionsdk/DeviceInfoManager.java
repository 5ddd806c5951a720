/*
 * Holds the context exactly as passed, not its application context, and asks DeviceIdHelper for
 * the id on every call without caching it.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.DeviceIdHelper;

/**
 * The device id of {@link DeviceIdHelper} for a context.
 */
public class DeviceInfoManager {
    private final Context context;

    private DeviceInfoManager(Context context) {
        this.context = context;
    }

    public static DeviceInfoManager getInstance(Context context) {
        return new DeviceInfoManager(context);
    }

    public String getDeviceId() {
        return DeviceIdHelper.getDeviceId(context);
    }
}
