package com.qq.e.comm.plugin.ad;

/**
 * Stand-in for the ad plugin's ad types (not in this project); getCode() is the number the reports carry.
 */
public enum AdType {
    SPLASH(1),
    BANNER(2),
    NATIVE_UNIFIED_BANNER(3),
    INTERSTITIAL(4),
    PAGE(5),
    REWARD(6),
    CANVAS(7);

    private final int code;

    AdType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
