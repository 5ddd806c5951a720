package com.vivo.mobilead.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the vivo ad SDK's registry of OAID callbacks with the system's id service (not part of this project).
 * That service is the phone maker's and is not here: a registered callback is told at once that no id comes.
 */
public final class CallbackRegistry {

    private CallbackRegistry() {
    }

    public static void register(Context context, OaidCallback callback) {
        Log.i("CallbackRegistry", "no system id service here");
        callback.onFailure(new UnsupportedOperationException("no system id service"));
    }
}
