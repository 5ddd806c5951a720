/*
 * Returns whatever the plugin's getSignatureHash gives for the context AdBridge currently holds.
 */
package com.signature;

import ads.bridge.AdBridge;

/**
 * The hash of the app's signing certificates.
 */
public final class SignatureUtil {

    private SignatureUtil() {
    }

    public static String getSignature() {
        return com.qq.ads.comm.plugin.util.SignatureUtil.getSignatureHash(AdBridge.instance().getContext());
    }
}
