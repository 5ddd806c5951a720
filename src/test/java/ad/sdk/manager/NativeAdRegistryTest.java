/*
 * Checks that NativeAdRegistry gives back, per ad key, the native data of an item that has loaded
 * it, and nothing for an item that has none.
 */
package ad.sdk.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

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
        // nativeItem yields an item that already holds native data; the plain item beside it has
        // none.
        AdItem item = host.nativeItem();
        AdItem waiting = host.item();

        assertNotNull(item.getNativeData());
        // The registry hands back the very object the item holds, not a copy.
        assertSame(item.getNativeData(), NativeAdRegistry.shared().getEmbeddedAd(item.getAdKey()));
        // An item with no native data has nothing registered under its key.
        assertNull(NativeAdRegistry.shared().getEmbeddedAd(waiting.getAdKey()));
    }
}
