/*
 * HandlerThread whose one-argument constructor picks its OS priority from the shared
 * PriorityThread.highPriority flag: background priority when the flag is set, default otherwise.
 * The flag is read once, at construction, and logged with the thread name.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;

public class NamedHandlerThread extends HandlerThread {
    private static final String TAG = null;

    public NamedHandlerThread(String name) {
        super(name, shouldRaisePriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean shouldRaisePriority(String name) {
        boolean raise = PriorityThread.highPriority;
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 11), StringDecryptor.decrypt(new byte[]{}, 217) + raise
                + StringDecryptor.decrypt(new byte[]{}, 93) + name);
        return raise;
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
