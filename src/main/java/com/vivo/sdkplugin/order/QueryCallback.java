/*
 * Receives the outcome of submitOrderInfo's request. Success and failure each only write an info
 * log, so a failed query is neither retried nor passed to the handler.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class QueryCallback implements DataCallback {

    // 错单管理者
    public final MissOrderManager manager;

    /**
     * @param manager 错单管理者
     */
    public QueryCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadFailed(LoadError loadError) {
        // The LoadError is ignored, so its details appear in no log.
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 125),
                StringDecryptor.decrypt(new byte[]{}, 62));
    }

    @Override
    public void onDataLoadSucceeded(DataResult dataResult) {
        // The orders themselves are processed in MissOrderParser; this callback only records that
        // the load finished.
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 197),
                XorDecoder.decrypt(new byte[]{}, 146));
    }

}
