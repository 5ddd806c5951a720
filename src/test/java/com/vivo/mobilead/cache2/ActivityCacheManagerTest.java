/*
 * Starts the SDK, registers lifecycle tracking on the Application and adds a package labelled Game
 * to the shadow package manager. The test then shows that the package-added broadcast does not
 * reach the SDK's receiver. Calling onPackageChanged directly does show the tip over the resumed
 * activity. drain keeps the two threads in step: the tracker's worker looper is idled first, then
 * the main looper.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import ad.sdk.vivo.init.SdkManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install tip (job 5): a package the SDK watches is added while the app is in front. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCacheManagerTest {

    /** Waits until the tracking's worker thread has run what was posted to it, then runs the main thread's. */
    private static void drain() throws ReflectiveOperationException {
        // Worker before main, so anything the worker posts to the main thread during its run is
        // run too.
        Field handler = ActivityCacheManager.class.getDeclaredField("workerHandler");
        handler.setAccessible(true);
        shadowOf(((Handler) handler.get(ActivityCacheManager.getInstance())).getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown over the activity's content. */
    private static String shown(Activity activity) {
        StringBuilder texts = new StringBuilder();
        // Only direct ViewGroup children of android.R.id.content count as tips. Each of their
        // children is cast to TextView, so a tip holding any other view throws ClassCastException.
        // Texts are joined with a trailing bar: a tip with texts Game and X gives Game|X|.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ViewGroup) {
                ViewGroup tip = (ViewGroup) content.getChildAt(i);
                for (int j = 0; j < tip.getChildCount(); j++) {
                    texts.append(((TextView) tip.getChildAt(j)).getText()).append('|');
                }
            }
        }
        return texts.toString();
    }

    @Test
    public void tipShowsOnceTheWatchedPackageIsHeardOfButTheBroadcastIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkManager.getInstance().init(app, "app");
        ActivityCacheManager tips = ActivityCacheManager.getInstance();
        // the SDK starts once in the JVM and follows the activities of the Application it started with; this test's
        // activity is its own Application's, which it hands to the tracking as the start does
        tips.registerLifecycle(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new package name each run keeps a package added earlier in the same JVM from counting.
        String packageName = "com.example.app" + System.nanoTime();
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = packageName;
        installed.applicationInfo.nonLocalizedLabel = "Game";
        // The package and its label Game become known to the package manager, and the tip's first
        // text is expected to match that label.
        shadowOf(app.getPackageManager()).installPackage(installed);

        // The package goes on the watched list and the receiver is registered; the drain lets the
        // worker run both before the broadcast is sent.
        tips.addCacheEntry(packageName);
        tips.registerReceiver2();
        drain();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        drain();
        // the receiver's action and data scheme are hidden strings: the package's broadcast does not reach it
        assertEquals("", shown(activity));

        // what the receiver does with an added package
        tips.onPackageChanged(packageName);
        drain();
        // The tip now shows, and its first text is the label given to the package above.
        assertTrue(shown(activity).startsWith("Game"));
    }
}
