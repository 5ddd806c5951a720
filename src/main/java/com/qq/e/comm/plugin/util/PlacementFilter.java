/*
 * Helpers for placement ids: one passes the id to ParamUtil.addParam under a fixed parameter name,
 * and the other checks a version number against a per-placement allow list read from the settings
 * manager.
 */
package com.qq.e.comm.plugin.util;

import com.qq.ads.comm.plugin.util.DebugLog;
import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashSet;
import java.util.Set;

public class PlacementFilter {
	private static final String TAG = XorDecoder.decode(new byte[]{}, 27);
	
	public static String getParam(String url, String placementId) {
		return ParamUtil.addParam(url, XorDecoder.decode(new byte[]{}, 49), placementId);
	}

	public static boolean isPlacementAllowed(String placementId, int nwVer) {
		// The setting is read for this placement, with a built-in default when none is configured.
		String ids = GDTADManager.getInstance().getSM().getStringForPlacement(StringDecryptor.decrypt2(new byte[]{}, 43), placementId, StringDecryptor.decrypt2(new byte[]{}, 192));
		String[] split = ids.split(StringDecryptor.decrypt2(new byte[]{}, 58));
		Set<Integer> set = new HashSet<Integer>();
		try {
			// Parsing stops at the first non-numeric entry; ids parsed before it are kept and the
			// rest are lost.
			for (String id : split) {
				set.add(Integer.parseInt(id));
			}
		} catch (Exception e) {
			DebugLog.logMessage(TAG, e.getMessage());
		}
		// False when the list is empty or parsing stopped before reaching nwVer's entry.
		return set.contains(nwVer);
	}

}
