/*
 * Static helper with a private constructor; decode and decrypt ignore their bytes and key alike.
 */
package app.crypto.strings;

/**
 * Stands in for a decoder of the program's hidden strings. It decodes nothing: every call answers "".
 */
public final class XorDecoder {

    private XorDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return "";
    }

    public static String decrypt(byte[] data, int key) {
        return "";
    }
}
