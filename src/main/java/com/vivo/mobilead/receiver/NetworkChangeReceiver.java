/*
 * Starts exception reporting once per receiver instance on the first broadcast that finds a
 * nonzero report type in AppConfig. That broadcast sets the flag, then calls prepare and report on
 * ExceptionReporter in that order; later broadcasts only log a warning.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ExceptionReporter;
import com.vivo.mobilead.util.AppConfig;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class NetworkChangeReceiver extends BroadcastReceiver {


    /**
     * Held per instance, so a new receiver object can trigger reporting again.
     */
    private boolean registered = false;
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLog.info(StringDecryptor.decrypt(new byte[0], 242), XorDecoder.decode(new byte[0], 37));
        if (registered) {
            AppLog.warn(XorDecoder.decode(new byte[0], 20), XorDecoder.decode(new byte[0], 93));
            return;
        }

        int reportType = AppConfig.getInstance().getReportType();
        // A zero report type leaves the flag clear, so a later broadcast can still trigger
        // reporting.
        if (reportType != 0) {
            AppLog.info(StringDecryptor.decrypt(new byte[0], 32), XorDecoder.decode(new byte[0], 153));
            // Set before prepare and report run, so if either throws, no later broadcast retries.
            registered = true;
            ExceptionReporter.getInstance().prepare();
            ExceptionReporter.getInstance().report();
        }
    }

}
