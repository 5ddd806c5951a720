package com.qq.e.comm.managers.status;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the ad SDK's device status (com.qq.e, not in this project): the phone-state permission and the type of
 * the active network, both read from the system.
 */
public class DeviceStatus {

    /** Type of the active network; getConnValue() is the number the reports carry. */
    public enum NetworkType {
        UNKNOWN(0), WIFI(1), MOBILE(2);

        private final int connValue;

        NetworkType(int connValue) {
            this.connValue = connValue;
        }

        public int getConnValue() {
            return connValue;
        }
    }

    private final GDTADManager manager;

    public DeviceStatus(GDTADManager manager) {
        this.manager = manager;
    }

    public boolean hasReadPhoneStatePermission() {
        Context context = manager.getAppContext();
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public NetworkType getNetworkType() {
        Context context = manager.getAppContext();
        ConnectivityManager connectivity = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.MOBILE : NetworkType.UNKNOWN;
    }
}
