package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's entry (not in this project), for the linked-SDK version check. The stand-in is no
 * release of the SDK: its manager names its own version, "0.0".
 */
public final class TTAdSdk {

    private static final Manager MANAGER = new Manager();

    private TTAdSdk() {
    }

    public static Manager getAdManager() {
        return MANAGER;
    }

    /** The SDK's ad manager, as far as the version check reads it. */
    public static final class Manager {

        private Manager() {
        }

        public String getSDKVersion() {
            return "0.0";
        }
    }
}
