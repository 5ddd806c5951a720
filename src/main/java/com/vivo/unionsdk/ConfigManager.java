/*
 * Stores SDK settings in one private SharedPreferences file through the application context.
 * getInstance makes a new instance on each call, but all of them, and ClientInfo and
 * SdkPreferences too, read and write that same file. Writes use apply, so a new value can be read
 * at once while the disk write happens later.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings: config refresh time, channel and its query status, the report uuid and flags.
 * Shares its file with {@link SdkPreferences}.
 */
public class ConfigManager {
    /**
     * Package-visible so ClientInfo and SdkPreferences open this same file.
     */
    static final String PREFS_NAME = "unionsdk_prefs";
    private static final String KEY_LAST_UPDATE = "last_update_time";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_STATUS = "channel_status";
    private static final String KEY_UUID = "uuid";
    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Unset values read back as 0 for the update time and the status, and as null for the channel
     * and the uuid.
     */
    public long getLastUpdateTime() {
        return prefs.getLong(KEY_LAST_UPDATE, 0L);
    }

    public void setLastUpdateTime(long time) {
        prefs.edit().putLong(KEY_LAST_UPDATE, time).apply();
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        prefs.edit().putString(KEY_CHANNEL, channel).apply();
    }

    public int getStatus() {
        return prefs.getInt(KEY_STATUS, 0);
    }

    public void setStatus(int status) {
        prefs.edit().putInt(KEY_STATUS, status).apply();
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        prefs.edit().putString(KEY_UUID, uuid).apply();
    }
}
