/*
 * Maps one JSON reply to a ConfigData that holds a name, an optional value and an enabled flag.
 * The ConfigData is returned directly as the DataResult, so ResponseAdapter receives that object
 * itself.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONObject;

public final class ConfigParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject json) {
        ConfigData data = new ConfigData();
        data.setName(JsonUtils.getString(json, StringDecryptor.decrypt2(new byte[]{}, 128)));
        data.setValue(JsonUtils.getOptString(json, XorDecoder.decode(new byte[]{}, 114)));
        data.setEnabled(JsonUtils.getBoolean(json, StringDecryptor.decrypt2(new byte[]{}, 86)));
        return data;
    }
}
