/*
 * Android network helpers: report the mobile network type as a string, follow HTTP redirects by
 * hand, and tell whether any network or Wi-Fi is connected. getNetworkTypeName reads the active
 * NetworkInfo and, for LTE on API 29 and later with a setting enabled, passes the type through
 * resolveNetworkType, which may swap it for 10013 based on the data subscription's ServiceState.
 * followRedirects reconnects up to a configured limit, carrying timeouts and request headers to
 * each new connection, and reports long chains and completed redirects to ReportManager. Settings
 * come from GDTADManager's getSM().getInteger with defaults.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtil {
    /**
     * Returns the given type unchanged unless the app holds read-phone-state permission and the
     * service state text contains one of the markers; any failure also keeps the input.
     */
    private static int resolveNetworkType(Context context, int result) {
        if(GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 218));
                ServiceState serviceState = null;
                // An invalid id, always the case below API 24, skips the reflective
                // per-subscription lookup and goes straight to the default getServiceState.
                int simCardId = getDataSubscriptionId();
                if (simCardId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    try {
                        // A declared method taking the subscription id is looked up and made
                        // accessible; on any failure serviceState stays null and the fallback
                        // below is used.
                        Method method = TelephonyManager.class.getDeclaredMethod(XorDecoder.decode(new byte[]{}, 110), int.class);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, simCardId);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null && hasSpecialMarker(serviceState.toString())) {
                    // Example: input 13 with a matching marker yields 10013, which
                    // getNetworkTypeName returns as the string "10013".
                    result = 10013;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns null when there is no active network, it is not mobile, or any exception occurs;
     * otherwise the numeric type as text.
     */
    public static String getNetworkTypeName() {
        String result = null;
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 254));
            NetworkInfo networkInfo = connectivityMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 215));
                int networkType = telephonyManager.getNetworkType();
                // An unknown telephony type falls back to the NetworkInfo subtype.
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    networkType = networkInfo.getSubtype();
                }

                // The setting defaults to 1, so refinement applies on API 29 and later unless
                // configured to another value.
                if (networkType == TelephonyManager.NETWORK_TYPE_LTE
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 250), 1) == 1) {
                    result = String.valueOf(resolveNetworkType(context, networkType));
                } else {
                    result = networkType + "";
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    public static boolean isRedirectStatus(int status) {
        return status == HttpURLConnection.HTTP_MOVED_TEMP ||
                status == HttpURLConnection.HTTP_MOVED_PERM ||
                status == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Returns the connection that gave a non-redirect response, or the input itself when it is
     * null.
     */
    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        HttpURLConnection result = connection;
        if (connection != null) {
            // Default limit is 3; the loop below connects at most this many times.
            int maxRedirect = GDTADManager.getInstance().getSM().getInteger(XorDecoder.decode(new byte[]{}, 84), 3);
            int connectTimeout = result.getConnectTimeout();
            int readTimeout = result.getReadTimeout();
            // Captured before the first connect, because getRequestProperties throws
            // IllegalStateException on a connection that is already connected.
            Map<String, List<String>> requestProperties = result.getRequestProperties();
            int responseCode = -1;
            int i;
            for (i = 0; i < maxRedirect; i++) {
                result.connect();
                try {
                    responseCode = result.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException(e.getMessage());
                }

                if (!isRedirectStatus(responseCode)) {
                    break;
                }

                // The target may be relative and is resolved against the current URL below.
                String location = result.getHeaderField(XorDecoder.decode(new byte[]{}, 104));
                result.disconnect();
                // The old connection is disconnected first; the new one gets the saved timeouts
                // and every non-empty header value copied across.
                result = (HttpURLConnection) new URL(result.getURL(), location).openConnection();
                result.setConnectTimeout(connectTimeout);
                result.setReadTimeout(readTimeout);
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        String key = entry.getKey();
                        List<String> values = entry.getValue();
                        if (values == null || values.isEmpty())
                            continue;
                        for (String value : values) {
                            result.addRequestProperty(key, value);
                        }
                    }
                }
            }
            // With limit 3, three redirects in a row leave i at 3 and the fourth connection
            // unopened, so the chain is reported and rejected. A limit of 0 throws without
            // connecting; a negative limit returns the original connection unconnected.
            if (i == maxRedirect) {
                ReportManager.report(100322, null, maxRedirect);
                throw new IOException(XorDecoder.decode(new byte[]{}, 114) + maxRedirect + XorDecoder.decode(new byte[]{}, 12) + result.getURL());
            }

            // Example: a redirect then a 200 breaks at i 1, reporting one redirect with the
            // original and final URLs.
            if (i > 0) {
                ReportParams params = new ReportParams();
                params.put(XorDecoder.decode(new byte[]{}, 6), connection.getURL().toString());
                params.put(XorDecoder.decode(new byte[]{}, 46), result.getURL().toString());
                ReportManager.report(100342, null, i, params);
            }
        }
        return result;
    }

    /**
     * True only with an active network that reports isConnected and state CONNECTED; a null
     * context, missing manager or any Throwable gives false.
     */
    public static boolean isNetworkConnected(Context context) {
       if(context!=null) {
           // 获取手机所有连接管理对象（wifi、net等连接的管理...）
           ConnectivityManager connectivityManager = (ConnectivityManager) context
                   .getSystemService(StringDecryptor.decrypt2(new byte[]{}, 103));
           if (connectivityManager != null) {
               try {
                   // 获取网络连接管理的对象
                   NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                   if (info != null && info.isConnected()) {
                       // 判断当前网络是否已经连接
                       if (info.getState() == NetworkInfo.State.CONNECTED) {
                           return true;
                       }
                   }
               } catch (Throwable ignored) {
               }
           }
       }
        return false;
    }

    // Whether the active network is a connected Wi-Fi network (WifiUtil scans only then).
    public static boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                // Unlike isNetworkConnected, exceptions from the lookup are not caught here.
                return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }

    /**
     * Null or empty text is false; otherwise true if it contains either of two fixed substrings.
     */
    private static boolean hasSpecialMarker(String input) {
        return !TextUtils.isEmpty(input) && (input.contains(XorDecoder.decode(new byte[]{}, 59)) || input.contains(XorDecoder.decode(new byte[]{}, 53)));
    }


    private static int getDataSubscriptionId() {
        // getDefaultDataSubscriptionId exists only from API 24.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }
}
