/*
 * Hashes a string with the digest algorithm named by a decoded string and renders the hash as
 * lowercase hexadecimal, two characters per hash byte.
 */
package com.vivo.mobilead.request;

import app.crypto.strings.StringDecryptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static final String md5Hex(String text) throws NoSuchAlgorithmException {
        char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            // The text bytes come from the platform default charset.
            byte[] input = text.getBytes();
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.decrypt2(new byte[]{82, 103, 73, 51, 10}, 11));
            digest.update(input);
            byte[] hash = digest.digest();
            int length = hash.length;
            char[] hex = new char[length * 2];
            int index = 0;

            for (int out = 0; index < length; ++index) {
                byte current = hash[index];
                int next = out + 1;
                // High nibble first. The byte is sign-extended to int, but the mask still isolates
                // the nibble, so byte -85 gives 0xFFFFFFAB >>> 4 & 15 = 10, 'A', then 11, 'B',
                // lowercased to "ab".
                hex[out] = hexDigits[current >>> 4 & 15];
                out = next + 1;
                hex[next] = hexDigits[current & 15];
            }

            return (new String(hex)).toLowerCase();
        } catch (Exception e) {
            throw e;
        }
    }
}
