/*
 * A static-only holder that cannot be instantiated; decrypt returns the same empty result whatever
 * data and key it gets.
 */
package app.guard.strings.cipher.impl;

/**
 * Stands in for a decoder of the program's hidden strings. It decodes nothing: every call answers "".
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(byte[] data, int key) {
        return "";
    }
}
