package com.vivo.mobilead.util.sdkcheck;

import com.qq.e.comm.managers.status.SDKStatus;

import app.crypto.strings.StringDecryptor;

public class GdtSdkVersionChecker {


    /**
     * Returns whether the integrated SDK reports the expected version.
     */
    public static boolean isCurrentVersion() {
        String sdkVersion = SDKStatus.getSDKVersion();
        
        return StringDecryptor.decrypt2(new byte[]{}, 147).equals(sdkVersion);
    }


}
