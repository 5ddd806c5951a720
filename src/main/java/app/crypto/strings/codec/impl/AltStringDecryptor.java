/*
 * Static helper with a private constructor; decrypt reads neither its byte array nor its key.
 */
package app.crypto.strings.codec.impl;

/**
 * Stands in for a decoder of the program's hidden strings. It decodes nothing: every call answers "".
 */
public final class AltStringDecryptor {

    private AltStringDecryptor() {
    }

    public static String decrypt(byte[] data, int key) {
        return "";
    }
}
