/*
 * Forwards the app's analytics callbacks to the Umeng SDKs: activity, page, event and profile
 * calls go to MobclickAgent, while level, payment, item and bonus calls go to UMGameAgent.
 * Application creation pre-initialises Umeng, and init then starts the separate Analytics module
 * once and sets the flag that gates resume, pause and destroy reporting. Custom events are merged
 * with base parameters before sending, and pay sources are remapped before reaching UMGameAgent.
 */
package com.app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.core.listener.AnalyticsListener;
import app.log.AppLog;
import app.common.utils.NetworkUtils;
import app.analytics3.Analytics;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StatisticsAdapter extends AnalyticsListener {

    /**
     * Set by the first init call; until then the activity resume, pause and destroy callbacks
     * report nothing to Umeng.
     */
    private boolean inited = false;

    private static final String TAG = null;

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    // 初始化友盟
    @Override
    public void applicationOnCreate(Application application) {
        // The app key is read from manifest meta-data and passed to preInit as the app key, with
        // the value from az.sSAOBCyGjRVSfx() as the channel argument; this runs before init.
        String appKey = NetworkUtils.getMetaDataString(application, StringDecryptor.decrypt2(new byte[]{}, 241));
        UMConfigure.preInit(application, appKey, az.sSAOBCyGjRVSfx());
    }

    @Override
    public void setDebugMode(boolean bool) {
    }

    @Override
    public boolean init(Context context) {
        // Analytics.init runs at most once per instance, and the method returns true on every
        // call, including repeat ones.
        if (!inited) Analytics.init(context);
        inited = true;
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) return;
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) return;
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) return;
        // Once init has run, each activity destroy routed through here calls onKillProcess.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPageStart(String page) {
        // Page start and end are not gated by the init flag, unlike the activity callbacks, so
        // they reach Umeng whenever called.
        MobclickAgent.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    @Override
    public void event(Context context, String id) {
        // Hands a null map to the three-argument overload, where Analytics.buildBaseParams
        // receives it.
        event(context, id, (HashMap) null);
    }

    @Override
    public void event(Context context, String id, String label) {
        HashMap<String, String> param = new HashMap<>();
        // The label is stored with the event id itself as its key, so event(ctx, "win", "boss")
        // passes {win=boss} on to be merged with the base parameters.
        param.put(id, label);
        event(context, id, param);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> param) {
        // Caller parameters are combined with base parameters from Analytics, and the resulting
        // map is what gets logged and sent.
        HashMap params = Analytics.buildBaseParams(param);
        AppLog.debug(XorDecoder.decode(new byte[]{}, 89), XorDecoder.decode(new byte[]{}, 102) + eventId + XorDecoder.decode(new byte[]{}, 1) + params);

        // For one particular event id, when a given key is present, a string value is read, one
        // key is removed and the value is stored as an Integer under another key, so "30" becomes
        // 30.
        if (TextUtils.equals(eventId, XorDecoder.decode(new byte[]{}, 203)) && params.containsKey(StringDecryptor.decrypt2(new byte[]{}, 98))) {
            try {
                String money = (String) params.get(StringDecryptor.decrypt2(new byte[]{}, 135));
                params.remove(StringDecryptor.decrypt2(new byte[]{}, 213));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 231), Integer.parseInt(money));
            } catch (Throwable e) {
                // A null or non-numeric value makes parseInt throw; the failure is only printed,
                // and because the removal happens first, the removed key stays gone while the
                // event is still sent.
                e.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (params.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, params);
        }

    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int acc) {
        MobclickAgent.onEventValue(context, eventId, params, acc);
    }

    @Override
    public void startLevel(String levelId) {
        UMGameAgent.startLevel(levelId);
    }

    @Override
    public void finishLevel(String levelId, String arg1) {
        // The second argument of finishLevel and failLevel is not forwarded to UMGameAgent.
        UMGameAgent.finishLevel(levelId);
    }

    @Override
    public void failLevel(String levelId, String arg1) {
        UMGameAgent.failLevel(levelId);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void pay(double cash, double coin, int source) {
        // Only the pay overloads remap the source; both bonus overloads pass their source through
        // unchanged.
        UMGameAgent.pay(cash, coin, convertPayType(source));
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
    }

    // Maps sources 1-29 to 21-49 and 100-149 to 50-99; anything else becomes 1
    private static int convertPayType(int source) {
        // Starting at 1 means sources 0, 30 to 99, negatives and 150 or more all give 1; for
        // example, source 5 gives 1 + 5 + 19 = 25, and source 120 gives 120 - 100 + 50 = 70.
        int payType = 1;

        if (source >= 1 && source <= 29) {
            payType = 1 + source + 19;
        } else if (source >= 100 && source < 150) {
            payType = source - 100 + 50;
        }

        // The branches above yield 21 to 49 or 50 to 99, so this check leaves those results as
        // they are and keeps every result within 1 to 99.
        if (payType <= 0 || payType >= 100) {
            payType = 1;
        }
        return payType;
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> array) {
        MobclickAgent.setFirstLaunchEvent(context, array);
    }

    /**
     * Returns a two-slot array holding the device id and MAC from Umeng's DeviceConfig; with a
     * null context both slots stay null, and an exception is swallowed, leaving any slot not yet
     * filled null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }
}
