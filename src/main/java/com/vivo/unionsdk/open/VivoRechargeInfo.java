/*
 * Holds only the trade number. toMapParams returns a new one-entry map under "transNo", with a
 * null value when the number is unset.
 */
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * A recharge request; RechargeTask gives it its trade number.
 */
public class VivoRechargeInfo {

    private String transNo;

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public Map<String, String> toMapParams() {
        Map<String, String> map = new HashMap<>();
        map.put("transNo", transNo);
        return map;
    }
}
