/*
 * Fills AdEventHub's prefStore slot; init takes a context and a media string, and notifyResult
 * reports success with a code.
 */
package app.dispatch.hub.handler;

import android.content.Context;

import app.dispatch.hub.callback.ActionCallback;

/**
 * The union login module.
 */
public interface UnionHandler {

    void init(Context context, String media);

    void addListener(int retryLimit, ActionCallback callback);

    void notifyResult(boolean success, String code);
}
