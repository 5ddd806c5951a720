package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the base of the host's answers: the host answers a command under its number with string params,
 * which the subclass reads in {@link #doExec}. The stand-in host answers through SdkManager instead, so no answer
 * of this kind arrives.
 */
public abstract class Callback {
    private final int commandKey;
    private final Map<String, String> params = new HashMap<>();

    protected Callback(int commandKey) {
        this.commandKey = commandKey;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean success);
}
