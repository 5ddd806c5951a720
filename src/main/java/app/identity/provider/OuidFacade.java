package app.identity.provider;

import android.content.Context;

public class OuidFacade {
    public static boolean isAvailable(Context context) {
        return OuidManager.getInstance(context).isAvailable();
    }

    public static String getOuid(Context context) {
        return OuidManager.getInstance(context).getOuid();
    }
}
