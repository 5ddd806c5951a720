package app.identity;

import android.content.Context;

import app.identity.core.OuidCore.IdHelper;
import app.identity.core.OuidCore.OuidState;

public class OuidSdk {

    public static void init(Context context) {
        OuidState.attemptCount = IdHelper.Holder.instance.isSupported(context.getApplicationContext());
        OuidState.initialized = true;
    }

    public static String getOuid(Context context) {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return IdHelper.Holder.instance.readValue(context.getApplicationContext(), "OUID");
    }

    public static boolean isAttemptCount() {
        if (!OuidState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.attemptCount;
    }

}
