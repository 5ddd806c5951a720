/*
 * A singleton that posts one notification with a fixed id, so each showProgress call replaces the
 * previous one instead of adding another, and cancel removes it. The context is fetched from
 * AdContextManager on every call, and until it holds one both methods return without doing
 * anything. On Android 8.0 and above, a low-importance channel is created before the notification
 * is built.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.manager.AdContextManager;

/**
 * The notification that shows an app download's progress, through the SDK's context.
 */
public class ProgressNotifier {
    private static final ProgressNotifier INSTANCE = new ProgressNotifier();
    private static final String CHANNEL_ID = "ad_download";
    /**
     * A single id for all downloads: two downloads at once share and overwrite one notification.
     */
    private static final int NOTIFICATION_ID = 0x7d01;

    public static ProgressNotifier getInstance() {
        return INSTANCE;
    }

    private NotificationManager manager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Shows or updates the notification: the app's name and the percent downloaded. */
    public void showProgress(long percent, String appName) {
        Context context = AdContextManager.getInstance().getContext();
        NotificationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not duplicate it, so calling this every
            // time just makes sure the channel is there.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Ongoing keeps the user from swiping it away, and only the first post alerts; the percent
        // is cast to int for the bar, so 42 fills 42 of 100.
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appName)
                .setContentText(percent + "%")
                .setProgress(100, (int) percent, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Does nothing when no context is set yet.
     */
    public void cancel() {
        NotificationManager manager = manager(AdContextManager.getInstance().getContext());
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
