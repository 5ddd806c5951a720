/*
 * Stores strings in files under the app's internal files directory in two forms. readEncryptedFile
 * and writeEncryptedFile take a caller-chosen file name, pass it to CipherUtils as the key, and
 * store raw cipher bytes. readCacheFile and writeCacheFile use one fixed name and store text
 * produced by Base64Utils. Every path resolves against getApplicationContext().getFilesDir(), so
 * any Context gives the same location. Most failures are logged and reported as null or false, but
 * the encrypted pair can still throw IOException when opening or closing streams.
 */
package com.vivo.unionsdk.utils;

import app.log.AppLog;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheFileManager {
    // The file name also serves as the cipher key for the file's contents.
    public static String readEncryptedFile(Context context, String fileName) throws IOException {
        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 233), StringDecryptor.decrypt2(new byte[]{}, 166) + fileName);
        // A missing file is logged and reported as null without being created, unlike the write
        // path, which uses createCacheFile.
        File cacheFile = getExistingCacheFile(context, fileName);
        if (cacheFile == null) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 111));
            return null;
        }
        FileInputStream fis = new FileInputStream(cacheFile);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        String decrptString = null;
        try {
            byte[] buf = new byte[1024];
            while (true) {
                int read = fis.read(buf);
                if (read != -1) {
                    bos.write(buf, 0, read);
                } else {
                    // Decryption runs only after read returns -1, so the whole file is buffered
                    // first; a 3000-byte file arrives as chunks of 1024, 1024 and 952 before this
                    // branch. Any exception from decryption is caught below, leaving the result
                    // null.
                    byte[] decrptBuf = CipherUtils.decrypt(fileName, bos.toByteArray());
                    // A null from decrypt also ends the loop, and the method then returns null.
                    if (decrptBuf == null) {
                        break;
                    }
                    // The plaintext is built with the charset named by this call, and it has to
                    // match the charset CipherUtils.encrypt used on the text for the round trip to
                    // give back the same string.
                    decrptString = new String(decrptBuf, StringDecryptor.decrypt2(new byte[]{}, 246));
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 157), StringDecryptor.decrypt2(new byte[]{}, 101) + e.toString());
        } finally {
            // Both streams are closed even after a caught failure, and an IOException from close
            // propagates to the caller.
            fis.close();
            bos.close();
        }
        AppLog.info(XorDecoder.decode(new byte[]{}, 104), XorDecoder.decode(new byte[]{}, 13));
        return decrptString;
    }

    /**
     * Returns the file in the app's files directory, creating an empty one when it is absent. An
     * existing file is returned as is, with its contents untouched. Null means creation failed or
     * threw IOException.
     */
    private static File createCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getApplicationContext().getFilesDir(), fileName);
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 105), StringDecryptor.decrypt2(new byte[]{}, 124) + cacheFile.exists() + XorDecoder.decode(new byte[]{}, 248) + cacheFile.getAbsolutePath());
        try {
            if (!cacheFile.exists() && !cacheFile.createNewFile()) {
                return null;
            }
            return cacheFile;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Looks up the same location as createCacheFile but never creates anything; returns null when
     * the file does not exist.
     */
    private static File getExistingCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getApplicationContext().getFilesDir(), fileName);
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 235), XorDecoder.decode(new byte[]{}, 69) + cacheFile.exists() + StringDecryptor.decrypt2(new byte[]{}, 236) + cacheFile.getAbsolutePath());
        if (cacheFile.exists()) {
            return cacheFile;
        }
        return null;
    }

    /**
     * Returns the Base64-decoded contents of the fixed-name cache file. Returns null if the file
     * is missing or if any Exception occurs while reading or decoding.
     */
    public static String readCacheFile(Context context) {
        FileInputStream fis = null;
        try {
            File f = new File(context.getApplicationContext().getFilesDir() + File.separator + StringDecryptor.decrypt2(new byte[]{}, 85));
            if (!f.exists()) {
                return null;
            }
            fis = new FileInputStream(f);
            // The whole file is read into one array sized from its length, and those bytes become
            // text in the platform default charset.
            byte[] buf = new byte[Long.valueOf(f.length()).intValue()];
            fis.read(buf);
            String base64Decode = Base64Utils.base64Decode(new String(buf));
            try {
                fis.close();
            } catch (IOException e) {
                AppLog.error(XorDecoder.decode(new byte[]{}, 76), StringDecryptor.decrypt2(new byte[]{}, 52));
            }
            return base64Decode;
        } catch (Exception e2) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3) {
                    AppLog.error(XorDecoder.decode(new byte[]{}, 191), XorDecoder.decode(new byte[]{}, 137));
                }
            }
            return null;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                    AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 82), StringDecryptor.decrypt2(new byte[]{}, 207));
                }
            }
            throw th;
        }
    }

    /**
     * Base64-encodes str and writes it over the fixed-name cache file. Returns true only when
     * write, flush and close all succeed. Empty or null input writes nothing and returns false.
     */
    public static boolean writeCacheFile(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String writeStr = Base64Utils.base64Encode(str);
        FileOutputStream fos = null;
        try {
            File f = new File(context.getApplicationContext().getFilesDir() + File.separator + XorDecoder.decode(new byte[]{}, 157));
            if (!f.exists()) {
                f.createNewFile();
            }
            // Opening a FileOutputStream without append truncates earlier content, so each call
            // replaces the file.
            fos = new FileOutputStream(f);
            // getBytes uses the platform default charset, the same one readCacheFile uses when it
            // builds text with new String(buf).
            fos.write(writeStr.getBytes());
            fos.flush();
            try {
                fos.close();
                return true;
            } catch (IOException e) {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 254), StringDecryptor.decrypt2(new byte[]{}, 167));
                return false;
            }
        } catch (Exception e2) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 65), XorDecoder.decode(new byte[]{}, 204));
            if (fos != null) {
                try {
                    fos.close();
                    return false;
                } catch (IOException e3) {
                    AppLog.error(XorDecoder.decode(new byte[]{}, 231), StringDecryptor.decrypt2(new byte[]{}, 230));
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable th) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e4) {
                    AppLog.error(XorDecoder.decode(new byte[]{}, 12), StringDecryptor.decrypt2(new byte[]{}, 226));
                    return false;
                }
            }
            throw th;
        }
    }

    /**
     * Encrypts content with fileName as the key and replaces that file's bytes with the result.
     * Returns false for an empty name or content, a failed file creation, a failed encryption or a
     * copy error. Opening or closing the output stream can still throw IOException.
     */
    public static boolean writeEncryptedFile(Context context, String fileName, String content) throws IOException {
        // Only the first 20 characters of content are logged; a 5-character string is logged whole
        // because Math.min picks its length.
        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 177), StringDecryptor.decrypt2(new byte[]{}, 16) + fileName + StringDecryptor.decrypt2(new byte[]{}, 246) + content.substring(0, Math.min(20, content.length())));
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(content)) {
            AppLog.error(XorDecoder.decode(new byte[]{}, 146), StringDecryptor.decrypt2(new byte[]{}, 78));
            return false;
        }
        File cacheFile = createCacheFile(context, fileName);
        if (cacheFile == null) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 104), StringDecryptor.decrypt2(new byte[]{}, 133));
            return false;
        }
        byte[] encrptBuf = null;
        try {
            // An encryption failure returns before the output stream is opened, so an existing
            // file keeps its old contents.
            encrptBuf = CipherUtils.encrypt(fileName, content);
        } catch (Exception e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 41), XorDecoder.decode(new byte[]{}, 166));
            return false;
        }
        InputStream bis = new ByteArrayInputStream(encrptBuf);
        // The file is truncated from this point on, so a later copy failure can leave it partly
        // written.
        OutputStream fos = new FileOutputStream(cacheFile);
        byte[] b = new byte[1024];
        try {
            while (true) {
                int n = bis.read(b);
                // ByteArrayInputStream returns -1 at the end, so n > 0 stops the copy; 2500
                // encrypted bytes are written as 1024, 1024 and 452.
                if (n > 0) {
                    fos.write(b, 0, n);
                } else {
                    break;
                }
            }
        } catch (Exception e2) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 30), StringDecryptor.decrypt2(new byte[]{}, 165));
            return false;
        } finally {
            fos.close();
            bis.close();
        }
        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 235), XorDecoder.decode(new byte[]{}, 12));
        return true;
    }
}
