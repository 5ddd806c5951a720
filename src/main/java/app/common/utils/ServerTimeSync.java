/*
 * The offset starts at 0, so getServerDate returns plain device time until a query succeeds.
 * requestSync, under the instance lock, lets at most one background query run at a time and spaces
 * attempts by RETRY_INTERVAL_MS. sync writes offset before the volatile synced flag, so a reader
 * that sees synced also sees the new offset.
 */
package app.common.utils;

import android.os.SystemClock;

import app.log.AppLog;

import java.util.Date;

/**
 * The server time: the device clock corrected by the offset that an NTP query ({@link NtpClient}) measured. Until a
 * query has succeeded, getServerDate() answers the device clock and starts a query in the background, at most one a
 * minute. The NTP host is a setting: nothing is queried until {@link #setHost(String)} names one.
 */
public class ServerTimeSync {

    public static final String TAG = ServerTimeSync.class.getSimpleName();

    private static final int TIMEOUT_MS = 5000;
    private static final long RETRY_INTERVAL_MS = 60 * 1000L;

    private static ServerTimeSync instance;
    private static volatile String host;

    private boolean syncing;
    /**
     * Starting one interval in the past lets the first request through right after boot: at
     * elapsed 30000, 30000 - (-60000) = 90000, which is not below 60000.
     */
    private long lastAttemptElapsed = -RETRY_INTERVAL_MS;
    private volatile boolean synced;
    private volatile long offset;

    public static synchronized ServerTimeSync getInstance() {
        if (instance == null) {
            instance = new ServerTimeSync();
        }
        return instance;
    }

    public static void setHost(String ntpHost) {
        host = ntpHost;
    }

    public Date getServerDate() {
        if (!synced) {
            requestSync();
        }
        return new Date(System.currentTimeMillis() + offset);
    }

    private synchronized void requestSync() {
        // elapsedRealtime is used rather than wall time, so changing the device clock cannot
        // shorten or stretch the one-minute spacing.
        long now = SystemClock.elapsedRealtime();
        if (host == null || host.isEmpty() || syncing || now - lastAttemptElapsed < RETRY_INTERVAL_MS) {
            return;
        }
        syncing = true;
        lastAttemptElapsed = now;
        new Thread(this::sync, TAG).start();
    }

    /** One blocking NTP query of the host; keeps the measured offset when it succeeds. */
    boolean sync() {
        NtpClient client = new NtpClient();
        boolean ok = client.requestTime(host, TIMEOUT_MS);
        if (ok) {
            offset = client.getOffset();
            synced = true;
        }
        // syncing is cleared on success and failure alike, so after a failed query a later
        // getServerDate retries once the minute has passed.
        synchronized (this) {
            syncing = false;
        }
        AppLog.debug(TAG, (ok ? "offset " + client.getOffset() + " ms from " : "no time from ") + host);
        return ok;
    }
}
