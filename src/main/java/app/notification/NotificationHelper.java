/*
 * Shows and updates one status-bar notification per download url, keyed by an int id hashed from
 * the url. show builds either a plain builder or one with a custom progress layout, then stores
 * that builder, its RemoteViews (null for plain ones) and the id under the url. updateProgress and
 * showCompleted look these up by url, change the progress display and re-post under the stored id;
 * showCompleted also records the finished file for getFile. cancel drops every per-url entry, so
 * later updates for that url do nothing until show is called again.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.download.DownloadReceiver;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    public static NotificationHelper instance;

    /**
     * Most recently built builder; show type 3 reuses it even when it was built for a different
     * url.
     */
    public NotificationCompat.Builder builder;

    public Notification notification;

    public Context context;

    public NotificationManager notificationManager;

    /**
     * Small and large icon that show passes to both builder methods.
     */
    public int defaultIcon = R.drawable.w5x;

    /**
     * Set by the last builder method call: a fresh layout for progress builders, null for plain
     * ones; show copies it into remoteViewsByUrl.
     */
    public RemoteViews remoteViews;

    /**
     * Notification id for each url, held as a decimal string and parsed back with Integer.parseInt
     * when posting or cancelling.
     */
    public HashMap<String, String> notificationIds;

    /**
     * Filled only by showCompleted, once the url has a stored builder.
     */
    public HashMap<String, File> files;

    // each url's builder and progress layout, so an update redraws that url's own notification
    public HashMap<String, NotificationCompat.Builder> builders;

    public HashMap<String, RemoteViews> remoteViewsByUrl;

    public NotificationHelper(Context context) {
        // The service lookup result is cast to NotificationManager; every post, cancel and channel
        // creation goes through it.
        this.notificationManager = (NotificationManager) context.getSystemService(StringDecryptor.decrypt2(new byte[]{}, 14));
        this.context = context;
        this.notificationIds = new HashMap<>();
        this.files = new HashMap<>();
        this.builders = new HashMap<>();
        this.remoteViewsByUrl = new HashMap<>();
    }

    /**
     * The context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Shift-and-fold hash over unsigned bytes. The int mask 0xf << 28 widens to a long with every
     * bit from 28 up set, so each step folds those bits down by 24 and clears them, keeping x
     * below 2^28. Example for the bytes of "ab": 97, then 97*16 + 98 = 1650.
     */
    public long hash(byte[] p) {
        int i = 0, MAXLEN = p.length;
        long x = 0;
        while (i < MAXLEN) {
            x = (x << 4) + (p[i++] & 255);
            long high = x & 0xf << 28;
            if (high != 0) {
                x ^= high >> 24;
                x ^= high;
            }
        }
        return x;
    }

    public final int toNotificationId(String url) {
        // Because the hash stays below 2^28 the id is never negative; urls with equal hashes get
        // the same id.
        return (int) (hash(url.getBytes()) & 0xffff_ffffL);
    }

    /**
     * Type 2 uses the custom progress layout, type 3 reuses the current builder (a plain one when there is none
     * yet), any other type builds a plain notification.
     */
    public void show(String title,
                     String contentText,
                     String url,
                     int defaultResourceId,
                     int type) {
        // An empty or null url posts nothing and changes no state.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        int notifyId = toNotificationId(url);

        if (type == 2) {
            builder = buildProgressBuilder(context, notifyId, title, contentText, url, defaultIcon, defaultResourceId);
        } else if (type != 3 || builder == null) {
            builder = buildNormalBuilder(context, notifyId, title, contentText, url, defaultIcon, defaultResourceId);
        }

        notification = builder.build();
        builders.put(url, builder);
        // Must follow the builder call, which is what sets the remoteViews field for this url.
        remoteViewsByUrl.put(url, remoteViews);

        // Cancels any notification already under this id and drops its recorded id before the new
        // one is stored and posted.
        cancelById(notifyId);
        notificationIds.put(url, String.valueOf(notifyId));
        notificationManager.notify(notifyId, notification);
    }

    public File getFile(String url) {
        return files.get(url);
    }

    public void updateProgress(int progress, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = remoteViewsByUrl.get(url);
        if (null != notificationManager) {
            if (builder != null) {
                // The layout is the same object the builder was given, so changing it here shows
                // up when builder.build() runs below.
                if (null != remoteViews) {
                    remoteViews.setViewVisibility(R.id.or3, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.r3r, View.GONE);
                    // Shows the bar out of 100 and hides the text view while progress runs.
                    remoteViews.setProgressBar(R.id.or3, 100, progress, false);
                } else {
                    builder.setContentText(progress + XorDecoder.decode(new byte[]{}, 14));
                    builder.setProgress(100, progress, false);
                    // At 100 or more the percentage text is replaced with a fixed completion text.
                    if (progress >= 100) {
                        builder.setContentText(XorDecoder.decode(new byte[]{}, 137));
                    }
                }
                String notifyId = notificationIds.get(url);
                // Without a recorded id, as after cancel, the changed builder is not posted.
                if (!TextUtils.isEmpty(notifyId)) {
                    notificationManager.notify(Integer.parseInt(notifyId), builder.build());
                }
            }
        }
    }

    public void showCompleted(File file, String url) {
        NotificationCompat.Builder builder = builders.get(url);
        RemoteViews remoteViews = remoteViewsByUrl.get(url);
        if (null != notificationManager) {
            if (builder != null) {
                // Swaps the progress bar for the text view and fills the bar, the reverse of
                // updateProgress.
                if (null != remoteViews) {
                    remoteViews.setViewVisibility(R.id.or3, View.GONE);
                    remoteViews.setTextViewText(R.id.s19, StringDecryptor.decrypt2(new byte[]{}, 97));
                    remoteViews.setViewVisibility(R.id.r3r, View.VISIBLE);
                    remoteViews.setProgressBar(R.id.or3, 100, 100, false);
                } else {
                    builder.setContentText(XorDecoder.decode(new byte[]{}, 93));
                    builder.setProgress(100, 100, false);
                }
                // Fallback id text; it is replaced by the stored id whenever the url has one.
                String notifyId = StringDecryptor.decrypt2(new byte[]{}, 63);
                if (null != notificationIds && !TextUtils.isEmpty(url) && notificationIds.containsKey(url)) {
                    notifyId = notificationIds.get(url);
                }
                if (!TextUtils.isEmpty(notifyId)) {
                    notificationManager.notify(Integer.parseInt(notifyId), builder.build());
                }
                files.put(url, file);
            }
        }
    }

    public void cancel(String url) {
        if (null != notificationManager) {
            String notifyId = notificationIds.get(url);
            // Only a recorded id is cancelled, but the url's file, builder and layout are dropped
            // either way.
            if (!TextUtils.isEmpty(notifyId)) {
                notificationManager.cancel(Integer.parseInt(notifyId));
                notificationIds.remove(url);
            }
            files.remove(url);
            builders.remove(url);
            remoteViewsByUrl.remove(url);
        }
    }


    public void cancelById(int notifyId) {
        if (null != notificationManager) {
            notificationManager.cancel(notifyId);
            // Removes one url entry whose id string matches, so a url that shares this id loses
            // its recorded id.
            notificationIds.values().remove(String.valueOf(notifyId));
        }
    }

    public final NotificationCompat.Builder buildNormalBuilder(Context context, int notifyId, String title,
                                                               String contentText,
                                                               String url,
                                                               int iconRes, int progress) {

        // Clearing the layout makes show store null for this url, which sends updateProgress down
        // the standard progress bar branch.
        remoteViews = null;
        // The progress argument is what show passes as defaultResourceId; it rides along as an
        // extra.
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.setAction(XorDecoder.decode(new byte[]{}, 19));
        intent.putExtra(XorDecoder.decode(new byte[]{}, 113), progress);
        intent.putExtra(XorDecoder.decode(new byte[]{}, 95), notifyId);
        intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 210), url);
        // Using the id as request code keeps each url's broadcast separate; FLAG_UPDATE_CURRENT
        // replaces the extras of an earlier one with the same id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From Android O a channel is needed; one channel per notification id, named by the title,
        // at minimum importance with no sound or vibration. The builder uses the same id string as
        // its channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(contentText);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(iconRes)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setDefaults(8)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
    }


    public final NotificationCompat.Builder buildProgressBuilder(Context context, int notifyId, String title,
                                                                 String contentText,
                                                                 String url,
                                                                 int iconRes, int progress) {


        // Custom layout with the icon, title and content text; its bar and text views are the ones
        // updateProgress and showCompleted switch between.
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.i8c);
        remoteViews.setImageViewResource(R.id.x66, iconRes);
        remoteViews.setTextViewText(R.id.s19, title);
        remoteViews.setTextViewText(R.id.r3r, contentText);

        // Same broadcast intent and request-code use as in buildNormalBuilder.
        Intent intent = new Intent(context, DownloadReceiver.class);
        intent.setAction(StringDecryptor.decrypt2(new byte[]{}, 38));
        intent.putExtra(XorDecoder.decode(new byte[]{}, 157), progress);
        intent.putExtra(XorDecoder.decode(new byte[]{}, 118), notifyId);
        intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 238), url);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(notifyId), title, NotificationManager.IMPORTANCE_MIN);
            notificationChannel.setDescription(contentText);
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            notificationChannel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Unlike the plain builder it sets the channel id explicitly, passes the layout both as
        // custom content view and legacy content, and leaves out setOnlyAlertOnce and setDefaults.
        return new NotificationCompat.Builder(context, String.valueOf(notifyId))
                .setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(iconRes)
                .setWhen(System.currentTimeMillis())
                .setChannelId(String.valueOf(notifyId))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes))
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_LOW)
                .setCustomContentView(remoteViews)
                .setContent(remoteViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setAutoCancel(true);
    }
}
