/*
 * When run, checks whether the core's lifecycle listener collection is empty, and only then asks
 * the core to hide the assist view.
 */
package com.vivo.unionsdk.account;

/**
 * Shortly after an activity is destroyed: when none of the game's activities is left, hides the host's assist
 * view as the shutdown hook ({@link SchedulerTask}) does.
 */
public class ActivityDestroyedTask implements Runnable {
    public final ActivityLifecycleListener listener;

    public ActivityDestroyedTask(ActivityLifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SdkManager controller = listener.controller;
        if (SdkManager.getLifecycleListeners(controller).isEmpty()) {
            // Zero delay and a fixed reason text; the package name is read from the core.
            SdkManager.hideAssistView(controller, SdkManager.getPackageNameField(controller), 0L, "activities destroyed");
        }
    }
}
