/*
 * The Builder writes straight into one private instance, and build returns that same instance.
 * Because several public setters still change it after building, the object is not immutable. The
 * amount is a string in fen that unitConvert rewrites in place into yuan at most once, guarded by
 * a flag. toMapParams flattens the fields into the host's string parameters, and getCallbackKey
 * picks the number the result is later matched by.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * One pay request of the game, built with {@link Builder}. The amount is in fen until {@link #unitConvert()}.
 */
public class VivoPayInfo {

    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    /**
     * Filled by appendExtParams and handed out live by getExtraMap. toMapParams does not include
     * these entries.
     */
    private final Map<String, String> extraMap = new HashMap<>();
    /** The host's trade number and the agreement and access ids: this API takes none of them, so they stay null. */
    private String transNo;
    private String cpAgreementNo;
    private String accessOpenid;
    private String uid;
    private String token;
    private boolean withHoldPay;
    private boolean pushBySdk;
    /**
     * Set only by a successful unitConvert, so the conversion is never applied twice.
     */
    private boolean amountInYuan;

    /**
     * The constructor is private, so the Builder is the only way to create an instance.
     */
    private VivoPayInfo() {
    }

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getAccessOpenid() {
        return accessOpenid;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes show up in this request.
     */
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    /** Whether the order carries a second number; this API takes none. */
    public boolean hasSecondNum() {
        return false;
    }

    /** The number the pay result comes back under: the host's trade number, else the game's order number. */
    public String getCallbackKey() {
        // For example, a null transNo with cpOrderNo "A1" gives "A1". Nothing in this class sets
        // transNo, so here the result is always the order number.
        return TextUtils.isEmpty(transNo) ? cpOrderNo : transNo;
    }

    /** Turns the amount from fen into yuan (for hosts that take yuan), once. */
    public void unitConvert() {
        // Returns early when the amount is already converted or is null or "", so a second call
        // changes nothing.
        if (amountInYuan || TextUtils.isEmpty(orderAmount)) {
            return;
        }
        try {
            // movePointLeft(2) divides by 100 without rounding, and toPlainString avoids exponent
            // form. For example, "600" becomes "6.00", "5" becomes "0.05" and "12.3" becomes
            // "0.123".
            orderAmount = new BigDecimal(orderAmount).movePointLeft(2).toPlainString();
            // The flag is set only after the parse succeeded, so a non-numeric amount stays
            // unchanged and a later call tries again.
            amountInYuan = true;
        } catch (NumberFormatException e) {
            // not a number: handed on as it is
        }
    }

    /** The request as the host's jump parameters (a new map the caller may add to). */
    public Map<String, String> toMapParams() {
        // A null field is put as a null value, and the two booleans become "true" or "false". The
        // amount is whatever unitConvert has left, in fen or in yuan. The extra map is not copied
        // in.
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("cpOrderNumber", cpOrderNo);
        map.put("transNo", transNo);
        map.put("productName", productName);
        map.put("productDesc", productDesc);
        map.put("orderAmount", orderAmount);
        map.put("vivoSignature", vivoSignature);
        map.put("extUid", extUid);
        map.put("notifyUrl", notifyUrl);
        map.put("expireTime", expireTime);
        map.put("extInfo", extInfo);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("uid", uid);
        map.put("token", token);
        map.put("withHoldPay", String.valueOf(withHoldPay));
        map.put("pushBySdk", String.valueOf(pushBySdk));
        return map;
    }

    @Override
    public String toString() {
        // Only the fields named here appear; the signature, description, URLs, token and the other
        // fields are left out.
        return "VivoPayInfo{appId=" + appId + ", cpOrderNo=" + cpOrderNo + ", transNo=" + transNo + ", productName="
                + productName + ", orderAmount=" + orderAmount + ", extUid=" + extUid + ", withHoldPay=" + withHoldPay + "}";
    }

    /**
     * Every setter writes into the single instance and returns the builder. build hands back that
     * instance, so using the builder again after build changes the object already returned.
     */
    public static class Builder {
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            info.productDesc = productDesc;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExpireTime(String expireTime) {
            info.expireTime = expireTime;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            info.extInfo = extInfo;
            return this;
        }

        /**
         * A repeated key replaces its earlier value, as HashMap.put does.
         */
        public Builder appendExtParams(String key, String value) {
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
