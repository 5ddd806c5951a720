package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the ad plugin's network client (not in this project): runs the submitted requests on two worker
 * threads, high priority first (see RequestTask).
 */
public class NetworkClient {

    private static final NetworkClient INSTANCE = new NetworkClient();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    private NetworkClient() {
        executor.allowCoreThreadTimeOut(true);
    }

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public void submit(Request request, RequestTask.Priority priority, NetworkCallback callback) {
        executor.execute(new RequestTask(request, priority, callback));
    }
}
