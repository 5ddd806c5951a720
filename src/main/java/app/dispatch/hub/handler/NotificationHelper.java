/*
 * Shared by three AdEventHub slots, so one implementation type can fill any of them.
 */
package app.dispatch.hub.handler;

import android.content.Context;

/**
 * A push or notification module.
 */
public interface NotificationHelper {

    void init(Context context);

    boolean openSettings();
}
