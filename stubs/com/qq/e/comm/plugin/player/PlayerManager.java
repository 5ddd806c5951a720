package com.qq.e.comm.plugin.player;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the ad plugin's player manager (not in this project): one manager, with one player controller, per
 * context (an activity or the app), kept while the context lives.
 */
public class PlayerManager {

    private static final Map<Context, PlayerManager> MANAGERS = new WeakHashMap<>();

    private final PlayerController controller = new PlayerController();

    private PlayerManager() {
    }

    public static PlayerManager from(Context context) {
        if (context == null) {
            return null;
        }
        synchronized (MANAGERS) {
            PlayerManager manager = MANAGERS.get(context);
            if (manager == null) {
                manager = new PlayerManager();
                MANAGERS.put(context, manager);
            }
            return manager;
        }
    }

    public PlayerController getController() {
        return controller;
    }
}
