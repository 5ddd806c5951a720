/*
 * Builds a new HttpLoadTask for each call and starts it at once. Its constructor takes params
 * before url, the reverse of this method's order.
 */
package com.vivo.unionsdk.net;

import java.util.HashMap;

/**
 * Posts the params to the url in the background; the answer goes through the parser to the callback
 * (either may be null).
 */
public class RequestHelper {
    public static void request(String url, HashMap params, DataCallback callback, DataParser parser) {
        new HttpLoadTask(params, url, callback, parser).execute();
    }
}
