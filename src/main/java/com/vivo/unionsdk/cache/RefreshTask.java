/*
 * When run, drains the cache's listener list and calls onFinished on each listener it held.
 */
package com.vivo.unionsdk.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners waiting on {@link DataCache#refresh} that the config is ready, once each.
 */
public class RefreshTask implements Runnable {
    public final DataCache cache;

    public RefreshTask(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        List listeners = DataCache.getListeners(cache);
        // Copied and removed before any call, so a listener that registers again inside onFinished
        // waits for the next refresh.
        List pending = new ArrayList(listeners);
        listeners.removeAll(pending);
        for (Object listener : pending) {
            ((DataCache.RefreshListener) listener).onFinished();
        }
    }
}
