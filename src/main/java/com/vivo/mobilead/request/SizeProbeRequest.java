/*
 * Request whose response handler measures the body length and saves the body stream to FileCache
 * under the request url. parseResponse takes available() on the stream, replaces it with the
 * header value when one is present, and saves the stream last.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.cache3.FileCache;

import java.io.IOException;
import java.util.Map;

public class SizeProbeRequest extends BaseRequest<SizeProbeRequest.SizeInfo> {
    private String url;
    /**
     * Static, so parsing is serialized across all SizeProbeRequest instances, not just within one.
     */
    private static byte[] LOCK = new byte[0];

    public SizeProbeRequest(String url, ResponseListener listener) {
        super(1, url, listener);
        this.url = url;
    }

    @Override
    public SizeInfo parseResponse(ResponseData responseData) {
        SizeInfo sizeInfo;
        synchronized (LOCK) {
            sizeInfo = new SizeInfo();
            try {
                if (responseData != null && responseData.inputStream != null) {
                    // An IOException leaves length at 0, and the header step below may still set
                    // it.
                    sizeInfo.length = responseData.inputStream.available();
                }
            } catch (IOException e) {
            }

            // The size given in the response headers wins: the count above has only the bytes buffered so far
            try {
                if (responseData != null) {
                    Map<String, String> headers = responseData.headers;
                    if (headers != null) {
                        if (headers.containsKey(StringDecryptor.decrypt(new byte[0], 129))) {
                            String value = responseData.headers.get(StringDecryptor.decrypt(new byte[0], 213));
                            if (!TextUtils.isEmpty(value)) {
                                // Say available() gave 512 and the header holds "1024": the result
                                // is 1024. A non-numeric value throws NumberFormatException, which
                                // is caught below and keeps the earlier count.
                                sizeInfo.length = Long.parseLong(value);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (responseData != null && responseData.inputStream != null) {
                // Runs after both length steps, so available() is read before the stream goes to
                // the cache.
                FileCache.getInstance().saveFile(url, responseData.inputStream);
            }
        }
        return sizeInfo;
    }


    @Override
    public Map<String, String> getHeaders() {
        return null;
    }


    public static class SizeInfo {
        /**
         * Stays 0 when there is neither a stream nor a usable header.
         */
        public long length;
    }

}
