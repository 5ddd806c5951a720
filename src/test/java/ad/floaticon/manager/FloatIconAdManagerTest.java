package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.sdk.manager.AdItem;
import app.crypto.strings.XorDecoder;

/**
 * VivoAdManager hands float-icon items to FloatIconAdManager; its type switch is decided by hidden strings
 * (all "" here), so the test calls the manager the way VivoAdManager.loadAD/openAD/closeAD do after it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatIconAdManagerTest {

    @Test
    public void iconShowsAtItsPositionAndCloses() {
        AdHost host = new AdHost();
        // the position's params, under the keys openIconAd reads them by (hidden: with the stand-in decoder they
        // are all one key, so width and height take the same value)
        AdItem item = host.item(XorDecoder.decode(new byte[]{}, 230), "24", XorDecoder.decode(new byte[]{}, 220), "24");
        FloatIconAdManager icons = new FloatIconAdManager();

        icons.loadIconAD(item);
        AdHost.idle();
        icons.openIconAd(item, host);
        View x = AdHost.withText(host.content(), "x");
        FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) ((View) x.getParent()).getLayoutParams();
        assertEquals(24, position.leftMargin);
        assertEquals(24, position.topMargin);

        x.performClick();

        assertNull(AdHost.withText(host.content(), "x"));
        assertEquals(Arrays.asList("loaded", "shown", "closed"), host.events(item));
    }

    @Test
    public void iconRequestedWhileOneIsUpLoadsOnceItCloses() {
        AdHost host = new AdHost();
        AdItem first = host.item();
        AdItem second = host.item();
        FloatIconAdManager icons = new FloatIconAdManager();
        icons.loadIconAD(first);
        AdHost.idle();

        icons.loadIconAD(second);
        AdHost.idle();
        assertEquals(Collections.emptyList(), host.events(second));

        icons.closeIconAd(first);
        AdHost.idle();
        assertEquals(Collections.singletonList("loaded"), host.events(second));
    }

    @Test
    public void iconFailingOnScreenIsTakenDownAndTheRequestWaitingForItLoads() throws Exception {
        AdHost host = new AdHost();
        AdItem first = host.item();
        AdItem second = host.item();
        FloatIconAdManager icons = new FloatIconAdManager();
        icons.loadIconAD(first);
        AdHost.idle();
        icons.openIconAd(first, host);
        icons.loadIconAD(second);
        AdHost.idle();

        // the stand-in SDK fails only loads; answer as the SDK does when the shown icon fails
        listenerOf(icons, first).onAdFailed(new VivoAdError(1, "gone"));
        AdHost.idle();

        assertNull(AdHost.withText(host.content(), "x"));
        assertEquals(Arrays.asList("loaded", "shown", "failed: gone", "closed"), host.events(first));
        assertEquals(Collections.singletonList("loaded"), host.events(second));
        // the next icon was not opened: its failure is no close
        listenerOf(icons, second).onAdFailed(new VivoAdError(1, "gone"));
        assertEquals(Arrays.asList("loaded", "failed: gone"), host.events(second));
    }

    private static UnifiedVivoFloatIconAdListener listenerOf(FloatIconAdManager icons, AdItem item) throws Exception {
        Field ads = FloatIconAdManager.class.getDeclaredField("iconAdArray");
        ads.setAccessible(true);
        Object ad = ((SparseArray<?>) ads.get(icons)).get(item.getAdId());
        Field listener = ad.getClass().getDeclaredField("listener");
        listener.setAccessible(true);
        return (UnifiedVivoFloatIconAdListener) listener.get(ad);
    }
}
