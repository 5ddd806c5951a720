/*
 * Thread subclass that, when the shared static highPriority flag is set, moves itself to Android
 * background priority at the start of run, before the Runnable or overridden body executes. The
 * constructors only forward to the matching Thread constructors.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class PriorityThread extends Thread {
    private static final String TAG = StringDecryptor.decrypt(new byte[]{}, 209);
    /**
     * Each thread reads this at run time and NamedHandlerThread reads it at construction, so
     * changing it affects only threads that start, or are built, afterwards.
     */
    public static boolean highPriority;

    @Override
    public void run() {
        if (highPriority) {
            try {
                // A failure is only logged, and the thread then runs at its inherited priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                AppLog.i(XorDecoder.decrypt(new byte[]{}, 119), XorDecoder.decrypt(new byte[]{}, 187) + e.getMessage());
            }
        }
        super.run();
    }

    public PriorityThread() {
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }
}
