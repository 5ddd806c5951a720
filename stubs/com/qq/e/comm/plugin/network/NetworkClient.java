package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.network.http.Request;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the ad plugin's network client (not in this project): runs the submitted requests on two worker
 * threads (daemons, which end when idle), high priority first (see RequestTask).
 */
public class NetworkClient {

    private static final NetworkClient INSTANCE = new NetworkClient();

    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "NetworkClient");
                    thread.setDaemon(true);
                    return thread;
                }
            });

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
