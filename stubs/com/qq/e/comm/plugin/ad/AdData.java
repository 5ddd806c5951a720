package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the ad plugin's loaded ad data (not in this project): ad type, placement, trace id and load time.
 */
public class AdData {

    private final int adType;
    private final String posId;
    private final String traceId;
    private final long loadTime;

    public AdData(int adType, String posId, String traceId, long loadTime) {
        this.adType = adType;
        this.posId = posId;
        this.traceId = traceId;
        this.loadTime = loadTime;
    }

    public int getAdType() {
        return adType;
    }

    public String getPosId() {
        return posId;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getLoadTime() {
        return loadTime;
    }
}
