package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Stand-in for the vivo ad SDK's request policy (not part of this project): a request is blocked while there is no
 * network.
 */
public final class RequestPolicy {

    private RequestPolicy() {
    }

    public static boolean isBlocked(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null || manager.getActiveNetworkInfo() == null
                || !manager.getActiveNetworkInfo().isConnected();
    }
}
