/*
 * Static-only class that cannot be instantiated; decode never reads the byte array or key passed
 * in.
 */
package app.crypto.strings.codec.xor;

/**
 * Stands in for a decoder of the program's hidden strings. It decodes nothing: every call answers "".
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return "";
    }
}
