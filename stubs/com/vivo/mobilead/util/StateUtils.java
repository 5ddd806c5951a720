package com.vivo.mobilead.util;

/**
 * Stand-in for the vivo ad SDK's state flag sent with ad requests (not part of this project). The flag comes from the
 * SDK's server config, which is not here: the stand-in's state is 0.
 */
public final class StateUtils {

    private StateUtils() {
    }

    public static int getState() {
        return 0;
    }
}
