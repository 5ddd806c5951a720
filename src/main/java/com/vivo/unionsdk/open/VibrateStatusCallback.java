/*
 * One callback with the vibrate status as a plain int.
 */
package com.vivo.unionsdk.open;

public interface VibrateStatusCallback {

    void onReceivedVibrateStatus(int status);
}
