package com.qq.e.comm.plugin.network.http;

import java.util.Map;

/**
 * Stand-in for the ad plugin's HTTP request (not in this project): URL, method, headers and body, which the network
 * client sends.
 */
public interface Request {

    enum Method {
        GET, POST
    }

    String getUrl();

    Method getMethod();

    Map<String, String> getHeaders();

    byte[] getBody();

    void addHeader(String name, String value);
}
