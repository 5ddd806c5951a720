package com.vivo.unionsdk.account;

import com.vivo.unionsdk.utils.Logger;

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
        Logger.debug(tag, msg);
        SdkManager.getAccountSession(controller).report();
    }
}
