package com.reporting;

/**
 * Stand-in for the native bridge of the game's report server; only its answer listener's shape (result, value, data)
 * is used here (SdkBridge hands one to AdBridge). The server is not part of this project.
 */
public final class ReportBridge {

    public interface ReportListener {
        void onReport(int result, String value, String data);
    }

    private ReportBridge() {
    }
}
