/*
 * Computes a digest of each signing certificate of the calling app's own package and joins the
 * uppercase hex digests with a separator. getSignatureHash does the package lookup and hashing,
 * and toHexString does the hex encoding.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description:Signature info util
 */
public class SignatureUtil {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};

    /**
     * 获取当前应用程序的签名Hash值
     */
    public static String getSignatureHash(Context context) {
        // Stays null if the package lookup or anything else outside the digest step throws; an app
        // with no signatures gives an empty string.
        String hash = null;
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);

            int size = packageInfo.signatures.length;

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < size; i++) {
                Signature sig = packageInfo.signatures[i];
                // If the digest algorithm is unavailable, that signature is skipped and no
                // separator is added for it.
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt(new byte[]{}, 50));
                    byte[] digest = messageDigest.digest(sig.toByteArray());
                    String sigHash = toHexString(digest);
                    sb.append(sigHash);
                    // The separator goes between entries only, never after the last one.
                    if (i != size - 1) {
                        sb.append(StringDecryptor.decrypt(new byte[]{}, 192));
                    }
                } catch (NoSuchAlgorithmException e) {
                    DebugLog.log(XorDecoder.decrypt(new byte[]{}, 26) + e.getMessage(), new Object[0]);
                }
            }
            hash = sb.toString();
        } catch (Exception e) {
            DebugLog.log(XorDecoder.decrypt(new byte[]{}, 190) + e.getMessage(), new Object[0]);
        }
        return hash;
    }

    private static String toHexString(byte[] block) {
        // Each byte becomes two characters, high nibble first. For example, 0x3A gives "3A" and -1
        // (0xFF) gives "FF", because the mask drops the sign bits that the shift brings in.
        char[] buf = new char[block.length * 2];
        for (int i = 0; i < block.length; i++) {
            byte b = block[i];
            int pos = i * 2;
            buf[pos] = HEX_DIGITS[(b >>> 4) & 0x0f];
            buf[pos + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(buf);
    }
}
