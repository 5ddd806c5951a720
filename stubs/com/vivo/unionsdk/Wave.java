package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the SDK's native signer, whose library is not part of this project. It signs with plain digests of
 * its own: a CRC32 of a string, a SHA-256 (hex) of a list of values joined by "&amp;". The host that would check
 * them is not part of this project either.
 */
public class Wave {

    private Wave() {
    }

    /** The native library would be loaded here; the stand-in needs none. */
    public static void start() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    public static String sign(ArrayList values) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.join("&", values).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
