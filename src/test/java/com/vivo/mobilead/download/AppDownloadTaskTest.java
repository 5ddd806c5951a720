package com.vivo.mobilead.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import ad.sdk.vivo.init.SdkManager;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdContextManager;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The APK download job: an ad's download button (onActionClick) against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTaskTest {

    private static final AtomicInteger IDS = new AtomicInteger();

    private final byte[] apk = new byte[64 * 1024];
    private final AtomicInteger requests = new AtomicInteger();
    private final CountDownLatch rest = new CountDownLatch(1);
    private HttpServer server;
    private Application sdk;

    @Before
    public void setUp() throws Exception {
        sdk = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(sdk, "app");
        // the SDK starts once in the JVM; this test's Application is a new one, which it hands the SDK as its start does
        AdContextManager.getInstance().setContext(sdk, "app");
        apk[7] = 7;
        // the first request of an APK fails (503); the next sends half the APK, waits for the test, then the rest
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (requests.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(503, -1);
            } else {
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream body = exchange.getResponseBody();
                body.write(apk, 0, apk.length / 2);
                body.flush();
                try {
                    rest.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                body.write(apk, apk.length / 2, apk.length - apk.length / 2);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        rest.countDown();
        server.stop(0);
    }

    private String apkUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/app"
                + IDS.incrementAndGet() + ".apk";
    }

    private static AppDownloadTask task(String url) throws Exception {
        return new AppDownloadTask(new AdInfo(new JSONObject().put("adId", "ad").put("appInfo", new JSONObject()
                .put("packageName", "com.example.game").put("appName", "Game").put("title", "Game")
                .put("downloadUrl", url))));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void clickStartsNoDownloadAsItsColumnsAreHidden() throws Exception {
        AppDownloadTask task = task(apkUrl());

        task.onActionClick();
        // the tip that follows the start, with the app's title (its words are hidden)
        await(() -> ShadowToast.showedToast("Game"));

        // the URL and file go to the download manager under hidden column names, so it refuses the start
        assertEquals(0, requests.get());
        assertTrue(task.isIdle());
    }

    @Test
    public void heldDownloadGoesOnWithProgressAndInstallsThroughTheProvider() throws Exception {
        String url = apkUrl();
        // a download of the APK that the download manager still holds, stopped by a server error
        CountDownLatch failed = new CountDownLatch(1);
        DownloadManager.DownloadListener stopped = new DownloadManager.DownloadListener() {
            @Override
            public void onDownloadStatusChanged(long id, int status) {
                if (Downloads.Impl.isStatusError(status)) {
                    failed.countDown();
                }
            }

            @Override
            public void onDownloadProgress(long id, long currentBytes, long totalBytes) {
            }
        };
        DownloadManager.getInstance().addDownloadListener(stopped);
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        values.put(Downloads.Impl.COLUMN_FILE_PATH, DownloadHelper.getDestination(url));
        DownloadManager.getInstance().start(values);
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        DownloadManager.getInstance().removeDownloadListener(stopped);
        AppDownloadTask task = task(url);

        task.onActionClick();
        NotificationManager notifications = (NotificationManager) sdk.getSystemService(Context.NOTIFICATION_SERVICE);
        // half the APK has come: the notification shows 50 %
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1 && shadowOf(notifications)
                .getAllNotifications().get(0).extras.getInt(Notification.EXTRA_PROGRESS) == 50);
        assertTrue(task.isActive());
        rest.countDown();

        await(() -> shadowOf(sdk).peekNextStartedActivity() != null);
        Intent install = shadowOf(sdk).getNextStartedActivity();
        File file = new File(DownloadHelper.getApkPath(sdk, url));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("content", install.getData().getScheme());
        assertEquals(sdk.getPackageName(), install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(file.getName()));
        assertNotNull(sdk.getContentResolver().openInputStream(install.getData()));
        // the installer's action and the APK's type are hidden strings, so no installer is named
        assertEquals("", install.getAction());
        assertFalse(task.isActive());
        await(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(2, requests.get());

        // another app is installed, then this one (the broadcast's action is hidden, so it is handed to the receiver
        // as it comes): only this app's install ends the task
        task.new InstallReceiver().onReceive(sdk, new Intent("").setData(Uri.parse("package:com.example.other")));
        assertFalse(task.isIdle());
        task.new InstallReceiver().onReceive(sdk, new Intent("").setData(Uri.parse("package:com.example.game")));
        assertTrue(task.isIdle());
        // the finished task is no longer held by the download manager: nothing keeps it or its buttons
        WeakReference<AppDownloadTask> finished = new WeakReference<>(task);
        task = null;
        await(() -> {
            System.gc();
            return finished.get() == null;
        });
    }
}
