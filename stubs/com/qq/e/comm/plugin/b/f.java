package com.qq.e.comm.plugin.b;

/**
 * Stand-in for the ad plugin's ad form (not in this project): the two interstitial forms its reports tell apart.
 */
public enum f {
    UNIFIED_INTERSTITIAL,
    UNIFIED_INTERSTITIAL_FULLSCREEN
}
