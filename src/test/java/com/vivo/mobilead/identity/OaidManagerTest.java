package com.vivo.mobilead.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import ad.sdk.vivo.init.SdkManager;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The OAID (job 8) as the SDK's start fetches it. */
@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void providerPathAnswersNoIdAsItsAddressesAreHidden() {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        OaidManager ids = OaidManager.getInstance();

        // the device maker's name is matched against hidden strings, which every name contains: the provider path
        // runs (it alone sets a status); its content URIs are hidden too, so no provider answers
        assertEquals(2, ids.getStatus());
        assertNull(ids.getOaid());
        assertNull(ids.getVaid());
    }

    @Test
    public void initFromAnActivityKeepsNotTheActivity() throws InterruptedException {
        // the singleton keeps the application, not the screen it was started from
        WeakReference<Activity> closed = initAndClose();

        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(closed.get());
    }

    private static WeakReference<Activity> initAndClose() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        OaidManager.getInstance().init(screen.get());
        screen.pause().stop().destroy();
        return new WeakReference<>(screen.get());
    }
}
