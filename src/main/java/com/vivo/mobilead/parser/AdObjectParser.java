/*
 * Parses a JSON reply that carries one nested object. It logs the reply, fails with a
 * StringTable-mapped RequestException on any code other than 1, and otherwise hands the nested
 * object to ModelManager.fromJson.
 */
package com.vivo.mobilead.parser;

import app.common.utils.JsonUtils;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.strings.StringTable;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AdObjectParser extends BaseJsonParser {
    @Override
    public Object parseData(JSONObject json) throws RequestException, JSONException {
        if (json == null) {
            // Unlike AdListParser, a null reply returns null here; a call through
            // BaseJsonParser.parse never reaches this branch, since parse rejects null first.
            return null;
        }
        AppLog.debug(StringDecryptor.decrypt(new byte[0], 12), XorDecoder.decode(new byte[0], 134) + json);
        int code = JsonUtils.getIntOrDefault(json, XorDecoder.decode(new byte[0], 101), 0);
        String message = JsonUtils.getStringOrDefault(json, StringDecryptor.decrypt(new byte[0], 39), "");
        AppLog.debug(XorDecoder.decode(new byte[0], 150), StringDecryptor.decrypt(new byte[0], 220) + code + XorDecoder.decode(new byte[0], 13) + message);
        if (code != 1) {
            throw new RequestException(StringTable.parseCodeB(code), StringTable.getOrDefault(code, message));
        }
        JSONObject object = JsonUtils.getObjectOrDefault(json, XorDecoder.decode(new byte[0], 248), null);
        // A missing object field is only logged, so null is still passed on to fromJson, and that
        // call decides the result.
        if (object == null) {
            AppLog.debug(StringDecryptor.decrypt(new byte[0], 199), StringDecryptor.decrypt(new byte[0], 255));
        } else {
            AppLog.debug(StringDecryptor.decrypt(new byte[0], 4), StringDecryptor.decrypt(new byte[0], 187));
        }
        return com.vivo.mobilead.manager.ModelManager.getInstance().fromJson(object);
    }
}
