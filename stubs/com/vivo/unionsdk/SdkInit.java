package com.vivo.unionsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the start of the SDK's bundled outside parts, which are not part of this project: logged.
 */
public class SdkInit {

    private SdkInit() {
    }

    public static void init(Context context) {
        Log.i("SdkInit", "init for " + context.getPackageName());
    }
}
