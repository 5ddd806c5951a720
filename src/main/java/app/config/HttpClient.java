/*
 * Holds one shared OkHttpClient with 15-second connect, read and write timeouts and proxying
 * disabled, and sends blocking POST requests through it. getInstance creates the instance on first
 * use. post3 runs the call on the calling thread and, when anything fails, logs the error and
 * returns null instead of throwing.
 */
package app.config;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    public HttpClient() {
        try {
            // If building fails, client stays null; later post3 calls then throw inside their try
            // block and return null.
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HttpClient instance;
    public OkHttpClient client;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The body's media type is a fixed decoded string. The caller receives the open Response and
     * should close it.
     */
    public Response post3(String url, byte[] body) {
        Response response = null;
        try {
            String mediaType = StringDecryptor.decrypt2(new byte[]{}, 35);
            RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), body);
            Request request = new Request.Builder().url(url).post(requestBody).build();
            response = client.newCall(request).execute();
        } catch (Throwable e) {
            e.printStackTrace();
            String logTag = XorDecoder.decode(new byte[]{}, 9);
            String message = StringDecryptor.decrypt2(new byte[]{}, 239);
            AppLog.error(logTag, message + e);
        }
        return response;
    }

}
