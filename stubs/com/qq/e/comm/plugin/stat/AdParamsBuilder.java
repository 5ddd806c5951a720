package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad plugin's report params of an ad request (not in this project): its placement and ad type code.
 */
public class AdParamsBuilder {

    private AdParamsBuilder() {
    }

    public static JSONObject build(AdRequest request) {
        JSONObject params = new JSONObject();
        if (request != null) {
            try {
                params.put("posId", request.getPosId());
                params.put("adType", request.getAdType() == null ? null : request.getAdType().getCode());
            } catch (JSONException e) {
                // plain keys: nothing to do
            }
        }
        return params;
    }
}
