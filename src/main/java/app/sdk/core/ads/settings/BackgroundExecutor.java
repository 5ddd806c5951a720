/*
 * Starts an ad-config refresh as a single task on ThreadPoolManager's execute2, so the launcher
 * does not wait for GameService.updateAdConfig, which only logs that there is no game server.
 */
package app.sdk.core.ads.settings;

import app.config.ThreadPoolManager;
import app.sdk.core.service.report.GameService;

/**
 * The launcher's background start: the ad config is brought up to date off the main thread.
 */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static void execute() {
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                GameService.getInstance().updateAdConfig();
            }
        });
    }
}
