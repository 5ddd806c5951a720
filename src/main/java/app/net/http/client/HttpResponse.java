/*
 * Built only inside this package, by HttpClientManager's read step or by failed(). It keeps the
 * charset taken from the response so that getBodyText decodes with the server's declared encoding,
 * not a fixed one.
 */
package app.net.http.client;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The answer to one request of {@link HttpApi} or {@link HttpClientManager}: the status code and the body bytes.
 * A request that failed (no answer, bad url) has the code {@link #FAILED} and an empty body.
 */
public class HttpResponse {

    /** The code of a request that got no answer. */
    static final int FAILED = -1;

    private final int code;
    private final byte[] body;
    private final Charset charset;

    /**
     * A null body or charset is replaced here, so getBody and getBodyText never see null.
     */
    HttpResponse(int code, byte[] body, Charset charset) {
        this.code = code;
        this.body = body != null ? body : new byte[0];
        this.charset = charset != null ? charset : StandardCharsets.UTF_8;
    }

    static HttpResponse failed() {
        return new HttpResponse(FAILED, new byte[0], StandardCharsets.UTF_8);
    }

    /** The HTTP status code, or -1 when the request failed. */
    public int getCode() {
        return code;
    }

    /** The body bytes; empty, never null. */
    public byte[] getBody() {
        // The stored array itself is returned, so changes a caller makes to it show in later calls
        // and in getBodyText.
        return body;
    }

    /** The body as text, in the charset the server named (UTF-8 if none). */
    public String getBodyText() {
        return new String(body, charset);
    }

    @Override
    public String toString() {
        // The whole body is decoded into the string, so a large body makes a long log line.
        return "HttpResponse{code=" + code + ", body=" + getBodyText() + "}";
    }
}
