/*
 * Checks that NotificationHelper keeps one notification per download url, found by
 * toNotificationId of that url. A progress update must reach it whatever was shown earlier for the
 * same url or for another. The manager field is set to the platform NotificationManager so its
 * shadow can read back what was posted.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void aPlainNotificationAfterAProgressLayoutShowsItsProgress() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        // the helper looks its manager up by a hidden name, "" here
        helper.notificationManager = app.getSystemService(NotificationManager.class);
        String url = "http://127.0.0.1/game.apk";

        // The same url is shown twice, the second time with last argument 1 after 2; the progress
        // update afterwards must still land on that url's notification as 40.
        helper.show("game", "game.apk", url, 1, 2);
        helper.show("game", "game.apk", url, 1, 1);
        helper.updateProgress(40, url);

        Notification posted = shadowOf(helper.notificationManager).getNotification(helper.toNotificationId(url));
        assertEquals(40, posted.extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void theProgressOfTheFirstOfTwoDownloadsKeepsItsOwnNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHelper helper = new NotificationHelper(app);
        helper.notificationManager = app.getSystemService(NotificationManager.class);
        String first = "http://127.0.0.1/game.apk";
        String second = "http://127.0.0.1/other.apk";

        helper.show("game", "game.apk", first, 1, 2);
        // A second download shown in between must not take over the first: the update for the
        // first url keeps the first's title and a channel whose id is its notification id as a
        // string.
        helper.show("other", "other.apk", second, 1, 2);
        helper.updateProgress(40, first);

        Notification posted = shadowOf(helper.notificationManager).getNotification(helper.toNotificationId(first));
        assertEquals("game", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(String.valueOf(helper.toNotificationId(first)), posted.getChannelId());
    }
}
