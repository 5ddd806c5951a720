package com.vivo.mobilead.util.sdkcheck;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.crypto.strings.XorDecoder;

public class TtSdkVersionChecker {

    /**
     * Returns whether the integrated SDK reports the expected version.
     */
    public static boolean isCurrentVersion() {
        String sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        
        return XorDecoder.decode(new byte[]{}, 7).equals(sdkVersion);
    }


}
