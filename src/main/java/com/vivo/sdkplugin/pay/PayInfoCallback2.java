/*
 * Callback registered under id 50203 that turns its received parameters into a pay-info object and
 * hands it to SdkManager.notifyPayInfo. buildPayInfo first compares one parameter with a fixed
 * value. On a mismatch it returns null, and doExec still passes that null on. On a match, each
 * builder field is read from a named parameter, and two extra params are appended: one fixed pair
 * and one copied from a parameter.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.open.VivoPayInfo;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class PayInfoCallback2 extends Callback {

    public PayInfoCallback2() {
        // 50203 is the id given to the base Callback; ReportCallback registers with 50202.
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean success) {

        // Neither context nor success is consulted, so the object is built on every call.
        VivoPayInfo vivoPayInfo = buildPayInfo();
        //把参数转换为实体对象
        SdkManager.getInstance().notifyPayInfo(vivoPayInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String fromValue = getParam(StringDecryptor.decrypt2(new byte[]{}, 82));
        String value = XorDecoder.decode(new byte[]{}, 191) + fromValue;
        AppLog.d(XorDecoder.decode(new byte[]{}, 65), value);
        // TextUtils.equals is null-safe, so a missing parameter fails the comparison here without
        // throwing.
        if(!TextUtils.equals(fromValue, StringDecryptor.decrypt2(new byte[]{}, 171))){
            return null;
        }

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        builder.setAppId(getParam(XorDecoder.decode(new byte[]{}, 244)));
        builder.setCpOrderNo(getParam(StringDecryptor.decrypt2(new byte[]{}, 254)));
        builder.setProductName(getParam(XorDecoder.decode(new byte[]{}, 116)));
        builder.setProductDesc(getParam(XorDecoder.decode(new byte[]{}, 74)));
        builder.setOrderAmount(getParam(StringDecryptor.decrypt2(new byte[]{}, 140)));
        builder.setVivoSignature(getParam(StringDecryptor.decrypt2(new byte[]{}, 140)));
        builder.setExtUid(getParam(StringDecryptor.decrypt2(new byte[]{}, 123)));
        builder.setNotifyUrl(getParam(XorDecoder.decode(new byte[]{}, 40)));
        builder.setExpireTime(getParam(StringDecryptor.decrypt2(new byte[]{}, 0)));
        builder.appendExtParams(XorDecoder.decode(new byte[]{}, 114), XorDecoder.decode(new byte[]{}, 255));
        // The pay source is read from a parameter and appended as an extra param, next to the
        // fixed pair appended just above.
        String paySource = getParam(StringDecryptor.decrypt2(new byte[]{}, 103));
        builder.appendExtParams(XorDecoder.decode(new byte[]{}, 128), paySource);
        builder.setExtInfo(getParam(XorDecoder.decode(new byte[]{}, 6)));
        return builder.build();
    }

}
