package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtils {
    // Returns the ConnectivityManager type of the connected network, or -1 when not connected
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo == null) {
            return -1;
        }
        boolean connected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
        if (!connected) {
            return -1;
        }
        int networkType = networkInfo.getType();
        return networkType;
    }

    public static String getNetworkName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            return null;
        }
        int networkType = networkInfo.getType();
        if (networkType == 1) {
            String networkName = networkInfo.getTypeName();
            return networkName;
        }
        if (networkType == 0) {
            return networkInfo.getExtraInfo() + XorDecoder.decode(new byte[]{-112}, 207) + networkInfo.getSubtypeName();
        }
        return null;
    }

    public static boolean isNetworkConnected(Context context) {
        int networkType = getNetworkType(context);
        if (networkType == -1) {
            return false;
        } else {
            return true;
        }
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 192));
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info;
    }

    // Returns the first non-loopback address of any interface, or null
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
}
