package com.vivo.mobilead.model.report;

/**
 * Stand-in for the vivo ad SDK's report kinds (not part of this project): the kind of a monitor report.
 */
public final class AdMaterial {

    /** The first click report of an ad. */
    public static final int FIRST_REPORT = 1;

    private AdMaterial() {
    }
}
