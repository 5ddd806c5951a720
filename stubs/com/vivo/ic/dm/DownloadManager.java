package com.vivo.ic.dm;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ic.dm.network.HttpFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the vivo download manager (com.vivo.ic, not part of this project): downloads a URL to a file over
 * HTTP, each download on a thread of its own. start takes the URL (Downloads.Impl.COLUMN_URI) and the file path
 * (COLUMN_FILE_PATH) and answers the download's id; a start without either is refused (IllegalArgumentException).
 * Each DownloadListener hears, on the download's thread, every status (Downloads.Impl: running, paused, success,
 * cancelled, 495 for a broken transfer, the server's status for an HTTP failure) and the progress (bytes so far and
 * in all, at most once per percent). pause stops a running download and keeps the part; resume goes on from the
 * part (a Range request; a server that sends the whole file again restarts it); cancel stops an unfinished download
 * and deletes its part, and forgets a finished one (its file stays).
 */
public final class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /** Hears the status and progress of every download. */
    public interface DownloadListener {

        void onDownloadStatusChanged(long id, int status);

        void onDownloadProgress(long id, long currentBytes, long totalBytes);
    }

    private final AtomicLong nextId = new AtomicLong(1);
    private final Map<Long, Download> downloads = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void addDownloadListener(DownloadListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Impl.COLUMN_URI);
        String path = values.getAsString(Downloads.Impl.COLUMN_FILE_PATH);
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("a download needs " + Downloads.Impl.COLUMN_URI + " and "
                    + Downloads.Impl.COLUMN_FILE_PATH + ": " + values);
        }
        Download download = new Download(nextId.getAndIncrement(), uri, new File(path));
        downloads.put(download.id, download);
        Log.i(TAG, "start " + download.id + ": " + uri + " -> " + path);
        run(download);
        return download.id;
    }

    /** The id of the unfinished or finished download of the URL that is not cancelled, or -1. */
    public long findDownload(String uri) {
        for (Download download : downloads.values()) {
            if (download.uri.equals(uri)) {
                return download.id;
            }
        }
        return -1;
    }

    public void pause(long id) {
        Download download = downloads.get(id);
        if (download != null && download.status == Downloads.Impl.STATUS_RUNNING) {
            download.stopWith = Downloads.Impl.STATUS_PAUSED;
        }
    }

    public void resume(long id) {
        Download download = downloads.get(id);
        if (download != null && (Downloads.Impl.isStatusPause(download.status)
                || Downloads.Impl.isStatusError(download.status))) {
            run(download);
        }
    }

    public void cancel(long id) {
        Download download = downloads.remove(id);
        if (download == null || Downloads.Impl.isStatusSuccess(download.status)) {
            return;
        }
        if (download.status == Downloads.Impl.STATUS_RUNNING || download.status == Downloads.Impl.STATUS_PENDING) {
            download.stopWith = Downloads.Impl.STATUS_CANCELED;
        } else {
            download.file.delete();
            setStatus(download, Downloads.Impl.STATUS_CANCELED);
        }
    }

    private void run(final Download download) {
        download.stopWith = 0;
        setStatus(download, Downloads.Impl.STATUS_PENDING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                transfer(download);
            }
        });
    }

    private void transfer(Download download) {
        if (download.stopWith != 0) {
            finish(download, download.stopWith);
            return;
        }
        HttpURLConnection connection = null;
        try {
            File parent = download.file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            long have = download.file.length();
            connection = (HttpURLConnection) HttpFactory.getInstance().createConnection(new URL(download.uri), null, 0);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (have > 0) {
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(download, code >= 400 && code < 600 ? code : Downloads.Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : have + length;
            setStatus(download, Downloads.Impl.STATUS_RUNNING);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(download.file, append)) {
                byte[] buffer = new byte[8192];
                long lastStep = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (download.stopWith != 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    have += read;
                    long step = total > 0 ? have * 100 / total : have / (256 * 1024);
                    if (step != lastStep) {
                        lastStep = step;
                        for (DownloadListener listener : listeners) {
                            listener.onDownloadProgress(download.id, have, total);
                        }
                    }
                }
            }
            finish(download, download.stopWith != 0 ? download.stopWith : Downloads.Impl.STATUS_SUCCESS);
        } catch (IOException e) {
            Log.w(TAG, "download " + download.id + " broke: " + e);
            finish(download, Downloads.Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finish(Download download, int status) {
        if (download.stopWith == Downloads.Impl.STATUS_CANCELED) {
            status = Downloads.Impl.STATUS_CANCELED;
            download.file.delete();
        }
        setStatus(download, status);
    }

    private void setStatus(Download download, int status) {
        download.status = status;
        Log.i(TAG, "download " + download.id + " status " + status);
        for (DownloadListener listener : listeners) {
            listener.onDownloadStatusChanged(download.id, status);
        }
    }

    private static final class Download {
        final long id;
        final String uri;
        final File file;
        volatile int status = Downloads.Impl.STATUS_PENDING;
        volatile int stopWith;

        Download(long id, String uri, File file) {
            this.id = id;
            this.uri = uri;
            this.file = file;
        }
    }
}
