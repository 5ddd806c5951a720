package app.identity.provider;

import android.content.Context;

public class OuidFacade {
    public static boolean isAvailable(Context context) {
        return OuidManager.getInstance(context).isAvailable();
    }

    public static String getOuid(Context context) {
        return OuidManager.getInstance(context).getOuid();
    }

    /** The identifier named key: this provider reads the OUID; null for any other name. */
    public static String readValue(Context context, String key) {
        return "OUID".equals(key) ? getOuid(context) : null;
    }
}
