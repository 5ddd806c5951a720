package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad SDK's settings (com.qq.e, not in this project), which the SDK would fetch from its server. No
 * setting is fetched: each getter answers the value set for its key, else the caller's default (null where the
 * caller gives none). The stand-in keeps no per-placement settings, so a placement reads the global value.
 */
public class SM {

    private final Map<String, String> values = new ConcurrentHashMap<>();

    /** For tests only: sets a setting (null removes it). */
    public void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public int getInteger(String key, int defaultValue) {
        String value = key == null ? null : values.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        String value = key == null ? null : values.get(key);
        return value == null ? defaultValue : value;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        return getString(key, defaultValue);
    }
}
