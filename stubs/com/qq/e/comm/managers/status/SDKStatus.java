package com.qq.e.comm.managers.status;

/**
 * Stand-in for the ad SDK's version status (com.qq.e, not in this project). The stand-in is no release of the SDK:
 * it names its own version, "0.0".
 */
public class SDKStatus {

    private static final String STAND_IN_VERSION = "0.0";

    private SDKStatus() {
    }

    public static String getSDKVersion() {
        return STAND_IN_VERSION;
    }
}
