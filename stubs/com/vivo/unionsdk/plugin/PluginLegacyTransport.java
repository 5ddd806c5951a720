package com.vivo.unionsdk.plugin;

import android.content.Context;

/**
 * Stand-in for the transport to a host without the service, reached by jumps to its screens: there is nothing to
 * bind, so it reports connected (0) to its listener at once.
 */
public class PluginLegacyTransport extends AccountState {

    public PluginLegacyTransport(Context context, String pluginName, int mode, TransportListener listener) {
        super(context, pluginName, mode, listener);
    }

    @Override
    public void startConnection() {
        listener.onResult(0);
    }
}
