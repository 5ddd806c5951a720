/*
 * Runs the first delayed bind for a PluginServiceTransport and hands off to its retryBind when
 * that bind fails and fewer than three retries have been counted.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.log.AppLog;

public class RetryTask implements Runnable {
    public final PluginServiceTransport owner;

    public RetryTask(PluginServiceTransport transport) {
        this.owner = transport;
    }

    @Override
    public void run() {
        boolean bindResult = PluginServiceTransport.tryBindService(owner);
        String message = StringDecryptor.decrypt2(new byte[]{}, 100) + PluginServiceTransport.getVersionOf(owner) + StringDecryptor.decrypt2(new byte[]{}, 67) + bindResult;
        AppLog.d(XorDecoder.decode(new byte[]{}, 46), message);
        // This bind is not counted in retryCount, so retryBind still gets its full three attempts.
        if (!bindResult && PluginServiceTransport.getRetryCountOf(owner) < 3) {
            PluginServiceTransport.triggerRetryBind(owner);
        }
    }
}
