package com.vivo.unionsdk.plugin;

import android.content.Context;

/**
 * Stand-in for the base of the SDK's transports to the account/pay host: a transport connects to the host for a
 * plugin name and mode, and reports the outcome (0 connected, else failed) to its listener.
 */
public abstract class AccountState {
    protected Context appContext;
    protected String pluginName;
    protected int mode;
    protected TransportListener listener;

    public AccountState(Context context, String pluginName, int mode, TransportListener listener) {
        this.appContext = context.getApplicationContext();
        this.pluginName = pluginName;
        this.mode = mode;
        this.listener = listener;
    }

    public abstract void startConnection();

    /** The stand-in transports hold no connection that needs closing. */
    public void stop() {
    }

    public interface TransportListener {
        void onResult(int code);
    }
}
