/*
 * Handler for a named worker thread that asks ThreadManager to remove the thread after ten idle
 * seconds. sendMessageAtTime tracks the latest due time of ordinary messages and cancels a pending
 * quit. After each dispatch the quit timer is re-armed only when no such message is due later.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class IdleQuitHandler extends Handler {
    private static final String TAG = null;
    private static final boolean DEBUG = true;
    private static final int IDLE_TIMEOUT_MS = 10000;
    /**
     * Any message whose what equals this value takes the quit path in handleMessage, so callers'
     * own codes must avoid it.
     */
    private static final int QUIT_MESSAGE = -27;
    private final String threadName;
    private boolean quitting = false;
    private long lastScheduledTime = -1;

    public IdleQuitHandler(String name, Looper looper) {
        super(looper);
        threadName = name;
        log(StringDecryptor.decrypt(new byte[]{}, 11));
    }

    private void scheduleIdleQuit() {
        if (quitting) {
            return;
        }
        // Example: a message due at uptime 5000 sets lastScheduledTime to 5000. A dispatch at 1200
        // gives -3800 and arms nothing, while the dispatch at 5000 gives 0 and arms the quit for
        // about 15000.
        long intervalTime = SystemClock.uptimeMillis() - lastScheduledTime;
        log(StringDecryptor.decrypt(new byte[]{}, 0) + intervalTime + XorDecoder.decrypt(new byte[]{}, 248));
        if (intervalTime >= 0) {
            removeMessages(QUIT_MESSAGE);
            sendEmptyMessageDelayed(QUIT_MESSAGE, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptor.decrypt(new byte[]{}, 150) + msg.what);
        super.dispatchMessage(msg);
        scheduleIdleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(XorDecoder.decrypt(new byte[]{}, 101) + msg.what);
        if (msg.what == QUIT_MESSAGE) {
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(QUIT_MESSAGE);
            quitting = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecryptor.decrypt(new byte[]{}, 253) + msg.what);
        if (msg.what != QUIT_MESSAGE) {
            // Only a later due time moves the mark forward, so an earlier-due message posted after
            // a delayed one leaves the timer waiting for the delayed one.
            if (lastScheduledTime < uptimeMillis) {
                lastScheduledTime = uptimeMillis;
                removeMessages(QUIT_MESSAGE);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String str) {
        str = threadName + XorDecoder.decrypt(new byte[]{}, 44) + str;
        if (DEBUG) {
            AppLog.d(StringDecryptor.decrypt(new byte[]{}, 240), str);
        }
    }

}
