/*
 * Builds an AppInfo from a JSON ad response by reading fields from a nested data object whose
 * layout depends on type flags on the root. isDirectType and isApkType classify the root.
 * parseAppInfo tries the direct layout first, then the APK layout, and leaves the AppInfo at its
 * defaults when neither applies or the data object is absent. A channel sub-object, when present,
 * is parsed whatever the type. getPackageName walks the same two layouts to return only the
 * package identifier, without building an AppInfo.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.AppChannelInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONObject;

public class AppInfoParser {

    public static AppInfo parseAppInfo(JSONObject root) {
        AppInfo appInfo = new AppInfo();
        JSONObject dataObj = root.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 193));
        JSONObject channelObj;
        // Channel info is attached before the type checks and does not depend on them, so a root
        // that matches neither type can still carry it.
        if (dataObj != null && (channelObj = dataObj.optJSONObject(XorDecoder.decrypt(new byte[]{}, 157))) != null) {
            appInfo.setChannelInfo(parseChannelInfo(channelObj));
        }
        // A root that matches both predicates takes this branch, because it is tested first.
        if (isDirectType(root) && dataObj != null) {
            appInfo.setAppId(dataObj.optString(XorDecoder.decrypt(new byte[]{}, 24)));
            // Missing keys fall back to the defaults given here: status 5 and size 100000. The
            // other getters use org.json's opt defaults, which are an empty string, 0, or NaN for
            // the score.
            appInfo.setStatus(dataObj.optInt(XorDecoder.decrypt(new byte[]{}, 96), 5));
            appInfo.setSize(dataObj.optLong(StringDecryptor.decrypt(new byte[]{}, 136), 100000));
            appInfo.setScore(dataObj.optDouble(XorDecoder.decrypt(new byte[]{}, 52)));
            appInfo.setTitle(dataObj.optString(StringDecryptor.decrypt(new byte[]{}, 108)));
            appInfo.setDownloadUrl(dataObj.optString(StringDecryptor.decrypt(new byte[]{}, 103)));
            appInfo.setVersion(dataObj.optString(XorDecoder.decrypt(new byte[]{}, 179)));
            appInfo.setTimestamp(dataObj.optLong(StringDecryptor.decrypt(new byte[]{}, 231)));
            appInfo.setApkPath(ApkManager.getInstance().getApkPath(appInfo.getPackageName()));
        } else if (isApkType(root) && dataObj != null) {
            // In the APK layout the identifier and size come from a nested object, while status,
            // score, title, version and timestamp still come from the data object. If the nested
            // object is missing, only channel info is set.
            JSONObject apkObj = dataObj.optJSONObject(XorDecoder.decrypt(new byte[]{}, 51));
            if (apkObj != null) {
                JSONObject pkgNameObj = apkObj.optJSONObject(XorDecoder.decrypt(new byte[]{}, 142));
                // The identifier prefers a further nested object and otherwise falls back to a
                // string set directly on the APK object.
                appInfo.setAppId(pkgNameObj != null ? pkgNameObj.optString(StringDecryptor.decrypt(new byte[]{}, 44)) : apkObj.optString(StringDecryptor.decrypt(new byte[]{}, 193)));
                appInfo.setStatus(dataObj.optInt(StringDecryptor.decrypt(new byte[]{}, 6)));
                appInfo.setScore(dataObj.optDouble(XorDecoder.decrypt(new byte[]{}, 14)));
                appInfo.setTitle(dataObj.optString(StringDecryptor.decrypt(new byte[]{}, 50)));
                appInfo.setVersion(dataObj.optString(XorDecoder.decrypt(new byte[]{}, 86)));
                appInfo.setTimestamp(dataObj.optLong(StringDecryptor.decrypt(new byte[]{}, 242)));
                appInfo.setApkPath(ApkManager.getInstance().getApkPath(appInfo.getPackageName()));
                // A file object inside the size object supplies both size and URL. A size object
                // without one supplies neither, so size is read from the data object and the URL
                // is left unset. With no size object, both come from the data object.
                JSONObject sizeObject = apkObj.optJSONObject(XorDecoder.decrypt(new byte[]{}, 163));
                if (sizeObject != null) {
                    JSONObject fileObj = sizeObject.optJSONObject(XorDecoder.decrypt(new byte[]{}, 155));
                    if (fileObj == null) {
                        appInfo.setSize(dataObj.optLong(XorDecoder.decrypt(new byte[]{}, 29)));
                    } else {
                        appInfo.setSize(fileObj.optLong(StringDecryptor.decrypt(new byte[]{}, 0)));
                        appInfo.setDownloadUrl(fileObj.optString(XorDecoder.decrypt(new byte[]{}, 88)));
                    }
                } else {
                    appInfo.setSize(dataObj.optLong(XorDecoder.decrypt(new byte[]{}, 49)));
                    appInfo.setDownloadUrl(dataObj.optString(StringDecryptor.decrypt(new byte[]{}, 145)));
                }
            }
        }
        return appInfo;
    }

    /**
     * These are the doc types isApkType accepts: 19, 12, 5 or 38.
     */
    private static boolean isTargetType(int type) {
        return type == 19 || type == 12 || type == 5 || type == 38;
    }

    /**
     * Copies six channel fields; any that are absent become empty strings or 0 under org.json's
     * opt defaults.
     */
    private static AppChannelInfo parseChannelInfo(JSONObject channelObj) {
        AppChannelInfo channelInfo = new AppChannelInfo();
        channelInfo.setChannelId(channelObj.optString(StringDecryptor.decrypt(new byte[]{}, 126)));
        channelInfo.setChannelName(channelObj.optString(XorDecoder.decrypt(new byte[]{}, 248)));
        channelInfo.setCreateTime(channelObj.optLong(StringDecryptor.decrypt(new byte[]{}, 78)));
        channelInfo.setCategory(channelObj.optString(StringDecryptor.decrypt(new byte[]{}, 12)));
        channelInfo.setDescription(channelObj.optString(StringDecryptor.decrypt(new byte[]{}, 94)));
        channelInfo.setIconUrl(channelObj.optString(StringDecryptor.decrypt(new byte[]{}, 26)));
        return channelInfo;
    }

    /**
     * This is the subset of isTargetType that isApkType excludes when the download type is 1.
     */
    public static boolean isSpecialType(int type) {
        return type == 19 || type == 12;
    }

    /**
     * Returns null for a null root, a missing data object, a root matching neither type, or an APK
     * layout without its APK object. A present object with a missing key yields an empty string
     * instead of null.
     */
    public static String getPackageName(JSONObject root) {
        if (root != null) {
            JSONObject dataObj = root.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 18));
            if (isDirectType(root) && dataObj != null) {
                return dataObj.optString(StringDecryptor.decrypt(new byte[]{}, 113));
            } else if (isApkType(root) && dataObj != null) {
                JSONObject apkObj = dataObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 86));
                if (apkObj == null) {
                    return null;
                }
                JSONObject pkgNameObj = apkObj.optJSONObject(StringDecryptor.decrypt(new byte[]{}, 26));
                if (pkgNameObj == null) {
                    return apkObj.optString(StringDecryptor.decrypt(new byte[]{}, 172));
                }
                return pkgNameObj.optString(XorDecoder.decrypt(new byte[]{}, 12));
            }
        }
        return null;
    }

    public static boolean isApkType(JSONObject root) {
        if (root != null) {
            int download_type = root.optInt(XorDecoder.decrypt(new byte[]{}, 115));
            boolean handAppDownload = download_type == 1;
            int doc_type = root.optInt(StringDecryptor.decrypt(new byte[]{}, 15));
            // Examples: doc type 5 with download type 1 gives true, doc type 19 with download type
            // 1 gives false, doc type 19 with download type 0 gives true, and doc type 7 is always
            // false.
            return !(handAppDownload && isSpecialType(doc_type)) && isTargetType(doc_type);
        } else {
            return false;
        }
    }

    public static boolean isDirectType(JSONObject root) {
        // A missing or non-numeric value reads as 0, so such a root is never direct.
        return root != null && root.optInt(XorDecoder.decrypt(new byte[]{}, 24)) == 38;
    }
}
