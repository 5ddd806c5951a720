/*
 * Stores each reported ID result in DeviceIdHelper first, then passes it on to the wrapped
 * callback when one was given.
 */
package com.vivo.unionsdk.utils;

public final class ChainedIdsCallback implements MiitHelper.IdsCallback {
    public final MiitHelper.IdsCallback delegate;

    public ChainedIdsCallback(MiitHelper.IdsCallback idsCallback) {
        this.delegate = idsCallback;
    }

    @Override
    public void OnIdsAvalid(MiitHelper.IdInfo idInfo) {
        DeviceIdHelper.setIdResult(idInfo);
        MiitHelper.IdsCallback idsCallback = this.delegate;
        if (idsCallback != null) {
            idsCallback.OnIdsAvalid(idInfo);
        }
    }
}
