/*
 * One callback with the sign-pay result code and its message text.
 */
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {

    void onSignPayResult(int code, String message);
}
