package app.dispatch.hub.handler;

import callback.vivo.ErrorListener;

/**
 * The account-level module: the game takes the real-name answer as the player's account level.
 */
public interface AccountBridge {

    /** Waits for the real-name answer: the listener gets it once it comes. */
    void setErrorListener(ErrorListener listener);
}
