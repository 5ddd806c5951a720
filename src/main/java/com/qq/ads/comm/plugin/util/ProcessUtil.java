/*
 * Builds report parameters from login load params and from ad data, and identifies the current
 * process. The process name is found by matching this process's pid in the running-process list.
 * When the list is null or no entry matches, a fixed fallback string is returned instead.
 * isMainProcess compares that name with the package name. buildProcessThreadInfo gathers the pid,
 * process name, thread id, thread name and an optional object hash code into JSON.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.report.ReportParams;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessUtil {

	public static int getDefaultValue() {
		return 1;
	}

	public static ReportParams buildLoginParams(LoadAdParams loadadparams) {
		if (loadadparams == null) {
			// Null input yields null rather than empty params, so callers must check the result.
			return null;
		} else {
			return (new ReportParams()).put(StringDecryptor.decrypt2(new byte[] { }, 79), loadadparams.getLoginAppId())
					.put(StringDecryptor.decrypt2(new byte[] { }, 81), loadadparams.getLoginType())
					.put(XorDecoder.decode(new byte[] { }, 56), loadadparams.getLoginOpenid())
					.put(StringDecryptor.decrypt2(new byte[] {  }, 32), loadadparams.getExtraInfo());
		}
	}

	public static ReportParams buildAdInfoParams(AdData addata) {
		if (addata == null) {
			return null;
		} else {
			return (new ReportParams()).put(StringDecryptor.decrypt2(new byte[] { }, 202), addata.getAdType())
					.put(StringDecryptor.decrypt2(new byte[] {  }, 88), addata.getPosId())
					.put(XorDecoder.decode(new byte[] {  }, 81), addata.getTraceId())
					.put(StringDecryptor.decrypt2(new byte[] {  }, 215), addata.getLoadTime());
		}
	}

	public static String getCurrentProcessName(Context context) {
		int i = android.os.Process.myPid();
		List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context
				.getSystemService(StringDecryptor.decrypt2(new byte[] {  }, 106))).getRunningAppProcesses();
		// getRunningAppProcesses can return null, and that case gets the fallback name.
		if (list == null) {
			return XorDecoder.decode(new byte[] {  }, 181);
		}
		for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = list.iterator(); iterator.hasNext();) {
			ActivityManager.RunningAppProcessInfo runningappprocessinfo = (ActivityManager.RunningAppProcessInfo) iterator
					.next();
			if (runningappprocessinfo.pid == i) {
				return runningappprocessinfo.processName;
			}
		}

		// Returns the same fallback as the null-list case when no entry has this pid.
		return XorDecoder.decode(new byte[] { }, 181);
	}

	public static JSONObject buildProcessThreadInfo(Context context, Object obj) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put(StringDecryptor.decrypt2(new byte[] {  }, 88), android.os.Process.myPid());
			jsonobject.put(XorDecoder.decode(new byte[] {  }, 64),
					getCurrentProcessName(context));
			jsonobject.put(XorDecoder.decode(new byte[] {  }, 186), Thread.currentThread().getId());
			jsonobject.put(XorDecoder.decode(new byte[] {  }, 164), Thread.currentThread().getName());
			if (obj != null) {
				// The hash code is added only when an object is passed.
				jsonobject.put(XorDecoder.decode(new byte[] {  }, 48), obj.hashCode());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject;
	}

	public static boolean isMainProcess(Context context) {
		// True when the process name equals the package name, which is the name of an app's
		// default process.
		return TextUtils.equals(context.getApplicationContext().getPackageName(), getCurrentProcessName(context));
	}
}
