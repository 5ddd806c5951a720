package com.qq.e.comm.plugin.model;

/**
 * Stand-in for the ad plugin's ad info (not in this project), which the SDK fills from the ad server's reply. No ad is
 * fetched here and nothing in the project builds one, so the fields keep their defaults unless a subclass (the host
 * side) fills them.
 */
public class BaseAdInfo {

    protected boolean pingOnShow;
    protected String pingUrl;
    protected int adType;
    protected String colorKey;
    protected DpaFloatingZone dpaFloatingZone;
    protected int actionCode;
    protected int productType;
    protected AppInfo appInfo;
    protected long timestamp;
    protected boolean hasTimestamp;

    /** Whether the ad's ping URL K() is to be sent. */
    public boolean O0() {
        return pingOnShow;
    }

    /** The ad's ping URL. */
    public String K() {
        return pingUrl;
    }

    public int getAdType() {
        return adType;
    }

    public String getColorKey() {
        return colorKey;
    }

    public DpaFloatingZone getDpaFloatingZone() {
        return dpaFloatingZone;
    }

    public int getActionCode() {
        return actionCode;
    }

    public int getProductType() {
        return productType;
    }

    public boolean isAppAd() {
        return appInfo != null;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return hasTimestamp;
    }
}
