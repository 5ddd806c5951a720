/*
 * One constant prefix lives here; the private constructor keeps the class from ever being
 * instantiated.
 */
package app.common.utils;

/**
 * Prefixes of the program's setting names.
 */
public final class KeyPrefixes {

    /** Prefix of the fallback meta-data names of the device ids (DeviceIdResolver): none, the names stand as given. */
    public static final String devicePrefix = "";

    private KeyPrefixes() {
    }
}
