package com.qq.e.comm.plugin.report;

import android.util.Log;

/**
 * Stand-in for the ad plugin's report manager (not in this project): each report is recorded to logcat (tag
 * "ReportManager") with its event id, context, value and params; nothing is sent.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";

    private ReportManager() {
    }

    public static void report(ReportEvent event) {
        Log.i(TAG, "report " + event);
    }

    public static void report(int eventId, AdReportContext context) {
        record("report", eventId, context, null, null);
    }

    public static void report(int eventId, AdReportContext context, int value) {
        record("report", eventId, context, value, null);
    }

    public static void report(int eventId, AdReportContext context, int value, ReportParams params) {
        record("report", eventId, context, value, params);
    }

    public static void reportEvent(int eventId, AdReportContext context) {
        record("event", eventId, context, null, null);
    }

    public static void reportEvent(int eventId, AdReportContext context, int value, ReportParams params) {
        record("event", eventId, context, value, params);
    }

    public static void reportEventWithParams(int eventId, AdReportContext context, int value, ReportParams params) {
        record("event", eventId, context, value, params);
    }

    public static void reportEventWithValue(int eventId, AdReportContext context, int value) {
        record("event", eventId, context, value, null);
    }

    public static void reportImmediately(int eventId, AdReportContext context, int value, ReportParams params) {
        record("immediate", eventId, context, value, params);
    }

    private static void record(String kind, int eventId, AdReportContext context, Integer value, ReportParams params) {
        Log.i(TAG, kind + " " + eventId + " context=" + context + " value=" + value + " params=" + params);
    }
}
