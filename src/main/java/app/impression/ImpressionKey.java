package app.impression;

/**
 * Java class which represents an impression key built from a prefix and a counter.
 */

public class ImpressionKey {

    public long counter = 0;
    public String prefix;

    /**
     * Static method that creates a new key with a given prefix and a given counter.
     *
     * @param prefix Key prefix.
     * @param counter Key counter.
     * @return The newly created key.
     */
    public static String buildKey(String prefix, long counter) {
        // For example, prefix "img" and counter 7 give "img_7". A null prefix gives "null_7".
        return "" + prefix + "_" + counter;
    }

    public String getKey() {
        return buildKey(prefix, counter);
    }
}
