/*
 * Runs one in-app payment session at a time through a shared singleton. startPay or
 * startPayWithType clears the previous session, stores the callback and pay info, builds a
 * parameter map from the order plus client credentials, turns it into an order URL and opens it
 * through AccountManager. setPayResult records an outcome, and finishPay later hands it to the
 * callback (or builds a result code of -1 when none was recorded), reports it and clears the
 * session. resumePay reopens the stored URL and counts how many finishPay calls to swallow. Client
 * credentials come from updateClientInfo or parseClientInfo and outlive sessions until
 * clearClientInfo.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Map;

/**
 * Only getInstance is synchronized; the session fields below are read and written without any
 * locking.
 */
public class PayController {
    private static PayController instance;
    private VivoPayCallback callback;
    /**
     * Survives resetState, so one set of credentials serves every later order until
     * clearClientInfo or a new update or parse replaces it.
     */
    private AuthInfo clientInfo;
    /**
     * The full order URL built by a start method; resumePay reopens exactly this value, and it is
     * null between sessions.
     */
    private String orderParams;
    private VivoPayInfo payInfo;
    /**
     * Stays null until setPayResult runs; finishPay treats null as "no outcome" and builds a
     * result with code -1.
     */
    private OrderResultInfo resultInfo;
    private boolean sandbox;
    /**
     * Counts resumePay reopenings not yet matched by a finishPay call.
     */
    private int pendingCount = 0;
    private boolean paying;

    private void reportPayStart(Context context) {
        String[] args = new String[0];
        ReportHelper.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 115), args);
    }

    /**
     * Clears only per-session state; callback, clientInfo and sandbox are kept, and the callback
     * is simply overwritten by the next start.
     */
    private void resetState() {
        this.paying = false;
        this.resultInfo = null;
        this.orderParams = null;
        this.payInfo = null;
        this.pendingCount = 0;
    }

    public static synchronized PayController getInstance() {
        if (instance == null) {
            instance = new PayController();
        }
        return instance;
    }

    /**
     * The event arguments are a fixed first value, the result code as a decimal string, and the
     * transaction number.
     */
    private void reportResult(Context context, int resultCode, String transNo) {
        String[] args = {XorDecoder.decode(new byte[]{}, 251), String.valueOf(resultCode), transNo};
        ReportHelper.reportEvent(context, StringDecryptor.decrypt2(new byte[]{}, 166), args);
    }

    /**
     * Does nothing when no credentials were set, so the order is then built without these three
     * entries.
     */
    private void fillClientInfo(Map<String, String> map) {
        if (map != null && this.clientInfo != null) {
            String appId = this.clientInfo.getAppId();
            map.put(XorDecoder.decode(new byte[]{}, 113), appId);
            String token = this.clientInfo.getToken();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 151), token);
            String signature = this.clientInfo.getSignature();
            map.put(StringDecryptor.decrypt2(new byte[]{}, 24), signature);
        }
    }

    public void clearClientInfo() {
        resetState();
        this.clientInfo = null;
    }

    public boolean isPaying() {
        return this.paying;
    }

    /**
     * Ignored unless a session with a callback is active; it only stores the outcome and
     * overwrites any earlier one, and the price comes from the stored pay info rather than from
     * the caller.
     */
    public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
        if (this.payInfo != null && this.callback != null) {
            String msg = XorDecoder.decode(new byte[]{}, 200) + resultCode + StringDecryptor.decrypt2(new byte[]{}, 208) + cpOrderNumber + XorDecoder.decode(new byte[]{}, 30) + transNo;
            AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 156), msg);
            String productPrice = this.payInfo.getOrderAmount();
            this.resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNumber).productPrice(productPrice).resultCode(resultCode).build();
        }
    }

    /**
     * No-op when no session is active. Example: two resume calls make the next two finishPay calls
     * return early, and the third delivers the result.
     */
    public void resumePay(Activity activity) {
        if (!TextUtils.isEmpty(this.orderParams) && this.payInfo != null) {
            this.pendingCount++;
            AccountManager.getInstance().openUrl(activity, this.orderParams, 1);
        }
    }

    /**
     * Calling this while a session is unfinished drops that session's recorded result and pending
     * count without notifying its callback.
     */
    public void startPay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        resetState();
        this.callback = vivoPayCallback;
        this.payInfo = vivoPayInfo;
        ReportHelper.reportPayInfo(activity, vivoPayInfo);
        // Entries added below overwrite any entry toMapParams already put under the same key.
        Map<String, String> hashMapParams = vivoPayInfo.toMapParams();
        hashMapParams.put(StringDecryptor.decrypt2(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 181));
        String orderAmount = vivoPayInfo.getOrderAmount();
        hashMapParams.put(StringDecryptor.decrypt2(new byte[]{}, 88), orderAmount);
        String productDesc = vivoPayInfo.getProductDesc();
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 153), productDesc);
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 7), StringDecryptor.decrypt2(new byte[]{}, 7));
        String transKey;
        String transValue;
        // The key and value written here depend on whether the caller supplied a transaction
        // number.
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            transKey = XorDecoder.decode(new byte[]{}, 158);
            transValue = StringDecryptor.decrypt2(new byte[]{}, 164);
        } else {
            transKey = XorDecoder.decode(new byte[]{}, 166);
            transValue = StringDecryptor.decrypt2(new byte[]{}, 105);
        }
        hashMapParams.put(transKey, transValue);
        fillClientInfo(hashMapParams);
        String packageName = AppUtils.getDefaultString(activity);
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 198), packageName);
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 4), XorDecoder.decode(new byte[]{}, 124));
        // The sandbox flag is read only here, so changing it affects the next order built, not a
        // URL already stored.
        hashMapParams.put(StringDecryptor.decrypt2(new byte[]{}, 152), this.sandbox ? XorDecoder.decode(new byte[]{}, 29) : StringDecryptor.decrypt2(new byte[]{}, 5));
        Map<String, String> extraMap = vivoPayInfo.getExtraMap();
        // The extra entry is copied only when the caller's extra map contains the checked key.
        if (extraMap != null && extraMap.containsKey(StringDecryptor.decrypt2(new byte[]{}, 220))) {
            String str = extraMap.get(XorDecoder.decode(new byte[]{}, 253));
            hashMapParams.put(XorDecoder.decode(new byte[]{}, 125), str);
        }
        this.orderParams = ParamUtils.appendParams(StringDecryptor.decrypt2(new byte[]{}, 11), hashMapParams);
        // Set before the URL is opened, so isPaying already reports true while openUrl runs.
        this.paying = true;
        AccountManager.getInstance().openUrl(activity, this.orderParams, 1);
        reportPayStart(activity.getApplicationContext());
    }

    /**
     * Same flow as startPay, but the map also carries the type as a decimal string, and no value
     * is copied from the extra map.
     */
    public void startPayWithType(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int type) {
        resetState();
        this.callback = vivoPayCallback;
        this.payInfo = vivoPayInfo;
        ReportHelper.reportPayInfo(activity, vivoPayInfo);
        Map<String, String> hashMapParams = vivoPayInfo.toMapParams();
        hashMapParams.put(StringDecryptor.decrypt2(new byte[]{}, 166), StringDecryptor.decrypt2(new byte[]{}, 122));
        String valueOf = String.valueOf(type);
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 38), valueOf);
        String orderAmount = vivoPayInfo.getOrderAmount();
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 172), orderAmount);
        String productDesc = vivoPayInfo.getProductDesc();
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 85), productDesc);
        hashMapParams.put(StringDecryptor.decrypt2(new byte[]{}, 50), XorDecoder.decode(new byte[]{}, 190));
        String transKey;
        String transValue;
        if (TextUtils.isEmpty(vivoPayInfo.getTransNo())) {
            transKey = XorDecoder.decode(new byte[]{}, 61);
            transValue = StringDecryptor.decrypt2(new byte[]{}, 25);
        } else {
            transKey = StringDecryptor.decrypt2(new byte[]{}, 166);
            transValue = StringDecryptor.decrypt2(new byte[]{}, 143);
        }
        hashMapParams.put(transKey, transValue);
        fillClientInfo(hashMapParams);
        String packageName = AppUtils.getDefaultString(activity);
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 175), packageName);
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 163), StringDecryptor.decrypt2(new byte[]{}, 200));
        hashMapParams.put(XorDecoder.decode(new byte[]{}, 72), this.sandbox ? XorDecoder.decode(new byte[]{}, 166) : XorDecoder.decode(new byte[]{}, 5));
        this.orderParams = ParamUtils.appendParams(StringDecryptor.decrypt2(new byte[]{}, 218), hashMapParams);
        this.paying = true;
        AccountManager.getInstance().openUrl(activity, this.orderParams, 1);
        reportPayStart(activity.getApplicationContext());
    }

    /**
     * Requires a started session: payInfo and callback are dereferenced without checks, and both
     * must still be set after any earlier finish.
     */
    public void finishPay(Context context) {
        // Each resumed pay page consumes one finish before the result is delivered
        if (this.pendingCount > 0) {
            this.pendingCount--;
            return;
        }
        // No outcome was recorded, so the result reuses the order's own transaction number, order
        // number and amount with code -1.
        if (this.resultInfo == null) {
            String transNo = this.payInfo.getTransNo();
            OrderResultInfo.Builder transNo2 = new OrderResultInfo.Builder().transNo(transNo);
            String cpOrderNo = this.payInfo.getCpOrderNo();
            OrderResultInfo.Builder cpOrderNumber = transNo2.cpOrderNumber(cpOrderNo);
            String orderAmount = this.payInfo.getOrderAmount();
            this.resultInfo = cpOrderNumber.productPrice(orderAmount).resultCode(-1).build();
        }
        // The callback is notified before the report and log, and state is cleared last so
        // resultInfo stays readable for both.
        this.callback.onVivoPayResult(this.resultInfo.getResultCode(), this.resultInfo);
        reportResult(context, this.resultInfo.getResultCode(), this.payInfo.getTransNo());
        String msg = XorDecoder.decode(new byte[]{}, 66) + this.resultInfo.getResultCode() + StringDecryptor.decrypt2(new byte[]{}, 177) + this.resultInfo.getTransNo();
        AppLog.info(XorDecoder.decode(new byte[]{}, 88), msg);
        resetState();
    }

    /**
     * A null argument is ignored and the earlier credentials stay in place; the three plugin
     * values are passed to AuthInfo in this order, and the same object is also handed to
     * AccountManager.
     */
    public void updateClientInfo(PluginInfoExt pluginInfoExt) {
        if (pluginInfoExt != null) {
            String pluginId = pluginInfoExt.getPluginId();
            String pluginVersion = pluginInfoExt.getPackageOrId();
            String apkPath = pluginInfoExt.getApkPath();
            this.clientInfo = new AuthInfo(pluginId, pluginVersion, apkPath);
            AccountManager.getInstance().setLoginInfo(pluginInfoExt);
        }
    }

    /**
     * Replaces the credentials unconditionally with whatever CookieHelper returns for the URL.
     */
    public void parseClientInfo(String url) {
        this.clientInfo = CookieHelper.readAuthInfo(url);
    }

    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }
}
