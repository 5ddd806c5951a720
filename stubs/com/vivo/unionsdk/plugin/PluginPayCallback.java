package com.vivo.unionsdk.plugin;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;

/**
 * Stand-in for the pay and recharge callback that the host's service calls back on; the stand-in host answers through SdkManager, so
 * nothing calls it here.
 */
public class PluginPayCallback implements IPayAndRechargeCallBack {
    private final PluginServiceTransport transport;

    public PluginPayCallback(PluginServiceTransport transport) {
        this.transport = transport;
    }
}
