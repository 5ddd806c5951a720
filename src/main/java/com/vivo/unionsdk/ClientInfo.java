/*
 * Keeps client facts in ConfigManager's settings file through the application context, so every
 * new instance from getInstance sees the same values. The client id is made once and reused, the
 * screen size falls back to the live display, and the launch time is read back as text.
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * What the SDK keeps about this client: its id, the screen size it reports to the host, and the time the
 * host client was last launched (sent with a sign-in as the client's value).
 */
public class ClientInfo {
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_WIDTH = "screen_width";
    private static final String KEY_HEIGHT = "screen_height";
    private static final String KEY_LAUNCH_TIME = "launch_time";
    private final Context context;
    private final SharedPreferences prefs;

    private ClientInfo(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(ConfigManager.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ClientInfo getInstance(Context context) {
        return new ClientInfo(context);
    }

    /**
     * The first call with no saved id creates a random UUID and saves it; later calls return that
     * same id.
     */
    public String getClientId() {
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }

    public int[] getScreenSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Each side falls back on its own: with only a width of 720 saved, the result is 720
        // paired with the display's current height.
        return new int[]{prefs.getInt(KEY_WIDTH, metrics.widthPixels), prefs.getInt(KEY_HEIGHT, metrics.heightPixels)};
    }

    public void setScreenSize(int width, int height) {
        prefs.edit().putInt(KEY_WIDTH, width).putInt(KEY_HEIGHT, height).apply();
    }

    public void saveLaunchTime(long time) {
        prefs.edit().putLong(KEY_LAUNCH_TIME, time).apply();
    }

    /**
     * Decimal text of the saved launch time, or "0" when none was saved.
     */
    public String getValue() {
        return String.valueOf(prefs.getLong(KEY_LAUNCH_TIME, 0L));
    }
}
