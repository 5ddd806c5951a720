/*
 * Reports game analytics events and payments to Umeng through the AnalyticsBridge callbacks.
 * onEvent copies the event parameters, adding values read from az. It reports the event either
 * under its own id or, for six known ids, under names built from parameter values and a fixed
 * label. isReady sets up Analytics and always returns true. The init, purchase and activity
 * lifecycle hooks do nothing.
 */
package com.milevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.analytics.AnalyticsBridge;
import app.log.AppLog;
import app.analytics3.Analytics;

import java.util.HashMap;

/**
 * 友盟统计适配器
 */
public class UmengStatsAdapter extends AnalyticsBridge {
    private static final String TAG = null;

    @Override
    public void onInit(Context context, String appId) {
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, String> params) {
        AppLog.log(XorDecoder.decode(new byte[]{}, 89), XorDecoder.decode(new byte[]{}, 95) + eventId);
        HashMap<String, Object> extra = new HashMap<>();

        // Stays empty for any id that matches none of the six cases below, so that event is
        // reported under its own id.
        String paramValue = "";

        // The first matching id picks the label.
        if (eventId.equals(StringDecryptor.decrypt2(new byte[]{}, 22))) {
            paramValue = XorDecoder.decode(new byte[]{}, 172);
        }
        else if (eventId.equals(XorDecoder.decode(new byte[]{}, 196))) {
            paramValue = StringDecryptor.decrypt2(new byte[]{}, 143);
        }
        else if (eventId.equals(XorDecoder.decode(new byte[]{}, 27))) {
            paramValue = XorDecoder.decode(new byte[]{}, 10);
        }
        else if (eventId.equals(StringDecryptor.decrypt2(new byte[]{}, 94))) {
            paramValue = XorDecoder.decode(new byte[]{}, 229);
        }
        else if (eventId.equals(StringDecryptor.decrypt2(new byte[]{}, 6))) {
            paramValue = StringDecryptor.decrypt2(new byte[]{}, 124);
        }
        else if (eventId.equals(StringDecryptor.decrypt2(new byte[]{}, 237))) {
            paramValue = StringDecryptor.decrypt2(new byte[]{}, 213);
        }

        for (String item : params.keySet()) {
            // One key is left out of the reported parameters.
            if (XorDecoder.decode(new byte[]{}, 249).equals(item)) {
                continue;
            }
            String val = params.get(item);
            // Values whose key contains a marker are stored as Integer when they parse, so "5"
            // becomes 5 while "abc" stays a String; empty values are stored as they are.
            if (item.contains(XorDecoder.decode(new byte[]{}, 57)) && !TextUtils.isEmpty(val)) {
                try {
                    extra.put(item, Integer.valueOf(val));
                }
                catch (Exception e) {
                    extra.put(item, val);
                }
            }
            else {
                extra.put(item, val);
            }
        }
        // These three values are always added and replace any parameter with the same key; the
        // next two are added only when non-empty.
        extra.put(StringDecryptor.decrypt2(new byte[]{}, 17), az.kiln());
        extra.put(StringDecryptor.decrypt2(new byte[]{}, 115), az.CZoRunbW());
        extra.put(XorDecoder.decode(new byte[]{}, 53), az.eZjbnWVDNdxToZCxQ());

        if (!TextUtils.isEmpty(az.JRrvjgW())) {
            extra.put(StringDecryptor.decrypt2(new byte[]{}, 95), az.JRrvjgW());
        }

        if (!TextUtils.isEmpty(az.sMLPrft())) {
            extra.put(XorDecoder.decode(new byte[]{}, 241), az.sMLPrft());
        }

        AppLog.log(XorDecoder.decode(new byte[]{}, 156), XorDecoder.decode(new byte[]{}, 242) + eventId + StringDecryptor.decrypt2(new byte[]{}, 44) + paramValue + XorDecoder.decode(new byte[]{}, 101) + extra
                .toString());

        HashMap<String, Object> extraParams = Analytics.buildExtraParams(extra);

        // A chosen label changes the reported event name from the raw id to a composite name.
        if (paramValue.length() > 0) {
            // For these three ids an additional event is sent first, so each produces two reports.
            if (eventId.equals(XorDecoder.decode(new byte[]{}, 153)) || eventId.equals(StringDecryptor.decrypt2(new byte[]{}, 124)) || eventId.equals(XorDecoder
                    .decode(new byte[]{}, 254))) {
                // A missing parameter makes params.get return null, and string concatenation then
                // puts "null" into the name.
                MobclickAgent.onEventObject(context, StringDecryptor.decrypt2(new byte[]{}, 177) + params.get(StringDecryptor.decrypt2(new byte[]{}, 140)) + XorDecoder.decode(new byte[]{}, 175) + paramValue, extraParams);
            }
            String chan = params.get(StringDecryptor.decrypt2(new byte[]{}, 142));
            // A label containing this substring replaces the channel value from the parameters
            // with a fixed string.
            if (paramValue.contains(StringDecryptor.decrypt2(new byte[]{}, 108))) {
                chan = XorDecoder.decode(new byte[]{}, 187);
            }
            MobclickAgent.onEventObject(context, StringDecryptor.decrypt2(new byte[]{}, 124) + params.get(StringDecryptor.decrypt2(new byte[]{}, 93)) + StringDecryptor.decrypt2(new byte[]{}, 80) + chan + XorDecoder
                    .decode(new byte[]{}, 26) + paramValue, extraParams);
        }
        else {
            MobclickAgent.onEventObject(context, eventId, extraParams);
        }
    }

    @Override
    public void onPurchase(Context context, String eventId, String value) {
    }

    @Override
    public void onAdRevenue(double money, double coin, int source) {
        // Forwards money, coin and source to UMGameAgent.pay.
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void onRevenue(double money, String item, int number, double price, int source) {
        // Forwards money, item, count, price and source to the item form of UMGameAgent.pay.
        UMGameAgent.pay(money, item, number, price, source);
    }

    @Override
    public boolean isReady(Context context) {
        AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 76), XorDecoder.decode(new byte[]{}, 181));
        // 初始化分析
        Analytics.init(context);
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }
}
