/*
 * open checks its limits, makes the directory and rebuilds the index; get hands out a Snapshot of
 * open streams, and edit hands out one Editor per key. An Editor's commit or abort ends in
 * completeEdit, which publishes or drops the dirty files, adjusts size and trims. The public
 * methods and completeEdit synchronize on the cache, so index, size and editors change under a
 * single lock.
 */
package com.vivo.mobilead.cache3;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A bounded cache of files in one directory: each entry is a key with valueCount values, stored as the files
 * "key.0" .. "key.(valueCount-1)". Values are written through an {@link Editor} into temporary files that replace
 * the entry on commit; once the files pass maxSize bytes the least recently used entries are deleted.
 * The index is rebuilt from the directory on open, ordered by the files' last use.
 */
public final class DiskLruCache {
    /**
     * Suffix of the dirty files an Editor writes; they become clean values only if every one of
     * them exists at commit.
     */
    private static final String TMP = ".tmp";

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    /**
     * Sum in bytes of the clean files of the indexed entries; trimToSize deletes entries while it
     * exceeds maxSize.
     */
    private long size = 0;
    /**
     * accessOrder true: each get or put moves the key to the end, so iteration starts at the least
     * recently used entry, which trimToSize relies on.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Zero or negative limits are rejected before anything touches the disk.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        // An existing directory is reused as it is; IOException is thrown only when there is no
        // directory and mkdirs fails.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        cache.readEntries();
        return cache;
    }

    /**
     * Only keys whose ".0" file exists are considered, and a key missing any value file is not
     * indexed; ".tmp" files left by an unfinished edit are skipped because they do not end in
     * ".0".
     */
    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> firstValues = new ArrayList<>();
        for (File file : files) {
            // A length above 2 skips a file named just ".0", which would give an empty key.
            if (file.isFile() && file.getName().endsWith(".0") && file.getName().length() > 2) {
                firstValues.add(file);
            }
        }
        // Oldest first, so inserting in this order puts the least recently used key at the head:
        // "a.0" modified at 100 and "b.0" at 200 put a before b, so a is trimmed first.
        Collections.sort(firstValues, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : firstValues) {
            String key = file.getName().substring(0, file.getName().length() - 2);
            Entry entry = new Entry(key);
            if (entry.complete()) {
                entries.put(key, entry);
                // size may exceed maxSize after opening; nothing is trimmed until the next flush
                // or finished edit.
                size += entry.length();
            }
        }
    }

    /** The clean file of a value, whether or not it exists. */
    public File getFile(String key, int index) {
        // The key goes into the file name as it is.
        return new File(directory, key + "." + index);
    }

    /** The entry's values, or null when it is not readable. */
    public synchronized Snapshot get(String key) throws IOException {
        // An entry under edit is unreadable, including a new key that has no files yet.
        Entry entry = entries.get(key);
        if (entry == null || entry.editor != null) {
            return null;
        }
        InputStream[] ins = new InputStream[valueCount];
        long[] lengths = new long[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                File file = getFile(key, i);
                lengths[i] = file.length();
                ins[i] = new FileInputStream(file);
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                close(in);
            }
            remove(key);
            return null;
        }
        // Touching the first value's time keeps the on-disk order in step with access, so
        // readEntries after a restart rebuilds the same order; the map lookup already moved the
        // key in memory.
        getFile(key, 0).setLastModified(System.currentTimeMillis());
        // The caller owns these streams and must close the Snapshot (closeQuietly does this), or
        // the files stay open.
        return new Snapshot(ins, lengths);
    }

    /** An editor for the entry, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        // A new key is indexed at once with no files, so it adds nothing to size until commit.
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.editor != null) {
            return null;
        }
        entry.editor = new Editor(entry);
        return entry.editor;
    }

    /**
     * Only trims; there is no index file to write, because open rebuilds the index from the
     * directory.
     */
    public synchronized void flush() throws IOException {
        trimToSize();
    }

    private synchronized void completeEdit(Editor editor, boolean success) {
        Entry entry = editor.entry;
        entry.editor = null;
        // Measured before the rename, so the later difference counts only this edit's change: old
        // values of 300 bytes replaced by 500 raise size by 200.
        long oldLength = entry.length();
        // All or nothing: if any value was never opened for writing, the commit publishes nothing
        // and the dirty files that were written are deleted.
        boolean written = true;
        for (int i = 0; i < valueCount; i++) {
            written &= new File(directory, entry.key + "." + i + TMP).exists();
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = new File(directory, entry.key + "." + i + TMP);
            if (success && written) {
                File clean = getFile(entry.key, i);
                // The old clean file is deleted first so the rename can take its name.
                clean.delete();
                dirty.renameTo(clean);
            } else {
                dirty.delete();
            }
        }
        // After an abort the old files remain, so an existing entry keeps its size (difference 0);
        // a new key that never committed is incomplete and leaves the index.
        if (entry.complete()) {
            size += entry.length() - oldLength;
        } else {
            entries.remove(entry.key);
            size -= oldLength;
        }
        trimToSize();
    }

    /**
     * Called from get while its lock is held; the lock is reentrant.
     */
    private synchronized void remove(String key) {
        Entry entry = entries.remove(key);
        if (entry != null) {
            size -= entry.length();
            for (int i = 0; i < valueCount; i++) {
                getFile(key, i).delete();
            }
        }
    }

    /**
     * Callers hold the lock. It walks from the least recently used entry, skips entries under
     * edit, and stops once size fits: with maxSize 1000, size 1200 and an eldest entry of 300
     * bytes, one removal brings size to 900 and ends the loop.
     */
    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            Entry eldest = it.next().getValue();
            if (eldest.editor != null) {
                continue;
            }
            it.remove();
            size -= eldest.length();
            for (int i = 0; i < valueCount; i++) {
                getFile(eldest.key, i).delete();
            }
        }
    }

    public static void closeQuietly(Snapshot snapshot) {
        close(snapshot);
    }

    /**
     * Accepts null and swallows the exception close may throw.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Holds only the key and the open editor; completeness and length are read from the files on
     * each call, so they reflect the disk at that moment.
     */
    private final class Entry {
        final String key;
        /**
         * Non-null exactly while an edit is open; get returns null and trimToSize skips the entry
         * in that time.
         */
        Editor editor;

        Entry(String key) {
            this.key = key;
        }

        boolean complete() {
            for (int i = 0; i < valueCount; i++) {
                if (!getFile(key, i).isFile()) {
                    return false;
                }
            }
            return true;
        }

        long length() {
            long total = 0;
            for (int i = 0; i < valueCount; i++) {
                total += getFile(key, i).length();
            }
            return total;
        }
    }

    /** The values of an entry as they were when it was read. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        /**
         * Lengths recorded when the streams were opened.
         */
        private final long[] lengths;

        private Snapshot(InputStream[] ins, long[] lengths) {
            this.ins = ins;
            this.lengths = lengths;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getLength(int index) {
            return lengths[index];
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                DiskLruCache.close(in);
            }
        }
    }

    /** Writes the values of an entry; commit makes them readable, abort drops them. */
    public final class Editor {
        private final Entry entry;
        /**
         * Makes commit and abort act once: only the first of them reaches completeEdit.
         */
        private boolean done;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            synchronized (DiskLruCache.this) {
                // After commit or abort, and for an editor that is no longer the entry's current
                // one, no new stream may be opened.
                if (done || entry.editor != this) {
                    throw new IllegalStateException("edit is closed");
                }
                // Opening the same index again truncates the dirty file and starts the value over.
                return new FileOutputStream(new File(directory, entry.key + "." + index + TMP));
            }
        }

        public void commit() throws IOException {
            finish(true);
        }

        public void abort() throws IOException {
            finish(false);
        }

        /**
         * finish itself takes no lock; completeEdit takes the cache's lock.
         */
        private void finish(boolean success) {
            if (!done) {
                done = true;
                completeEdit(this, success);
            }
        }
    }
}
