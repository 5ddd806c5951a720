/*
 * Logging helpers that consult DebugSettings.isDebug(). logDebugError prints a throwable's stack
 * trace when debug mode is on.
 */
package ad.core.model;

public class Logger {

    /**
     * 默认
     */
    public static void logDefault() {
        logWithLevel("", 1);
    }

    public static void logError(final String tag, final String message, final String detail, final Throwable e) {
        DebugSettings.isDebug();
    }

    /**
     * 使用等级
     */
    public static void logWithLevel(String content, int type) {
        DebugSettings.isDebug();
    }

    public static void logDebugError(final String tag, final String message, final Throwable e) {
        // The null check keeps the debug path from throwing when a caller has no exception to
        // report.
        if (DebugSettings.isDebug() && null != e) {
            e.printStackTrace();
        }
    }
}
