package com.qq.e.comm.constants;

import java.util.Map;

/**
 * Stand-in for the ad SDK's load parameters (com.qq.e, not in this project): the login the host app passes with an
 * ad load and its extra info. Nothing in this project loads ads through this SDK, so nothing builds one.
 */
public class LoadAdParams {

    private final String loginAppId;
    private final String loginType;
    private final String loginOpenid;
    private final Map<String, String> extraInfo;

    /**
     * The SDK's class takes these through setters after a no-arg constructor; here all come at
     * once.
     */
    public LoadAdParams(String loginAppId, String loginType, String loginOpenid, Map<String, String> extraInfo) {
        this.loginAppId = loginAppId;
        this.loginType = loginType;
        this.loginOpenid = loginOpenid;
        this.extraInfo = extraInfo;
    }

    public String getLoginAppId() {
        return loginAppId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getLoginOpenid() {
        return loginOpenid;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
