/*
 * Turns a report response JSON into a DataResult, copying a string value and an integer code when
 * they are present.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportResponseParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject json) throws JSONException {
        // A null response gives null rather than an empty result.
        if (json == null) {
            return null;
        }
        DataResult result = new DataResult();
        if (json.has(StringDecryptor.decrypt2(new byte[]{}, 15))) {
            result.setValue(json.getString(XorDecoder.decode(new byte[]{}, 242)));
        }
        if (json.has(XorDecoder.decode(new byte[]{}, 71))) {
            // getInt throws JSONException when the value cannot be read as a number.
            result.setCode(json.getInt(XorDecoder.decode(new byte[]{}, 3)));
        }
        return result;
    }
}
