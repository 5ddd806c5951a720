/*
 * Converts byte arrays to lower-case hex text, turning each byte into two characters looked up in
 * a fixed digit table.
 */
package ad.core.model;

public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /** The bytes as lower-case hex, two digits a byte (null for null). */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0 to 255, so both indexes stay in range.
            // For example, -1 becomes 255, which is written as "ff".
            int b = bytes[i] & 0xFF;
            out[i * 2] = DIGITS[b >>> 4];
            out[i * 2 + 1] = DIGITS[b & 0x0F];
        }
        return new String(out);
    }
}
