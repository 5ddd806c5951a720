package com.vivo.mobilead.manager;

import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's exception reporter (not part of this project): exceptions handed in are kept until
 * prepare gathers them and report writes them to logcat (tag ExceptionReporter); nothing is sent. replaceParam puts
 * a value (URL-encoded) in place of a macro in a report URL.
 */
public final class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    private final List<Throwable> kept = new ArrayList<>();
    private final List<Throwable> gathered = new ArrayList<>();

    private ExceptionReporter() {
    }

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public static String replaceParam(String url, String macro, String value) {
        return url.replace(macro, Uri.encode(value));
    }

    public synchronized void report(Throwable throwable) {
        kept.add(throwable);
    }

    public synchronized void prepare() {
        gathered.addAll(kept);
        kept.clear();
    }

    public synchronized void report() {
        for (Throwable throwable : gathered) {
            Log.w(TAG, "exception report", throwable);
        }
        gathered.clear();
    }
}
