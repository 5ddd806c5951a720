package com.qq.e.comm.plugin.net.download;

import com.qq.e.comm.plugin.net.DownloadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the ad plugin's file download (not in this project): downloads a URL to a file with
 * HttpURLConnection, in one stream. It writes to a ".tmp" file beside the target (making the parent directories) and
 * renames it when complete, so the target exists only when whole. On failure it keeps an error code and message:
 * the HTTP status for an answer that is not 2xx, ERROR_NETWORK for a connection or read failure, ERROR_FILE when the
 * file cannot be written. With retry enabled in the config, a failed download is tried once more.
 */
public class FileDownloadTask {

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FILE = 2;

    private final String url;
    private final File file;
    private final DownloadConfig config;

    private int errorCode;
    private String errorMessage;

    /** threadCount: how many parts to fetch at once; the stand-in always fetches in one stream. */
    public FileDownloadTask(String url, File file, int threadCount, DownloadConfig config) {
        this.url = url;
        this.file = file;
        this.config = config == null ? new DownloadConfig.Builder().build() : config;
    }

    public boolean execute() {
        int attempts = config.isRetryEnabled() ? 2 : 1;
        for (int i = 0; i < attempts; i++) {
            if (download()) {
                errorCode = 0;
                errorMessage = null;
                return true;
            }
        }
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private boolean download() {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return fail(ERROR_FILE, "cannot create directory " + parent);
        }
        File temp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                return fail(status, "HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                if (!write(in, temp)) {
                    return false;
                }
            }
        } catch (IOException | RuntimeException e) {
            temp.delete();
            return fail(ERROR_NETWORK, "download of " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            temp.delete();
            return fail(ERROR_FILE, "cannot write " + file);
        }
        return true;
    }

    private boolean write(InputStream in, File temp) throws IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(temp);
        } catch (IOException e) {
            return fail(ERROR_FILE, "cannot write " + temp + ": " + e);
        }
        try (OutputStream stream = out) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                stream.write(buffer, 0, read);
            }
        }
        return true;
    }

    private boolean fail(int code, String message) {
        errorCode = code;
        errorMessage = message;
        return false;
    }
}
