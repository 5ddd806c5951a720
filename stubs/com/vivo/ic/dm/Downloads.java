package com.vivo.ic.dm;

/**
 * Stand-in for the vivo download manager's contract (com.vivo.ic, not part of this project): the columns a download
 * is started with and its statuses, Android's download statuses: 190 pending, 192 running, 193 paused, 194-196
 * waiting (to retry, for a network, for Wi-Fi), 2xx success, 4xx and 5xx failed (490 cancelled, 495 a broken
 * transfer, else the server's HTTP status).
 */
public final class Downloads {

    private Downloads() {
    }

    public static final class Impl {

        /** The URL to download. */
        public static final String COLUMN_URI = "uri";
        /** The file path to download to. */
        public static final String COLUMN_FILE_PATH = "_data";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_RUNNING;
        }

        /** Paused by the app, or waiting to retry or for a network. */
        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
