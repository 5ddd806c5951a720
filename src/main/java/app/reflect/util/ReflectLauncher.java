/*
 * Keeps a weak link to the last activity given and, on request, starts the settings activity by
 * its class name from that activity.
 */
package app.reflect.util;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Opens the debug panel, by its class name com.app.settings.SettingsActivity, over the game screen it was given.
 */
public final class ReflectLauncher {

    private static final ReflectLauncher INSTANCE = new ReflectLauncher();

    /**
     * Weak, so the launcher does not keep a finished screen alive; it starts empty, so
     * showDebugDialog does nothing before setActivity.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    private ReflectLauncher() {
    }

    public static ReflectLauncher getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void showDebugDialog() {
        Activity host = activity.get();
        if (host != null && !host.isFinishing()) {
            // The class name is resolved in the host's own package; if no such activity is
            // declared, startActivity throws ActivityNotFoundException.
            host.startActivity(new Intent().setClassName(host, "com.app.settings.SettingsActivity"));
        }
    }
}
