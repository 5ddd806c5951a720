/*
 * One callback method that takes the status as a plain int, not an enum.
 */
package com.vivo.unionsdk.open;

/**
 * Outcome of the real-name page: 0 verified, 1/2 page result, 3 failed, 4 host too old.
 */
public interface FillRealNameCallback {

    void onRealNameStatus(int status);
}
