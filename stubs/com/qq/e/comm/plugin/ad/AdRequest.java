package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the ad plugin's ad request (not in this project): the placement and ad type of one load.
 */
public class AdRequest {

    private final String posId;
    private final AdType adType;

    public AdRequest(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }
}
