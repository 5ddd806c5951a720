package app.sdk.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.common.utils.TaskScheduler;
import app.manifest.xml.SplashManager;

/**
 * The launch hand-over: the splash shown over the game.
 */
public class SplashLauncher {

    private static final SplashLauncher INSTANCE = new SplashLauncher();

    private SplashLauncher() {
    }

    public static SplashLauncher getInstance() {
        return INSTANCE;
    }

    /** Shows the app's splash over the activity's content for the splash config's show duration. */
    public void showSplash(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final View splash = SplashManager.getInstance().createSplashView(activity, false);
        if (splash == null) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(splash);
            }
        }, SplashManager.getInstance().getShowDuration());
    }
}
