package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for the vivo download manager's connection factory (com.vivo.ic, not part of this project): opens a URL,
 * through the proxy when one is given. The mode names the caller's network path; the stand-in opens every connection
 * the same way.
 */
public final class HttpFactory {

    private static final HttpFactory INSTANCE = new HttpFactory();

    private HttpFactory() {
    }

    public static HttpFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection createConnection(URL url, Proxy proxy, int mode) throws IOException {
        return proxy != null ? url.openConnection(proxy) : url.openConnection();
    }
}
