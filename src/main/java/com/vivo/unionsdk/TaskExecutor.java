/*
 * Hands tasks to one shared cached thread pool, which reuses idle threads and adds new ones as
 * needed, so tasks may run at once and in any order; postTask is the same as execute.
 */
package com.vivo.unionsdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's background work (channel reading, token storing) off the main thread.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void postTask(Runnable task) {
        execute(task);
    }
}
