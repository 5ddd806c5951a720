package app.core.lib.common.dispatch.auth;

import android.content.Context;

/**
 * The real-name (anti-addiction) module: it opens the real-name dialog, counts the time played and hands the
 * real-name answer to the listeners waiting on it (as the account-level module, {@link
 * app.dispatch.hub.handler.AccountBridge}).
 */
public interface AuthProvider {

    /** The time played so far, as counted by the module. */
    int getPlayProgress();

    /** Adds the time played to the count and reports it. */
    void seekTo(int msec);

    /** Opens the real-name dialog on the context. */
    void init(Context context) throws InterruptedException;
}
