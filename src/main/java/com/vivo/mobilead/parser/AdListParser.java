/*
 * Turns a JSON ad reply into a list of AdInfo objects, or throws RequestException. parseData
 * checks the status code first and only then reads the array field. A failing code is mapped
 * through StringTable to an error code and message. The type and variant set at construction
 * matter only for one failing code, where they decide whether ExitFloatManager is switched off
 * before the throw.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.AdInfo;
import app.common.utils.JsonUtils;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseJsonParser {
    private int type;
    private int variant;

    public AdListParser(int type, int variant) {
        this.type = type;
        this.variant = variant;
    }

    @Override
    public Object parseData(JSONObject json) throws RequestException, JSONException {
        if (json == null) {
            throw new RequestException(402121, StringDecryptor.decrypt(new byte[0], 164));
        }
        int code = JsonUtils.getIntOrDefault(json, StringDecryptor.decrypt(new byte[0], 145), 0);
        String message = JsonUtils.getStringOrDefault(json, XorDecoder.decode(new byte[0], 34), "");
        AppLog.debug(XorDecoder.decode(new byte[0], 76), StringDecryptor.decrypt(new byte[0], 92) + code + XorDecoder.decode(new byte[0], 30) + message);
        // Only code 1 counts as success, and a missing code defaults to 0, so it fails.
        if (code != 1) {
            // This error code for this type and variant switches the exit float off
            if (code == 20240401 && type == 5 && variant == 43) {
                ExitFloatManager.getInstance().setEnabled(false);
            }
            throw new RequestException(StringTable.parseCodeB(code), StringTable.getOrDefault(code, message));
        }
        // A missing array field gives null and ends in the same 402121 error as a null reply,
        // while an empty array returns an empty list.
        JSONArray adArray = JsonUtils.getArrayOrDefault(json, XorDecoder.decode(new byte[0], 173), null);
        List<AdInfo> adList = new ArrayList();
        if (adArray != null) {
            for (int i = 0; i < adArray.length(); i++) {
                // getJSONObject throws JSONException if any element is not an object, which aborts
                // the whole parse rather than skipping that element.
                adList.add(new AdInfo(adArray.getJSONObject(i)));
            }
            return adList;
        }
        throw new RequestException(402121, StringDecryptor.decrypt(new byte[0], 164));
    }
}
