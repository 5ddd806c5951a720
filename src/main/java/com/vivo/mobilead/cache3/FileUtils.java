/*
 * Extracts a zip stream into a directory and deletes file trees, either directly or on a
 * background pool. unzip creates the target directory through mkdirs and checks each entry's name
 * and canonical path with isInsideDir before writing. It creates each file with
 * createFileWithParents and then copies the entry's bytes into it. Any exception stops extraction,
 * is logged and yields false, and files already written stay on disk. deleteDirAsync runs the
 * recursive delete while holding the FileUtils class lock, so two such deletes never overlap.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import app.log.AppLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    public static boolean unzip(String path, InputStream is) {
        File targetDir = new File(path);
        OutputStream os = null;
        ZipInputStream in = null;

        try {
            if (!targetDir.exists()) {
                mkdirs(targetDir);
            }

            // Each entry name is appended to this path by plain string concatenation, so the
            // separators inside the entry name decide which subdirectories it lands in.
            String targetPath = targetDir.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 39);
            // From API level N, ZipInputStream accepts a charset for decoding entry names; older
            // levels use the one-argument constructor, which decodes names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 174));
                in = new ZipInputStream(is, charset);
            } else {
                in = new ZipInputStream(is);
            }

            byte[] buffer = new byte[20480];

            ZipEntry zipEntry;
            while ((zipEntry = in.getNextEntry()) != null) {
                File file = new File(targetPath + zipEntry.getName());
                // An entry with a rejected name aborts the whole extraction.
                if (zipEntry.getName().contains(StringDecryptor.decrypt2(new byte[]{}, 104))) {
                    return false;
                }

                // Comparing canonical paths rejects entries that resolve outside the target
                // directory through relative segments or links, and the rejection fails the whole
                // unzip.
                if (!isInsideDir(targetDir, file)) {
                    return false;
                }

                // Directory entries carry no data, so they only create the directory and skip the
                // copy loop.
                if (zipEntry.isDirectory()) {
                    mkdirs(file);
                    continue;
                }

                // A failed delete is ignored; the FileOutputStream below truncates an existing
                // file anyway.
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                }

                createFileWithParents(file);
                os = new FileOutputStream(file);

                while (true) {
                    // Each read asks for at most 4096 bytes, and -1 marks the end of the current
                    // entry, not of the whole archive.
                    int len = in.read(buffer, 0, 4096);
                    // An empty read is retried once before it counts as an error.
                    if (len == 0) {
                        len = in.read(buffer, 0, 4096);
                    }

                    if (len < 0) {
                        break;
                    }

                    if (len == 0) {
                        closeQuietly(os);
                        throw new IOException(StringDecryptor.decrypt2(new byte[]{}, 50));
                    }

                    os.write(buffer, 0, len);
                }

                // The stream is closed once per entry; os still points at it, so the finally block
                // flushes and closes an already closed stream, and both steps are silenced.
                closeQuietly(os);
            }

            return true;
        } catch (Exception e) {
            AppLog.error(XorDecoder.decode(new byte[]{}, 87), e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (Exception e) {
                }

                closeQuietly(os);
            }

            closeQuietly(in);
        }
    }

    /**
     * Deletes depth first, so a directory is emptied before its own delete. Failed deletes are
     * ignored, and a null or missing file does nothing.
     */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File ff : files) {
                        delete(ff);
                    }
                }
            }

            file.delete();
        }

    }

    /**
     * Walks up to the first existing ancestor, pushing each missing level onto a stack. Popping
     * then creates them from the outermost inwards. For example, if /a exists and /a/b/c is asked
     * for, c and then b are pushed, and b is created before c. Returns false if any mkdir fails or
     * an exception is thrown.
     */
    private static boolean mkdirs(File dir) {
        try {
            Stack<File> dirs = new Stack<>();
            File parent = dir;

            while(parent != null && !parent.exists()) {
                dirs.push(parent);
                parent = parent.getParentFile();
            }

            boolean result = true;

            // Creates the missing directories from the outermost one inwards, stopping after the first failure.
            while(dirs.size() > 0) {
                parent = (File)dirs.pop();
                // Once result is false the short-circuit skips mkdir, so no deeper directory is
                // attempted after a failure.
                if (!result || !parent.mkdir()) {
                    result = false;
                }
            }

            return result;
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * The trailing separator on the prefix stops a sibling from matching. With base /data/x, the
     * path /data/xy/f is rejected while /data/x/f passes. The directory itself is accepted through
     * the equals check.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Returns at once; the delete runs later on the large pool. A null or empty path is skipped,
     * and any throwable is logged instead of propagating.
     */
    public static void deleteDirAsync(final String path) {
        ThreadUtils.runOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized(FileUtils.class) {
                            FileUtils.delete(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    AppLog.error(XorDecoder.decode(new byte[]{}, 235), e.getMessage());
                }

            }
        });
    }

    /**
     * Creates any missing parents, then the file. It returns false when the file already exists,
     * and an IOException from createNewFile reaches the caller.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }

        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
