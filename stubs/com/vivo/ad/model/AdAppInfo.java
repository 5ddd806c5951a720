package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's app info of a download ad (not part of this project), read from these keys of its
 * JSON object: packageName, appName, name, title, downloadUrl, checksum (the APK's MD5), downloadType, score,
 * downloadCount, size (bytes), versionName, versionCode, developer, owner.
 */
public class AdAppInfo {

    private final String packageName;
    private final String appName;
    private final String name;
    private final String title;
    private final String downloadUrl;
    private final String checksum;
    private final int downloadType;
    private final float score;
    private final String downloadCount;
    private final long size;
    private final String versionName;
    private final int versionCode;
    private final String developer;
    private final String owner;

    AdAppInfo(JSONObject json) {
        packageName = json.optString("packageName");
        appName = json.optString("appName");
        name = json.optString("name");
        title = json.optString("title");
        downloadUrl = json.optString("downloadUrl");
        checksum = json.optString("checksum");
        downloadType = json.optInt("downloadType");
        score = (float) json.optDouble("score", 0);
        downloadCount = json.optString("downloadCount");
        size = json.optLong("size");
        versionName = json.optString("versionName");
        versionCode = json.optInt("versionCode");
        developer = json.optString("developer");
        owner = json.optString("owner");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public float getScore() {
        return score;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public long getSize() {
        return size;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getOwner() {
        return owner;
    }
}
