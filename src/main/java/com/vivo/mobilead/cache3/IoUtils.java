/*
 * Shared I/O helpers: the charset that LineReader requires, recursive emptying of a directory, and
 * closing that ignores checked exceptions but lets runtime ones through.
 */
package com.vivo.mobilead.cache3;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {
    public static final Charset defaultCharset = Charset.forName(XorDecoder.decode(new byte[]{}, 216));

    static {
        // The result is discarded; Charset.forName throws for an unsupported name, so this only
        // makes class initialisation fail if that charset is unavailable.
        Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 46));
    }

    /**
     * Deletes children depth first but keeps the directory itself. The first unlistable directory
     * or failed delete throws, and earlier deletions stay done.
     */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(StringDecryptor.decrypt2(new byte[]{}, 253) + directory);
        } else {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteContents(file);
                }

                if (!file.delete()) {
                    throw new IOException(XorDecoder.decode(new byte[]{}, 104) + file);
                }
            }

        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
            }
        }

    }

    /**
     * Closes each argument in order; a runtime exception from one stops the rest.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }
}
