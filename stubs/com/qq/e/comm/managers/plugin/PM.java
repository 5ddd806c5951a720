package com.qq.e.comm.managers.plugin;

/**
 * Stand-in for the ad SDK's plugin manager (com.qq.e, not in this project). No separate plugin is loaded here: the
 * plugin's code is built into the app, so there is no plugin version and the stand-in answers 0.
 */
public class PM {

    public int getPluginVersion() {
        return 0;
    }
}
