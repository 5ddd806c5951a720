package com.bootstrap;

/**
 * Stand-in for the host's startup hook that AnalyticsManager.init runs first: the host program is not part of this
 * project, so there is nothing to start here.
 */
public final class StartupHook {

    private StartupHook() {
    }

    public static void run() {
    }
}
