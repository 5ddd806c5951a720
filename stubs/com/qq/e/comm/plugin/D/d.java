package com.qq.e.comm.plugin.D;

import com.qq.e.comm.plugin.model.BaseAdInfo;

/**
 * Stand-in for the ad plugin's event context (not in this project): the ad an event is about.
 */
public class d {

    private final BaseAdInfo adInfo;

    private d(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public static d a(BaseAdInfo adInfo) {
        return new d(adInfo);
    }

    @Override
    public String toString() {
        return adInfo == null ? "no ad" : "adType=" + adInfo.getAdType();
    }
}
