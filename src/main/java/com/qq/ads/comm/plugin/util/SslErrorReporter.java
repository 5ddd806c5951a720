/*
 * Reports an SSL error's text as event 90032, sampled through ProbabilityUtil's rate check.
 */
package com.qq.ads.comm.plugin.util;

import android.net.http.SslError;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.crypto.strings.XorDecoder;

public class SslErrorReporter {
    public static void reportSslError(SslError error) {
        // Null errors and calls that the rate check rejects are dropped without reporting.
        if (error == null || !ProbabilityUtil.isEnabledByRate()) {
            return;
        }
        ReportParams params = new ReportParams();
        params.put(XorDecoder.decode(new byte[]{} , 2), error.toString());
        ReportManager.reportEventWithParams(90032, null, 0, params);
    }
}
