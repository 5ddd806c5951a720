package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;

import ads.bridge.AdBridge;

/**
 * Stand-in for the ad SDK's manager (com.qq.e, not in this project). It answers the application context that the
 * project's AdBridge was given, one settings store, the plugin and device status; no ad activity class is configured
 * here, so each activity class getter answers null and its caller uses its own default.
 */
public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private final SM sm = new SM();
    private final PM pm = new PM();
    private final DeviceStatus deviceStatus = new DeviceStatus(this);

    private GDTADManager() {
    }

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        // The SDK's manager answers the context passed to its own init; this one reads AdBridge's
        // instead.
        return AdBridge.instance().getContext();
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }
}
