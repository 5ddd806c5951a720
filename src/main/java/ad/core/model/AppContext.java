/*
 * Static holder for an Android Context; getContext returns null until the field is assigned.
 */
package ad.core.model;

import android.content.Context;

public class AppContext {

    public static Context context;

    public static Context getContext() {
        return context;
    }
}
