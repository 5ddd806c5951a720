package com.qq.e.comm.plugin.H.u;

/**
 * Stand-in for the ad plugin's interstitial check result (not in this project); its reports only read it as text.
 */
public class a_2 {
}
