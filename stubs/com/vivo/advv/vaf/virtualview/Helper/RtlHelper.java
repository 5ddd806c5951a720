package com.vivo.advv.vaf.virtualview.Helper;

/**
 * Stand-in for the vivo virtual-view engine's right-to-left helper (com.vivo.advv, not part of this project): mirrors
 * a template gravity (bit 1 left, bit 2 right) for a right-to-left layout.
 */
public final class RtlHelper {

    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private RtlHelper() {
    }

    public static int resolveRtlGravity(int gravity) {
        if ((gravity & LEFT) != 0) {
            return (gravity & ~LEFT) | RIGHT;
        }
        if ((gravity & RIGHT) != 0) {
            return (gravity & ~RIGHT) | LEFT;
        }
        return gravity;
    }
}
