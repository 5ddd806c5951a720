/*
 * Builds SplashManager's splash view on a Robolectric activity. It checks that the R.id.yd5
 * container holds text views with three game-info strings. It then checks that the detail dialog
 * for label type 2 shows the expected title and body. AdBridge and the store are initialised and
 * the store emptied before the singleton is used. The dismiss-on-outside switch is set by hand.
 */
package app.manifest.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;
import app.common.utils.KeyValueStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {

    @Test
    public void theSplashViewShowsTheGameInfoAndTheAgeLabelOpensItsDialog() {
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        // the store's keys are hidden strings that fall together: a value another part left would be read as the
        // label type (README)
        KeyValueStore.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SplashManager splash = SplashManager.getInstance();
        // the packaged config is found by hidden names, so the test sets the switch the config sets
        splash.setDismissOnOutside(true);

        ViewGroup info = splash.buildSplashView(activity, false, true).findViewById(R.id.yd5);
        // Idling the main looper lets text filled in by posted work land before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        // Only TextView children are collected. containsAll ignores their order and any extra
        // texts.
        for (int i = 0; i < info.getChildCount(); i++) {
            if (info.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) info.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(texts.containsAll(List.of(activity.getString(R.string.b33), activity.getString(R.string.dw5),
                activity.getString(R.string.k88))));

        // resolveLabel picks the label for type 2, and showDetailDialog opens it as the latest
        // dialog, whose views e1h and oan hold its two texts.
        splash.showDetailDialog(activity, splash.resolveLabel(activity, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tgu), ((TextView) dialog.findViewById(R.id.e1h)).getText().toString());
        assertEquals(activity.getString(R.string.sv0), ((TextView) dialog.findViewById(R.id.oan)).getText().toString());
    }
}
