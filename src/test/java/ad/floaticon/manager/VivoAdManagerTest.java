/*
 * Checks that opening a splash through VivoAdManager, once both it and SdkManager are started,
 * leads to a load reported on the item.
 */
package ad.floaticon.manager;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.manager.AdItem;
import ad.sdk.vivo.init.SdkManager;

@RunWith(RobolectricTestRunner.class)
public class VivoAdManagerTest {

    @Test
    public void splashOpenedOnceTheSdkIsStartedLoads() {
        AdHost host = new AdHost();
        AdItem item = host.item();
        // Both managers are started before the splash is opened: VivoAdManager first, then the SDK
        // with the host's application and app id "app".
        VivoAdManager.getInstance().init();
        SdkManager.getInstance().init(host.activity.getApplication(), "app");

        // which helper loads it (host splash or native express) is decided by a hidden type string
        VivoAdManager.getInstance().openSplash(item, "");
        // The 3000 ms cover the wait for a first load after the SDK's start.
        AdHost.idleFor(3000L);
        AdHost.idle();

        assertEquals(Collections.singletonList("loaded"), host.events(item));
    }
}
