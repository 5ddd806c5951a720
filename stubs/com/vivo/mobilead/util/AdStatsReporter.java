/*
 * Each public report hands its name, an ad (or null) and its remaining arguments in declared order
 * to log, which prints one logcat line; the overloads of reportRequest, reportLoadResult,
 * reportExposure and reportClick that take string ids instead of an AdInfo pass null, so their
 * lines read ad=null and carry the ids among the values.
 */
package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdInfo;

import java.util.Arrays;

/**
 * Stand-in for the vivo ad SDK's statistics reporter (not part of this project): each report is written to logcat
 * (tag AdStatsReporter) as its name, the ad's id and the report's values; nothing is sent.
 */
public final class AdStatsReporter {

    private static final String TAG = "AdStatsReporter";

    private AdStatsReporter() {
    }

    private static void log(String report, AdInfo adInfo, Object... values) {
        Log.i(TAG, report + " ad=" + (adInfo == null ? null : adInfo.getAdId()) + " " + Arrays.toString(values));
    }

    public static void reportRequest(String positionId, String requestId, String event, int count, int type,
            int mode, int source, int reason, boolean videoAutoPlay) {
        log("request", null, positionId, requestId, event, count, type, mode, source, reason, videoAutoPlay);
    }

    public static void reportLoadResult(String positionId, String requestId, String event, String adId, int type,
            int mode, int result, int code, String message, int source, boolean videoAutoPlay) {
        log("loadResult", null, positionId, requestId, event, adId, type, mode, result, code, message, source,
                videoAutoPlay);
    }

    public static void reportExposure(String event, String source, String adId, String requestId, String positionId,
            long time, int type, boolean videoAutoPlay) {
        log("exposure", null, event, source, adId, requestId, positionId, time, type, videoAutoPlay);
    }

    public static void reportExposure(AdInfo adInfo, String sourceAppend, String requestId, String source, int mode,
            String interactType) {
        log("exposure", adInfo, sourceAppend, requestId, source, mode, interactType);
    }

    public static void reportClick(String event, String source, String adId, String requestId, String positionId,
            int type, boolean autoDL, boolean videoAutoPlay) {
        log("click", null, event, source, adId, requestId, positionId, type, autoDL, videoAutoPlay);
    }

    public static void reportClick(AdInfo adInfo, String clickInfo, int rawX, int rawY, int x, int y,
            int clickAction, String sourceAppend, String requestId, String source, int mode, String area,
            boolean autoDL, int action, String interactType) {
        log("click", adInfo, clickInfo, rawX, rawY, x, y, clickAction, sourceAppend, requestId, source, mode, area,
                autoDL, action, interactType);
    }

    public static void reportClick(AdInfo adInfo, String clickType, int rawX, int rawY, int x1, int y1, int x2,
            int y2, int downloadState, String sourceAppend, String token, String source, int advertiserType,
            boolean autoDL, String eventFrom, boolean installed) {
        log("click", adInfo, clickType, rawX, rawY, x1, y1, x2, y2, downloadState, sourceAppend, token, source,
                advertiserType, autoDL, eventFrom, installed);
    }

    public static void reportClickEvent(AdInfo adInfo, int position, int area, int type, int rawX, int rawY, int x,
            int y, int clickAction, String sourceAppend, String requestId, String source, int mode, boolean flag,
            String clickInfo, int interact, boolean autoDL) {
        log("clickEvent", adInfo, position, area, type, rawX, rawY, x, y, clickAction, sourceAppend, requestId,
                source, mode, flag, clickInfo, interact, autoDL);
    }

    public static void reportVideoStart(AdInfo adInfo, String sourceAppend, String requestId, String source) {
        log("videoStart", adInfo, sourceAppend, requestId, source);
    }

    public static void reportVideoStall(AdInfo adInfo, String sourceAppend, String requestId, String source,
            long stallMillis) {
        log("videoStall", adInfo, sourceAppend, requestId, source, stallMillis);
    }

    public static void reportVideoError(AdInfo adInfo, int type, String sourceAppend, String requestId) {
        log("videoError", adInfo, type, sourceAppend, requestId);
    }

    public static void reportVideoComplete(AdInfo adInfo, int position, int duration, int type, String sourceAppend,
            String requestId) {
        log("videoComplete", adInfo, position, duration, type, sourceAppend, requestId);
    }

    public static void reportAdClose(AdInfo adInfo, String sourceAppend, String requestId, int type, int position,
            int reason) {
        log("adClose", adInfo, sourceAppend, requestId, type, position, reason);
    }

    public static void reportAdClose(AdInfo adInfo, String sourceAppend, String requestId, int type, int position,
            int reason, String closeType, int extra) {
        log("adClose", adInfo, sourceAppend, requestId, type, position, reason, closeType, extra);
    }

    public static void reportDialogShow(AdInfo adInfo, String sourceAppend) {
        log("dialogShow", adInfo, sourceAppend);
    }

    public static void reportOverlayEvent(AdInfo adInfo, String event, String sourceAppend, String extra) {
        log("overlayEvent", adInfo, event, sourceAppend, extra);
    }

    public static void reportInteract(AdInfo adInfo, String sourceAppend, double x, double z, double y) {
        log("interact", adInfo, sourceAppend, x, z, y);
    }

    public static void reportInteractClose(AdInfo adInfo, String sourceAppend) {
        log("interactClose", adInfo, sourceAppend);
    }

    public static void reportWebEvent(AdInfo adInfo, String eventType, String eventExt) {
        log("webEvent", adInfo, eventType, eventExt);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        log("downloadStart", adInfo);
    }

    public static void reportDownloadResult(AdInfo adInfo, int result, int status, String message) {
        log("downloadResult", adInfo, result, status, message);
    }

    public static void reportInstallStart(AdInfo adInfo) {
        log("installStart", adInfo);
    }

    public static void reportInstalled(AdInfo adInfo) {
        log("installed", adInfo);
    }
}
