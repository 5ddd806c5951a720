/*
 * Tests SplashAdHelper showing a splash inside the host's view. The showSplash helper loads and
 * advances 3000 ms past the first-load wait. Each test then ends the splash one of two ways: by
 * clicking "skip", or by running the clock through UnifiedVivoSplashAd.SHOW_MILLIS. Either way the
 * item must record loaded, shown and closed.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;

/**
 * VivoAdManager hands splash items to SplashAdHelper; its type switch is decided by hidden strings (all "" here),
 * so the test calls the helper the way VivoAdManager.openAD does after it.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdHelperTest {

    /** Loads a splash for the host; a first load within 3 s of the SDK's start waits until then. */
    private static AdItem showSplash(AdHost host) {
        AdItem item = host.item();
        // The position id is built as "pos" plus the item id, the same form the other manager
        // tests use.
        new SplashAdHelper().loadSplash("pos" + item.getId(), item, host);
        AdHost.idleFor(3000L);
        AdHost.idle();
        return item;
    }

    @Test
    public void splashShowsInTheHostAndEndsOnSkip() {
        AdHost host = new AdHost();
        AdItem item = showSplash(host);
        // The splash is the only child placed in the host view.
        assertEquals(1, host.view.getChildCount());

        // A click on "skip" must end the splash just as running out its time does.
        AdHost.withText(host.view, "skip").performClick();

        assertEquals(Arrays.asList("loaded", "shown", "closed"), host.events(item));
    }

    @Test
    public void splashEndsOnTimeOver() {
        AdHost host = new AdHost();
        AdItem item = showSplash(host);

        // Advancing the clock by the splash's show time ends it with no click.
        AdHost.idleFor(UnifiedVivoSplashAd.SHOW_MILLIS);

        assertEquals(Arrays.asList("loaded", "shown", "closed"), host.events(item));
    }
}
