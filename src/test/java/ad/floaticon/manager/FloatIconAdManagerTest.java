/*
 * Drives FloatIconAdManager directly with items from AdHost, in the order VivoAdManager would:
 * load, let queued work run, open into the host, then close. The first test checks that the icon
 * sits at the margins taken from the item's params. It also checks that clicking the icon's "x"
 * removes the icon and records loaded, shown and closed in that order. The second test checks that
 * a load asked for while another icon is up is held back until that icon is closed.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // The load must have finished before openIconAd runs, so the item has something to show.
        AdHost.idle();
        icons.openIconAd(item, host);
        View x = AdHost.withText(host.content(), "x");
        // The margins are on the layout params of the close button's parent, the icon's container,
        // not on the button itself. Both are 24 because the item carries 24 under each position
        // key.
        FrameLayout.LayoutParams position = (FrameLayout.LayoutParams) ((View) x.getParent()).getLayoutParams();
        assertEquals(24, position.leftMargin);
        assertEquals(24, position.topMargin);

        // One click must both take the icon out of the host and report the close to the item.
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

        // This second load comes while the first icon is still up.
        icons.loadIconAD(second);
        AdHost.idle();
        // Nothing has reached the second item yet, so its load is being held rather than dropped
        // or run.
        assertEquals(Collections.emptyList(), host.events(second));

        // Closing the first icon releases the held load; after idling, the second item records
        // exactly one load.
        icons.closeIconAd(first);
        AdHost.idle();
        assertEquals(Collections.singletonList("loaded"), host.events(second));
    }
}
