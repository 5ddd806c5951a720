/*
 * Keeps one ProviderClient built from the application context and asks it for id values by type.
 * The client is made lazily on the first query with a non-null context. Until then every query
 * answers null.
 */
package com.vivo.mobilead.provider;

import android.content.Context;

/**
 * The device's identifiers as the system's id provider answers them, read through ProviderClient:
 * the OAID (type 0), this app's VAID (type 1, by package name) and the OAID's status (type 3).
 */
public class DeviceIdUtils {
    private static volatile ProviderClient client;

    public static void init(Context context) {
        // Double-checked locking on the volatile field, so concurrent first calls create one
        // client; a null context leaves it unset for a later call.
        if (client == null && context != null) {
            synchronized (DeviceIdUtils.class) {
                if (client == null) {
                    // The application context is kept so that no activity is held by the static
                    // field.
                    client = new ProviderClient(context.getApplicationContext());
                }
            }
        }
    }

    private static String query(Context context, int type, String column) {
        init(context);
        return client == null ? null : client.queryValue(type, column);
    }

    public static String queryOaid(Context context) {
        return query(context, 0, null);
    }

    public static String queryVaid(Context context) {
        return query(context, 1, context == null ? null : context.getPackageName());
    }

    public static String queryStatusCode(Context context) {
        return query(context, 3, null);
    }
}
