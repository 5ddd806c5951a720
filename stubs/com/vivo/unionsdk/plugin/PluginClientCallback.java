package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IClient;

/**
 * Stand-in for the client callback that the host's service calls back on; the stand-in host answers through SdkManager, so
 * nothing calls it here.
 */
public class PluginClientCallback implements IClient {
    private final PluginServiceTransport transport;

    public PluginClientCallback(PluginServiceTransport transport) {
        this.transport = transport;
    }
}
