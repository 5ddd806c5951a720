/*
 * Finishes the load cycle that DataCache.fetchConfig starts with a config request. On success it
 * saves the parsed map to the cache's store and records the current time as the last update in
 * ConfigManager. On either outcome it posts a refresh task and clears the cache's loading flag.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.net.DataCallback;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.net.LoadError;
import app.log.AppLog;

import app.crypto.strings.XorDecoder;

import java.util.Map;

public class CacheCallback implements DataCallback {
    public final DataCache cache;

    public CacheCallback(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        String access = XorDecoder.decode(new byte[]{}, 217);
        String errStr = access + error.toString();
        AppLog.log(XorDecoder.decode(new byte[]{}, 65), errStr);

        // A failure leaves the last update time unchanged, so the next refresh call fetches again
        // unless the channel check passes.
        DataCache.scheduleRefresh(cache);
        DataCache.setLoading(cache, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult data) {
        Map cachedData = (Map) data.getData();

        if (cachedData != null) {
            SharedPrefsStore store = DataCache.getStore(cache);
            store.save(cachedData);
        }

        DataCache.scheduleRefresh(cache);

        ConfigManager configManager = ConfigManager.getInstance(DataCache.getContext(cache));
        // The time is stamped even when the map was null, so refresh treats the cache as fresh
        // until the stored duration has passed.
        configManager.setLastUpdateTime(System.currentTimeMillis());
        DataCache.setLoading(cache, false);
    }
}
