/*
 * Holds a shared Handler bound to the main looper, so posted Runnables run on the UI thread.
 * AdsListenerManager uses it to deliver its callbacks.
 */
package ad.core.model;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

/**
 * 线程和计划任务相关的实用程序。
 *
 */
public class ThreadUtil {

    /**
     * Because the handler is created in a static initializer with getMainLooper(), it works even
     * when ThreadUtil is first loaded off the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        Executors.newCachedThreadPool();
        Executors.newFixedThreadPool(10);
        new Timer();
        new TimerTask() {

            @Override
            public void run() {

            }
        };
    }
}
