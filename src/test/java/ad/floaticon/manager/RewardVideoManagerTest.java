/*
 * Tests RewardVideoManager's load and show against AdHost, checking the order in which events
 * reach the item. A full play must report the reward before the close. A close with no reward
 * reported must reach the item as a failure, placed between the load and the close.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;

/**
 * VivoAdManager hands reward-video items to RewardVideoManager; its type switch is decided by hidden strings
 * (all "" here), so the test calls the manager the way VivoAdManager.loadAD/openAD do after it.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {

    @Test
    public void rewardReachesTheItemBeforeTheClose() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        RewardVideoManager videos = new RewardVideoManager();

        videos.loadAd(item);
        AdHost.idle();
        videos.showAd(item, host);
        // A second idle, since the reward and close arrive through queued work and their order is
        // what is checked.
        AdHost.idle();

        assertEquals(Arrays.asList("loaded", "shown", "rewarded", "closed"), host.events(item));
    }

    @Test
    public void closeWithoutRewardReachesTheItemAsFailed() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        RewardVideoManager videos = new RewardVideoManager();
        videos.loadAd(item);
        AdHost.idle();

        // onAdClosed is called straight after the load, with no show, so no reward came first. The
        // item should then get a failure ahead of "closed".
        videos.onAdClosed(item);

        assertEquals("loaded", host.events(item).get(0));
        assertTrue(host.events(item).get(1).startsWith("failed"));
        assertEquals("closed", host.events(item).get(2));
    }
}
