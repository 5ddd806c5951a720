/*
 * A mutable request with two fields. check requires only the agreement number, and toMapParams
 * turns both fields into a fresh map of string parameters.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A withholding-agreement (sign-pay) request; its result comes back under the agreement number.
 */
public class SignPayInfo {

    private String cpAgreementNo;
    private String uid;

    /** Valid when it has the agreement number its result is kept under. */
    public boolean check() {
        // TextUtils.isEmpty treats null and "" alike, so both fail the check. uid is never
        // checked.
        return !TextUtils.isEmpty(cpAgreementNo);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public void setCpAgreementNo(String cpAgreementNo) {
        this.cpAgreementNo = cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Map<String, String> toMapParams() {
        // The map is a new HashMap on each call, so the caller may add to it. A null field is put
        // as a null value, not left out.
        Map<String, String> map = new HashMap<>();
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo{cpAgreementNo=" + cpAgreementNo + ", uid=" + uid + "}";
    }
}
