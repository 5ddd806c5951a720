/*
 * Stand-in for com.reyun.tracking.utils.az, the native-backed device and app info class that ships inside an
 * outside tracking SDK (its member names are scrambled). The native library cannot be had here, so this stand-in
 * answers the same static calls from the Android framework instead: package and app info, ANDROID_ID, battery,
 * volume, network, Wi-Fi and clocks, configured ids from the application's meta-data, and the values set through
 * its own setters. Nothing is sent anywhere and no value is made up; what the framework cannot give is "" or 0.
 *
 * Meta-data names read by this stand-in: APP_ID, PROJECT_ID, APP_KEY, CHANNEL.
 */
package com.reyun.tracking.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.telephony.TelephonyManager;

import ads.bridge.AdBridge;
import app.common.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class az {

    private static final String META_APP_ID = "APP_ID";
    private static final String META_PROJECT_ID = "PROJECT_ID";
    private static final String META_APP_KEY = "APP_KEY";
    private static final String META_CHANNEL = "CHANNEL";

    /** Network states answered by FpOxqKKrlfNCeAf(). */
    private static final int NET_NONE = 0;
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;
    private static final int NET_OTHER = 3;

    /** Values set through ODKwIPbTGfrkRgUfZb(key, value), read back by LnQrCEFDwyLAM(key, def). */
    private static final HashMap<String, String> configValues = new HashMap<>();

    /**
     * Fields of the debug panel: SettingsActivity reads each with a getter and saves it with the paired setter;
     * TrackingSettings fills them from its override file. Unset fields are "" (and the switch 0).
     */
    private static String field1 = "";
    private static String field2 = "";
    private static String field3 = "";
    private static String field4 = "";
    private static String field5 = "";
    private static String field6 = "";
    private static String field7 = "";
    private static String field8 = "";
    private static String field9 = "";
    private static String field10 = "";
    private static int debugSwitch = 0;

    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);

    private az() {
    }

    // ========== context and framework helpers ==========

    private static Context context() {
        return AdBridge.instance().getContext();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    private static PackageInfo packageInfo() {
        Context ctx = context();
        if (ctx == null) {
            return null;
        }
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String metaData(String name) {
        return NetworkUtils.getMetaDataString(context(), name);
    }

    private static Intent batteryIntent(Context ctx) {
        try {
            return ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean canReadPhoneState(Context ctx) {
        return ctx.checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager telephony(Context ctx) {
        if (!canReadPhoneState(ctx)) {
            return null;
        }
        return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // ========== app info ==========

    /** Package name of the app. */
    public static String AZMQ() {
        Context ctx = context();
        return ctx == null ? "" : nonNull(ctx.getPackageName());
    }

    /** App name (the application label). */
    public static String mIRqBkeubZdjYjH() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Version name of the app. */
    public static String kQISFyUVLSED() {
        PackageInfo info = packageInfo();
        return info == null ? "" : nonNull(info.versionName);
    }

    /** Version code of the app, as text. */
    @SuppressWarnings("deprecation")
    public static String i11iii1I() {
        PackageInfo info = packageInfo();
        if (info == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return String.valueOf(info.getLongVersionCode());
        }
        return String.valueOf(info.versionCode);
    }

    // ========== configured ids (meta-data) ==========

    /** App id. */
    public static String kiln() {
        return metaData(META_APP_ID);
    }

    /** Project id. */
    public static String CZoRunbW() {
        return metaData(META_PROJECT_ID);
    }

    /** App key, the secret appended when signing request parameters. */
    public static String tkficKWrvKQDlQ() {
        return metaData(META_APP_KEY);
    }

    /** Channel id. */
    public static String sSAOBCyGjRVSfx() {
        return metaData(META_CHANNEL);
    }

    /** Buy (attribution) channel; set by an attribution SDK in the original, none here. */
    public static String JRrvjgW() {
        return "";
    }

    /** Buy (attribution) user id; set by an attribution SDK in the original, none here. */
    public static String sMLPrft() {
        return "";
    }

    /**
     * Config/URL lookup: the value set for the key through ODKwIPbTGfrkRgUfZb, else the meta-data value of that
     * name, else def.
     */
    public static String LnQrCEFDwyLAM(String key, String def) {
        String value;
        synchronized (configValues) {
            value = configValues.get(key);
        }
        if (value != null && value.length() > 0) {
            return value;
        }
        value = metaData(key);
        if (value.length() > 0) {
            return value;
        }
        return def;
    }

    /** Sets the config value that LnQrCEFDwyLAM answers for the key. */
    public static void ODKwIPbTGfrkRgUfZb(String key, String value) {
        if (key == null) {
            return;
        }
        synchronized (configValues) {
            configValues.put(key, value);
        }
    }

    /** Called once the tracking SDK is started; its native work has no counterpart here, so it does nothing. */
    public static void PQDsBXNp() {
    }

    // ========== device ids ==========

    /** ANDROID_ID. */
    public static String HXwuwy() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            return nonNull(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            return "";
        }
    }

    /** IMEI, where the framework gives it (phone-state permission). */
    @SuppressWarnings("deprecation")
    public static String WyPsBK() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            TelephonyManager tm = telephony(ctx);
            if (tm == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return nonNull(tm.getImei());
            }
            return nonNull(tm.getDeviceId());
        } catch (Exception e) {
            return "";
        }
    }

    /** IMSI, where the framework gives it (phone-state permission). */
    public static String RhOYlFZQmbreq() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            TelephonyManager tm = telephony(ctx);
            return tm == null ? "" : nonNull(tm.getSubscriberId());
        } catch (Exception e) {
            return "";
        }
    }

    /** Hardware serial number (API 26+, phone-state permission). */
    public static String xEVcyWc() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return "";
        }
        Context ctx = context();
        if (ctx == null || !canReadPhoneState(ctx)) {
            return "";
        }
        try {
            return nonNull(Build.getSerial());
        } catch (Exception e) {
            return "";
        }
    }

    /** Device manufacturer. */
    public static String pgrdmQt() {
        return nonNull(Build.MANUFACTURER);
    }

    /** Vendor device id; the framework has no source for it, so the given fallback is answered. */
    public static String omISziuFPzolfVjbOdEj(String def) {
        return nonNull(def);
    }

    /** OAID; no framework source. */
    public static String FnAlfqXY() {
        return "";
    }

    /** UUID of the tracking SDK; no framework source. */
    public static String CgOYhtUmpFIrne() {
        return "";
    }

    /** Device id of the native SDK (first choice of the id lookups); no framework source. */
    public static String vAhMWEbdYGcilqOKZMG() {
        return "";
    }

    /** Device id of the native SDK, also its start call at SDK init; no framework source. */
    public static String rDzcuB() {
        return "";
    }

    /** LSN id; no framework source. */
    public static String eZjbnWVDNdxToZCxQ() {
        return "";
    }

    /** DNID; no framework source. */
    public static String NhKnpDwv() {
        return "";
    }

    /** New device id for the redeem-code requests; no framework source. */
    public static String OsljNkST() {
        return "";
    }

    /** Id suffix of the device id lookups; no framework source. */
    public static String LBOcBp() {
        return "";
    }

    /** Id suffix of the serial-number lookup; no framework source. */
    public static String VkgKCv() {
        return "";
    }

    /** Last-resort id of the device id lookups; no framework source. */
    public static String BRuesG() {
        return "";
    }

    /** Stored tracking data (empty until the tracking task has run); no framework source. */
    public static String OpoDCSIFdSD() {
        return "";
    }

    /** Device field of the report info; no framework source. */
    public static String wtvEQR() {
        return "";
    }

    /** Device field shown in the settings panel; no framework source. */
    public static String i1() {
        return "";
    }

    /** Text shown on the splash view and sent with the reports; no framework source. */
    public static String muxQGIv() {
        return "";
    }

    /** Device field logged at tracking start; no framework source. */
    public static String DDljxvNQPHwRMcmSDn() {
        return "";
    }

    /** Device field logged at tracking start; no framework source. */
    public static String tlQmWT() {
        return "";
    }

    /** Device field logged at tracking start; no framework source. */
    public static String HiVynyEuRx() {
        return "";
    }

    // ========== device state ==========

    /** Network state: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
    @SuppressWarnings("deprecation")
    public static int FpOxqKKrlfNCeAf() {
        Context ctx = context();
        if (ctx == null) {
            return NET_NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NET_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NET_WIFI;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NET_MOBILE;
            }
            return NET_OTHER;
        } catch (Exception e) {
            return NET_NONE;
        }
    }

    /** Name (SSID) of the connected Wi-Fi, without quotes. */
    @SuppressWarnings("deprecation")
    public static String CurL() {
        Context ctx = context();
        if (ctx == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
                return "";
            }
            if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            return ssid;
        } catch (Exception e) {
            return "";
        }
    }

    /** Battery level in percent. */
    public static int pChbLjAfZmvATd() {
        Context ctx = context();
        if (ctx == null) {
            return 0;
        }
        Intent battery = batteryIntent(ctx);
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (level >= 0 && scale > 0) {
                return level * 100 / scale;
            }
        }
        try {
            BatteryManager bm = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
            return bm == null ? 0 : Math.max(0, bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
        } catch (Exception e) {
            return 0;
        }
    }

    /** Charge status: 1 while charging or full, else 0. */
    public static int MUkWJcnNWmbryTHOjGy() {
        Context ctx = context();
        if (ctx == null) {
            return 0;
        }
        Intent battery = batteryIntent(ctx);
        if (battery != null) {
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            return status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL ? 1 : 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                BatteryManager bm = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
                return bm != null && bm.isCharging() ? 1 : 0;
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /** Media (music stream) volume. */
    public static int kHcA() {
        Context ctx = context();
        if (ctx == null) {
            return 0;
        }
        try {
            AudioManager am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
            return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1 on HarmonyOS (the vendor build class reports it), else 0. */
    public static int VIWSjvymbuAlTMyZZ() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            Object brand = getOsBrand.invoke(null);
            return brand != null && "harmony".equalsIgnoreCase(brand.toString()) ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** Millisecond clock: time since boot (SystemClock.elapsedRealtime). */
    public static long cwsc() {
        return SystemClock.elapsedRealtime();
    }

    // ========== update dialog ==========

    /** Remembers the activity that shows the update dialog; the package checks use it. */
    public static void JfSBUb(Activity activity) {
        lastActivity = new WeakReference<>(activity);
    }

    /** Whether the package is installed on the device. */
    public static boolean uqAZjAAvqUzomPi(String packageName) {
        Context ctx = lastActivity.get();
        if (ctx == null) {
            ctx = context();
        }
        if (ctx == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the system download manager is still fetching (pending, running or paused) this url. */
    public static boolean ii111i(String url) {
        Context ctx = context();
        if (ctx == null || url == null || url.length() == 0) {
            return false;
        }
        Cursor cursor = null;
        try {
            DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
            if (dm == null) {
                return false;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
                    | DownloadManager.STATUS_PAUSED);
            cursor = dm.query(query);
            if (cursor == null) {
                return false;
            }
            int column = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
            while (column >= 0 && cursor.moveToNext()) {
                if (url.equals(cursor.getString(column))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ========== helpers on payloads ==========

    /** The map's value for the key, as text ("" when absent). */
    public static String eNzEZbVIvysEB(HashMap<?, ?> map, String key) {
        if (map == null) {
            return "";
        }
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Formats the time (ms) with the date pattern ("" for a bad pattern). */
    public static String behWBF(long timeMillis, String pattern) {
        if (pattern == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /** Decodes Base64 text back to bytes (empty for empty or bad text); reverse of i1ii1. */
    public static byte[] iiII1I1(String text) {
        if (text == null || text.length() == 0) {
            return new byte[0];
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    /** Encodes bytes as Base64 text; reverse of iiII1I1. */
    public static String i1ii1(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // ========== debug panel fields ==========

    public static void CBdtFEO(String value) {
        field1 = nonNull(value);
    }

    public static String pRJXxpRNAYGCfsksCK() {
        return field1;
    }

    public static void mpTALDHnHUQuw(String value) {
        field2 = nonNull(value);
    }

    public static String hoLicnRuJFwAU() {
        return field2;
    }

    public static void iiI11111(String value) {
        field3 = nonNull(value);
    }

    public static String i1IIII1I() {
        return field3;
    }

    public static void ii11I1iI(String value) {
        field4 = nonNull(value);
    }

    public static String iiiI11I() {
        return field4;
    }

    public static void ii1iiiI1(String value) {
        field5 = nonNull(value);
    }

    public static String ii111I1I() {
        return field5;
    }

    public static void iI1IIi11(String value) {
        field6 = nonNull(value);
    }

    public static String i11i1III() {
        return field6;
    }

    public static void iI111I11(String value) {
        field7 = nonNull(value);
    }

    public static String i1Ii1iI1() {
        return field7;
    }

    public static void iIIii1iI(String value) {
        field8 = nonNull(value);
    }

    public static String iiIi1i1i() {
        return field8;
    }

    public static void i1IiiiI1(String value) {
        field9 = nonNull(value);
    }

    public static String yxBTDd() {
        return field9;
    }

    public static void iI1IIIiI(String value) {
        field10 = nonNull(value);
    }

    public static String WLsQZACKjvz() {
        return field10;
    }

    /** Debug switch (1 turns logging on). */
    public static void sVdjZM(int value) {
        debugSwitch = value;
    }

    public static int flAMbrIIfj() {
        return debugSwitch;
    }
}
