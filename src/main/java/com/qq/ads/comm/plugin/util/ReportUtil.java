/*
 * Sends timed result events through ReportManager, each with a duration, a code, a context and a
 * message parameter. Event 2020001 also records the current network connection type. Event 2020002
 * carries only the message.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import app.crypto.strings.StringDecryptor;

public class ReportUtil {

	public static void reportEventWithNetwork(long duration, int code, String message, AdReportContext adreportcontext) {
		ReportEvent reportevent = new ReportEvent(2020001).setDuration(duration).setCode(code);
		reportevent.setContext(adreportcontext);
		// The connection type is read when the report is sent, not when the timed operation ran.
		int connValue = GDTADManager.getInstance().getDeviceStatus().getNetworkType().getConnValue();
		reportevent.setParams((new ReportParams())
				.put(StringDecryptor.decrypt2(new byte[] { -77, -57 }, 221), Integer.valueOf(connValue))
				.put(StringDecryptor.decrypt2(new byte[] {  }, 42), message));
		ReportManager.report(reportevent);
	}

	public static void reportEvent(long duration, int code, String message, AdReportContext adreportcontext) {
		ReportEvent reportevent = new ReportEvent(2020002).setDuration(duration).setCode(code);
		reportevent.setContext(adreportcontext);
		// Unlike reportEventWithNetwork, this event adds no network parameter.
		reportevent.setParams((new ReportParams()).put(StringDecryptor.decrypt2(new byte[] { 15, 122 }, 121), message));
		ReportManager.report(reportevent);
	}
}
