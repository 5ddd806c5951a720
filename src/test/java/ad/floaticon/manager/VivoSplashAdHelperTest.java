/*
 * Runs VivoSplashAdHelper's native-express path: load, open into the host's view, then close
 * through the ad's "close" view. It checks that the ad is the host's one child, that the click
 * empties the host, and which events reach the item.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;

/**
 * VivoAdManager hands native-express items to VivoSplashAdHelper; its type switch is decided by hidden strings
 * (all "" here), so the test calls the helper the way VivoAdManager.loadAD/openAD do after it.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoSplashAdHelperTest {

    @Test
    public void nativeExpressAdOpensInTheHostAndCloses() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        VivoSplashAdHelper helper = new VivoSplashAdHelper();

        // The load is idled through before openSplash so the helper has the ad ready to place.
        helper.loadMsg(item);
        AdHost.idle();
        helper.openSplash(item, host);
        assertEquals(1, host.view.getChildCount());
        // The close is a click on the ad's own "close" view, not a call on the helper.
        AdHost.withText(host.view, "close").performClick();

        assertEquals(0, host.view.getChildCount());
        // ready is only marked: with the stand-in decoder the hidden "splash-style" param test is always true
        assertEquals(Arrays.asList("shown", "closed"), host.events(item));
    }
}
