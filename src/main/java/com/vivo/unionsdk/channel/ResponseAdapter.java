/*
 * Adapts the data callback to the channel manager's result callback, so both outcomes reach it as
 * a status with a value.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;

/**
 * Hands the channel-config answer on as a status: 1 the config is on, 0 it is off, -1 the request failed.
 */
public class ResponseAdapter implements DataCallback {
    public final ChannelInfoManager.ResultCallback callback;

    public ResponseAdapter(ChannelInfoManager.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // Any result that is not a ConfigData throws ClassCastException here.
        ConfigData data = (ConfigData) result;
        callback.onChannelResult(data.isEnabled() ? 1 : 0, data.getValue());
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // The LoadError's details are not passed on.
        callback.onChannelResult(-1, null);
    }
}
