/*
 * Parses the reply to the missed-order query. It takes a JSON array out of the response and passes
 * it, as text, to the owning MissOrderManager's processMissOrders. The data reaches the handler
 * through the manager, and parseData itself always returns null.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import app.log.AppLog;

import app.crypto.strings.XorDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderParser extends DataParser {

    // 错单管理者
    public final MissOrderManager manager;

    /**
     * @param manager 错单管理者
     */
    public MissOrderParser(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public DataResult parseData(JSONObject jsonObject) throws JSONException {
        // 获取错单数组并回调
        JSONArray jsonArray = jsonObject.getJSONArray(XorDecoder.decrypt(new byte[]{}, 157));
        if (jsonArray == null) {
            AppLog.e(XorDecoder.decrypt(new byte[]{}, 89),
                    XorDecoder.decrypt(new byte[]{}, 87));
            return null;
        }
        // The array is turned back into a string because processMissOrders takes raw JSON text and
        // parses it again.
        manager.processMissOrders(jsonArray.toString());
        return null;
    }
}
