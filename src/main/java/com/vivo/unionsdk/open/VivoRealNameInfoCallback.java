/*
 * Success carries the verified flag and a code; failure carries nothing.
 */
package com.vivo.unionsdk.open;

/**
 * Real-name info of the signed-in account: whether it is verified and the host's code.
 */
public interface VivoRealNameInfoCallback {

    void onGetRealNameInfoSucc(boolean isRealName, int code);

    void onGetRealNameInfoFailed();
}
