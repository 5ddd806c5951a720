package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK's server addresses (not part of this project). The SDK's addresses are hidden strings
 * and its code has no setting for them: they are empty here until a run sets them (to a server on this machine).
 */
public final class ApiUrls {

    /** Where the ad list is asked for. */
    public static String AD_LIST_URL = "";
    /** Where a position's ad model is asked for. */
    public static String AD_MODEL_URL = "";

    private ApiUrls() {
    }
}
