/*
 * Starts the ad SDK on Robolectric's Application and then reads the OAID singleton as that start
 * left it. The test checks the outcome of the provider path: status 2, with both the OAID and the
 * VAID still null.
 */
package com.vivo.mobilead.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ad.sdk.vivo.init.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
