/*
 * Keeps one shared EventCache that holds, for each EventType, a concurrent map of events by id,
 * created on the first request for that type.
 */
package app.sdk.core.analytics;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The events the analytics side keeps, by type, each under its id.
 */
public final class EventCache {

    public enum EventType {
        BrandSafety
    }

    private static final EventCache INSTANCE = new EventCache();

    /**
     * EnumMap is not thread-safe, so every access goes through the synchronized getEvents; the
     * inner maps are concurrent, so callers can change them without that lock.
     */
    private final Map<EventType, ConcurrentHashMap<String, Object>> events = new EnumMap<>(EventType.class);

    private EventCache() {
    }

    public static EventCache getInstance() {
        return INSTANCE;
    }

    /** The events of the type, by id; the live map. */
    public synchronized ConcurrentHashMap<String, Object> getEvents(EventType type) {
        // The map is created under the lock, so two first calls for one type get the same map
        // rather than one each.
        ConcurrentHashMap<String, Object> byId = events.get(type);
        if (byId == null) {
            byId = new ConcurrentHashMap<>();
            events.put(type, byId);
        }
        return byId;
    }
}
