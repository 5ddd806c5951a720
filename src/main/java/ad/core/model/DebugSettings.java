/*
 * Reads AppLog.isDebug on every call, so the answer follows any later change of the log switch.
 */
package ad.core.model;

import app.log.AppLog;

/**
 * Whether the ad model's debug output is on: it follows the program's log switch.
 */
public final class DebugSettings {

    private DebugSettings() {
    }

    public static boolean isDebug() {
        return AppLog.isDebug;
    }
}
