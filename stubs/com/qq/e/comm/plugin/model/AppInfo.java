package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the ad plugin's info on an advertised app (not in this project), filled by AppInfoParser. The app id
 * that the parser sets is the app's package name, so getPackageName() answers it.
 */
public class AppInfo {

    private AppChannelInfo channelInfo;
    private String appId;
    private int status;
    private long size;
    private double score;
    private String title;
    private String downloadUrl;
    private String version;
    private long timestamp;
    private String apkPath;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getPackageName() {
        return appId;
    }
}
