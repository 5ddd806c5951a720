package com.qq.e.comm.plugin.report;

/**
 * Stand-in for the ad plugin's report event (not in this project): an event id with its duration, code, context and
 * params, handed to ReportManager.report(ReportEvent).
 */
public class ReportEvent {

    private final int eventId;
    private long duration;
    private int code;
    private AdReportContext context;
    private ReportParams params;

    public ReportEvent(int eventId) {
        this.eventId = eventId;
    }

    public ReportEvent setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ReportEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public ReportEvent setContext(AdReportContext context) {
        this.context = context;
        return this;
    }

    public ReportEvent setParams(ReportParams params) {
        this.params = params;
        return this;
    }

    @Override
    public String toString() {
        return "event " + eventId + " duration=" + duration + " code=" + code + " context=" + context + " params="
                + params;
    }
}
