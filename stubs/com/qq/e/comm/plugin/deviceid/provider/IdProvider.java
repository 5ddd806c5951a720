package com.qq.e.comm.plugin.deviceid.provider;

import android.content.Context;

/**
 * Stand-in for the ad plugin's device id provider (not in this project): reads its id once and keeps it.
 */
public abstract class IdProvider {

    private volatile String value;
    private volatile boolean read;

    public String getValue(Context context) {
        if (!read && context != null) {
            value = read(context);
            read = true;
        }
        return value;
    }

    /** Reads the id anew; null when it cannot be had. */
    protected abstract String read(Context context);
}
