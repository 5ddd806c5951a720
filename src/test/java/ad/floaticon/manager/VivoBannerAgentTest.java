/*
 * Runs VivoBannerAgent through load, open into the host and close, checking the host view's
 * children and the events the item records.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;

/**
 * VivoAdManager hands a banner item to its banner agent; its type switch is decided by hidden strings (all "" here),
 * so the test calls the agent the way VivoAdManager.loadAD/openAD/closeAD do after it.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoBannerAgentTest {

    @Test
    public void bannerLoadsShowsInTheHostAndCloses() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        VivoBannerAgent banners = new VivoBannerAgent();

        banners.loadBanner(item);
        AdHost.idle();
        // openBanner is called only after the load has been idled through, so there is a banner to
        // place.
        banners.openBanner(item, host);
        AdHost.idle();
        assertEquals(1, host.view.getChildCount());

        banners.closeBanner(item);
        // This is checked without idling, so closeBanner takes the banner out of the host before
        // it returns.
        assertEquals(0, host.view.getChildCount());
        assertEquals(Arrays.asList("loaded", "shown", "closed"), host.events(item));
    }
}
