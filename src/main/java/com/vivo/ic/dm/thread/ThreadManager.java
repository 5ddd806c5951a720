/*
 * Process-wide singleton offering two ways to run work: a shared elastic thread pool, and named
 * serial threads created on first use. Each name maps to one NamedHandlerThread driven by an
 * IdleQuitHandler. When that handler has been idle it calls removeHandler, which drops the mapping
 * and quits the looper, and the next post under the same name builds a fresh thread. All the post
 * methods go through getHandler, so callers never start threads themselves.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 217);
    public static final int MODE_SERIAL = 1;
    public static final int MODE_PARALLEL = 2;
    private static final int CORE_POOL_SIZE = 4;

    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadManager sInstance;
    private final ConcurrentHashMap<String, IdleQuitHandler> mHandlers = new
            ConcurrentHashMap<String, IdleQuitHandler>();
    private final ExecutorService mExecutor;

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so each execute hands off to an idle thread or starts
        // a new one. With an unbounded maximum, ten tasks running at once means ten threads.
        SynchronousQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<Runnable>();
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory);
        // Core threads also time out, so after ten idle seconds the pool can shrink to zero
        // threads.
        poolExecutor.allowCoreThreadTimeOut(true);
        mExecutor = poolExecutor;
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * Synchronized so that two callers asking for a new name at the same moment create only one
     * thread. getLooper blocks until the new thread's looper is ready.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = mHandlers.get(name);
        if (handler == null) {
            AppLog.d(XorDecoder.decrypt(new byte[]{}, 234), StringDecryptor.decrypt(new byte[]{}, 146) + name);
            HandlerThread thread = new NamedHandlerThread(name);
            thread.start();
            handler = new IdleQuitHandler(name, thread.getLooper());
            mHandlers.put(name, (IdleQuitHandler) handler);
        }
        return handler;
    }

    public synchronized void removeHandler(String threadName) {
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 240), StringDecryptor.decrypt(new byte[]{}, 142) + threadName);
        IdleQuitHandler handler = mHandlers.remove(threadName);
        if (handler != null && handler.getLooper() != null) {
            // Looper.quit discards any messages still queued on that thread.
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable r, String key) {
        getHandler(key).post(r);
    }

    public void postDelayed2(Runnable r, String key, long time) {
        getHandler(key).postDelayed(r, time);
    }

    public void postMessage(Runnable r, String key, int what) {
        Handler handler = getHandler(key);
        // Dropping any pending message with the same what first keeps at most one queued task per
        // code on this thread.
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        message.sendToTarget();
    }

    public void postMessageDelayed(Runnable r, String key, int what, long time) {
        Handler handler = getHandler(key);
        handler.removeMessages(what);
        Message message = Message.obtain(handler, r);
        message.what = what;
        handler.sendMessageDelayed(message, time);
    }

    public void execute(Runnable r) {
        mExecutor.execute(r);
    }

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mThreadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers start at 1 and increase with each created thread, giving every pool thread a
            // distinct name.
            return new PriorityThread(r, XorDecoder.decrypt(new byte[]{}, 151) + mThreadNumber.getAndIncrement());
        }
    };

}
