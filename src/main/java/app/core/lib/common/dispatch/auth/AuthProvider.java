package app.core.lib.common.dispatch.auth;

import android.content.Context;

import callback.vivo.ErrorListener;

/**
 * The real-name (anti-addiction) module: it opens the real-name dialog, counts the time played and hands the
 * real-name answer to the listeners waiting on it.
 */
public interface AuthProvider {

    /** The time played so far, as counted by the module. */
    int getPlayProgress();

    /** Adds the time played to the count and reports it. */
    void seekTo(int msec);

    /** Waits for the real-name answer: the listener gets it once it comes. */
    void playItem(ErrorListener listener);

    /** Opens the real-name dialog on the context. */
    void init(Context context) throws InterruptedException;
}
