/*
 * Receives a looked-up order's UpdateConfig and UpdateInfo together in one call.
 */
package app.callback;

import app.update.info.UpdateConfig;
import app.update.info.UpdateInfo;

/**
 * Answers a stored order that was looked up: what consuming it gave, and the order.
 */
public interface ResultCallback {

    void onResult(UpdateConfig config, UpdateInfo info);
}
