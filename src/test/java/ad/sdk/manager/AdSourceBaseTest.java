/*
 * Checks that an ad source's default load holds an item back for its configured delay and only
 * then hands it to its message agent. The anonymous source and agent do nothing except record
 * loadMessageList calls, so the list shows exactly when the handoff happens.
 */
package ad.sdk.manager;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.floaticon.manager.AdHost;
import ad.sdk.core.agent.MessageAgent;

/** An ad source's default load; its type switch is decided by hidden strings (all "" here: the first branch). */
@RunWith(RobolectricTestRunner.class)
public class AdSourceBaseTest {

    @Test
    public void loadWaitsForTheLoadDelayThenGoesToItsAgent() {
        AdItem item = new AdHost().item();
        final List<AdItem> loaded = new ArrayList<>();
        AdSourceBase source = new AdSourceBase() {
            public String getName() { return "source"; }
            public void checkAD(AdItem adItem) { }
        };
        source.baseMsgAgent = new MessageAgent() {
            public void clearTimeOut(String requestId) { }
            public void loadMessage(AdItem adItem) { }
            public void loadMessageList(AdItem adItem) { loaded.add(adItem); }
            public void loadMessageFeed(AdItem adItem) { }
            public void loadMessageCard(AdItem adItem) { }
            public void loadMessageBar(AdItem adItem) { }
        };
        // A delay of 2 behaves as seconds: after 1000 ms nothing has arrived, and after 2000 ms in
        // total the item has, timed from the loadAD call on the main looper clock.
        source.setDelayLoadAdTime(2);

        source.loadAD(item);
        AdHost.idleFor(1000L);
        assertEquals(Collections.emptyList(), loaded);
        AdHost.idleFor(1000L);
        assertEquals(Collections.singletonList(item), loaded);
    }
}
