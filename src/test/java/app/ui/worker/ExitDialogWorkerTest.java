/*
 * Checks that OrderPayManager.openExitGame ends with the exit dialog showing on the activity
 * AdBridge holds as resumed. WorkManager is started through its content provider first, and the
 * dialog appears later, so the test polls for it while draining the main looper.
 */
package app.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.impl.WorkManagerInitializer;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;
import app.ui.dialog.OrderPayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {

    @Test
    public void openingTheExitGameShowsTheExitDialogOnTheCurrentActivity() throws Exception {
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        // the manifest's provider starts WorkManager at app start, as the framework does
        Robolectric.setupContentProvider(WorkManagerInitializer.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built on the activity AdBridge knows as resumed, which is why this one is
        // reported.
        AdBridge.instance().onActivityResumed(activity);

        OrderPayManager.getInstance().openExitGame();

        Dialog dialog = null;
        // The test polls for up to about 5 s in 50 ms steps; if no dialog appears, dialog stays
        // null and the assertion throws.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog.isShowing());
        // The dialog's context wraps the activity, so the comparison uses its base context.
        assertEquals(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        assertEquals(activity.getString(R.string.cfe), ((TextView) dialog.findViewById(R.id.l78)).getText().toString());
    }
}
