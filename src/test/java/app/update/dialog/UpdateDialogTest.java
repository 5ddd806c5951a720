/*
 * Tests ApkDownloadDialog against a loopback HttpServer that answers every path with the same
 * 100,000-byte body. The handler writes half, flushes, and for paths containing "slow" waits on
 * the release latch before writing the rest, so the cancel test can act mid-download. waitFor
 * polls a condition while draining the main looper, where progress and completion are posted.
 * tearDown releases the latch before stopping the server, so a blocked handler can finish.
 */
package app.update.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.sun.net.httpserver.HttpServer;

import ads.bridge.AdBridge;
import app.update.info.UpdateInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    /**
     * Filled with (byte) i, wrapping every 256, so a shifted or reordered byte shows up in the
     * comparison.
     */
    private final byte[] apk = new byte[100_000];
    /**
     * Counted down once, either by the cancel test or by tearDown, and the slow handler waits on
     * it for at most 10 s.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean slow = exchange.getRequestURI().getPath().contains("slow");
            // The full length is announced before any bytes, so after the first half the client
            // can show 50 percent.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk, 0, apk.length / 2);
                out.flush();
                if (slow) {
                    release.await(10, TimeUnit.SECONDS);
                }
                out.write(apk, apk.length / 2, apk.length - apk.length / 2);
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    private String url(String name) {
        // System.nanoTime makes every URL, and so every saved file name, distinct, so a file saved
        // by one call is found only where a test shows the same URL again.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name + System.nanoTime() + ".apk";
    }

    private static ApkDownloadDialog update(String type, String description) {
        UpdateInfo info = new UpdateInfo();
        info.setChangelog(type);
        info.setDescription(description);
        return new ApkDownloadDialog(info);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // After 10 s the loop stops, and the final assertTrue fails if the condition still does
        // not hold.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void dialogShowsTheUpdateDescriptionAfterTheDelay() {
        int shown = ShadowDialog.getShownDialogs().size();
        ApkDownloadDialog.showUpdateDialog(update("2", "Faster levels"), activity,
                new ManifestItem(url("show"), 0, false), false);
        // Nothing is shown at once; the dialog appears only once the looper clock moves forward by
        // up to 2 s.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Faster levels", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        // the title and the button texts are hidden strings: "" here
        assertEquals("", ((TextView) dialog.findViewById(R.id.tv_tittle)).getText().toString());
    }

    private static void assertInstalls(Intent intent, File file) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.jh.kxxfk.jtxxl.vivo.fileprovider", uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
        // Without the read grant, the installer could not open the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void downloadFillsTheBarSavesTheApkAndTheNextDialogInstallsIt() throws Exception {
        String url = url("game");
        ApkDownloadDialog owner = update("1", "Update required");
        ManifestItem item = new ManifestItem(url, 0, true);
        ApkDownloadDialog.showUpdateDialog(owner, activity, item, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.tv_tittle);
        TextView button = dialog.findViewById(R.id.tv_left_btn);
        ProgressBar bar = dialog.findViewById(R.id.tv_bar);
        assertEquals(0, bar.getProgress());

        // the dialog's own download folder is a hidden string ("" puts the file at "/"): a folder of the app here
        File file = new File(activity.getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
        owner.startDownload(activity, file.getPath(), item, title, button, bar, 1);
        // The item becomes visible when the download completes, so it serves as the signal to stop
        // waiting.
        waitFor(item::isVisible);

        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(100, bar.getProgress());
        // A completed download starts the install intent straight away.
        assertInstalls(shadowOf(activity).getNextStartedActivity(), file);

        // shown again, the dialog finds the saved APK and its left button installs it
        ApkDownloadDialog.showUpdateDialog(owner, activity, new ManifestItem(url, 0, true), true);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(100, ((ProgressBar) again.findViewById(R.id.tv_bar)).getProgress());
        again.findViewById(R.id.tv_left_btn).performClick();
        assertInstalls(shadowOf(activity).getNextStartedActivity(), file);
    }

    @Test
    public void cancelButtonStopsTheDownloadAndDropsThePartialFile() throws Exception {
        String url = url("slow");
        ApkDownloadDialog owner = update("2", "Optional update");
        ManifestItem item = new ManifestItem(url, 0, false);
        ApkDownloadDialog.showUpdateDialog(owner, activity, item, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = dialog.findViewById(R.id.tv_bar);
        // the left button of this dialog downloads with a notification, which cannot run here (its manager is
        // looked up by a hidden name); the same download is started without one, into a folder of the app
        File file = new File(activity.getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
        owner.startDownload(activity, file.getPath(), item, dialog.findViewById(R.id.tv_tittle),
                dialog.findViewById(R.id.tv_left_btn), bar, 2);
        // The server has sent half and is blocked, so the bar stops at 50, which makes the cancel
        // below happen while the download is still running.
        waitFor(() -> bar.getProgress() >= 50);

        dialog.findViewById(R.id.tv_right_btn).performClick();
        // The latch is released only after the cancel, so the handler goes on writing to a client
        // that has stopped reading.
        release.countDown();

        assertFalse(dialog.isShowing());
        // The partial file is deleted off the main thread, so the test polls for it.
        waitFor(() -> !file.exists());
        ShadowLooper.idleMainLooper();
        assertFalse(item.isVisible());
        // A cancelled download starts no install.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
