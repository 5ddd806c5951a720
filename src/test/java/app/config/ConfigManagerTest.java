/*
 * Exercises ConfigManager against a KeyValueStore backed by the Robolectric application. Counters
 * and cached remote parameters live in the store, so a fresh instance sees what an earlier one
 * wrote, and malformed JSON leaves the cache untouched. It also checks that report parameters fall
 * back to whole seconds since EventLogger.REPORT_TIME, and that compress and decompress round-trip
 * gzip data while refusing other bytes. setUp must run before any ConfigManager touches the store.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ads.bridge.EventLogger;
import app.common.utils.ServerTimeSync;
import app.common.utils.KeyValueStore;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    @Before
    public void setUp() {
        KeyValueStore.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void countersAddUpAndOutliveTheInstance() {
        // "hits" persists, so the second instance starts from 2 and adds 3 to reach 5. A counter
        // held per instance would return 3.
        assertEquals(2, new ConfigManager().incrementCounter("hits", 2));
        assertEquals(5, new ConfigManager().incrementCounter("hits", 3));
    }

    @Test
    public void remoteValuesAreCachedAndRestoredButBadJsonChangesNothing() {
        ConfigManager first = new ConfigManager();
        first.applyRemoteConfig("{\"interval\":30,\"mode\":\"fast\"}");
        // This input must be ignored: it neither clears nor overwrites what the first call cached.
        first.applyRemoteConfig("{not json");

        ConfigManager next = new ConfigManager();
        next.loadCacheParams();

        assertEquals(30, next.cacheParams.get("interval"));
        assertEquals("fast", next.cacheParams.get("mode"));
        // Exactly two entries, so nothing from the bad input was added.
        assertEquals(2, next.cacheParams.size());
    }

    @Test
    public void reportParamsTakeTheGivenTimeOrTheSecondsSinceReportingStarted() {
        HashMap<String, Object> given = new ConfigManager().buildReportParams("level", 12);
        // A non-zero value is used as given.
        assertTrue(given.containsValue(12));

        // reporting time is measured on the server clock, which an earlier NTP query may have set apart from the device's
        EventLogger.REPORT_TIME = ServerTimeSync.getInstance().getServerDate().getTime() - 7_500;
        HashMap<String, Object> measured = new ConfigManager().buildReportParams("level", 0);
        // With 0, the elapsed time is computed instead. 7500 ms becomes 7 seconds, so the
        // conversion truncates; rounding would give 8.
        assertTrue(measured.containsValue(7));
    }

    @Test
    public void packagedDataIsGzipAndAnythingElseIsRefused() {
        ConfigManager manager = new ConfigManager();
        byte[] packed = manager.compress("{\"ids\":[1,2]}");

        assertEquals("{\"ids\":[1,2]}", new String(ConfigManager.decompress(packed)));
        // Bytes that are not gzip make decompress return null rather than throw.
        assertNull(ConfigManager.decompress("plain".getBytes()));
    }
}
