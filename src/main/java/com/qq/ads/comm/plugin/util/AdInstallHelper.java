/*
 * Classifies ads, as JSON or BaseAdInfo, by install, download, deep-link and landing-page type. It
 * also validates the server ad response and filters the ad list by whether each ad's app is
 * already installed. parseAdResponse walks the response down to the ad array for one position id,
 * reporting an error and returning a code pair at the first bad level. filterAds takes such an
 * array and queues a task on an InstallTaskQueue for each ad whose action code matches the app's
 * installed state. It reports those ads and returns the ones it did not queue. The
 * install-permission answer is cached in a shared static field.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.InstallTaskQueue;
import com.qq.e.comm.plugin.apkmanager.installed.ApkInstallChecker;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.stat.AdParamsBuilder;
import com.qq.e.comm.plugin.stat.ErrorReporter;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdInstallHelper {

    /**
     * Cached result of the permission scan: null until the first call with a non-null context,
     * then fixed for the life of the process. Volatile so that the unlocked null check sees the
     * value written inside the lock.
     */
    private static volatile Boolean hasInstallPermission = null;

    public static boolean hasInstallPermission(Context context) {
        if (context == null) {
            return false;
        }

        // 多线程检查权限也不会重复执行多次
        if (hasInstallPermission == null) {
            // Double-checked locking: the inner null check stops a thread that waited on the lock
            // from scanning again after another thread has filled the cache.
            synchronized (AdInstallHelper.class) {
                if (hasInstallPermission == null) {
                    // Set to false before the lookup, so if getPackageInfo throws
                    // NameNotFoundException the cached answer stays false and is never retried.
                    hasInstallPermission = false;
                    PackageManager packageManager = context.getPackageManager();
                    PackageInfo packInfo = null;
                    String packageName = context.getPackageName();
                    try {
                        packInfo = packageManager.getPackageInfo(packageName,
                                PackageManager.GET_PERMISSIONS);
                        String[] permissions = packInfo.requestedPermissions;

                        if (permissions != null) {
                            for (int i = 0; i < permissions.length; i++) {
                                // Compares each requested permission with one decoded name; the
                                // first exact match sets true and ends the loop. A null
                                // requestedPermissions array leaves false.
                                if (XorDecoder.decode(new byte[]{}, 215).equals(permissions[i])) {
                                    hasInstallPermission = true;
                                    break;
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {

                    }
                }
            }
        }

        return hasInstallPermission;
    }

    /**
     * Product type 3 is the only value isInstallAd and isSpecialType accept.
     */
    private static boolean isInstallType(int param) {
        return param == 3;
    }

    /**
     * Action code 46 is the only value isDeepLinkAd and isTypeCodeAd accept.
     */
    private static boolean isAdActionCode(int param) {
        return param == 46;
    }

    public static boolean isDeepLinkAd(BaseAdInfo adInfo) {
        return adInfo == null ? false : isAdActionCode(adInfo.getActionCode());
    }

    public static boolean isInstallAd(BaseAdInfo adInfo) {
        return adInfo == null ? false : isInstallType(adInfo.getProductType());
    }

    /**
     * optInt reads a missing or non-numeric field as 0, so such an object gives false; only
     * exactly 1000 gives true.
     */
    public static boolean isLandingPageAd(JSONObject jsonObject) {
        return jsonObject != null
                && jsonObject.optInt(XorDecoder.decode(new byte[]{}, 124)) == 1000;
    }

    /**
     * Same pattern as isLandingPageAd, but the decoded integer field must equal 25.
     */
    public static boolean isDownloadAd(JSONObject jsonObject) {
        return jsonObject != null &&
                jsonObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 144)) == 25;
    }

    /**
     * Requires a non-null baseAdInfo, and for app ads getAppInfo() is dereferenced too. A status
     * of 1 from ApkStatusManager is the only value that yields true.
     */
    public static boolean isApkInstalledForAd(Context context, BaseAdInfo baseAdInfo) {
        if ((baseAdInfo.isAppAd()) &&
                com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager.getInstance().getStatus(context,
                        baseAdInfo.getAppInfo().getPackageName()) == 1) {
            return true;
        }
        return false;
    }

    // 已废弃
    @Deprecated
    public static boolean isTypeCodeAd(JSONObject jsonObject) {
        return jsonObject == null ? false
                : isAdActionCode(jsonObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 239)));
    }

    // 已废弃
    @Deprecated
    public static boolean isSpecialType(JSONObject jsonObject) {
        return jsonObject == null ? false
                : isInstallType(jsonObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 45)));
    }

    // 已废弃
    @Deprecated
    public static boolean isAnyAdType(JSONObject jsonObject) {
        // Each deprecated check returns false for null, so a null object gives false here as well.
        return isTypeCodeAd(jsonObject) || isSpecialType(jsonObject);
    }

    /*
     *  返回值：已安装且动作码为1时返回2，未安装且动作码为2时返回1，否则返回0
     */
    public static int getInstallActionType(Context context, JSONObject adJo) {
        // adJo must be non-null, because optJSONObject is called on it directly below.
        boolean hasPackageName = false;
        boolean isApk = AppInfoParser.isApkType(adJo);
        boolean isDownload = AdInstallHelper.isDownloadAd(adJo);
        boolean isLandingActionAd = AdInstallHelper.isLandingPageAd(adJo);
        String landingPackageName = null;
        JSONObject landingActionInfo = adJo.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 10));
        if (landingActionInfo != null) {
            landingPackageName = landingActionInfo.optString(XorDecoder.decode(new byte[]{}, 162));
        }
        // A landing-page ad only qualifies when its nested object carries a non-empty package
        // name; a missing nested object leaves landingPackageName null and hasPackageName false.
        if (isLandingActionAd && !TextUtils.isEmpty(landingPackageName)) {
            hasPackageName = true;
        }
        if (isApk || isDownload || hasPackageName) {
            String packageName = null;
            boolean isAppInstalled = false;
            // The package name is taken by priority: an APK ad first, then a download ad, then a
            // landing-page ad. For a download ad it is a fixed decoded value, not read from adJo.
            if (isApk) {
                packageName = AppInfoParser.getPackageName(adJo);
            } else if (isDownload) {
                packageName = StringDecryptor.decrypt2(new byte[]{}, 210);
            } else if (hasPackageName) {
                packageName = landingPackageName;
            }
            isAppInstalled = ApkInstallChecker.isInstalled(context, packageName);
            // Example: an installed app with action code 1 returns 2, and an uninstalled app with
            // code 2 returns 1. An installed app with code 2, or any code other than 1 or 2, falls
            // through to 0.
            int actionCode = adJo.optInt(StringDecryptor.decrypt2(new byte[]{}, 6));

            if (isAppInstalled && actionCode == 1) {
                return 2;
            }

            if (!isAppInstalled && actionCode == 2) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * True when the action code is 46 or the product type is 3.
     */
    public static boolean isDownloadOrInstallAd(BaseAdInfo adInfo) {
        return adInfo != null && (isDeepLinkAd(adInfo) || isInstallAd(adInfo));
    }

    /**
     * The result is always on the SystemClock.elapsedRealtime() scale, milliseconds since boot, so
     * callers can compare it with other boot-clock readings.
     */
    public static long getAdTimeMillis(BaseAdInfo adInfo) {
        long adTimestamp = 0;
        if (adInfo != null) {
            adTimestamp = adInfo.getTimestamp();
            // A missing timestamp, or one later than the current wall clock, is replaced by the
            // current boot-clock time.
            if (adInfo.hasTimestamp() && adTimestamp <= System.currentTimeMillis()) {
                // 大于五年的值视为系统时间，换算为开机时间
                if (adTimestamp >= 1000l * 60 * 60 * 24 * 365 * 5) {
                    adTimestamp = adTimestamp
                            - System.currentTimeMillis()
                            + SystemClock.elapsedRealtime();
                } else if (adTimestamp <= SystemClock.elapsedRealtime()) {
                } else {
                    // A small value already on the boot clock but in its future is clamped to now.
                    // Small values not in the future go through the empty branch above unchanged.
                    adTimestamp = SystemClock.elapsedRealtime();
                }
            } else {
                adTimestamp = SystemClock.elapsedRealtime();
            }
        } else {
            adTimestamp = SystemClock.elapsedRealtime();
        }
        return adTimestamp;
    }

    /**
     * 解析广告返回的广告Json代码是否正确，如果不正确，返回错误码
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdResponse(JSONObject adServerJo, String posId, AdReportContext reportContext, boolean realTime) {
        // The result pairs the ad array with (error code, stage code). Stages 2001 to 2005 name
        // the level that failed, and (2000, 2000) means a non-empty array was found. adServerJo
        // must be non-null. Every failure is passed to ErrorReporter before returning.
        int serverRetCode = adServerJo.optInt(XorDecoder.decode(new byte[]{}, 177));
        if (serverRetCode != 0) {
            // The server's own nonzero code is reported, but the returned pair carries 5004.
            ErrorReporter.reportError(reportContext, serverRetCode, realTime);
            return new Pair<JSONArray, Pair<Integer, Integer>>(
                    null,
                    new Pair<Integer, Integer>(5004, 2001));
        }

        JSONObject posConfigs = adServerJo
                .optJSONObject(XorDecoder.decode(new byte[]{}, 197));
        if (posConfigs == null) {
            ErrorReporter.reportError(reportContext, 5004, realTime);
            return new Pair<JSONArray, Pair<Integer, Integer>>(
                    null,
                    new Pair<Integer, Integer>(5004, 2002));
        }

        JSONObject posJo = posConfigs.optJSONObject(posId);
        if (posJo == null) {
            ErrorReporter.reportError(reportContext, 5004, realTime);
            return new Pair<JSONArray, Pair<Integer, Integer>>(
                    null,
                    new Pair<Integer, Integer>(5004, 2003));
        }
        int posCode = posJo.optInt(XorDecoder.decode(new byte[]{}, 134));
        if (posCode != 0) {
            // Unlike the other levels, the position's nonzero code is both reported and returned
            // as the first element of the pair.
            ErrorReporter.reportError(reportContext, posCode, realTime);
            return new Pair<JSONArray, Pair<Integer, Integer>>(
                    null,
                    new Pair<Integer, Integer>(posCode, 2004));
        }

        JSONArray posArray = posJo.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 121));
        if (posArray == null || posArray.length() <= 0) {
            // A missing or empty ad array is reported as 5025, while the returned pair still says
            // 5004 with stage 2005.
            ErrorReporter.reportError(reportContext, 5025, realTime);
            return new Pair<JSONArray, Pair<Integer, Integer>>(
                    null,
                    new Pair<Integer, Integer>(5004, 2005));
        }
        return new Pair<JSONArray, Pair<Integer, Integer>>(
                posArray,
                new Pair<Integer, Integer>(2000, 2000));
    }

    public static List<JSONObject> filterAds(JSONArray jsonArray, AdRequest adRequest, String adsType) {
        // Passes no flag array, so no per-ad flags are written.
        return filterAds(jsonArray, adRequest, adsType, null);
    }

    /**
     * 过滤广告
     */
    public static List<JSONObject> filterAds(JSONArray jsonArray, AdRequest adRequest, String adsType, boolean[] hasInstallDownloadAds) {
        // result collects the ads that are kept. reportArray collects the event parameters of
        // every queued ad for the empty-result report at the end.
        List<JSONObject> result = new ArrayList<JSONObject>();
        JSONArray reportArray = new JSONArray();
        if (jsonArray != null) {
            // A flag array, when given, needs one slot per input ad. On a length mismatch an empty
            // list returns at once, with no queue flush and no final report.
            if (hasInstallDownloadAds != null
                    && jsonArray.length() != hasInstallDownloadAds.length) {
                DebugLog
                        .log(XorDecoder.decode(new byte[]{}, 132));
                return result;
            }
            DebugLog
                    .logFormat(XorDecoder.decode(new byte[]{}, 215)
                            + jsonArray.length());

            int length = jsonArray.length();
            // Tasks added in the loop and in the splash pass below are flushed only once, after
            // both.
            InstallTaskQueue installTaskQueue = new InstallTaskQueue();
            JSONObject jsonObject = null;
            Context context = GDTADManager.getInstance().getAppContext();
            for (int i = 0; i < length; i++) {
                jsonObject = jsonArray.optJSONObject(i);
                boolean isApk = AppInfoParser.isApkType(jsonObject);
                boolean isDownload = AdInstallHelper
                        .isDownloadAd(jsonObject);
                boolean isLandingActionAd = AdInstallHelper
                        .isLandingPageAd(jsonObject);

                if (isApk || isDownload || isLandingActionAd) {
                    String packageName = null;
                    boolean isAppInstalled = false;
                    if (isApk) {
                        packageName = AppInfoParser.getPackageName(jsonObject);
                    } else if (isDownload) {
                        // Download ads are checked against a fixed decoded package name rather
                        // than one read from the ad.
                        packageName = StringDecryptor.decrypt2(new byte[]{}, 110);
                    } else if (isLandingActionAd) {
                        JSONObject landingActionInfo = jsonObject
                                .optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 80));
                        if (landingActionInfo != null) {
                            packageName = landingActionInfo.optString(XorDecoder.decode(new byte[]{}, 154));
                        }
                        // A landing-page ad without a package name cannot be checked, so it is
                        // kept and flagged false.
                        if (TextUtils.isEmpty(packageName)) {
                            result.add(jsonObject);
                            if (hasInstallDownloadAds != null) {
                                hasInstallDownloadAds[i] = false;
                            }
                            continue;
                        }

                    }
                    isAppInstalled = ApkInstallChecker.isInstalled(context,
                            packageName);
                    boolean hasInstallOrDownload = false;
                    int actionCode = jsonObject.optInt(XorDecoder.decode(new byte[]{}, 202));

                    try {
                        // An installed app with action code 1 queues the ad's position id as task
                        // type 2. An uninstalled app with code 2 queues it as type 1. Either way
                        // the ad is left out of result; every other combination keeps it.
                        if (isAppInstalled && actionCode == 1) {
                            // 如果应用已安装
                            String posId = jsonObject.optString(XorDecoder.decode(new byte[]{}, 51));
                            installTaskQueue.add(posId, 2);
                            hasInstallOrDownload = true;
                        } else if (!isAppInstalled && actionCode == 2) {
                            // 如果应用未安装
                            String posId = jsonObject.optString(XorDecoder.decode(new byte[]{ -21, -121 }, 141));
                            installTaskQueue.add(posId, 1);
                            hasInstallOrDownload = true;
                        } else {
                            result.add(jsonObject);
                        }
                        if (hasInstallDownloadAds != null) {
                            // The flag tells the caller whether this ad was queued instead of
                            // kept.
                            hasInstallDownloadAds[i] = hasInstallOrDownload;
                        }
                        if (hasInstallOrDownload) {
                            // For each queued ad, the install time is recorded and event
                            // parameters are built and added to reportArray. Event 100202 is sent
                            // with the action code, and, when the request has an ad type, event
                            // 100212 with that type's code.
                            PackageInstallReporter
                                    .reportInstallTimeNow(context, packageName,
                                            adRequest, adsType);
                            ReportParams eventParams = new ReportParams();
                            eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 139), packageName);
                            eventParams.put(XorDecoder.decode(new byte[]{}, 190), System.currentTimeMillis() + "");
                            // The status value differs by whether the app was found installed.
                            String actionStatus = isAppInstalled ? StringDecryptor.decrypt2(new byte[]{}, 8) : XorDecoder
                                    .decode(new byte[]{}, 24);
                            eventParams.put(XorDecoder
                                    .decode(new byte[]{}, 216),
                                    actionStatus);
                            eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 82), adsType);
                            eventParams.put(XorDecoder.decode(new byte[]{}, 163), AdParamsBuilder
                                    .build(adRequest));
                            reportArray.put(eventParams);
                            AdReportContext adContext = new AdReportContext();
                            adContext.setPosId(adRequest.getPosId());
                            adContext.setAdType(adRequest.getAdType());
                            adContext.setTraceId(jsonObject.optString(XorDecoder.decode(new byte[]{}, 178)));
                            adContext.setAdData(jsonObject);
                            ReportManager.report(100202, adContext, actionCode,
                                    eventParams);
                            if (adRequest.getAdType() != null) {
                                ReportManager
                                        .report(100212, adContext, adRequest.getAdType()
                                                .getCode(), eventParams);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during queuing or reporting is only logged, and the loop
                        // continues with the next ad.
                        DebugLog
                                .logFormat(StringDecryptor.decrypt2(new byte[]{}, 176)
                                        + e.getMessage());
                    }
                } else {
                    // Ads of none of the three types are kept unchanged and flagged false.
                    result.add(jsonObject);
                    if (hasInstallDownloadAds != null) {
                        hasInstallDownloadAds[i] = false;
                    }
                }
            }
            int size = result.size();
            // adRequest must be non-null whenever jsonArray is, since its ad type is read here
            // even if nothing was queued. For a splash request, each kept ad after the first whose
            // decoded field is empty is queued as task type 3. The first kept ad is never queued
            // this way.
            if (adRequest.getAdType() == AdType.SPLASH && size > 1) {
                for (int i = 1; i < size; i++) {
                    jsonObject = result.get(i);
                    if (TextUtils.isEmpty(jsonObject
                            .optString(XorDecoder.decode(new byte[]{}, 56)))) {
                        installTaskQueue
                                .add(jsonObject
                                                .optString(XorDecoder.decode(new byte[]{}, 248)),
                                        3);
                    }
                }
            }
            installTaskQueue.flush();
        }

        // When the input held ads but none was kept, event 100222 is reported immediately, with
        // reportArray holding the parameters of every queued ad.
        if (jsonArray != null && jsonArray.length() > 0
                && result.size() == 0 && adRequest.getAdType() != null) {
            ReportParams eventParams = new ReportParams();
            eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 197), reportArray);
            ReportManager.reportImmediately(100222, new AdReportContext()
                    .setPosId(adRequest.getPosId()), adRequest.getAdType().getCode(), eventParams);
        }
        DebugLog
                .logFormat(XorDecoder.decode(new byte[]{}, 211)
                        + result.size());
        return result;
    }

    /**
     * The check runs only on Android 11 (API R) or newer when the app targets API 30 or higher.
     * Event 1130005 is reported if the cached permission scan found no match.
     */
    public static void checkInstallPermission(Context context) {
        if (context != null) {
            int targetSDKVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSDKVersion >= 30) {
                if (!AdInstallHelper.hasInstallPermission(context)) {
                    DebugLog
                            .logFormat(StringDecryptor.decrypt2(new byte[]{}, 54));
                    ReportManager.reportEvent(1130005, null);
                }
            }
        }
    }

    /**
     * Returns null for a null context, or when the config integer is not 1. Otherwise it returns
     * the stored preference string, defaulting to empty.
     */
    public static String getLocalPackageInfo(Context context) {
        if (context != null) {
            String result = null;
            int anInt = GDTADManager.getInstance().getSM()
                    .getInteger(XorDecoder.decode(new byte[]{}, 156), 0);
            if (anInt == 1) {
                result = PreferenceUtil.getString2(XorDecoder.decode(new byte[]{}, 227), "");
            }

            return result;
        }
        return null;
    }

    /**
     * Writes a string from jsonObject to preferences only when jsonObject, its decoded field and
     * context are all present and the config integer equals 1. Otherwise it does nothing.
     */
    public static void reportInstallEvent(JSONObject jsonObject, Context context)
            throws JSONException {
        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString(StringDecryptor.decrypt2(new byte[]{}, 240)))
                && context != null) {
            int anInt = GDTADManager
                    .getInstance()
                    .getSM()
                    .getInteger(StringDecryptor.decrypt2(new byte[]{}, 17), 0);

            if (anInt == 1) {
                PreferenceUtil.putString2(StringDecryptor.decrypt2(new byte[]{}, 113),
                        jsonObject.optString(StringDecryptor.decrypt2(new byte[]{}, 187)));
            }
        }
    }
}
