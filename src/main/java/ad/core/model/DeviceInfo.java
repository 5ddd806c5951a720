/*
 * Exposes device facts as static getters. Most getters return either fields or Build constants.
 * Audio output types and network type are read live through AppContext's Context, so that Context
 * must already be set.
 */
package ad.core.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/**
 * 设备相关信息，
 *
 */
public class DeviceInfo {

    /**
     * These fields start at placeholder defaults, and the matching getters return whatever value
     * the fields hold when called.
     */
    public static String platform = "android";
    public static String carrier = "";
    public static String networkName = "";
    public static int batteryLevel = 0;
    public static float density = 0;
    public static int screenWidth = 0;
    public static int sdkLevel = 0;
    public static String audioTypes = "";

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static String getPlatform() {
        return platform;
    }

    public static float getDensity() {
        return density;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Builds a comma-separated list of audio output device type codes. It returns an empty string
     * below API 23 (M) or when no AudioManager is available.
     */
    public static String getAudioDeviceTypes() {
        StringBuilder sb = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioManager am = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (null == am) {
                return sb.toString();
            }
            AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                // Each code gets a leading comma, and the first one is stripped afterwards; for
                // example, types 2 and 8 give ",2,8", which becomes "2,8".
                sb.append(",").append(device.getType());
            }
            if (sb.length() > 0) {
                sb.delete(0, 1);
            }
        }
        return sb.toString();
    }

    public static String getCarrier() {
        return carrier;
    }

    public static String getAudioTypes() {
        return audioTypes;
    }

    public static int getSdkLevel() {
        return sdkLevel;
    }

    /**
     * Returns the lowercased type name of the active network, for example "WIFI" becomes "wifi".
     * It returns "mobile" when the state permission is denied or there is no ConnectivityManager,
     * and an empty string when nothing is connected or connecting.
     */
    public static String getNetworkType() {
        String networkType = "";
        Context context = AppContext.getContext();
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
            return "mobile";
        }

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager == null) {
            return "mobile";
        }

        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            networkType = networkInfo.getTypeName().toLowerCase(Locale.getDefault());
        }

        return networkType;
    }

    public static String getNetworkName() {
        return networkName;
    }
}
