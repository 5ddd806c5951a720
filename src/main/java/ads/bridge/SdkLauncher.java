/*
 * Two static entry points: initSdk copies one log switch from the request options to both the
 * program logger and the ad bridge, and dispatchNewIntent forwards each new launcher intent to the
 * sign-in agents.
 */
package ads.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torletor.agent.SocialManager;

import app.logging.Logger;

/**
 * Starts the SDK side with the game's request options, and hands on the intents the launcher gets while the app is
 * running.
 */
public final class SdkLauncher {

    private SdkLauncher() {
    }

    /** Applies the options' log switch to the program's logger and the ad side. */
    public static void initSdk(Context context, RequestOptions options) {
        // Both switches read the same option, so logging in the program and on the ad side is
        // turned on or off together.
        Logger.getInstance().setEnabled(options.isLogEnabled());
        AdBridge.instance().setLogEnabled(options.isLogEnabled());
    }

    /** The sign-in agents take the new intent (their callbacks come back through it). */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }
}
