package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the transport to a host without the service, reached by jumps to its screens: there is nothing to
 * bind, so it reports connected (0) to its listener, after the call, on the main thread.
 */
public class PluginLegacyTransport extends AccountState {

    public PluginLegacyTransport(Context context, String pluginName, int mode, TransportListener listener) {
        super(context, pluginName, mode, listener);
    }

    @Override
    public void startConnection() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(0));
    }
}
