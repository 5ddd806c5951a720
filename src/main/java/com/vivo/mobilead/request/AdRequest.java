/*
 * Runs as a BaseRequest whose parse step streams the body straight into FileCache under the
 * request url. The listener then gets a Response2 saying whether the store worked.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.cache3.FileCache;

import java.util.Map;

/**
 * Downloads one ad resource (GET) and stores its body in the image cache under its url.
 */
public class AdRequest extends BaseRequest<AdRequest.Response2> {

    public AdRequest(String url, ResponseListener listener) {
        super(1, url, listener);
    }

    @Override
    public Response2 parseResponse(ResponseData rawData) {
        // The body stream goes directly to the cache, so the payload is never held whole in memory
        // here.
        return new Response2(FileCache.getInstance().putImage(getUrl(), rawData.inputStream));
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    /** Whether the downloaded resource was stored. */
    public static class Response2 {
        public final boolean success;

        public Response2(boolean success) {
            this.success = success;
        }
    }
}
