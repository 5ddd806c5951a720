/*
 * Feeds notice lists built by notices() to advanceQueue and checks which dialog is on screen after
 * the main looper idles. Notices show one at a time, highest priority first. Each shown notice is
 * remembered across new NoticeDialog instances, while a repeating kind shows again on the next
 * launch. Clicking gar closes a notice, so the next advance can show another. When nothing is left
 * to show, getLatestDialog still returns the last dialog, which is how the "nothing new" case is
 * asserted with assertSame.
 */
package app.notice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {

    private Activity activity;

    @Before
    public void setUp() {
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AdBridge follows the first Application of the JVM; tell it of this test's activity as that one would
        AdBridge.instance().onActivityResumed(activity);
    }

    /**
     * The notice list as the server sends it. Every key the parser reads (the list's marker and path, and each field
     * of a notice: title, text, id, priority, kind, count, button) is a hidden string, "" here, so each notice is one
     * value that serves as all of its fields: kind 1001 once ever, 1002 once a day, 1003 up to its count. Leading
     * zeros keep each test's ids its own.
     */
    private static String notices(String... values) throws Exception {
        JSONArray list = new JSONArray();
        for (String value : values) {
            list.put(new JSONObject().put("", value));
        }
        // The list sits two objects deep, matching the marker and path the parser reads.
        return new JSONObject().put("", new JSONObject().put("", list)).toString();
    }

    private Dialog shownAfter(NoticeDialog queue, String json) {
        queue.advanceQueue(json);
        // idleFor advances the main looper's clock by one second, so posts delayed by up to a
        // second run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    private static void assertShows(String text, Dialog dialog) {
        assertTrue(dialog.isShowing());
        // The notice's value must appear in both the title and the text views, since one value
        // serves as every field.
        assertEquals(text, ((TextView) dialog.findViewById(R.id.zcn)).getText().toString());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.b6z)).getText().toString());
    }

    @Test
    public void noticesShowByPriorityEachOnceAndNotAgainOnTheNextLaunch() throws Exception {
        // Because one value is every field, "01002" has the higher priority (1002 > 1001) and
        // shows first. Its kind, 1002, is once a day.
        String json = notices("01001", "01002");
        NoticeDialog queue = new NoticeDialog();

        Dialog top = shownAfter(queue, json);
        assertShows("01002", top);
        top.findViewById(R.id.gar).performClick();
        assertFalse(top.isShowing());

        Dialog next = shownAfter(queue, json);
        assertNotSame(top, next);
        assertShows("01001", next);
        next.findViewById(R.id.gar).performClick();
        assertFalse(next.isShowing());

        // Nothing is left to show, so the latest dialog is still next. The same holds for a fresh
        // instance, because the shown state outlives the instance.
        assertSame(next, shownAfter(queue, json));
        assertSame(next, shownAfter(new NoticeDialog(), json));
    }

    @Test
    public void repeatNoticeShowsAgainOnTheNextLaunch() throws Exception {
        // Kind 1003 repeats up to its count. The extra leading zero keeps this id apart from the
        // other test's ids.
        String json = notices("001003");
        Dialog first = shownAfter(new NoticeDialog(), json);
        assertShows("001003", first);
        first.findViewById(R.id.gar).performClick();

        // A fresh instance plays the next launch, and the repeating notice opens a new dialog.
        Dialog again = shownAfter(new NoticeDialog(), json);
        assertNotSame(first, again);
        assertShows("001003", again);
    }
}
