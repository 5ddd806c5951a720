/*
 * Puts a null guard in front of subclass parsing: parse throws RequestException 402123 for a null
 * reply and otherwise hands the reply to parseData.
 */
package com.vivo.mobilead.parser;

import app.crypto.strings.StringDecryptor;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseJsonParser extends ResponseParser {
    public abstract Object parseData(JSONObject json) throws RequestException, JSONException;

    public Object parse(JSONObject json) throws RequestException, JSONException {
        if (json != null) {
            return parseData(json);
        }
        throw new RequestException(402123, StringDecryptor.decrypt(new byte[0], 60));
    }
}
