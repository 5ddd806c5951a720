/*
 * A singleton that counts started activities; callers report each start and stop in pairs, and
 * listeners fire only when the count moves from 0 to 1 and from 1 to 0. The listeners sit in a
 * CopyOnWriteArrayList, so adding one while they are being notified does not disturb the loop.
 */
package com.vivo.mobilead.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the app's started activities and tells its listeners when the app comes to the foreground (the first one
 * starts) and goes to the background (the last one stops).
 */
public class ActivityStateMonitor {
    private static final ActivityStateMonitor INSTANCE = new ActivityStateMonitor();

    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Never goes below 0, because a stop without a matching start is ignored.
     */
    private int started = 0;

    public interface ForegroundListener {
        void onForegroundChanged(boolean foreground);
    }

    public static ActivityStateMonitor getInstance() {
        return INSTANCE;
    }

    public void addForegroundListener(ForegroundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void onActivityStarted(String activityName) {
        if (++started == 1) {
            notifyListeners(true);
        }
    }

    public void onActivityStopped() {
        // The started > 0 guard drops an extra stop, so the next start still sends the foreground
        // event.
        if (started > 0 && --started == 0) {
            notifyListeners(false);
        }
    }

    private void notifyListeners(boolean foreground) {
        for (ForegroundListener listener : listeners) {
            listener.onForegroundChanged(foreground);
        }
    }
}
