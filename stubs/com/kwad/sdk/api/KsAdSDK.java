package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry (not in this project), for the linked-SDK version check. The stand-in is
 * no release of the SDK: it names its own version, "0.0".
 */
public final class KsAdSDK {

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "0.0";
    }
}
