/*
 * Starts one request that sends the record and version as parameters. ConfigParser turns the reply
 * into a ConfigData, and ResponseAdapter passes the result to the given ResultCallback.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.RequestHelper;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class ConfigLoader {
    public static void load(String version, String record, ChannelInfoManager.ResultCallback cb) {
        HashMap params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 244), record);
        params.put(XorDecoder.decode(new byte[]{}, 129), version);
        ResponseAdapter callback = new ResponseAdapter(cb);
        ConfigParser parser = new ConfigParser();
        RequestHelper.request(XorDecoder.decode(new byte[]{}, 178), params, callback, parser);
    }
}
