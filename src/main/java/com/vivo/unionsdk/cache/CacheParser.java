/*
 * Turns the config response into a flat map of strings for DataCache. It reads a nested object,
 * takes one of its fields as JSON text and parses that text again. It then copies every key and
 * its string value into a HashMap wrapped in a DataResult.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheParser extends DataParser {
    
    /**
     * The context is not kept, because parsing needs no state.
     */
    public CacheParser(Context context) {
    }

     @Override
     public DataResult parseData(JSONObject json) throws JSONException {
         JSONObject contentObject = json.getJSONObject(XorDecoder.decode(new byte[]{}, 187));
         // The field holds JSON as a string, not as an object, so it is parsed a second time
         // below.
         String strContentObject = contentObject.getString(StringDecryptor.decrypt2(new byte[]{}, 252));
         JSONObject data = new JSONObject(strContentObject);

         Map map = new HashMap();

         Iterator iterator = data.keys();
         while (iterator.hasNext()) {
             String key = (String) iterator.next();
             map.put(key, data.getString(key));
         }
         DataResult result = new DataResult();
         result.setData(map);
         return result;
     }
}
