package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;

/**
 * Stand-in for the connection to the host's service: once bound, the transport is connected and reports 0 to its
 * listener. A binder from this process that is the service itself is kept and the client registered with it; any
 * other binder (the host app is not part of this project) leaves the transport without a service.
 */
public class PluginServiceConnection implements ServiceConnection {
    private final PluginServiceTransport transport;

    public PluginServiceConnection(PluginServiceTransport transport) {
        this.transport = transport;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecuteServiceAIDL service = binder instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) binder : null;
        PluginServiceTransport.setService(transport, service);
        PluginServiceTransport.setConnected(transport, true);
        if (service != null) {
            transport.registerWithMode(transport.mode);
        }
        if (transport.listener != null) {
            transport.listener.onResult(0);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PluginServiceTransport.setService(transport, null);
        PluginServiceTransport.setConnected(transport, false);
    }
}
