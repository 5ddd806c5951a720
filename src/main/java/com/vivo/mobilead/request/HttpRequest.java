/*
 * Runs one HTTP exchange described by a BaseRequest and returns what that request parses from the
 * response, with requestWithRetry repeating the exchange a fixed number of times. execute first
 * checks the shared context and the request's cancel state. It then builds a form body from the
 * header map when the priority value is 2 and opens a connection through openConnection2. On a 200
 * response it lets the request parse the body and deliver the result. Each failure after the
 * connection is opened releases streams and the connection before a RequestException is thrown.
 */
package com.vivo.mobilead.request;

import android.net.Uri;

import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.util.AccessUtil;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequest extends BaseHttp {
    /**
     * Supplies everything execute reads: the URL, the priority value that picks the request
     * method, the header map sent as body, the body charset name, the cancel state, and the parse
     * and deliver callbacks.
     */
    private BaseRequest params;

    public HttpRequest(BaseRequest params) {
        this.params = params;
    }

    /**
     * Calls execute up to retryNum times and returns the first result that comes back without a
     * RequestException; with retryNum 3 and two failures, the third call's result is returned. A
     * count of zero or less makes no attempt and throws at once. Only RequestException is retried,
     * so any other exception from execute leaves the loop immediately.
     */
    public Object requestWithRetry(int retryNum) throws RequestException {
        for (int i = 0; i < retryNum; i++) {
            AppLog.d(XorDecoder.decode(new byte[]{}, 42), StringDecryptor.decrypt2(new byte[]{}, 12) + i);
            try {
                return execute();
            } catch (RequestException e) {
                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 235), StringDecryptor.decrypt2(new byte[]{}, 192));
            }
        }
        // Reached only when every attempt failed; the individual causes were logged, not chained
        // into this exception.
        throw new RequestException(40216, XorDecoder.decode(new byte[]{}, 79));
    }

    /**
     * Returns the parsed result of a 200 response, which is null when parseResponse returns null.
     * Throws RequestException for a restricted context, a cancelled request, a non-200 status or
     * any Exception during the exchange.
     */
    public Object execute() throws RequestException {
        // A missing context skips the restriction check rather than blocking the request.
        if (AdContextManager.getInstance().getContext() == null || !AccessUtil.isRestricted(AdContextManager.getInstance().getContext())) {
            String url = this.params.getUrl();
            // A request that is cancelled but already done still proceeds; only a cancelled
            // request that is not done ends at the 402127 exception below.
            if (!this.params.isCancelled() || this.params.isDone()) {
                AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 236), StringDecryptor.decrypt2(new byte[]{}, 246) + url + XorDecoder.decode(new byte[]{}, 115));
                int method = this.params.getPriority();
                Uri.Builder builder = new Uri.Builder();
                Map headerMap;
                // Priority 2 turns the header map into a form-encoded body: entries a=1 and b=2
                // become a=1&b=2 (7 bytes), ordered as the map iterates. Keys and values must be
                // Strings. Any other type fails the cast here, outside the try blocks, so that
                // exception escapes execute before anything is opened.
                if (method == 2) {
                    headerMap = this.params.getHeaders();
                    if (headerMap == null) {
                        headerMap = new HashMap();
                    }
                    for (Object item : headerMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                // Computed for every method but written only for priority 2.
                String str_params = builder.build().getEncodedQuery();
                AppLog.d(XorDecoder.decode(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 111) + url);
                HttpURLConnection con = null;
                OutputStream outputStream = null;
                BufferedOutputStream out = null;
                InputStream in = null;
                Object result = null;
                boolean received = false;
                Exception failure = null;
                // The outer catch also covers failures while logging a caught exception.
                try {
                    // The inner catches record the failure and leave cleanup to the code after the
                    // try. An Error is not an Exception, so it skips them and reaches the outer
                    // Throwable handler, which closes everything and rethrows it.
                    try {
                        con = openConnection2(url);
                        // Both limits are 10000 ms, so a stalled connect or read surfaces as an
                        // IOException caught below.
                        con.setConnectTimeout(10000);
                        con.setReadTimeout(10000);
                        if (method == 2) {
                            con.setDoOutput(true);
                            // Fixed-length mode makes the connection expect exactly this many body
                            // bytes.
                            con.setFixedLengthStreamingMode(str_params.getBytes().length);
                            con.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 208));
                            outputStream = con.getOutputStream();
                            out = new BufferedOutputStream(outputStream);
                            // The body bytes are encoded with the charset named by getMethod().
                            out.write(str_params.getBytes(this.params.getMethod()));
                            out.flush();
                            out.close();
                            // Closed here, so the cleanup below skips it.
                            out = null;
                            outputStream.close();
                            outputStream = null;
                        } else if (method == 1) {
                            // Any priority other than 1 or 2 sets no method, which leaves
                            // HttpURLConnection's default of GET, and sends no body.
                            con.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 221));
                        }
                        // The response headers, collapsed by HttpUtils.toSingleValueMap, travel
                        // with the body stream into parseResponse.
                        Map<String, String> headerFieldsMap = HttpUtils.toSingleValueMap(con.getHeaderFields());
                        AppLog.d(XorDecoder.decode(new byte[]{}, 28), XorDecoder.decode(new byte[]{}, 210) + con.getResponseCode());
                        // Only status 200 counts as success. Any other status, including other 2xx
                        // codes, logs and falls through with received false and no failure, ending
                        // in the 40216 exception after disconnecting.
                        if (con.getResponseCode() == 200) {
                            in = con.getInputStream();
                            result = this.params.parseResponse(new ResponseData(in, headerFieldsMap));
                            if (result != null) {
                                this.params.deliver(result);
                            }
                            // Set even when the parsed result is null, so a 200 whose parse yields
                            // nothing still returns null instead of throwing.
                            received = true;
                        } else {
                            AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 10), StringDecryptor.decrypt2(new byte[]{}, 104) + "false");
                        }
                    } catch (EOFException e) {
                        failure = e;
                        AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 237), StringDecryptor.decrypt2(new byte[]{}, 174), e);
                    } catch (IOException e) {
                        failure = e;
                        AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 54), XorDecoder.decode(new byte[]{}, 208), e);
                    } catch (Exception e) {
                        failure = e;
                        AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 43), XorDecoder.decode(new byte[]{}, 115), e);
                    }
                } catch (Throwable th) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 171), StringDecryptor.decrypt2(new byte[]{}, 23) + e);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 134), StringDecryptor.decrypt2(new byte[]{}, 237) + e);
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 233), StringDecryptor.decrypt2(new byte[]{}, 14) + e);
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    throw th;
                }
                // On success out and outputStream are already null, so only the input stream and
                // the connection remain to release.
                if (received) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 67), XorDecoder.decode(new byte[]{}, 76) + e);
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                    return result;
                }
                // The three failure branches release the same resources. out and outputStream are
                // non-null here only when writing the body failed before they were closed above.
                if (failure instanceof EOFException) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 69), XorDecoder.decode(new byte[]{}, 154) + e);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 16), StringDecryptor.decrypt2(new byte[]{}, 159) + e);
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 209), StringDecryptor.decrypt2(new byte[]{}, 79) + e);
                        }
                    }
                } else if (failure instanceof IOException) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 93), StringDecryptor.decrypt2(new byte[]{}, 115) + e);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 27), XorDecoder.decode(new byte[]{}, 55) + e);
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 102) + e);
                        }
                    }
                } else if (failure != null) {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 90), XorDecoder.decode(new byte[]{}, 84) + e);
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            AppLog.e(XorDecoder.decode(new byte[]{}, 64), XorDecoder.decode(new byte[]{}, 217) + e);
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 66), XorDecoder.decode(new byte[]{}, 50) + e);
                        }
                    }
                }
                // Reached both for a recorded failure and for a non-200 status, so on these paths
                // the connection is released before the exception.
                if (con != null) {
                    con.disconnect();
                }
                // The cause held in failure is not attached to this exception; it was only logged.
                throw new RequestException(40216, StringDecryptor.decrypt2(new byte[]{}, 222));
            }
            throw new RequestException(402127, XorDecoder.decode(new byte[]{}, 212));
        }
        // Thrown when a context exists and AccessUtil reports it as restricted.
        throw new RequestException(40216, StringDecryptor.decrypt2(new byte[]{}, 98));
    }

    /**
     * Creates the connection without connecting. A malformed URL throws MalformedURLException,
     * which execute records as an IOException. A non-HTTP scheme fails the cast, which execute
     * catches as an Exception. HTTPS connections get HttpUtils.useDefaultSslFactory applied before
     * they are returned.
     */
    private HttpURLConnection openConnection2(String url) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        if (con instanceof HttpsURLConnection) {
            HttpUtils.useDefaultSslFactory((HttpsURLConnection) con);
        }
        return con;
    }
}
