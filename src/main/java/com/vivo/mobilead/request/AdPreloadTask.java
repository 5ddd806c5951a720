/*
 * Makes sure the image for one ad id is in FileCache, running an AdRequest through
 * HttpRequest.requestWithRetry(3) only when the image is absent. The outcome is reported twice:
 * through the optional AdCallback and as the return value, 0 for success and 1 for failure.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache3.FileCache;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.concurrent.Callable;

public class AdPreloadTask implements Callable<Integer> {

    private String adId;
    private AdCallback callback;
    public AdPreloadTask(String adPlanId, String adId, AdCallback callback) {
        this.adId = adId;
        this.callback = callback;
    }

    @Override
    public Integer call() throws Exception {
        // A null id fails at once with error code 402122, before the cache is touched.
        if(adId == null){
            if(null != callback) {
                callback.onFailure(new AdError(402122, XorDecoder.decode(new byte[]{}, 72), null, null));
            }
            return 1;
        }
        // An image already in the cache counts as success, with no network request.
        final boolean exist = FileCache.getInstance().containsImage(adId);
        AppLog.i(XorDecoder.decode(new byte[]{}, 221),StringDecryptor.decrypt2(new byte[]{}, 72) + exist);

        if (exist) {
            if (null != callback) {
                callback.onSuccess();
            }
            return 0;
        }

        AdRequest adRequest = new AdRequest(adId, null);
        HttpRequest httpRequest = new HttpRequest(adRequest);
        try {
            // Only a RequestException becomes a callback failure with its code and message; other
            // exceptions propagate from call() without notifying the callback.
            httpRequest.requestWithRetry(3);
        } catch (RequestException e) {
            if(null != callback) {
                callback.onFailure(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }
        //加载成功后调用方法
        if(null != callback) {
            callback.onSuccess();
        }

        return 0;
    }
}
