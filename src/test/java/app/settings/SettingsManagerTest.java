/*
 * Places a metadata bundle in the application's shadow package info before AdBridge.init, then
 * checks SettingsManager's readers. readPlain returns an int entry as text. readPair falls back to
 * its second key when the first is missing. readFlagged with false yields the value stored under
 * "module.pay.class", and with true yields "".
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import ads.bridge.AdBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsManagerTest {

    @Test
    public void packagedSettingsAreReadWithFallbackAndPrefix() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("module.pay.class", "com.example.Pay");
        metaData.putInt("exit.method", 7);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        // The bundle is already in place when AdBridge.init runs.
        AdBridge.instance().init(app);

        SettingsManager settings = new SettingsManager();

        // The int 7 comes back as the string "7".
        assertEquals("7", settings.readPlain("exit.method"));
        assertEquals("7", settings.readPair("missing", "exit.method"));
        assertEquals("com.example.Pay", settings.readFlagged("module.pay", false));
        assertEquals("", settings.readFlagged("module.pay", true));
    }
}
