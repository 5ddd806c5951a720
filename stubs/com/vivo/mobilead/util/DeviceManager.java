package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.manager.AdContextManager;

/**
 * Stand-in for the vivo ad SDK's device manager (not part of this project): the device id sent with requests is the
 * device's ANDROID_ID ("" before the SDK has a context). The encrypted-value feature is switched by the SDK's server
 * config, which is not here: it is off.
 */
public final class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        Context context = AdContextManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public boolean isFeatureEnabled() {
        return false;
    }
}
