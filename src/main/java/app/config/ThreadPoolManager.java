/*
 * Provides one process-wide ThreadPoolExecutor, built when getInstance first creates the
 * singleton. Core size is the CPU count and the maximum is twice that, with a queue holding only
 * corePoolSize tasks. When both pool and queue are full, RejectHandler starts the task on a new
 * thread from the same factory. getExecutor, shared and execute all go through getInstance, so the
 * executor exists before use.
 */
package app.config;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description : 自定义全局线程池
 */
public class ThreadPoolManager {

    /**
     * Static, but assigned only by the constructor, so it is null until getInstance has run.
     */
    public static ExecutorService executor;

    public ThreadPoolManager() {
        createExecutor();
    }

    public static ThreadPoolManager instance;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public static ThreadPoolManager shared() {
        return getInstance();
    }

    public static ExecutorService getExecutor() {
        getInstance();
        return executor;
    }

    public void execute2(Runnable runnable) {
        executor.execute(runnable);
    }

    public void execute(Runnable runnable) {
        execute2(runnable);
    }

    /** A unit of background work: running it calls {@link #execute()}. */
    public abstract static class BackgroundTask implements Runnable {

        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    public static final int corePoolSize = cpuCount;
    public static final int maxPoolSize = cpuCount * 2;
    /**
     * With 4 CPUs, 4 threads run, 4 more tasks wait here, and only then does the pool grow toward
     * 8 threads.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(corePoolSize);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Numbers threads from 1 across every thread this factory makes, including those started
        // by RejectHandler.
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            String namePrefix = XorDecoder.decode(new byte[]{}, 29);
            return new Thread(runnable, namePrefix + this.threadNumber.getAndIncrement());
        }
    };

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void createExecutor() {
        // Threads above the core count end after 60 idle seconds.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS, workQueue, threadFactory, new RejectHandler()) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
    }

    public static class RejectHandler implements RejectedExecutionHandler {

        public RejectHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            String logTag = XorDecoder.decode(new byte[]{}, 227);
            String message = StringDecryptor.decrypt2(new byte[]{}, 213);
            AppLog.info(logTag, message);
            // After shutdown a rejected task is only logged and never run.
            if (!executor.isShutdown()) {
                executor.getThreadFactory().newThread(r).start();
            }
        }
    }
}
