/*
 * Reconciles the cached impressions with the BrandSafety events held in EventCache, keeping only
 * impressions whose map key equals the a() value of the event stored under their current
 * impression id. Subclasses provide the tag used in logs and the impressions map that
 * synchronizeImpressions trims in place. Both kept and dropped entries can have their creative
 * file path passed to SessionTracker.daySeconds, and kept entries also get d() called on their
 * event.
 */
package app.impression;

import app.sdk.core.analytics.EventCache;
import ad.logging.AdLog;
import com.safedk.android.analytics.brandsafety.a_2;
import com.safedk.android.analytics.events.BrandSafetyEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ImpressionSynchronizer implements a_2 {

    /**
     * Tag for log messages
     */
    public String tag;

    /**
     * Impressions cache
     */
    public Map<String, ImpressionInfo> impressions;

    public void synchronizeImpressions() {
        // drop impressions without a matching brand safety event, clean up the matching ones
        AdLog.logDebug(tag, "synchronize impressions and events - impression keys " + impressions.keySet());

        AdLog.logDebug(tag, "synchronize impressions and events - BrandSafetyEvents keys " + EventCache.getInstance().getEvents(EventCache.EventType.BrandSafety).keySet());
        // Events are keyed by impression id while impressions are keyed by hash, so each lookup
        // below bridges the two.
        ConcurrentHashMap<?, ?> events = EventCache.getInstance().getEvents(EventCache.EventType.BrandSafety);

        Iterator<Map.Entry<String, ImpressionInfo>> impressionMapIt = impressions.entrySet().iterator();
        while (impressionMapIt.hasNext()) {
            Map.Entry<String, ImpressionInfo> impressionPair = impressionMapIt.next();
            ImpressionInfo impressionInfo = impressionPair.getValue();
            String impressionHash = impressionPair.getKey();
            String impressionId = impressionInfo.getImpressionId();

            BrandSafetyEvent eventForImpression = (BrandSafetyEvent) events.get(impressionId);

            // A null event or null key never matches; for example key "h1" with event a() "h1" is
            // kept, but a() "h2" drops the entry.
            boolean matched = eventForImpression != null && impressionHash != null && impressionHash.equals(eventForImpression.a());
            if (!matched) {
                AdLog.logDebug(tag, "synchronize impressions and events - remove impressionId: " + impressionId +
                        ", impression hash: " + impressionHash + ", event hash: " + ((eventForImpression == null) ? "null" : eventForImpression.a()));
                SessionTracker.daySeconds(impressionInfo.getFilePath());
                // Removing through the iterator keeps the ongoing entrySet iteration valid.
                impressionMapIt.remove();
            } else {
                if (impressionInfo.getFilePath() != null) {
                    AdLog.logDebug(tag, "synchronize impressions and events - deleting file: " + impressionInfo.getFilePath());
                    SessionTracker.daySeconds(impressionInfo.getFilePath());
                }
                // d() is called only on matched events whose a() value is non-null.
                if (eventForImpression.a() != null) {
                    AdLog.logDebug(tag, "synchronize impressions and events - clearing image hash value: " + eventForImpression.a());
                    eventForImpression.d();
                }
            }
        }
    }
}
