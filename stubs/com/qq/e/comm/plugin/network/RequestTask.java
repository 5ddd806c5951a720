package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the ad plugin's network task (not in this project): sends one request with HttpURLConnection and
 * hands the answer (or the failure) to its callback. High-priority tasks run before low ones, each in the order sent.
 */
public class RequestTask implements Runnable, Comparable<RequestTask> {

    public enum Priority {
        High, Low
    }

    private static final int TIMEOUT_MS = 10000;
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final Request request;
    private final Priority priority;
    private final NetworkCallback callback;
    private final long sequence = SEQUENCE.getAndIncrement();

    RequestTask(Request request, Priority priority, NetworkCallback callback) {
        this.request = request;
        this.priority = priority == null ? Priority.Low : priority;
        this.callback = callback;
    }

    @Override
    public void run() {
        Response response;
        try {
            response = send();
        } catch (Exception e) {
            if (callback != null) {
                callback.onException(e);
            }
            return;
        }
        if (callback != null) {
            callback.onResponse(request, response);
        }
    }

    private Response send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod() == null ? "GET" : request.getMethod().name());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (body != null && request.getMethod() == Request.Method.POST) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    while (stream.read(buffer) != -1) {
                        // the answer's body is not kept: callers read only the status code
                    }
                }
            }
            return new Response(code);
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public int compareTo(RequestTask other) {
        int byPriority = priority.compareTo(other.priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
