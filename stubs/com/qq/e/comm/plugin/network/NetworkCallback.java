package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

/**
 * Stand-in for the ad plugin's network callback (not in this project): the answer to a request, or its failure.
 */
public interface NetworkCallback {

    void onResponse(Request request, Response response);

    void onException(Exception e);
}
