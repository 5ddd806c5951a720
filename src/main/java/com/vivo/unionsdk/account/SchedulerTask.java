/*
 * Writes a debug log line and then asks the controller to hide the assist view for its stored
 * package name with zero delay, keeping no state besides the controller.
 */
package com.vivo.unionsdk.account;

import app.log.AppLog;

import app.crypto.strings.XorDecoder;

public class SchedulerTask implements Runnable {
    public final SdkManager controller;

    public SchedulerTask(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        String tag = XorDecoder.decode(
            new byte[]{},
            39);
        String msg = XorDecoder.decode(
            new byte[]{},
            136);
        AppLog.debug(tag, msg);
        SdkManager.hideAssistView(controller, SdkManager.getPackageNameField(controller),
                0L, XorDecoder.decode(
            new byte[]{},
            110));
    }
}
