/*
 * RSA-encrypts a string with a built-in public key and returns the ciphertext as unwrapped Base64.
 * encrypt supplies the key and handles errors, while rsaEncrypt does the chunked encryption.
 */
package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtil {
    /**
     * The bytes come from the platform default charset. Any failure is logged and leaves the empty
     * array in place, so the caller gets an empty string rather than an exception.
     */
    public static String encrypt(String s){
        byte[] debugMsg = s.getBytes();

        byte[] debugMsg_RSA_APAA = new byte[0];
        try {
            debugMsg_RSA_APAA = RsaUtil.rsaEncrypt(debugMsg, StringDecryptor.decrypt(new byte[]{}, 112));
        } catch (Exception e) {
            DebugLog.log(XorDecoder.decrypt(new byte[]{}, 191) + e.getMessage(), new Object[0]);
        }
        return Base64.encodeToString(debugMsg_RSA_APAA, Base64.NO_WRAP);
    }

    private static byte[] rsaEncrypt(byte[] content, String publicKeyString) throws NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IOException {
        // The key string is Base64 of an X.509-encoded public key.
        byte[] keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT);

        // 生成公钥
        PublicKey key = KeyFactory.getInstance(XorDecoder.decrypt(new byte[]{}, 19)).generatePublic(new X509EncodedKeySpec(keyBytes));

        // 对数据加密
        Cipher cipher = Cipher.getInstance(XorDecoder.decrypt(new byte[]{}, 133));
        cipher.init(Cipher.ENCRYPT_MODE, key);

        int contentLen = content.length;
        int offSet = 0;
        byte[] block;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int block_no = 0;
        // Input is split into chunks of at most 245 bytes, each encrypted by its own doFinal and
        // then concatenated; for example, 600 bytes become chunks of 245, 245 and 110. Empty input
        // skips the loop and gives an empty array.
        while (contentLen - offSet > 0) {
            if (contentLen - offSet > 245) {
                block = cipher.doFinal(content, offSet, 245);
            } else {
                block = cipher.doFinal(content, offSet, contentLen - offSet);
            }
            out.write(block, 0, block.length);
            block_no++;
            // The offset is recomputed from the block count rather than incremented.
            offSet = block_no * 245;
        }
        byte[] result = out.toByteArray();
        out.close();
        return result;
    }
}
