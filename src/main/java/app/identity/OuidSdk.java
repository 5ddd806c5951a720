/*
 * Entry point that must be initialised first: init records whether the identifier provider is
 * available and sets the ready flag, and both getters throw a RuntimeException until init has run.
 */
package app.identity;

import android.content.Context;

import app.identity.provider.OuidFacade;
import app.identity.provider.OuidManager;

public class OuidSdk {

    public static void init(Context context) {
        OuidManager.attemptCount = OuidFacade.isAvailable(context.getApplicationContext());
        OuidManager.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!OuidManager.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Only the key "OUID" yields a value from OuidFacade.readValue; any other name returns
        // null.
        return OuidFacade.readValue(context.getApplicationContext(), "OUID");
    }

    public static boolean isAttemptCount() {
        if (!OuidManager.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidManager.attemptCount;
    }

}
