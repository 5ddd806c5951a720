/*
 * Exercises InterstitialAdManager's load and show against AdHost. The paths covered are a full
 * load, show and close; a load the SDK answers with failure; and a show with nothing loaded.
 * StandIn's answerFailed switch decides whether the SDK fails a request. The switch is static, so
 * each test relies on tearDown to turn it off again.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.unified.base.StandIn;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;

/**
 * VivoAdManager hands interstitial items to InterstitialAdManager; its type switch is decided by hidden strings
 * (all "" here), so the test calls the manager the way VivoAdManager.loadAD/openAD do after it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    @After
    public void tearDown() {
        // Turned off after every test so that one test's failing SDK does not leak into the next.
        StandIn.answerFailed(false);
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        InterstitialAdManager interstitials = new InterstitialAdManager();

        interstitials.load(item);
        AdHost.idle();
        interstitials.show(item, host);
        // Clicking the ad's "close" view must remove it from the host and report the close.
        AdHost.withText(host.content(), "close").performClick();

        assertNull(AdHost.withText(host.content(), "close"));
        assertEquals(Arrays.asList("loaded", "shown", "closed"), host.events(item));
    }

    @Test
    public void failedLoadReachesTheItemAsFailed() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        // Set before the load, so the SDK answers this request with a failure.
        StandIn.answerFailed(true);

        new InterstitialAdManager().load(item);
        AdHost.idle();

        // The failure carries the SDK's code and the message for the position id "pos" plus the
        // item id. For example, item 7 requests "pos7", so the expected message is the one for
        // "pos7".
        assertEquals(Collections.singletonList("failed: " + StandIn.FAIL_CODE + " " + StandIn.failMessage("pos" + item.getId())),
                host.events(item));
    }

    @Test
    public void showWithoutLoadedAdFails() {
        AdHost host = new AdHost();
        AdItem item = host.item();

        // There is no load before show, so the manager has no ad for this item. Only the "failed"
        // prefix is checked, because the detail text is not fixed here.
        new InterstitialAdManager().show(item, host);

        assertEquals(1, host.events(item).size());
        assertTrue(host.events(item).get(0).startsWith("failed"));
    }
}
