/*
 * Logs the given integer code at debug level and then calls start() on the controller's account
 * session, using only the controller and code it was built with.
 */
package com.vivo.unionsdk.account;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;

public class ErrorReportTask implements Runnable {
    public final SdkManager controller;
    public final int code;

    public ErrorReportTask(SdkManager controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        String msg = StringDecryptor.decrypt2(
                new byte[]{},
                86) + code;
        String tag = StringDecryptor.decrypt2(
                new byte[]{},
                193);
        AppLog.debug(tag, msg);
        SdkManager.getAccountSession(controller).start();
    }
}
