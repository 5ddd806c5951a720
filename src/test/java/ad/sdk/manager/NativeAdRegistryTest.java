/*
 * Exercises the shared NativeAdRegistry in two ways: looking up a position's embedded native ad by
 * its ad key, and passing an error on to the listener registered under an item's ad id.
 */
package ad.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.floaticon.manager.AdHost;

/** The game's bridge (SdkBridge's getNativeData and showMsgAD) asks the registry for the native ad of a position. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdRegistryTest {

    @Test
    public void embeddedAdOfAPositionIsItsLoadedNativeAd() {
        AdHost host = new AdHost();
        AdItem item = host.nativeItem();
        // An item made with item() rather than nativeItem() has no loaded native ad, so looking up
        // its key must give null.
        AdItem waiting = host.item();

        assertNotNull(item.getNativeData());
        assertSame(item.getNativeData(), NativeAdRegistry.shared().getEmbeddedAd(item.getAdKey()));
        assertNull(NativeAdRegistry.shared().getEmbeddedAd(waiting.getAdKey()));
    }

    @Test
    public void errorOfANativeAdReachesItsListenerAsAFailure() {
        AdItem item = new AdHost().item();
        final List<String> told = new ArrayList<>();
        // The listener goes straight into the registry's map under the item's ad id, so
        // notifyNativeAdError must find it by that id; the list shows that onAdFailed is called
        // and no other callback is.
        NativeAdRegistry.shared().listenersById.put(item.getAdId(), new NativeAdRegistry.NativeAdListener2() {
            public void onAdLoaded(AdItem info, ReportData data) { told.add("loaded"); }
            public void onAdFailed(AdItem info) { told.add("failed"); }
            public void onAdShown(AdItem info) { told.add("shown"); }
            public void onAdClicked(AdItem info) { told.add("clicked"); }
            public void onAdClosed(AdItem info) { told.add("closed"); }
        });

        NativeAdRegistry.shared().notifyNativeAdError(item);

        assertEquals(Collections.singletonList("failed"), told);
    }
}
