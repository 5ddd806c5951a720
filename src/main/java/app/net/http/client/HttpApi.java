/*
 * A thin blocking front for HttpClientManager: GET goes through get2, and text POSTs go through
 * execute with a plain-text UTF-8 body.
 */
package app.net.http.client;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Blocking requests; call them off the main thread. They never throw: a failed request answers code -1.
 */
public class HttpApi {

    private static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");

    /** The answer of {@link HttpClientManager#enqueueGet}. */
    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    /** GET of the url. */
    public HttpResponse get(String url) {
        return HttpClientManager.getInstance().get2(url);
    }

    /** POST of the text (UTF-8) to the url. */
    public HttpResponse postString(String url, String body) {
        // A null body is sent as an empty text body instead of failing.
        RequestBody requestBody = RequestBody.create(TEXT_TYPE, body != null ? body : "");
        return HttpClientManager.getInstance().execute(url, "POST", requestBody);
    }
}
