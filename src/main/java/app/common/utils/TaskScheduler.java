/*
 * One Handler on the main Looper, made on first use under the class lock, carries every post, and
 * the three delayed methods are one postDelayed under different names; execute instead goes to the
 * shared thread pool.
 */
package app.common.utils;

import android.os.Handler;
import android.os.Looper;

import app.config.ThreadPoolManager;

/**
 * Posts work to the main thread, at once or after a delay, and hands background work to {@link ThreadPoolManager}.
 */
public final class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private static Handler handler;

    private TaskScheduler() {
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            // Bound to the main Looper, so posts from any thread, even one without a Looper, run
            // on the main thread.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void schedule(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    /** Runs at once when called on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        // Equal loopers mean the caller is already on the main thread, so the runnable runs inline
        // before this method returns instead of waiting behind queued messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        ThreadPoolManager.getInstance().execute(runnable);
    }
}
