/*
 * Collects device and runtime facts for callers: free external storage, screen size, battery
 * extras, screen and keyguard state, memory, operator code, local IP address and whether the app
 * is in the foreground. Most methods are independent static lookups on Android system services,
 * obtained from a passed Context or from GDTADManager's app context. The foreground check runs
 * several detection strategies in a fixed order and falls through to the next one when a strategy
 * throws. The only shared state is the lazily computed low-end-device flag, which is cached for
 * the life of the process.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.text.Charsets;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtil {

    /**
     * Returns the free space in bytes, or 0 when the storage state differs from the decoded
     * constant, the directory is missing, or StatFs throws.
     */
    public static long getExternalStorageAvailableSize() {
        if (StringDecryptor.decode(new byte[]{}, 253).equals(Environment.getExternalStorageState())) {
            File dir = Environment.getExternalStorageDirectory();
            if (null != dir && dir.exists()) {
                try {
                    StatFs fs = new StatFs(dir.getPath());
                    long blockSize = fs.getBlockSize();
                    // blockSize is a long, so the product is computed in long arithmetic; for
                    // example 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which would
                    // overflow an int.
                    long availSize = fs.getAvailableBlocks() * blockSize;
                    return availSize;
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }


    /**
     * 获得屏幕宽高（以像素为单位）
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager windowManager = (WindowManager) GDTADManager.getInstance().getAppContext().getSystemService(StringDecryptor.decode(new byte[]{}, 160));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        // The first element of the pair is the height and the second is the width, so callers must
        // read it in that order. Real metrics (API 17+) include system decoration areas, while
        // getMetrics on older versions may exclude them.
        return new Pair<Integer, Integer>(metrics.heightPixels, metrics.widthPixels);
    }

    /**
     * 获取应用是否在运行
     *
     * @param context
     * @return true：正在运行
     * false：后台(已经杀死)
     */
    public static boolean isAppInForeground(Context context) {
        // Strategies run in order: top running task, then the per-process cgroup or stat file,
        // then process importance. A strategy that returns normally decides the result, even when
        // it returns false; only a thrown exception moves on to the next one.
        try {
            return isAppOnTop(context);
        } catch (SecurityException se) {
            DebugLog.log(XorDecoder.decode(new byte[]{}, 206), new Object[0]);
        } catch (IllegalStateException ise) {
            DebugLog.logError(ise.getMessage(), ise);
        }

        final int pid = android.os.Process.myPid();
        // 优先使用cgroup方法
        File cgroupFile = new File(StringDecryptor.decode(new byte[]{}, 219));
        // Only one file strategy is tried, chosen by whether this decoded path exists, and an
        // IOException from either goes straight to the importance check.
        if (cgroupFile.exists()) {
            try {
                return isProcessForegroundByCgroup(pid);
            } catch (IOException ioe) {
                DebugLog.log(StringDecryptor.decode(new byte[]{}, 127), new Object[0]);
            }
        } else {
            try {
                return isProcessForegroundByStat(pid);
            } catch (IOException ioe) {
                DebugLog.log(XorDecoder.decode(new byte[]{}, 196), new Object[0]);
            }
        }
        return isAppForegroundByProcess(context);
    }

    private static boolean isAppOnTop(Context context) throws SecurityException, IllegalStateException {
        if (context == null) {
            // should be impossible
            throw new IllegalStateException(XorDecoder.decode(new byte[]{}, 254));
        }
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 205));
        String myPackageName = context.getPackageName();
        // Asks for a single task, the one on top, and compares its top activity's package with
        // this app's package.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList == null || taskList.isEmpty()) {
            // An empty task list is reported as an exception rather than false, so
            // isAppInForeground falls back to the other strategies instead of concluding the app
            // is in the background.
            throw new IllegalStateException(StringDecryptor.decode(new byte[]{}, 5));
        }
        ComponentName top = taskList.get(0).topActivity;
        if (top != null) {
            String topPackageName = top.getPackageName();
            if (myPackageName.equals(topPackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Last-resort check: true only when some running process has exactly this app's package name
     * as its process name and is marked IMPORTANCE_FOREGROUND. A null context, a null list or an
     * empty list gives false.
     */
    private static boolean isAppForegroundByProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 231));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null || processes.isEmpty()) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo proc : processes) {
            if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(proc.processName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isProcessForegroundByStat(int pid) throws IOException {
        // The path template is filled with this process's pid, so each call reads the current
        // process's own file.
        String statFileData = readFileContent(String.format(StringDecryptor.decode(new byte[]{}, 62), Integer.valueOf(pid)));
        DebugLog.logWithTag(XorDecoder.decode(new byte[]{}, 87), StringDecryptor.decode(new byte[]{}, 19), statFileData);
        if (TextUtils.isEmpty(statFileData)) {
            throw new IOException(XorDecoder.decode(new byte[]{}, 67));
        }
        String[] stats = statFileData.split(XorDecoder.decode(new byte[]{}, 166));
        // At least 41 fields are needed to read index 40; the parsed value at that index must be
        // exactly 0 to count as foreground, and a shorter split is turned into an IOException so
        // the caller can fall back.
        if (stats != null && stats.length > 40) {
            String flagsStr = stats[40];
            int flags = Integer.parseInt(flagsStr);
            return flags == 0;
        } else {
            throw new IOException(XorDecoder.decode(new byte[]{}, 43));
        }
    }

    private static boolean isProcessForegroundByCgroup(int pid) throws IOException {
        String cpusetData = readFileContent(String.format(StringDecryptor.decode(new byte[]{}, 179), Integer.valueOf(pid)));
        DebugLog.logWithTag(XorDecoder.decode(new byte[]{}, 63), XorDecoder.decode(new byte[]{}, 101), cpusetData);
        if (TextUtils.isEmpty(cpusetData)) {
            throw new IOException(StringDecryptor.decode(new byte[]{}, 194));
        } else {
            // Foreground means the file content contains neither of the two decoded markers; an
            // empty file is an IOException, not a background result.
            return !cpusetData.contains(XorDecoder.decode(new byte[]{}, 210)) && !cpusetData.contains(StringDecryptor.decode(new byte[]{}, 159));
        }
    }

    /**
     * Joins all lines of the file into one string. The separator is empty before the first line
     * and a decoded string before each later line, so a one-line file comes back unchanged and an
     * empty file gives "".
     */
    private static String readFileContent(String path) throws IOException {
        BufferedReader reader = null;
        try {
            StringBuilder buffer = new StringBuilder();
            String line, str = "";
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), Charsets.DEFAULT));
            while ((line = reader.readLine()) != null) {
                buffer.append(str).append(line);
                str = StringDecryptor.decode(new byte[]{}, 49);
            }
            return buffer.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Looks at the bottom frame of the main looper thread's stack, the last array element, and
     * compares its class name with a decoded constant. An empty or null stack gives false.
     */
    public static boolean isStackFromMainThread() {
        StackTraceElement[] elements = Looper.getMainLooper().getThread().getStackTrace();
        if (elements != null && elements.length > 0) {
            StackTraceElement element = elements[elements.length - 1];
            if (element != null && StringDecryptor.decode(new byte[]{}, 195).equals(element.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPlugged(Intent batteryChangedIntent) {
        if (batteryChangedIntent != null) {
            // A missing extra reads as -1, which matches neither 2 nor 1, so an intent without it
            // gives false.
            int status = batteryChangedIntent.getIntExtra(XorDecoder.decode(new byte[]{}, 119), -1);
            if (status == 2 || status == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCharging(Intent batteryChangedIntent) {
        if (batteryChangedIntent != null) {
            int status = batteryChangedIntent.getIntExtra(XorDecoder.decode(new byte[]{}, 223), -1);
            // Accepts status values 2 and 5 only; a null intent or a missing extra (-1) gives
            // false.
            return status == 2 || status == 5;
        }
        return false;
    }

    public static Intent getBatteryIntent(Context context) {
        if (context != null) {
            try {
                // With a null receiver, registerReceiver registers nothing and only returns the
                // latest sticky intent matching the filter, or null if there is none. Any
                // exception is swallowed and also yields null.
                return context.registerReceiver(null, new IntentFilter(XorDecoder.decode(new byte[]{}, 192)));
            } catch (Exception e) {
                // ignore
            }
        }
        return null;
    }

    /**
     * A connected mobile network takes precedence over Wi-Fi: mobile uses the first non-loopback
     * IPv4 interface address, while Wi-Fi converts the address reported by WifiManager. Without a
     * service, connection or WifiInfo, the method returns a decoded fallback constant.
     */
    public static String getIpAddress() {
        String ipaddress = null;
        try {
            Context mActivityContext = GDTADManager.getInstance().getAppContext();
            ConnectivityManager cm = (ConnectivityManager) mActivityContext.getSystemService(StringDecryptor.decode(new byte[]{}, 57));
            if (cm == null) {
                return XorDecoder.decode(new byte[]{}, 62);
            }
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // mobile
            if (mobile != null && mobile.isConnected()) {
                ipaddress = getLocalIpv4Address();
                DebugLog.log(StringDecryptor.decode(new byte[]{}, 25) + ipaddress);
                return ipaddress;
            }
            // wifi
            if (wifi != null && wifi.isConnected()) {
                WifiManager wifiManager = (WifiManager) mActivityContext.getSystemService(StringDecryptor.decode(new byte[]{}, 96));
                if (wifiManager == null) {
                    return XorDecoder.decode(new byte[]{}, 62);
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo == null) {
                    return XorDecoder.decode(new byte[]{}, 62);
                }
                int itry = wifiInfo.getIpAddress();
                ipaddress = intToIp(itry);
                DebugLog.log(StringDecryptor.decode(new byte[]{}, 144) + ipaddress);
                return ipaddress;
            }
            return XorDecoder.decode(new byte[]{}, 62);
        } catch (Exception e) {
            // 地址尚未取得时使用失败默认值
            if (ipaddress == null) {
                ipaddress = StringDecryptor.decode(new byte[]{}, 198);
            }
            DebugLog.log(XorDecoder.decode(new byte[]{}, 116) + e.getMessage(), new Object[0]);
            return ipaddress;
        }
    }

    /**
     * Matches the string from getNetworkOperatorName exactly against decoded constants: four
     * values give 1, two give 2 and two give 3. An empty string or any other value gives 0.
     */
    public static int getMobileOperatorType(Context context) {
        final int operator_unknown = 0;
        final int operator_ydong = 1;
        final int operator_liantong = 2;
        final int operator_dianxin = 3;

        String mobileOperator = getNetworkOperatorName(context);
        if (!TextUtils.isEmpty(mobileOperator)) {
            if (mobileOperator.equals(XorDecoder.decode(new byte[]{}, 87)) ||
                    mobileOperator.equals(StringDecryptor.decode(new byte[]{}, 178)) ||
                    mobileOperator.equals(StringDecryptor.decode(new byte[]{}, 248)) ||
                    mobileOperator.equals(XorDecoder.decode(new byte[]{}, 140))) {
                return operator_ydong;
            }
            if (mobileOperator.equals(StringDecryptor.decode(new byte[]{}, 103)) ||
                    mobileOperator.equals(XorDecoder.decode(new byte[]{}, 96))) {
                return operator_liantong;
            }
            if (mobileOperator.equals(StringDecryptor.decode(new byte[]{}, 100)) ||
                    mobileOperator.equals(XorDecoder.decode(new byte[]{}, 226))) {
                return operator_dianxin;
            }
        }
        return operator_unknown;
    }


    public static boolean isKeyguardLocked(Context context) {
        if (context != null) {
            KeyguardManager mKeyguardManager = (KeyguardManager) context
                    .getSystemService(StringDecryptor.decode(new byte[]{}, 228));
            if (mKeyguardManager != null) {
                // Returns the KeyguardManager's restricted-input-mode flag; a null context or a
                // missing service gives false.
                return mKeyguardManager.inKeyguardRestrictedInputMode();
            }
        }
        return false;
    }

    /**
     * 判断当前屏幕是否处于熄屏状态。
     *
     * @param context 应用上下文
     * @return 是否熄屏
     */
    public static boolean isScreenOff(Context context) {
        if (context != null) {
            // On API 20 and above the screen counts as off when any display reports STATE_OFF. A
            // failure in getDisplays is ignored and results in false. Older versions negate
            // PowerManager.isScreenOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                DisplayManager displayManager = (DisplayManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 5));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 95));
                if (powerManager != null) {
                    return !powerManager.isScreenOn();
                }
            }
        }
        return false;
    }

    /**
     * Reads MemoryInfo and converts bytes to whole megabytes by dividing by 1024 twice, dropping
     * the remainder: 3,221,225,472 bytes gives 3072. A null manager gives 0. The context must not
     * be null, because it is dereferenced without a check.
     */
    public static int getAvailableMemoryMb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 254));
        if (manager != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            long availableMem;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                availableMem = info.totalMem;
            } else {
                availableMem = info.availMem;
            }
            return (int)(availableMem / 1024 / 1024);
        }
        return 0;
    }

    public static boolean isLowDevice() {
        // The result is computed once. The cache is set to false before parsing, so a config
        // string that is not valid JSON leaves false cached, and later calls never retry.
        if (DeviceUtil.cachedLowEnd == null) {
            DeviceUtil.cachedLowEnd = false;
            // The config is a JSON string read from the SM store, with a decoded default used when
            // no value is stored.
            String configStr = GDTADManager.getInstance().getSM().getString(XorDecoder.decode(new byte[]{}, 160), XorDecoder.decode(new byte[]{}, 37));
            try {
                JSONObject configObj = new JSONObject(configStr);
                // 系统版本不高于配置值时认为低端机
                int minApiThreshold = configObj.optInt(StringDecryptor.decode(new byte[]{108, 101, 87, 77, 50, 114, 47, 78, 118, 116, 101, 52, 49, 103, 61, 61, 10}, 244));
                // optInt returns 0 for a missing key, and SDK_INT is never 0 or below, so a
                // missing API threshold does not mark the device as low-end. Example: with a
                // threshold of 19, a device on API 19 is low-end and one on API 21 is not.
                DeviceUtil.cachedLowEnd = Build.VERSION.SDK_INT <= minApiThreshold;
                // 内存低于配置值时认为低端机
                if (!DeviceUtil.cachedLowEnd) {
                    int mem = DeviceUtil.getAvailableMemoryMb(GDTADManager.getInstance().getAppContext());
                    int minMemThreshold = configObj.optInt(StringDecryptor.decode(new byte[]{}, 72));
                    // The memory test runs only if the API test passed. A missing threshold reads
                    // as 0, which no memory value falls below; with a threshold of 2048, a device
                    // reporting 1500 MB is low-end.
                    DeviceUtil.cachedLowEnd = (mem < minMemThreshold);
                }

            } catch (JSONException e) {
            }
        }
        return DeviceUtil.cachedLowEnd;
    }

    /**
     * Null means not yet computed; after the first isLowDevice call it holds the cached answer for
     * the rest of the process.
     */
    private static Boolean cachedLowEnd;

    /**
     * 获取网络运营商编号
     */
    public static String getNetworkOperatorName(Context context) {
        // Returns TelephonyManager.getNetworkOperator, the numeric operator code, rather than a
        // display name. It stays "" when the service is missing, and also when any exception
        // occurs, including one caused by a null context.
        String operatorName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecryptor.decode(new byte[]{}, 4));
            if (telephonyManager != null) {
                operatorName = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecryptor.decode(new byte[]{}, 182), e);
        }
        return operatorName;
    }


    private static String intToIp(int i) {
        // Reads the int as four bytes, lowest byte first, and joins them with decoded separators:
        // 0x0100A8C0 gives 192, 168, 0, 1 in that order. Each byte is masked with 0xFF so negative
        // ints still yield values from 0 to 255.
        return (i & 0xFF) + XorDecoder.decode(new byte[]{}, 5) + ((i >> 8) & 0xFF) + XorDecoder.decode(new byte[]{}, 180)
                + ((i >> 16) & 0xFF) + XorDecoder.decode(new byte[]{}, 211) + (i >> 24 & 0xFF);
    }

    /**
     * Returns the first address, in enumeration order across all interfaces, that is neither
     * loopback nor IPv6. When there is none, or a SocketException occurs, it returns a decoded
     * fallback constant.
     */
    private static String getLocalIpv4Address() {
        try {
            Enumeration<NetworkInterface> infos = NetworkInterface.getNetworkInterfaces();
            while (infos != null && infos.hasMoreElements()) {
                NetworkInterface niFace = infos.nextElement();
                Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && !(mInetAddress instanceof Inet6Address)) {
                        return mInetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            DebugLog.log(XorDecoder.decode(new byte[]{}, 94) + e.toString(), new Object[0]);
        }
        return XorDecoder.decode(new byte[]{}, 126);
    }

}
