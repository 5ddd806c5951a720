/*
 * Sends Runnables to one of two fixed-size background pools, to the main thread's Handler, or to a
 * single background HandlerThread. Each of these lives in its own nested holder class, so it is
 * created only when that holder is first touched, and JVM class initialization makes that setup
 * happen once even under concurrent first use. runOnMain and runOnLargePoolOffMain compare the
 * current Looper with the main Looper to choose between running inline and handing off.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    public static void runOnSmallPool(Runnable runnable) {
        SmallPoolHolder.getPool().execute(runnable);
    }

    public static void runOnLargePool(Runnable runnable) {
        LargePoolHolder.getPool().execute(runnable);
    }

    // Moves work off the main thread; other threads run it directly
    public static void runOnLargePoolOffMain(Runnable runnable) {
        // Looper.myLooper() is the calling thread's own looper, or null on a plain thread, so only
        // the main thread matches and has its work queued; pool threads and other callers run the
        // task synchronously on themselves.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LargePoolHolder.getPool().execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runOnMain(Runnable runnable) {
        // Running inline on the main thread keeps ordering with the caller's code; from any other
        // thread the task is queued and runs after the caller returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.getHandler().post(runnable);
        }
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        MainHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void postBackgroundDelayed(Runnable runnable, long delay) {
        //移除该任务之前的消息
        BackgroundHandlerHolder.getHandler().removeCallbacks(runnable);
        BackgroundHandlerHolder.getHandler().postDelayed(runnable, delay);
    }

    public static void cancelMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void cancelBackgroundCallbacks(Runnable runnable) {
        BackgroundHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static void removeMainCallback(Runnable runnable) {
        MainHandlerHolder.getHandler().removeCallbacks(runnable);
    }

    public static class SmallPoolHolder {
        /**
         * Core and maximum sizes are both 2 and the queue is unbounded, so at most two tasks run
         * at once and extra ones wait in the queue instead of being rejected.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(2, 2,
                15, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(StringDecryptor.decrypt2(new byte[]{}, 28)));

        // get the thread pool
        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class LargePoolHolder {
        /**
         * Same layout as the small pool but with four threads; tasks beyond four wait in the
         * unbounded queue.
         */
        private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4,
                15, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>(),
                new NamedThreadFactory(XorDecoder.decode(new byte[]{}, 46)));

        public static ThreadPoolExecutor getPool() {
            return pool;
        }
    }

    public static class MainHandlerHolder {
        /**
         * Bound to the main Looper, so every post through this handler runs on the main thread
         * whatever thread posts it.
         */
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }

    public static class BackgroundHandlerHolder {
        private static final HandlerThread thread = new HandlerThread(StringDecryptor.decrypt2(new byte[]{}, 139));

        static {
            // The thread must be started before the handler below is built, because a
            // HandlerThread has no looper until it runs; the static block sits before the handler
            // field so class initialization keeps that order.
            thread.start();
        }

        /**
         * getLooper waits until the started thread has prepared its looper, so every task posted
         * here runs one at a time on that one thread.
         */
        private static Handler handler = new Handler(thread.getLooper());

        public static Handler getHandler() {
            return handler;
        }
    }
}
