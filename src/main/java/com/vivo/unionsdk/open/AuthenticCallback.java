/*
 * Two outcomes of the verify chain: success without data, or failure with a code.
 */
package com.vivo.unionsdk.open;

/**
 * Result of the verify chain (AuthenticFlow).
 */
public interface AuthenticCallback {

    void verifyOk();

    void verifyFailed(int code);
}
