package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * Stand-in for the command server through which other games on the device tell this SDK their app type. No other
 * game talks to this one here, so every other package's type is unknown (-1).
 */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
