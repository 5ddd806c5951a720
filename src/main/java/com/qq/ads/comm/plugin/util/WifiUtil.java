/*
 * Reads Wi-Fi data through WifiManager: the SSID of the current connection, and up to count nearby
 * access points, each as an upper-case BSSID joined to its signal level. Both public methods catch
 * exceptions, log them and return whatever they had so far, so callers must handle null. The scan
 * path also times getScanResults and reports slow calls as a bucketed code through reportScanTime.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.util.NetworkUtil;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WifiUtil {
    public static String getWifiSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService
                    (StringDecryptor.decrypt2(new byte[]{} , 135));
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    ssid = info.getSSID();
                    DebugLog.logFormat(StringDecryptor.decrypt2(new byte[]{} , 99) + ssid, new Object[0]);
                    // On API 17 and later, the SSID loses one character at each end when it starts
                    // and ends with the two decoded markers; on earlier levels it is returned
                    // unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (null != ssid && ssid.startsWith(XorDecoder.decode(new byte[]{-83} , 143)) &&
                                ssid.endsWith(XorDecoder.decode(new byte[]{-79} , 147))) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logFormat(StringDecryptor.decrypt2(new byte[]{} , 138) + e.getMessage(), new Object[0]);
        }
        return ssid;
    }

    public static List<String> getWifiScanList(Context context, int count) {
        // Returns null without touching WifiManager when NetworkUtil reports Wi-Fi unavailable.
        if (!NetworkUtil.isWifiAvailable(context)) {
            return null;
        }
        List<String> scanList = null;
        try {
            long startTime = System.currentTimeMillis();
            WifiManager wifiManager = (WifiManager) context.getSystemService
                    (StringDecryptor.decrypt2(new byte[]{} , 20));
            // getScanResults returns the results of the last completed scan, and only this call is
            // timed.
            List<ScanResult> results = wifiManager.getScanResults();
            reportScanTime((int) (System.currentTimeMillis() - startTime));
            if (null == results || 0 == results.size()) {
                return null;
            }
            scanList = new ArrayList<String>();
            // The list returned by WifiManager is sorted in place.
            Collections.sort(results, new WifiScanComparator());
            int flag = 0;
            for (ScanResult result : results) {
                DebugLog.logFormat(result.SSID + StringDecryptor.decrypt2(new byte[]{} , 47) +
                        result.BSSID + XorDecoder.decode(new byte[]{-61} , 191) + result.level, new Object[0]);
                // Each entry is the BSSID with a decoded character removed, upper-cased, then a
                // decoded separator, then the level.
                scanList.add(result.BSSID.replace(XorDecoder.decode(new byte[]{-54} , 240), "")
                        .toUpperCase() + XorDecoder.decode(new byte[]{69} , 57) + result.level);
                flag++;
                // flag is at least 1 when compared, so a count of zero or less never matches and
                // every result is kept.
                if (flag == count) {
                    break;
                }
            }

        } catch (Exception e) {
            // An exception partway through returns the entries added so far, not null.
            DebugLog.logFormat(StringDecryptor.decrypt2(new byte[]{} , 161) + e.getMessage(), new Object[0]);
        }
        return scanList;
    }

    // Sorts scan results by signal level, strongest first.
    public static class WifiScanComparator implements Comparator<Object> {
        /**
         * Only WifiUtil can create instances, even though the class is public.
         */
        private WifiScanComparator() {
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            ScanResult o1 = (ScanResult) obj1;
            ScanResult o2 = (ScanResult) obj2;
            // Levels are dBm values in a narrow range, so the subtraction cannot overflow.
            return o2.level - o1.level;
        }
    }

    private static void reportScanTime(int scanTime) {
        if (scanTime > 100) {
            // Times of 100 ms or less are not reported; 101 to 1000 ms map to tenths of a second,
            // and longer times to seconds plus 10. For example, 450 gives 4, 1000 gives 10, and
            // 2500 gives 12.
            int code = scanTime > 100 && scanTime <= 1000 ? scanTime / 100 : scanTime / 1000 + 10;
            ReportManager.reportEventWithValue(9120001, null, code);
        }
    }
}
