package com.vivo.mobilead.util.sdkcheck;

import com.kwad.sdk.api.KsAdSDK;

import app.crypto.strings.XorDecoder;

public class KsSdkVersionChecker {

    /**
     * Returns whether the integrated SDK reports the expected version.
     */
    public static boolean isCurrentVersion() {
        String sdkVersion = KsAdSDK.getSDKVersion();
        
        return XorDecoder.decode(new byte[]{}, 159).equals(sdkVersion);
    }


}
