/*
 * Checks whether a URL answers with a 2xx or 3xx status. It returns false when RequestPolicy
 * blocks requests for the current context, when any exception occurs, or when the status falls
 * outside that range. Each check opens a new connection with 10-second connect and read timeouts,
 * caching off and a header carrying the device id, and the finally block disconnects it.
 */
package com.vivo.mobilead.request;

import android.content.Context;

import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.util.DeviceManager;
import com.vivo.mobilead.cache3.IoUtils;
import app.log.AppLog;
import com.vivo.mobilead.util.RequestPolicy;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker extends BaseHttp {

    public boolean isReachable(String url) {
        Context context = AdContextManager.getInstance().getContext();
        // When no context is available, the policy check is skipped and the request still goes
        // out.
        if (null != context && RequestPolicy.isBlocked(AdContextManager.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection urlConnection = null;
        // Stays false unless a status code is read, so every exception path returns false.
        boolean ret = false;
        try {
            urlConnection = connect(new URL(url));
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod(XorDecoder.decode(new byte[]{}, 94));
            urlConnection.setRequestProperty(XorDecoder.decode(new byte[]{}, 195), DeviceManager.getInstance().getDeviceId());
            int rcode = urlConnection.getResponseCode();
            AppLog.d(XorDecoder.decode(new byte[]{}, 6), XorDecoder.decode(new byte[]{}, 164) + rcode);
            // Both ends of the range are inclusive: 200 and 301 give true, while 404 or 500 give
            // false.
            ret = rcode >= 200 && rcode <= 399; //HttpURLConnection.HTTP_OK = 200;
        } catch (EOFException e) {
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 185),
                    XorDecoder.decode(new byte[]{}, 134), e);
        } catch (IOException e) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 72),
                    XorDecoder.decode(new byte[]{}, 208), e);
        }  catch (Exception e) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 7),
                    XorDecoder.decode(new byte[]{}, 184), e);
        } finally {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (null != urlConnection) {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 58), XorDecoder.decode(new byte[]{}, 229) + e);
            }
        }
        return ret;
    }

    /**
     * HTTPS connections get HttpUtils.useDefaultSslFactory applied before the caller sets any
     * request options; plain HTTP connections are returned as opened.
     */
    private HttpURLConnection connect(URL url) throws IOException {
        // openConnection does not connect yet; the network exchange happens at getResponseCode()
        // in isReachable.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) conn);
        }
        return conn;
    }
}
