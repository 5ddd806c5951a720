package com.vivo.mobilead.constant.platform;

/**
 * Stand-in for the vivo ad SDK's ad sources (not part of this project): the number of each ad network in results and
 * reports. The SDK's own numbers are not known here; these are the stand-in's.
 */
public final class AdSource {

    public static final int TENCENT = 2;

    private AdSource() {
    }
}
