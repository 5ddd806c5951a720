package com.qq.e.comm.plugin.network.http;

/**
 * Stand-in for the ad plugin's HTTP response (not in this project): the status code the server answered.
 */
public class Response {

    private final int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
