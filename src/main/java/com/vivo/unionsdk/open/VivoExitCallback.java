/*
 * Two callbacks: the user either confirmed the exit or cancelled it.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
