package app.dispatch.hub.handler;

import callback.vivo.ErrorListener;

/**
 * The account level module.
 */
public interface AccountBridge {

    void setErrorListener(ErrorListener listener);
}
