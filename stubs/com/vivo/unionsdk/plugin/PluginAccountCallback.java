package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IAccountCallBack;

/**
 * Stand-in for the account callback that the host's service calls back on; the stand-in host answers through SdkManager, so
 * nothing calls it here.
 */
public class PluginAccountCallback implements IAccountCallBack {
    private final PluginServiceTransport transport;

    public PluginAccountCallback(PluginServiceTransport transport) {
        this.transport = transport;
    }
}
