/*
 * Needs an Activity, not just a Context, to open a game from a data string.
 */
package app.dispatch.hub.handler;

import android.app.Activity;

/**
 * The web game module.
 */
public interface WebGameLauncher {

    void openGame(Activity activity, String data);
}
