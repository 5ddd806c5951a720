/*
 * One static map, locked on itself, caches one object per class, built reflectively through its
 * no-argument constructor.
 */
package app.dispatch.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the program's singletons: {@link #getInstance(Class)} creates one instance per class and keeps it.
 */
public class SingletonBase {

    private static final Map<Class<?>, Object> instances = new HashMap<>();

    protected static Object getInstance(Class<?> type) {
        synchronized (instances) {
            Object instance = instances.get(type);
            if (instance == null) {
                try {
                    instance = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // A missing or throwing no-argument constructor becomes an unchecked
                    // IllegalStateException and nothing is cached, so the next call tries again.
                    throw new IllegalStateException(e);
                }
                instances.put(type, instance);
            }
            return instance;
        }
    }
}
