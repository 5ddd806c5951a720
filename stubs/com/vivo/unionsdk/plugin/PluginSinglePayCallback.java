package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.ISinglePayCallBack;

/**
 * Stand-in for the single pay callback that the host's service calls back on; the stand-in host answers through SdkManager, so
 * nothing calls it here.
 */
public class PluginSinglePayCallback implements ISinglePayCallBack {
    private final PluginServiceTransport transport;

    public PluginSinglePayCallback(PluginServiceTransport transport) {
        this.transport = transport;
    }
}
