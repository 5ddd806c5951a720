/*
 * Static helpers for an SDK: parsing strings with defaults, reading system properties by
 * reflection, finding the current process name, querying installed packages and archive files,
 * opening a URL, and hashing an archive's signing certificate. Most methods stand alone.
 * getDeviceName builds on getPropertyOrDefault, and getProcessNameWithFallback tries
 * getProcessName, reflectGetString and getProcessNameByPid in that order. getApkSignatureHash
 * chains getApkSignature, hashSignature, bytesToHex and digestHexString. Failures become null, -1,
 * false or a caller-given default rather than exceptions, so callers must check what they get
 * back.
 */
package com.vivo.unionsdk.utils;

import app.log.AppLog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {
    public static boolean sEnabled;

    /**
     * Null or empty input returns the default. Otherwise Boolean.parseBoolean decides, so only
     * "true" in any letter case gives true, and other text such as "yes" gives false rather than
     * the default.
     */
    public static boolean parseBooleanOrDefault(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 63), StringDecryptor.decrypt2(new byte[]{}, 176), e);
            return defaultValue;
        }
    }

    /**
     * Null or empty input returns the default. Otherwise text like "42" yields 42, while "abc" or
     * an out-of-range value like "2147483648" makes parseInt throw, which is logged before the
     * default is returned.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 126), XorDecoder.decode(new byte[]{}, 248), e);
            return defaultValue;
        }
    }

    // Prefers the first system property, then the second one, then Build.MODEL.
    public static String getDeviceName() {
        // getPropertyOrDefault hands back its second argument when the property is missing or
        // empty, so that default can itself be the value tested against the sentinel below.
        String firstProperty = getPropertyOrDefault(StringDecryptor.decrypt2(new byte[]{}, 86), StringDecryptor.decrypt2(new byte[]{}, 155));
        // A value counts only if it is non-empty and differs from a fixed sentinel string.
        if (!TextUtils.isEmpty(firstProperty) && !XorDecoder.decode(new byte[]{}, 10).equals(firstProperty)) {
            // When the lowercased value lacks a marker substring, a fixed prefix is prepended; a
            // value that already contains the marker is returned unchanged.
            return !firstProperty.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 21)) ? StringDecryptor.decrypt2(new byte[]{}, 8) + firstProperty : firstProperty;
        }
        String deviceName = getPropertyOrDefault(XorDecoder.decode(new byte[]{}, 38), XorDecoder.decode(new byte[]{}, 90));
        // The second property follows the same rules; if it is empty or equals the sentinel,
        // Build.MODEL is used as is, without the prefix.
        if (!XorDecoder.decode(new byte[]{}, 56).equals(deviceName) && !TextUtils.isEmpty(deviceName)) {
            if (!deviceName.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 166))) {
                deviceName = StringDecryptor.decrypt2(new byte[]{}, 15) + deviceName;
            }
        } else {
            deviceName = Build.MODEL;
        }
        return deviceName;
    }

    /**
     * Empty strings are treated like null at each step, so the next source is tried; the result is
     * null only if all three sources give nothing.
     */
    public static String getProcessNameWithFallback(Context context) {
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        String reflectGetString = reflectGetString();
        if (!TextUtils.isEmpty(reflectGetString)) {
            return reflectGetString;
        }
        return getProcessNameByPid(context);
    }

    public static void exitProcess() {
        AppLog.d(XorDecoder.decode(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 110));
        // Kills the current process by its own pid; System.exit(0) is reached only if the kill
        // does not end the process at once.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Logs and returns false for a null or empty Build.MANUFACTURER. Otherwise returns true if the
     * lowercased value contains one marker string or starts with another.
     */
    public static boolean isVivoManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            AppLog.d(XorDecoder.decode(new byte[]{}, 156), XorDecoder.decode(new byte[]{}, 135));
            return false;
        }
        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 61), XorDecoder.decode(new byte[]{}, 212) + manufacturer);
        return manufacturer.toLowerCase().contains(XorDecoder.decode(new byte[]{}, 96)) || manufacturer.toLowerCase().startsWith(StringDecryptor.decrypt2(new byte[]{}, 66));
    }

    /**
     * Loads the named class through Application's class loader without running its static
     * initializers (initialize flag false). It then calls a declared no-argument static method
     * with access checks turned off. A non-String result, or any Throwable (which is logged),
     * gives null.
     */
    public static String reflectGetString() {
        String className = StringDecryptor.decrypt2(new byte[]{}, 244);
        String result = null;
        try {
            Method declaredMethod = Class.forName(className, false, Application.class.getClassLoader()).getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 90), new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                result = (String) invoke;
            }
        } catch (Throwable th) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 223), StringDecryptor.decrypt2(new byte[]{}, 15), th);
        }
        return result;
    }

    // Returns true when the reflective call fails, false when it succeeds or is skipped.
    public static boolean runReflectiveCheck(boolean enabled) {
        if (!enabled) {
            return false;
        }
        String className = XorDecoder.decode(new byte[]{}, 160);
        String methodName = StringDecryptor.decrypt2(new byte[]{}, 155);
        try {
            // The class is initialized on load, and the method must be public, static and take no
            // arguments. Any exception, including a missing class or method, is printed and counts
            // as failure.
            Class.forName(className).getMethod(methodName, (Class[]) null).invoke(null, (Object[]) null);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The Context argument is ignored; the result is always the same fixed string.
     */
    public static String getDefaultString(Context context) {
        return XorDecoder.decode(new byte[]{}, 71);
    }

    /**
     * Application.getProcessName exists only from API 28 (P), so older devices get null and
     * getProcessNameWithFallback moves on to its next source.
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * Reads the package name from an archive file on disk without installing it. A null context or
     * PackageManager, an unparseable file (null info) or any exception gives null.
     */
    public static String getArchivePackageName(Context context, String archiveFilePath) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(archiveFilePath, 0);
            if (packageArchiveInfo == null) {
                return null;
            }
            return packageArchiveInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same checks as getArchivePackageName but returns the archive's versionName, which
     * may itself be null.
     */
    public static String getArchiveVersionName(Context context, String archiveFilePath) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(archiveFilePath, 0);
            if (packageArchiveInfo == null) {
                return null;
            }
            return packageArchiveInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns -1 for a null context or PackageManager, missing info, or a package that is not
     * installed, so a caller cannot tell these cases apart.
     */
    public static int getPackageVersionCode(Context context, String packageName) {
        if (context == null) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return -1;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return -1;
            }
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Installed-package counterpart of getArchiveVersionName; returns null in the same failure
     * cases where getPackageVersionCode returns -1.
     */
    public static String getPackageVersionName(Context context, String packageName) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return null;
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scans the running processes for an entry whose pid equals this process's pid. Returns null
     * if the service, the list or a match is missing.
     */
    public static String getProcessNameByPid(Context context) {
        if (context == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 101));
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
            if (runningAppProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    if (runningAppProcessInfo.pid == myPid) {
                        return runningAppProcessInfo.processName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * First tries an intent bound to one package; if no activity handles it, retries the same URL
     * without a package so any matching app can open it. Returns false for a null context, an
     * empty URL, or when both attempts find no activity. Other exceptions from startActivity are
     * not caught here.
     */
    public static boolean openMarketOrBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Intent intent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 115));
            intent.setData(Uri.parse(url));
            intent.setPackage(StringDecryptor.decrypt2(new byte[]{}, 222));
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent2 = new Intent(StringDecryptor.decrypt2(new byte[]{}, 58));
                intent2.setData(Uri.parse(url));
                context.startActivity(intent2);
                AppLog.d(XorDecoder.decode(new byte[]{}, 151), StringDecryptor.decrypt2(new byte[]{}, 131));
                return true;
            } catch (ActivityNotFoundException e2) {
                AppLog.e(XorDecoder.decode(new byte[]{}, 104), XorDecoder.decode(new byte[]{}, 182));
                return false;
            }
        }
    }

    /**
     * Calls a static one-String method on a named class by reflection, passing key. Any exception,
     * including a non-String result failing the cast, is printed. A null or empty value yields
     * defaultValue.
     */
    public static String getPropertyOrDefault(String key, String defaultValue) {
        String value = null;
        try {
            value = (String) Class.forName(XorDecoder.decode(new byte[]{}, 130)).getMethod(StringDecryptor.decrypt2(new byte[]{}, 152), new Class[]{String.class}).invoke(null, new Object[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The mask keeps only bit 0x400 of the window flags, and 0x400 equals 1024, so this is
        // true exactly when that bit is set.
        if ((activity.getWindow().getAttributes().flags & 0x400) == 1024) {
            return true;
        }
        return false;
    }

    /**
     * Takes the archive's first signature, hex-encodes its digest, then digests that hex text a
     * second time. A null at any step propagates, so an unreadable archive yields null.
     */
    public static String getApkSignatureHash(String apkPath) {
        return digestHexString(hashSignature(getApkSignature(apkPath)));
    }

    // Parses the archive reflectively and returns its first signature; the parse path depends on the SDK level.
    private static Signature getApkSignature(String apkPath) {
        try {
            Class<?> cls = Class.forName(XorDecoder.decode(new byte[]{}, 96));
            Class[] clsArr = {String.class};
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            int sdkInt = Build.VERSION.SDK_INT;
            // API 21 and above use a no-argument constructor and a parse call taking a File and an
            // int flag. API 20 and below use the path constructor and a four-argument parse with
            // default DisplayMetrics.
            if (sdkInt > 20) {
                Object newInstance = cls.getConstructor(new Class[0]).newInstance(new Object[0]);
                Object invoke = cls.getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 120), new Class[]{File.class, Integer.TYPE}).invoke(newInstance, new Object[]{new File(apkPath), 64});
                // From API 21 to 27, a second call on the parse result fills a signature array
                // field, which is then read directly.
                if (sdkInt < 28) {
                    cls.getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 2), new Class[]{invoke.getClass(), Integer.TYPE}).invoke(newInstance, new Object[]{invoke, 64});
                    return ((Signature[]) invoke.getClass().getDeclaredField(XorDecoder.decode(new byte[]{}, 241)).get(invoke))[0];
                }
                // From API 28 the second call takes a boolean false, and the signatures sit one
                // level deeper: a private field of the result holds an object whose private field
                // is the array.
                cls.getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 109), new Class[]{invoke.getClass(), Boolean.TYPE}).invoke(newInstance, new Object[]{invoke, Boolean.FALSE});
                Field declaredField = invoke.getClass().getDeclaredField(XorDecoder.decode(new byte[]{}, 149));
                declaredField.setAccessible(true);
                Object obj = declaredField.get(invoke);
                Field declaredField2 = obj.getClass().getDeclaredField(XorDecoder.decode(new byte[]{}, 3));
                declaredField2.setAccessible(true);
                return ((Signature[]) declaredField2.get(obj))[0];
            }
            Object newInstance = cls.getConstructor(clsArr).newInstance(new Object[]{apkPath});
            Object invoke = cls.getDeclaredMethod(XorDecoder.decode(new byte[]{}, 240), new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE}).invoke(newInstance, new Object[]{new File(apkPath), apkPath, displayMetrics, 64});
            cls.getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 121), new Class[]{invoke.getClass(), Integer.TYPE}).invoke(newInstance, new Object[]{invoke, 64});
            return ((Signature[]) invoke.getClass().getDeclaredField(StringDecryptor.decrypt2(new byte[]{}, 54)).get(invoke))[0];
        } catch (Exception e) {
            // Any exception, including an empty array at index 0 or a null parse result, is logged
            // and gives null.
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 214), StringDecryptor.decrypt2(new byte[]{}, 175), e);
            return null;
        }
    }

    /**
     * Digests the signature's raw bytes and returns them as hex. Null input gives null, and a
     * missing algorithm is printed and gives null.
     */
    private static String hashSignature(Signature signature) {
        if (signature == null) {
            return null;
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(XorDecoder.decode(new byte[]{}, 114));
            instance.update(signature.toByteArray());
            return bytesToHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each byte is masked with 255 so it formats as an unsigned value; for example, byte -1
     * becomes 255. Null or empty input gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(StringDecryptor.decrypt2(new byte[]{}, 100), new Object[]{Integer.valueOf(b & 255)}));
        }
        return sb.toString();
    }

    /**
     * Digests the string's bytes in a named charset and builds hex text from the result. Null
     * input gives null, and a missing algorithm or charset returns the input unchanged.
     */
    private static String digestHexString(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] bArr = new byte[3];
            bArr[0] = 62;
            bArr[1] = 122;
            bArr[2] = 79;
            MessageDigest instance = MessageDigest.getInstance(XorDecoder.decode(bArr, 115));
            instance.reset();
            instance.update(str.getBytes(XorDecoder.decode(new byte[]{}, 121)));
            byte[] digest = instance.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int index = 0; index < digest.length; index++) {
                // When a byte's hex form has only one digit, for example 0x0A giving "a", a fixed
                // prefix string is appended before it.
                if (Integer.toHexString(digest[index] & 255).length() == 1) {
                    stringBuffer.append(StringDecryptor.decrypt2(new byte[]{}, 85));
                }
                stringBuffer.append(Integer.toHexString(digest[index] & 255));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e2) {
        }
        return str;
    }

    /**
     * Divides the parsed number by a fixed divisor and returns it without exponent notation. Null
     * or invalid input gives null, as does a quotient with no exact decimal form, which makes
     * BigDecimal.divide throw.
     */
    public static String scaleDownToPlainString(String str) {
        try {
            return new BigDecimal(str).divide(new BigDecimal(XorDecoder.decode(new byte[]{}, 191))).toPlainString();
        } catch (Exception e) {
            return null;
        }
    }

}
