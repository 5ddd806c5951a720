/*
 * Bundles a reply's open body stream with its headers; whoever parses it reads the stream.
 */
package com.vivo.mobilead.request;

import java.io.InputStream;
import java.util.Map;

/**
 * A successful HTTP reply as the request's parser gets it: the body stream and the single-valued headers.
 */
public class ResponseData {
    public final InputStream inputStream;
    public final Map<String, String> headers;

    public ResponseData(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.headers = headers;
    }
}
