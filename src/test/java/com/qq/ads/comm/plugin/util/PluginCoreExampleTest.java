/*
 * Each test drives one plugin utility through the call its callers use, then checks the result
 * through Robolectric's shadows: log lines counted by tag, the shadow clock, requested
 * orientations and the shared preferences. setUp initialises the bridge before reading the
 * context, so every test works against the context the bridge set up. The tests share process-wide
 * state: the log, the cache directory, SM settings and the default uncaught-exception handler. So
 * they make their URLs and names unique with nanoTime, and put back in finally blocks what they
 * change.
 */
package com.qq.ads.comm.plugin.util;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdRequest;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoadListener;
import com.qq.e.comm.plugin.image.ImageLoadResult;
import com.qq.e.comm.plugin.image.ImageLoadTask;
import com.qq.e.comm.plugin.util.A;
import com.sun.net.httpserver.HttpServer;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ads.bridge.AdBridge;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The ad plugin's utilities as its core (not in this project) uses them: it starts them with SdkInitializer.init and
 * runs each job through the entry it calls. Hidden strings (which decode to "" here) decide parts of each job; the
 * comments say which.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginCoreExampleTest {

    /**
     * Comes from GDTADManager after the bridge starts, not straight from Robolectric. The
     * debuggable test changes its ApplicationInfo in place.
     */
    private Context app;

    @Before
    public void setUp() {
        // Must come before the next line, so that getAppContext answers with the context this init
        // handed over.
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        app = GDTADManager.getInstance().getAppContext();
    }

    /**
     * Substring match, so part "event 1130035" also counts a message holding "event 11300351". The
     * result is the number of matching log items for tag, not the number of occurrences.
     */
    private static int count(String tag, String part) {
        int found = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                found++;
            }
        }
        return found;
    }

    @Test
    public void startUpRunsItsStepsUpToTheMainProcessCheck() {
        // the main-process check asks for the activity manager by a hidden name and gets none
        assertThrows(NullPointerException.class, SdkInitializer::init);
        // Taken after the first init whatever its value. The test only checks that a second init
        // adds no privacy reports.
        int privacyReports = count("v", "event 1130035") + count("v", "event 1130036");
        // Each step before the failing check logs exactly once per init.
        assertEquals(1, count("StartupManager", "start"));
        assertEquals(1, count("PluginStateManager", "init"));
        assertEquals(1, count("PackageInstallReporter", "loadInstallTimes"));

        // The second init fails at the same check, and StartupManager runs again, so its count
        // reaches 2.
        assertThrows(NullPointerException.class, SdkInitializer::init);
        assertEquals(2, count("StartupManager", "start"));
        // the privacy agreement states are reported once in a process
        assertEquals(privacyReports, count("v", "event 1130035") + count("v", "event 1130036"));
    }

    @Test
    public void imageLoadsFromTheServerThenFromItsCachesAndAFailedLoadTellsItsCode() throws Exception {
        // At 40×20 the image is twice the size of the 20×10 view used later, so that load needs a
        // different decoded size.
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        AtomicInteger downloads = new AtomicInteger();
        // Port 0 lets the system choose a free port. Backlog 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // getPath leaves out the query, so "/ad.png?v=123" still matches, while "/missing.png"
            // gets the 404.
            boolean found = exchange.getRequestURI().getPath().equals("/ad.png");
            if (found) {
                downloads.incrementAndGet();
                exchange.sendResponseHeaders(200, png.size());
                exchange.getResponseBody().write(png.toByteArray());
            } else {
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The nanoTime query makes the URL new on each run, so no cache filled earlier in this JVM
        // can answer the first load. The server ignores it.
        String url = base + "/ad.png?v=" + System.nanoTime();
        try {
            ImageView first = new ImageView(app);
            assertEquals("complete", load(url, first));
            Bitmap downloaded = ((BitmapDrawable) first.getDrawable()).getBitmap();
            assertNotNull(downloaded);

            ImageView second = new ImageView(app);
            assertEquals("complete", load(url, second));
            // assertSame, not equals: the second load must hand back the very Bitmap object from
            // the first, so it was served from memory.
            assertSame(downloaded, ((BitmapDrawable) second.getDrawable()).getBitmap());

            // another size is not in the memory cache: decoded again from the file kept
            ImageView small = new ImageView(app);
            // Layout params of 20×10 ask for a different target size, so the memory cache entry
            // for the first size does not match.
            small.setLayoutParams(new ViewGroup.LayoutParams(20, 10));
            assertEquals("complete", load(url, small));
            assertNotSame(downloaded, ((BitmapDrawable) small.getDrawable()).getBitmap());
            // Three loads, one download: the second came from memory and the third from the kept
            // file.
            assertEquals(1, downloads.get());

            // A 404 reaches onLoadFailed with the HTTP status as errorCode, so heard is "failed
            // 404".
            assertEquals("failed 404", load(base + "/missing.png?v=" + System.nanoTime(), new ImageView(app)));
            // The failed load is reported exactly once, with the status as its value.
            assertEquals(1, count("ReportManager", "event 1402202"));
            assertEquals(1, count("ReportManager", "value=404"));
        } finally {
            // Runs even when an assert fails, so the port is freed. A delay of 0 closes it at
            // once.
            server.stop(0);
        }
    }

    /** Runs the task on the plugin's pool as the core's image loader does; answers what its listener heard. */
    private static String load(String url, ImageView view) throws Exception {
        // Filled by the listener and joined with commas. It gives "complete", "failed 404", or ""
        // if no callback came.
        List<String> heard = new ArrayList<>();
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onLoadFailed(String url, int errorCode, Exception e) {
                heard.add("failed " + errorCode);
            }

            @Override
            public void onLoadComplete(String url, ImageView view, ImageLoadResult result) {
                heard.add("complete");
            }
        };
        // get waits at most 20 s. A hung task fails with TimeoutException, and an exception thrown
        // inside the task comes back as ExecutionException.
        A.b.submit(new ImageLoadTask(url, view, listener, false, null)).get(20, TimeUnit.SECONDS);
        // Runs whatever the task queued on the main looper before heard is read.
        shadowOf(Looper.getMainLooper()).idle();
        return String.join(",", heard);
    }

    @Test
    public void cacheCleanerDeletesTheOldestExpiredFilesOnceOverItsSize() throws Exception {
        // the log, main and temp dirs have hidden names: all three are the cache root, so its size counts three times
        File dir = CacheFileUtil.getTempSubDir();
        long now = System.currentTimeMillis();
        long day = TimeUnit.DAYS.toMillis(1);
        // 90 + 90 + 1 = 181 MB, counted three times, is 543 MB, over 500. Without oldest, 91 × 3 =
        // 273 MB is under it. Ages of 10 and 5 days make both big files expired.
        File oldest = sized(new File(dir, "oldest" + now), 90, now - 10 * day);
        File older = sized(new File(dir, "older" + now), 90, now - 5 * day);
        File fresh = sized(new File(dir, "fresh" + now), 1, now);
        try {
            // Runs asynchronously, so the loop below polls up to 500 × 20 ms = 10 s for oldest to
            // go.
            new CacheCleaner().clearCacheAsync();
            for (int i = 0; i < 500 && oldest.exists(); i++) {
                Thread.sleep(20);
            }
            assertFalse(oldest.exists());
            // expired too, but the cache is back under its 500 MB
            assertTrue(older.exists());
            assertTrue(fresh.exists());

            // The synchronous clean also keeps older, as the cache is already under its limit.
            new CacheCleaner().cleanCache();
            assertTrue(older.exists());
        } finally {
            older.delete();
            fresh.delete();
        }
    }

    private static File sized(File file, int megabytes, long modified) throws Exception {
        try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
            // The L suffixes keep the product in long, so sizes of 2048 MB and above do not
            // overflow int.
            data.setLength(megabytes * 1024L * 1024L);
        }
        // setLastModified answers false when it cannot set the time. Asserting it keeps a wrong
        // file age from passing silently.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void crashHandlerHandsTheCrashOnToTheHandlerBeforeIt() {
        // the crash file's dir and name are hidden: it is the cache dir itself, so no crash is kept to report later
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects whatever reaches the handler that was in place before installCrashHandler.
        List<Throwable> handled = new ArrayList<>();
        // Set before the install, so it is the previous handler the crash handler passes crashes
        // on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handled.add(e));
        try {
            CrashHandlerUtil.installCrashHandler();
            RuntimeException crash = new RuntimeException("crash");
            // Calls the installed default handler directly on this thread, so no thread has to die
            // to reach it.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Exactly one call, with the same Throwable object that was thrown.
            assertEquals(List.of(crash), handled);
        } finally {
            // Puts the JVM-wide handler back so later tests see the original.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void installFilterKeepsAdsOfNoAppAndNoneWhenTheFlagsDoNotMatch() throws Exception {
        // an ad's type and action code are read under hidden keys that fall together, so no app ad can be told
        JSONArray ads = new JSONArray().put(new JSONObject().put("id", 1)).put(new JSONObject().put("id", 2));
        // nanoTime gives a position id not used by any other request in this JVM.
        AdRequest request = new AdRequest("pos" + System.nanoTime(), AdType.BANNER);
        // Both flags start true. filterAds clears them, since neither ad counts as an app to
        // install or download.
        boolean[] installOrDownload = {true, true};
        assertEquals(2, AdInstallHelper.filterAds(ads, request, "banner", installOrDownload).size());
        assertFalse(installOrDownload[0] || installOrDownload[1]);

        // With a one-element flags array, no ad is kept.
        assertTrue(AdInstallHelper.filterAds(ads, request, "banner", new boolean[1]).isEmpty());
    }

    @Test
    public void rateLimiterLimitsPastItsTokensPerMinute() {
        // A true answer means the call is refused. With 3 tokens, calls one to four are allowed
        // and the fifth is refused.
        RateLimiter limiter = new RateLimiter(3);
        // the first call starts the minute
        assertFalse(limiter.tryAcquire());
        for (int i = 0; i < 3; i++) {
            assertFalse(limiter.tryAcquire());
        }
        assertTrue(limiter.tryAcquire());

        // After 61 s a new minute begins. Only three calls pass before a refusal, so the extra
        // free first call happens only once.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        for (int i = 0; i < 3; i++) {
            assertFalse(limiter.tryAcquire());
        }
        assertTrue(limiter.tryAcquire());
    }

    @Test
    public void rateLimiterRefillsFromCallsCloserThanOneTokenApart() {
        // 60 tokens a minute refill at one per second.
        RateLimiter limiter = new RateLimiter(60);
        assertFalse(limiter.tryAcquire());
        for (int i = 0; i < 60; i++) {
            assertFalse(limiter.tryAcquire());
        }
        // one token a second: calls 0.6 s apart get one on every second call
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // 0.6 s refills 0.6 of a token, too little, so this call is refused.
        assertTrue(limiter.tryAcquire());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // By now 1.2 s have passed since the bucket emptied. The 1.2 tokens cover one call, so it
        // is allowed.
        assertFalse(limiter.tryAcquire());
    }

    @Test
    public void apkUtilTellsADebuggableAppByItsDebuggableFlag() {
        ApplicationInfo info = app.getApplicationInfo();
        // Assigning flags replaces every bit, so only FLAG_DEBUGGABLE is set. isDebuggable reads
        // the same ApplicationInfo object.
        info.flags = ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(ApkUtil.isDebuggable(app));
        // FLAG_SYSTEM alone lacks the debuggable bit.
        info.flags = ApplicationInfo.FLAG_SYSTEM;
        assertFalse(ApkUtil.isDebuggable(app));
    }

    @Test
    public void probabilityGateAndSamplerAnswerByTheirConfig() {
        SM sm = GDTADManager.getInstance().getSM();
        String rateKey = XorDecoder.decode(new byte[]{}, 194);
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://127.0.0.1/");
        try {
            // The setting under rateKey gates the report: "10000" lets it through and "0" blocks
            // it.
            sm.set(rateKey, "10000");
            SslErrorReporter.reportSslError(error);
            sm.set(rateKey, "0");
            SslErrorReporter.reportSslError(error);
        } finally {
            // Clearing it in finally leaves no rate set for later tests.
            sm.set(rateKey, null);
        }
        // Only the report made under "10000" was logged.
        assertEquals(1, count("ReportManager", "event 90032"));

        // no sample rate is set: no device is sampled, and its sample mark goes
        SharedPreferences marks = app.getSharedPreferences(XorDecoder.decode(new byte[]{}, 121), 0);
        String mark = StringDecryptor.decrypt(new byte[]{}, 114);
        // commit writes synchronously, so the mark is stored before applySample reads the
        // preferences.
        marks.edit().putString(mark, "sampled").commit();
        SampleManager.getInstance().applySample("860000000000001");
        // With no rate set, applySample removed the mark rather than keeping it.
        assertFalse(marks.contains(mark));
    }

    @Test
    public void orientationLockersLockAndRestoreAnActivitysOrientation() {
        // setup moves the activity through create, start and resume, so it has a window and a
        // display.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Fully qualified because the bare OrientationLocker in this package is another class, the
        // one built from an activity further down.
        com.qq.e.comm.plugin.util.OrientationLocker locker = new com.qq.e.comm.plugin.util.OrientationLocker();
        locker.safeLockOrientation(activity);
        // Default portrait qualifiers, so locking requests portrait.
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        locker.safeUnlockOrientation();
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());

        // landscape turned over locks reverse landscape; an orientation the activity fixed is left alone
        RuntimeEnvironment.setQualifiers("+land");
        Activity turned = Robolectric.buildActivity(Activity.class).setup().get();
        // Rotation 270 in landscape is the turned-over case.
        shadowOf(turned.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        locker.safeLockOrientation(turned);
        assertEquals(SCREEN_ORIENTATION_REVERSE_LANDSCAPE, turned.getRequestedOrientation());
        activity.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
        // The locker is still holding turned, and this lock leaves the activity's fixed landscape
        // as it was. So the single unlock below restores turned and leaves the activity's
        // landscape alone.
        locker.safeLockOrientation(activity);
        locker.safeUnlockOrientation();
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, turned.getRequestedOrientation());
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // the player's locker turns on request; following the sensor waits on a system setting of hidden name
        List<String> turns = new ArrayList<>();
        OrientationLocker follower = new OrientationLocker(turned);
        follower.setCallback(new OrientationLocker.OrientationCallback() {
            @Override
            public void onReverseLandscape() {
                turns.add("reverse landscape");
            }

            @Override
            public void onPortrait() {
                turns.add("portrait");
            }

            @Override
            public void onLandscape() {
                turns.add("landscape");
            }
        });
        // Starting from reverse landscape, the first toggle requests landscape and calls
        // onLandscape. The second requests portrait and calls onPortrait.
        follower.toggleOrientation();
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, turned.getRequestedOrientation());
        follower.toggleOrientation();
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, turned.getRequestedOrientation());
        assertEquals(List.of("landscape", "portrait"), turns);
        // Releases the follower at the end of the test.
        follower.release();
    }
}
