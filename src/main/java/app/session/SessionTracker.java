/*
 * Holds dbHelper, a process-wide static flag that starts false and lasts until the process ends.
 */
package app.session;

/**
 * State of the debug panel (com.app.settings.SettingsActivity) for the life of the process.
 */
public final class SessionTracker {

    /** Whether the debug panel was unlocked with its code; until then it opens locked. */
    public static boolean dbHelper;

    private SessionTracker() {
    }
}
