package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdType;

import org.json.JSONObject;

/**
 * Stand-in for the ad plugin's report context (not in this project): the placement, ad type, trace id and ad data a
 * report is about.
 */
public class AdReportContext {

    private String posId;
    private AdType adType;
    private String traceId;
    private JSONObject adData;

    public AdReportContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public AdReportContext setAdType(AdType adType) {
        this.adType = adType;
        return this;
    }

    public AdReportContext setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public AdReportContext setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }

    @Override
    public String toString() {
        return "{posId=" + posId + ", adType=" + adType + ", traceId=" + traceId + ", adData=" + adData + "}";
    }
}
