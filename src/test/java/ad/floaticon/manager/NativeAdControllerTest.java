/*
 * Checks NativeAdController's native load against AdHost. The loaded helper loads an item and
 * advances the clock past the SDK start wait. The first test checks that the ad's data is stored
 * under the item's ad key with the SDK response's title and a link back to the item. The second
 * test lays out a view for that data and checks that its show and a click both reach the item
 * after the load.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.ActivityHolder;
import ad.sdk.model.AdInfo;
import app.crypto.strings.XorDecoder;

/**
 * VivoAdManager hands native items to NativeAdController; its type switch is decided by hidden strings (all "" here),
 * so the test calls the controller the way VivoAdManager.loadAD does after it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {

    /** A native item loaded by the controller (its first load may wait until 3 s after the SDK's start). */
    private static AdItem loaded(AdHost host) {
        // loadNativeAD stops when the param under one hidden key equals another hidden string; with the stand-in
        // decoder both are "", so the item carries some other value under that key
        AdItem item = host.item(XorDecoder.decode(new byte[]{}, 130), "load");
        // The item carries a value under the key other than the stop value, so the load goes
        // ahead.
        new NativeAdController().loadAD(item);
        // The 3000 ms cover the wait before a first load; the idle after it runs whatever the
        // delayed load queued.
        AdHost.idleFor(3000L);
        AdHost.idle();
        return item;
    }

    @Test
    public void nativeAdDataReachesTheItem() {
        AdHost host = new AdHost();
        AdItem item = loaded(host);

        assertEquals(Collections.singletonList("loaded"), host.events(item));
        // The stored data is looked up by the item's ad key through AdManager2, not read off the
        // item.
        AdInfo data = AdManager2.getManager().requestAd(item.getAdKey());
        // The title is compared with what the SDK's response for the same position id gives.
        assertEquals(new NativeResponse("pos" + item.getId(), null).getTitle(), data.getTitle());
        assertEquals(item, data.getAdItem());
    }

    @Test
    public void laidOutNativeViewReportsItsShowAndClicks() {
        AdHost host = new AdHost();
        AdItem item = loaded(host);
        AdInfo data = item.getNativeData();
        // The ad view is put in the host view before layout so it has a parent when the ad takes
        // it over.
        FrameLayout adView = new FrameLayout(host.activity);
        host.view.addView(adView);

        data.applyLayoutParams(new ActivityHolder(adView), Collections.<View>singletonList(adView), null);
        // Idling lets the show report arrive before the click. The click then goes to adView's
        // parent as it stands after layout.
        AdHost.idle();
        ((View) adView.getParent()).performClick();

        assertEquals(Arrays.asList("loaded", "shown", "clicked"), host.events(item));
    }
}
