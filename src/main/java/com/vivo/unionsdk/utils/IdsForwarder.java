/*
 * Records each reported ID result in DeviceIdHelper and does nothing else.
 */
package com.vivo.unionsdk.utils;

public final class IdsForwarder implements MiitHelper.IdsCallback {
    @Override
    public void OnIdsAvalid(MiitHelper.IdInfo idInfo) {
        DeviceIdHelper.setIdResult(idInfo);
    }
}
