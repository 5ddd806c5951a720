/*
 * Builds floating-zone data for an ad from its JSON, picks a zone color for an ad from a JSON
 * setting, and checks that an ad's floating zone is usable. parseFloatingZone and
 * isFloatingZoneValid apply the same rule, that title and desc must both be non-empty, so a zone
 * that parses will also pass the check.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class DpaUtil {
 
    // The server config is a JSON array of objects keyed by ad; a later matching entry wins.
    public static int getZoneColor(BaseAdInfo adInfo) {
    	// This decoded default is returned when adInfo is null, the setting cannot be parsed, or
    	// no entry has the key.
    	int color = Color.parseColor(XorDecoder.decode(new byte[]{} , 72));
        String zoneColor = XorDecoder.decode(new byte[]{} , 166);
        if(adInfo != null){
            // A non-empty value from the setting manager replaces the decoded fallback JSON held
            // in zoneColor.
            String s = GDTADManager.getInstance().getSM().getString(XorDecoder.decode(new byte[]{} , 107));
            DebugLog.log(XorDecoder.decode(new byte[]{} , 180), XorDecoder.decode(new byte[]{} , 228) + s);
            if(!TextUtils.isEmpty(s)){
                zoneColor = s;
            }
            // Ad type 25 uses a fixed decoded key instead of the ad's own color key.
            String key = adInfo.getAdType() != 25 ? adInfo.getColorKey() : StringDecryptor.decrypt2(new byte[]{} , 163);
        	try {
                JSONArray jsonArray = new JSONArray(zoneColor);
        		for (int i = 0; i < jsonArray.length(); i++) {
        			// optString returns an empty string when the key is absent, so entries without
        			// the key are skipped.
        			String predicate = jsonArray.getJSONObject(i).optString(key);
        			if (!TextUtils.isEmpty(predicate)) {
                        color = Color.parseColor(predicate);
        			}
        		}
        	} catch (Exception e) {
        		// A malformed array or a color string that parseColor rejects stops the loop, but
        		// any color already parsed from an earlier entry is kept.
        		e.printStackTrace();
        	}
        }
        return color;
    }
    public static DpaFloatingZone parseFloatingZone(JSONObject dpaFZJson) {
        DpaFloatingZone dpaFloatingZone = new DpaFloatingZone();
        dpaFloatingZone.title = dpaFZJson.optString(StringDecryptor.decrypt2(new byte[]{} , 143));
        dpaFloatingZone.desc = dpaFZJson.optString(StringDecryptor.decrypt2(new byte[]{} , 238));

        // A zone missing either field yields null rather than a partial object.
        if (TextUtils.isEmpty(dpaFloatingZone.title) || TextUtils.isEmpty(dpaFloatingZone.desc)) {
            return null;
        }

        JSONArray jsonArray = dpaFZJson.optJSONArray(XorDecoder.decode(new byte[]{} , 107));
        // tags is only assigned when the array exists and has at least one element.
        if (null != jsonArray && jsonArray.length() > 0) {
            dpaFloatingZone.tags = new String[jsonArray.length()];
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                dpaFloatingZone.tags[i] = jsonArray.optString(i);
            }
        }

        dpaFloatingZone.iconUrl = dpaFZJson.optString(XorDecoder.decode(new byte[]{} , 81));
        dpaFloatingZone.jumpUrl = dpaFZJson.optString(XorDecoder.decode(new byte[]{} , 148));

        dpaFloatingZone.buttonText = dpaFZJson.optString(XorDecoder.decode(new byte[]{} , 76));
        // The fallback label depends on whether AppInfoParser treats this JSON as an APK-type ad.
        if (TextUtils.isEmpty(dpaFloatingZone.buttonText)) {
            dpaFloatingZone.buttonText = AppInfoParser.isApkType(dpaFZJson) ? XorDecoder.decode(new byte[]{} , 196) :
                    StringDecryptor.decrypt2(new byte[]{} , 48);
        }
        DebugLog.log(StringDecryptor.decrypt2(new byte[]{} , 194), XorDecoder.decode(new byte[]{} , 152) + dpaFloatingZone.toString());
        return dpaFloatingZone;
    }

    public static boolean isFloatingZoneValid(BaseAdInfo baseAdInfo) {
        return baseAdInfo != null && baseAdInfo.getDpaFloatingZone() != null
                && !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().title) &&
                !TextUtils.isEmpty(baseAdInfo.getDpaFloatingZone().desc);
    }
}
