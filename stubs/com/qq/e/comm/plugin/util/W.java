package com.qq.e.comm.plugin.util;

import android.util.Log;

import com.qq.e.comm.plugin.network.NetworkCallback;
import com.qq.e.comm.plugin.network.NetworkClient;
import com.qq.e.comm.plugin.network.RequestTask;
import com.qq.e.comm.plugin.network.http.BasicRequest;
import com.qq.e.comm.plugin.network.http.Request;
import com.qq.e.comm.plugin.network.http.Response;

/**
 * Stand-in for the ad plugin's ping W (not in this project): sends a GET to the URL through the network client, at
 * high or low priority, and logs the answer.
 */
public class W {

    private static final String TAG = "W";

    private W() {
    }

    public static void a(final String url, boolean highPriority) {
        NetworkClient.getInstance().submit(new BasicRequest(url, Request.Method.GET, null),
                highPriority ? RequestTask.Priority.High : RequestTask.Priority.Low, new NetworkCallback() {
                    @Override
                    public void onResponse(Request request, Response response) {
                        Log.i(TAG, "ping " + url + " answered " + response.getStatusCode());
                    }

                    @Override
                    public void onException(Exception e) {
                        Log.w(TAG, "ping " + url + " failed: " + e);
                    }
                });
    }
}
