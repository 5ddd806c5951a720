/*
 * Runs each message on one background thread, so the posts reach HttpClientManager.postBytes one
 * at a time in the order enqueue was called.
 */
package app.log.upload;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.net.http.client.HttpClientManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the program's log lines, in order and in the background, to the log server: the log URL setting
 * (az.i11i1III, which the debug override file sets). Nothing is sent while no log URL is set.
 */
public class RemoteLogger {

    private static final RemoteLogger DEFAULT = new RemoteLogger();

    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static RemoteLogger getDefault() {
        return DEFAULT;
    }

    public void enqueue(final String message) {
        // The URL is read when the message is enqueued, not when it is sent, so a later change
        // does not redirect messages already queued.
        final String url = az.i11i1III();
        if (TextUtils.isEmpty(url) || message == null) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                // The answer is ignored; postBytes returns a failed response instead of throwing,
                // so the single worker thread keeps running.
                HttpClientManager.getInstance().postBytes(url, message.getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
