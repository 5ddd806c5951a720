/*
 * Checks synchronizeImpressions on a hand-filled map of impressions keyed by hash. Each
 * impression's id is paired with an event in EventCache's brand-safety events. An empty anonymous
 * subclass provides the instance, and tag and impressions are set directly. An impression whose
 * event was built with a different hash than its key is dropped from the map. The creative files
 * of both impressions end up deleted.
 */
package app.impression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.safedk.android.analytics.events.BrandSafetyEvent;

import app.sdk.core.analytics.EventCache;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImpressionSynchronizerTest {

    private static ImpressionInfo impression(String id, File creative) {
        ImpressionInfo info = new ImpressionInfo();
        // One id per impression. That id is the key under which its event sits in EventCache.
        info.impressionIds = List.of(id);
        info.filePath = creative.getPath();
        return info;
    }

    @Test
    public void staleImpressionsGoWithTheirFilesAndMatchedOnesClearTheirEvent() throws Exception {
        File stale = Files.createTempFile("stale", ".png").toFile();
        File matched = Files.createTempFile("matched", ".png").toFile();
        BrandSafetyEvent event = new BrandSafetyEvent("hash-m");
        EventCache.getInstance().getEvents(EventCache.EventType.BrandSafety).put("imp-m", event);
        EventCache.getInstance().getEvents(EventCache.EventType.BrandSafety).put("imp-s", new BrandSafetyEvent("other"));

        ImpressionSynchronizer sync = new ImpressionSynchronizer() {
        };
        sync.tag = "test";
        sync.impressions = new HashMap<>();
        sync.impressions.put("hash-s", impression("imp-s", stale));
        sync.impressions.put("hash-m", impression("imp-m", matched));
        sync.synchronizeImpressions();

        // Only "hash-m" remains. The event for "imp-s" was built with "other", which does not
        // match its key "hash-s".
        assertEquals(List.of("hash-m"), List.copyOf(sync.impressions.keySet()));
        assertFalse(stale.exists());
        assertFalse(matched.exists());
        assertNull(event.a());
    }
}
