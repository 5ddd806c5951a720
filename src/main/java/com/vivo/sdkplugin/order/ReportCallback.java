/*
 * Receives the outcome of reportCompleteOrders' request. Success and failure each only write an
 * info log, so a failed report is not retried and the caller is not told about it.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ReportCallback implements DataCallback {

    // 错单管理者
    public final MissOrderManager manager;

    /**
     * @param manager 错单管理者
     */
    public ReportCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        // The LoadError is ignored, so its details appear in no log.
        AppLog.i(XorDecoder.decrypt(new byte[]{}, 54),
                XorDecoder.decrypt(new byte[]{}, 238));
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        // The parsed DataResult from ReportResponseParser is not read here; only a fixed message
        // is logged.
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 176),
                StringDecryptor.decrypt(new byte[]{}, 244));
    }
}
