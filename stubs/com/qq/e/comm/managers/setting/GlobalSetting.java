package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the ad SDK's global privacy settings (com.qq.e, not in this project). The host app of this project
 * sets none of them: whether the user let the SDK read the Android ID or the device ID stays unknown (null), and the
 * privacy strategy keeps the SDK's default, agreed.
 */
public class GlobalSetting {

    private GlobalSetting() {
    }

    /**
     * The SDK's class has setters for these values; this stub has none.
     */
    public static Boolean getAgreeReadAndroidId() {
        return null;
    }

    public static Boolean getAgreeReadDeviceId() {
        return null;
    }

    public static boolean isAgreePrivacyStrategy() {
        return true;
    }
}
