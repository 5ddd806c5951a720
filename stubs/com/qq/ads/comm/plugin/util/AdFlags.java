package com.qq.ads.comm.plugin.util;

/**
 * Stand-in for the ad SDK core's placement flags (the plugin's core, which gets them with a placement's settings, is
 * not in this project): no placement has a flag set.
 */
public final class AdFlags {

    private AdFlags() {
    }

    public static int getPlacementFlags(String placement) {
        return 0;
    }
}
