/*
 * Gathers the device facts sent with ad requests from the system services and the display. These
 * are read through one lazily made instance that keeps the application context of its first
 * caller. Every value is read fresh on each call. The connection type and the tracking state come
 * from other SDK classes, not from this instance's context.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.vivo.mobilead.identity.OaidManager;

import java.util.Locale;

/**
 * The device facts sent with each ad request.
 */
public class DeviceInfoProvider {
    private static volatile DeviceInfoProvider instance;
    private final Context context;

    private DeviceInfoProvider(Context context) {
        // The first caller's context must be non-null, and contexts passed on later calls are
        // ignored.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls build one instance.
     */
    public static DeviceInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    /** The serial number where the system gives it to the app, else "". */
    public String getSerial() {
        // Reading the serial can throw on systems that limit it, and both that and the platform's
        // unknown value become "".
        try {
            String serial = Build.SERIAL;
            return Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    /** The mobile network operator (MCC+MNC), or "". */
    public String getOperator() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /**
     * Uses the SDK's context from AdContextManager, not this instance's context.
     */
    public int getConnectionType() {
        return NetworkUtil.getNetworkState();
    }

    /** The battery charge in percent, or -1 when unknown. */
    public int getBatteryLevel() {
        // A missing battery service gives -1; otherwise the service's own answer is passed on
        // unchanged.
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? -1 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The OAID's status as OaidManager read it: 1, 0, 2, or -1 before it was read. */
    public int getTrackingState() {
        return OaidManager.getInstance().getStatus();
    }
}
