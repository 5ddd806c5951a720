/*
 * Turns a server response into an OrderInfo. It reads a nested object under one key and copies the
 * order number, amount, product name, quantity, status, transaction number and callback URL from
 * it through JsonUtils. Amount, quantity and status are read as longs; the other fields are read
 * as strings.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.JsonUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONObject;

public class OrderInfoParser extends DataParser {
    @Override
    public DataResult parseData(JSONObject response) {
        OrderInfo orderInfo = new OrderInfo();
        JSONObject jsonObject = JsonUtils.getJsonObject(response, XorDecoder.decrypt(new byte[]{}, 115));
        // If the nested object is absent, the OrderInfo is still returned with no setters called,
        // so callers get an object rather than null.
        if (jsonObject != null) {
            orderInfo.setOrderNumber(JsonUtils.getString(jsonObject, XorDecoder.decrypt(new byte[]{}, 123)));
            orderInfo.setAmount(JsonUtils.getLong(jsonObject, StringDecryptor.decrypt(new byte[]{}, 243)));
            orderInfo.setProductName(JsonUtils.getString(jsonObject, XorDecoder.decrypt(new byte[]{}, 120)));
            orderInfo.setQuantity(JsonUtils.getLong(jsonObject, StringDecryptor.decrypt(new byte[]{}, 62)));
            orderInfo.setStatus(JsonUtils.getLong(jsonObject, StringDecryptor.decrypt(new byte[]{}, 175)));
            orderInfo.setTransNo(JsonUtils.getString(jsonObject, StringDecryptor.decrypt(new byte[]{}, 139)));
            orderInfo.setCallbackUrl(JsonUtils.getString(jsonObject, StringDecryptor.decrypt(new byte[]{}, 229)));
        }
        // Always returns the same OrderInfo instance created above, whether or not any fields were
        // filled.
        return orderInfo;
    }
}
