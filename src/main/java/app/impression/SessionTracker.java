/*
 * Static file helper: daySeconds removes the file at a path and ignores whether the delete worked.
 */
package app.impression;

import java.io.File;

/**
 * Files of the impression cache.
 */
public final class SessionTracker {

    private SessionTracker() {
    }

    /** Deletes the file at path; nothing when path is null. */
    public static void daySeconds(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
