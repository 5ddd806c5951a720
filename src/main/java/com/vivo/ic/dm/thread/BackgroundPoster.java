/*
 * Runs work on one process-wide background HandlerThread that a static initializer starts when the
 * class loads, so all callers share one queue and one thread priority. postWithWhat replaces any
 * pending message that carries the same what code.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.crypto.strings.XorDecoder;

/**
 * Posts runnables to a shared background HandlerThread.
 */
public class BackgroundPoster {
    private static HandlerThread sThread = new NamedHandlerThread(XorDecoder.decrypt(new byte[]{}, 5));
    private static Handler sHandler;

    static {
        sThread.start();
        // getLooper waits until the started thread has prepared its looper, which is why the
        // thread is started first.
        sHandler = new Handler(sThread.getLooper());
    }

    public static void postWithWhat(int what, Runnable r) {
        sHandler.removeMessages(what);
        Message message = Message.obtain(sHandler, r);
        message.what = what;
        message.sendToTarget();
    }

    public static void post(Runnable r) {
        postDelayedWithPriority(r, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable r, int priority) {
        postDelayedWithPriority(r, 0, priority);
    }

    public static void postDelayedWithPriority(Runnable r, long delay, int priority) {
        // The priority change affects all later work on the shared thread. A call made on that
        // thread itself runs r at once and ignores delay.
        sThread.setPriority(priority);
        if (sThread.getThreadId() == Process.myTid()) {
            r.run();
        } else {
            sHandler.postDelayed(r, delay);
        }
    }

    public static void cancel(Runnable r) {
        sHandler.removeCallbacks(r);
    }

    /**
     * Callback taking a single argument.
     */
    public interface Callback2 {
        void onResult(Object arg);
    }
}
