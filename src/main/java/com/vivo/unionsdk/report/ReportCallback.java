/*
 * A DataCallback that only writes a log line with the context's package name. It logs the result's
 * code on success and the error's code on failure, and logs "-" when the result or error is null.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;

import app.log.AppLog;

/**
 * Outcome of a pay-info report: the report has no follow-up, so it is only logged.
 */
public class ReportCallback implements DataCallback {
    private static final String TAG = "ReportCallback";
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        // The null check makes a missing result log "-" instead of throwing on getCode.
        AppLog.d(TAG, "report of " + context.getPackageName() + " sent, code " + (result == null ? "-" : String.valueOf(result.getCode())));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // A failure is logged at warning level and is neither retried nor passed on.
        AppLog.w(TAG, "report of " + context.getPackageName() + " failed, error " + (error == null ? "-" : String.valueOf(error.getErrorCode())));
    }
}
