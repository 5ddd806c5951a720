/*
 * A static-only holder that cannot be instantiated; decode answers the same empty string for any
 * data and key.
 */
package app.guard.strings.cipher.impl;

/**
 * Stands in for a decoder of the program's hidden strings. It decodes nothing: every call answers "".
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(byte[] data, int key) {
        return "";
    }
}
