/*
 * Turns a url, a method, an optional body and optional headers into an okhttp Request and runs it
 * on HttpClient's shared client. The blocking paths (get2, postBytes, execute) run on the caller's
 * thread and close the response before returning. enqueueGet gives the same read step to okhttp's
 * callback. buildRequest and read are shared by both paths, so method defaulting, header handling
 * and charset choice are the same everywhere.
 */
package app.net.http.client;

import app.config.HttpClient;
import app.log.AppLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Sends the app's requests through the okhttp client of {@link HttpClient}. get2 and postBytes block; enqueueGet
 * answers on okhttp's dispatcher thread. A failed request answers code -1 and an empty body instead of throwing.
 */
public class HttpClientManager {

    private static final String TAG = HttpClientManager.class.getSimpleName();
    private static final MediaType BYTES_TYPE = MediaType.parse("application/octet-stream");

    private static HttpClientManager instance;

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public HttpResponse get2(String url) {
        return execute(url, "GET", null);
    }

    public HttpResponse postBytes(String url, byte[] body) {
        // A null byte array is sent as an empty octet-stream body, so a POST always has a body.
        return execute(url, "POST", RequestBody.create(BYTES_TYPE, body != null ? body : new byte[0]));
    }

    /** Sends the request with the headers (may be null) and the method (GET when empty), then calls back. */
    public void enqueueGet(String url, Map<String, String> headers, final HttpApi.ResponseCallback callback,
                           String method) {
        Request request;
        try {
            // A malformed or null url makes the builder throw; catching it here still gives the
            // callback exactly one failed answer, on the caller's own thread.
            request = buildRequest(url, method, null, headers);
        } catch (RuntimeException e) {
            AppLog.error(TAG, "bad request " + url + ": " + e);
            deliver(callback, HttpResponse.failed());
            return;
        }
        // The callback fires once: from onFailure, from a successful read, or from a failed read.
        HttpClient.getInstance().client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.warn(TAG, "request failed " + url + ": " + e);
                deliver(callback, HttpResponse.failed());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response even when reading the body throws.
                try (Response closing = response) {
                    deliver(callback, read(closing));
                } catch (IOException e) {
                    AppLog.warn(TAG, "reading failed " + url + ": " + e);
                    deliver(callback, HttpResponse.failed());
                }
            }
        });
    }

    HttpResponse execute(String url, String method, RequestBody body) {
        // buildRequest runs inside the try, so a bad url is caught together with I/O errors.
        // Non-2xx statuses are not failures and keep their real code.
        try (Response response = HttpClient.getInstance().client.newCall(buildRequest(url, method, body, null))
                .execute()) {
            return read(response);
        } catch (IOException | RuntimeException e) {
            AppLog.warn(TAG, "request failed " + url + ": " + e);
            return HttpResponse.failed();
        }
    }

    private static Request buildRequest(String url, String method, RequestBody body, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // A null or empty method becomes GET; for example, enqueueGet(url, null, cb, "") sends a
        // GET.
        String name = (method == null || method.isEmpty()) ? "GET" : method;
        // okhttp rejects POST, PUT, PATCH, PROPPATCH and REPORT without a body, so those get an
        // empty one with no content type.
        if (body == null && HttpMethod.requiresRequestBody(name)) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(name, body).build();
    }

    /**
     * Reads the whole body into memory; an IOException while reading goes to the caller's catch.
     */
    private static HttpResponse read(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), new byte[0], StandardCharsets.UTF_8);
        }
        MediaType contentType = responseBody.contentType();
        // The charset comes from the Content-Type's charset parameter, else UTF-8. For example,
        // "text/html; charset=GBK" decodes as GBK, and "application/json" with no parameter
        // decodes as UTF-8.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        return new HttpResponse(response.code(), responseBody.bytes(), charset);
    }

    private static void deliver(HttpApi.ResponseCallback callback, HttpResponse response) {
        // A null callback turns enqueueGet into fire-and-forget.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
