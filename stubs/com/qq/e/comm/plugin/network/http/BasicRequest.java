package com.qq.e.comm.plugin.network.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the ad plugin's plain HTTP request (not in this project).
 */
public class BasicRequest implements Request {

    private final String url;
    private final Method method;
    private final byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public BasicRequest(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
