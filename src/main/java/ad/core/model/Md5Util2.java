/*
 * Produces a hex MD5 digest of a string. It returns null when the input is null or the MD5
 * algorithm is unavailable.
 */
package ad.core.model;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util2 {

    public static String md5(String string) {
        byte[] hash;
        if (string == null) {
            return null;
        }
        try {
            // getBytes() uses the platform default charset, so the digest of non-ASCII text
            // depends on that charset.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            Logger.logError("MD5 string error", "", "", e);
            return null;
        }
        return HexUtil.toHex(hash);
    }
}
