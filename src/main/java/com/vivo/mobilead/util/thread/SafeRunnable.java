/*
 * Base for background tasks: run calls the subclass's safelyRun and catches any Throwable, logging
 * its message as a warning so the exception never escapes the executing thread.
 */
package com.vivo.mobilead.util.thread;

import app.log.AppLog;

import app.crypto.strings.XorDecoder;

public abstract class SafeRunnable implements Runnable {
    public static final String TAG = null;

    @Override
    public void run() {
        try {
            safelyRun();
        } catch (Throwable e) {
            String msg = "" + e.getMessage();
            AppLog.w(XorDecoder.decode(new byte[]{}, 253), msg);
        }
    }

    public abstract void safelyRun();
}
