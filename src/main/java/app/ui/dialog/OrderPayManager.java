/*
 * Bridges the game's pay calls to GameSdk and SdkManager, and keeps each order's parameters until
 * the pay channel reports its trade id. An orderPay call builds orderTempInfo, sends an analytics
 * event, registers a trade-id listener and starts the pay. When the listener gets a trade id,
 * putPayMap files a copy of orderTempInfo under it, both in payMapCache and in the persistent
 * store; getPayGiftParam later reads that entry back and can drop it. Paid orders kept by
 * ConfigManager are consumed through consumeOrderLocked or listed as unshipped. checkOrderId asks
 * a server for an order's state and answers through setOrderStatus, while lifecycle and dialog
 * calls pass straight to SdkManager.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.adkit.slot.AdSlot;
import com.game.GameSdk;
import com.reyun.tracking.utils.az;
import com.lanmezo.analytics.AnalyticsDispatcher;

import app.dispatch.base.SingletonBase;
import app.dispatch.hub.AdEventHub;
import app.sdk.base.common.ad.service.AdService;
import app.common.utils.StringCodec;
import app.common.utils.TaskScheduler;
import app.log.AppLog;
import app.common.utils.ConfigReader;
import app.net.http.client.HttpApi;
import ads.bridge.AdBridge;
import app.sdk.pay.fee.FeeInfo;
import app.update.info.UpdateConfig;
import app.update.info.UpdateInfo;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayManager extends SingletonBase {
    /**
     * Order params by trade id, mirroring the store that ConfigReader keeps; whenever this map is
     * empty, getPayGiftParam and putPayMap reload it from the store first.
     */
    private HashMap<String, HashMap<String, String>> payMapCache = new HashMap<>();
    /**
     * Params of the order in progress; replaced by each recording orderPay, cleared by
     * getPayGiftParam and clearOrderTempInfo, and read by the trade-id listener and the pay-fail
     * dialog.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();
    /**
     * Receives the results of getUnshippedOrderListInThread, on that method's background thread;
     * null means they are only logged.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * code is 1 when orders are listed, 0 when there are none and -1 when the JSON could not be
     * built; json carries the listing.
     */
    public interface UnshippedCallback {
        void onUnshipped(int code, String json);
    }

    // Collects the order parameters that are kept until the trade id arrives.
    private HashMap<String, String> buildPayParams(int level, int userType, int seq, String channelStr, String ext, int ivParam, String remind, String name) {
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 253), StringDecryptor.decrypt2(new byte[]{}, 108));
        HashMap<String, String> map = new HashMap<>();
        // Numbers are stored as decimal text, e.g. level 3 becomes "3".
        String levelText = "" + level;
        map.put(StringDecryptor.decrypt2(new byte[]{}, 46), levelText);
        String userTypeText = "" + userType;
        map.put(XorDecoder.decode(new byte[]{}, 191), userTypeText);
        map.put(XorDecoder.decode(new byte[]{}, 193), remind);
        String seqText = "" + seq;
        map.put(StringDecryptor.decrypt2(new byte[]{}, 30), seqText);
        map.put(XorDecoder.decode(new byte[]{}, 180), channelStr);
        map.put(XorDecoder.decode(new byte[]{}, 208), ext);
        String key;
        String value;
        // With a divisor, the value is userType / ivParam in integer division, e.g. 650 and 100
        // give "6"; an ivParam of 0 skips the division and stores userType itself under a
        // different key.
        if (ivParam != 0) {
            value = new StringBuilder().append("").append(userType / ivParam).toString();
            key = XorDecoder.decode(new byte[]{}, 196);
        } else {
            value = new StringBuilder().append("").append(userType).toString();
            key = XorDecoder.decode(new byte[]{}, 97);
        }
        map.put(key, value);
        String ivText = "" + ivParam;
        map.put(XorDecoder.decode(new byte[]{}, 11), ivText);
        // String concatenation turns a null name into the text "null" instead of leaving it null.
        String nameText = "" + name;
        map.put(StringDecryptor.decrypt2(new byte[]{}, 89), nameText);
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 65), XorDecoder.decode(new byte[]{}, 194));
        return map;
    }

    public static OrderPayManager getInstance() {
        return (OrderPayManager) SingletonBase.getInstance(OrderPayManager.class);
    }

    /**
     * Turns a server answer for a trade id into a submitOrder call: code 0 is sent as success
     * (error code 0) and any other code as failure (error code 1).
     */
    public void setOrderStatus(String userId, int code) {
        int failedCode = 1;
        SdkConfig config;
        String tag;
        String msg;
        if (code == 0) {
            // A stored order is sent with its full params; the record stays in ConfigManager's
            // store.
            config = ConfigManager.getInstance().getLegacyConfig(userId);
            if (config != null) {
                config.setErrorCode(0);
                SdkManager.getInstance().submitOrder(config);
                return;
            }

            // Without a stored order, only the channel, the trade id and the error code are known,
            // so a bare SdkConfig is sent and the case is logged.
            config = new SdkConfig();
            config.setChannel(StringDecryptor.decrypt2(new byte[]{}, 239));
            config.setUserId(userId);
            config.setErrorCode(0);
            SdkManager.getInstance().submitOrder(config);
            tag = StringDecryptor.decrypt2(new byte[]{}, 188);
            msg = StringDecryptor.decrypt2(new byte[]{}, 166);
        } else {
            config = ConfigManager.getInstance().getLegacyConfig(userId);
            if (config != null) {
                config.setErrorCode(failedCode);
                SdkManager.getInstance().submitOrder(config);
                return;
            }

            config = new SdkConfig();
            config.setChannel(StringDecryptor.decrypt2(new byte[]{}, 2));
            config.setUserId(userId);
            config.setErrorCode(1);
            SdkManager.getInstance().submitOrder(config);
            tag = XorDecoder.decode(new byte[]{}, 12);
            msg = StringDecryptor.decrypt2(new byte[]{}, 22);
        }

        AppLog.info(tag, msg);
    }

    /**
     * The lifecycle calls below pass their arguments unchanged to SdkManager's methods of the same
     * name.
     */
    public void activityOnActivityResult(Activity act, int reqCode, int resultCode, Intent data) {
        SdkManager.getInstance().activityOnActivityResult(act, reqCode, resultCode, data);
    }

    public void activityOnCreate(Activity act) {
        SdkManager.getInstance().activityOnCreate(act);
    }

    public void activityOnDestroy(Activity act) {
        SdkManager.getInstance().activityOnDestroy(act);
    }

    public void activityOnNewIntent(Intent intent) {
        SdkManager.getInstance().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity act) {
        SdkManager.getInstance().activityOnPause(act);
    }

    public void activityOnResume(Activity act) {
        SdkManager.getInstance().activityOnResume(act);
    }

    public void activityOnStart(Activity act) {
        SdkManager.getInstance().activityOnStart(act);
    }

    public void applicationAttachBaseContext(Application app, Context ctx) {
        SdkManager.getInstance().applicationAttachBaseContext(app, ctx);
    }

    public void applicationOnCreate(Application app) {
        SdkManager.getInstance().applicationOnCreate(app);
    }

    /**
     * Empty ids are ignored; otherwise the lookup runs on a new thread, and its answer arrives
     * later through setOrderStatus rather than as a return value.
     */
    public void checkOrderId(final String userId) {
        if (userId.length() <= 0) {
            return;
        }

        (new Thread() {
            public void run() {
                // The request URL is a base from az followed by the request JSON, which holds the
                // trade id under one key, encoded by StringCodec.
                String baseUrl = az.LnQrCEFDwyLAM(StringDecryptor.decrypt2(new byte[]{}, 111), StringDecryptor.decrypt2(new byte[]{}, 4));
                JSONObject request = new JSONObject();
                String idKey = StringDecryptor.decrypt2(new byte[]{}, 240);
                try {
                    request.put(idKey, userId);
                    String url = baseUrl + StringCodec.encode(request.toString());
                    HttpApi api = new HttpApi();
                    String response = api.get(url).getBodyText();
                    // An empty body leaves the order's state unchanged, with no setOrderStatus
                    // call.
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    JSONObject result = new JSONObject(response);
                    // Only a response whose status field matches and that carries a data field is
                    // read further; that data is itself a JSON string, parsed a second time.
                    if (result.has(StringDecryptor.decrypt2(new byte[]{}, 178)) && result.getString(XorDecoder.decode(new byte[]{}, 168)).equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 31)) && result.has(XorDecoder.decode(new byte[]{}, 36))) {
                        JSONObject data = new JSONObject(result.getString(XorDecoder.decode(new byte[]{}, 161)));
                        // A matching state in data is reported as success; anything else,
                        // including a missing state, is reported as failure.
                        if (data.has(StringDecryptor.decrypt2(new byte[]{}, 252)) && data.getString(StringDecryptor.decrypt2(new byte[]{}, 67)).equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 217))) {
                            OrderPayManager.this.setOrderStatus(userId, 0);
                            return;
                        }

                        OrderPayManager.this.setOrderStatus(userId, 1);
                        return;
                    }

                    // A response without the expected status is logged and treated as a failure.
                    AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 250), response);
                    OrderPayManager.this.setOrderStatus(userId, 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Clears the map in place, so a trade-id listener that fires afterwards finds orderTempInfo
     * empty and skips putPayMap.
     */
    public void clearOrderTempInfo() {
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 244), XorDecoder.decode(new byte[]{}, 204));
        this.orderTempInfo.clear();
    }

    // Blocks the caller until the background lookup has finished.
    public String consumeOrderLocked(final String userId) {
        // One count: the worker counts down in finally, so the wait ends even when building the
        // JSON fails.
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread() {
            public void run() {
                try {
                    UpdateConfig item = ConfigManager.getInstance().getConfigItem(userId);
                    if (item == null) {
                        // No stored order gives an empty string, not null.
                        result[0] = "";
                        return;
                    }

                    JSONObject object = new JSONObject();
                    // The fields come from getConfigItem's UpdateConfig: url is the order id,
                    // checksum the trade id and type the pay type.
                    object.put(StringDecryptor.decrypt2(new byte[]{}, 6), item.getUrl());
                    object.put(XorDecoder.decode(new byte[]{}, 199), item.getChecksum());
                    object.put(StringDecryptor.decrypt2(new byte[]{}, 127), item.isDownloaded());
                    object.put(XorDecoder.decode(new byte[]{}, 205), item.getFilePath());
                    object.put(StringDecryptor.decrypt2(new byte[]{}, 180), item.getType());
                    result[0] = object.toString();
                } catch (JSONException e) {
                    // After a JSON failure, result[0] stays null and null is returned.
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
        }.start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 180) + result[0]);
        return result[0];
    }

    /**
     * The fee list of the default pay type's channel; null when SdkManager has no such channel.
     */
    public FeeInfo getDefaultFeeInfo() {
        return this.getFeeInfo(this.getDefaultPayType());
    }

    public int getDefaultPayType() {
        return GameSdk.getDefaultPayType2();
    }

    public FeeInfo getFeeInfo(int type) {
        // The channel's AdSlot supplies the FeeInfo through getLoader; no slot gives null.
        AdSlot slot = SdkManager.getInstance().findChannel(type);
        return slot != null ? slot.getLoader() : null;
    }

    public int getMarketType() {
        return GameSdk.getMarketType2();
    }

    public HashMap<String, String> getOrderTempInfo() {
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 118), XorDecoder.decode(new byte[]{}, 135));
        return this.orderTempInfo;
    }

    /**
     * Returns the params that putPayMap filed under the trade id; with updateLock it also deletes
     * them from the cache and the store.
     */
    public HashMap<String, String> getPayGiftParam(String userId, boolean updateLock) {
        AppLog.debug(XorDecoder.decode(new byte[]{}, 186), XorDecoder.decode(new byte[]{}, 219) + userId);
        // The pending order's params are cleared on every call, before the lookup.
        this.orderTempInfo.clear();
        HashMap<String, HashMap<String, String>> cache = this.payMapCache;
        // An empty cache is reloaded from the store; when the store cannot be read, the method
        // returns null.
        if (cache == null || cache.isEmpty()) {
            this.payMapCache = ConfigReader.readNestedMap(XorDecoder.decode(new byte[]{}, 121));
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 250), StringDecryptor.decrypt2(new byte[]{}, 20));
            if (this.payMapCache == null) {
                return null;
            }
        }

        // The entry is fetched before removal, so with updateLock the caller still gets the entry
        // it deletes; null when the id was never filed.
        HashMap<String, String> params = this.payMapCache.get(userId);
        if (updateLock) {
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 158), StringDecryptor.decrypt2(new byte[]{}, 143) + userId);
            this.payMapCache.remove(userId);
            HashMap stored = new HashMap();
            // The remaining entries are written back whole as JSON objects, replacing the stored
            // set.
            for (String key : this.payMapCache.keySet()) {
                HashMap<String, String> entry = this.payMapCache.get(key);
                stored.put(key, new JSONObject(entry));
            }

            ConfigReader.saveMap(XorDecoder.decode(new byte[]{}, 237), stored);
        }

        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 28), StringDecryptor.decrypt2(new byte[]{}, 146) + this.payMapCache.size());
        return params;
    }

    public int getPayOperator() {
        return GameSdk.getAppId();
    }

    /**
     * Builds the same listing as getUnshippedOrderListInThread, but the calling thread waits for
     * it and receives the JSON text as the return value.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread() {
            public void run() {
                JSONObject object = new JSONObject();
                List<UpdateInfo> list = ConfigManager.getInstance().fetchConfigList();
                try {
                    // With no orders, the answer has code -1 and an empty array.
                    if (list == null || list.size() == 0) {
                        object.put(StringDecryptor.decrypt2(new byte[]{}, 176), -1);
                        object.put(XorDecoder.decode(new byte[]{}, 124), new JSONArray());
                        result[0] = object.toString();
                        return;
                    }

                    JSONArray array = new JSONArray();
                    for (int i = 0; i < list.size(); ++i) {
                        JSONObject entry = new JSONObject();
                        // Each entry maps ConfigManager's record back: version is the trade id,
                        // url the order id, date the channel, fileSize the item, changelog the
                        // price and title the pay type.
                        entry.put(XorDecoder.decode(new byte[]{}, 33), list.get(i).getVersion());
                        entry.put(StringDecryptor.decrypt2(new byte[]{}, 46), list.get(i).getUrl());
                        entry.put(XorDecoder.decode(new byte[]{}, 141), list.get(i).getDescription());
                        entry.put(XorDecoder.decode(new byte[]{}, 41), list.get(i).getDate());
                        entry.put(XorDecoder.decode(new byte[]{}, 56), list.get(i).getFileSize());
                        entry.put(StringDecryptor.decrypt2(new byte[]{}, 217), list.get(i).getChangelog());
                        entry.put(XorDecoder.decode(new byte[]{}, 176), list.get(i).getTitle());
                        array.put(i, entry);
                    }

                    // Code 200 marks a non-empty list.
                    object.put(XorDecoder.decode(new byte[]{}, 6), 200);
                    object.put(XorDecoder.decode(new byte[]{}, 156), array);
                    result[0] = object.toString();
                } catch (JSONException e) {
                    // After a JSON failure, result[0] stays null, so null is returned.
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 44), XorDecoder.decode(new byte[]{}, 204) + e.toString());
                } finally {
                    latch.countDown();
                }
            }
        }.start();

        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait returns result[0] as it stands, possibly still null.
            e.printStackTrace();
        }

        String prefix = XorDecoder.decode(new byte[]{}, 31);
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 14), prefix + result[0]);
        return result[0];
    }

    /**
     * Builds the listing on a new thread and delivers it through unshippedCallback instead of
     * returning it; nothing waits for the result.
     */
    public void getUnshippedOrderListInThread() {
        new Thread() {
            public void run() {
                JSONObject object = new JSONObject();
                List<UpdateInfo> list = ConfigManager.getInstance().fetchConfigList();
                try {
                    int status;
                    if (list == null || list.size() == 0) {
                        object.put(XorDecoder.decode(new byte[]{}, 134), -1);
                        object.put(XorDecoder.decode(new byte[]{}, 106), new JSONArray());
                        // The callback's code is 0 for no orders and 1 for a list, while the JSON
                        // itself holds -1 or 200.
                        status = 0;
                    } else {
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < list.size(); ++i) {
                            JSONObject entry = new JSONObject();
                            entry.put(StringDecryptor.decrypt2(new byte[]{}, 58), list.get(i).getVersion());
                            entry.put(StringDecryptor.decrypt2(new byte[]{}, 138), list.get(i).getUrl());
                            entry.put(XorDecoder.decode(new byte[]{}, 191), list.get(i).getDescription());
                            entry.put(XorDecoder.decode(new byte[]{}, 224), list.get(i).getDate());
                            entry.put(StringDecryptor.decrypt2(new byte[]{}, 85), list.get(i).getFileSize());
                            entry.put(XorDecoder.decode(new byte[]{}, 160), list.get(i).getChangelog());
                            entry.put(XorDecoder.decode(new byte[]{}, 115), list.get(i).getTitle());
                            array.put(i, entry);
                        }

                        object.put(StringDecryptor.decrypt2(new byte[]{}, 204), 200);
                        object.put(StringDecryptor.decrypt2(new byte[]{}, 245), array);
                        status = 1;
                    }

                    String tag = StringDecryptor.decrypt2(new byte[]{}, 155);
                    AppLog.debug(tag, StringDecryptor.decrypt2(new byte[]{}, 76) + object.toString());
                    // A callback set after this point misses this answer; when none is set, the
                    // result is only logged.
                    if (OrderPayManager.this.unshippedCallback != null) {
                        OrderPayManager.this.unshippedCallback.onUnshipped(status, object.toString());
                    }
                    return;
                } catch (JSONException e) {
                    // falls through to the empty result below
                }

                // When the listing could not be built, an empty answer with code -1 goes to the
                // callback instead.
                try {
                    JSONObject fallback = new JSONObject();
                    fallback.put(StringDecryptor.decrypt2(new byte[]{}, 168), -1);
                    fallback.put(StringDecryptor.decrypt2(new byte[]{}, 205), new JSONArray());
                    if (OrderPayManager.this.unshippedCallback != null) {
                        OrderPayManager.this.unshippedCallback.onUnshipped(-1, fallback.toString());
                    }
                } catch (JSONException e) {
                    // nothing is reported when even the empty result cannot be built
                }
            }
        }.start();
    }

    public void init(Context ctx) {
        SdkManager.getInstance().init(ctx);
    }

    /**
     * These checks and dialog openers forward to SdkManager and return its answer unchanged.
     */
    public boolean isCertificationed() {
        return SdkManager.getInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return SdkManager.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return SdkManager.getInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return SdkManager.getInstance().openAppraise();
    }

    public void openCertification(SdkManager.CertificationListener l) {
        SdkManager.getInstance().openCertification(l);
    }

    public void openExitGame() {
        SdkManager.getInstance().openExitGame();
    }

    public boolean openMarket(String target) {
        return SdkManager.getInstance().openMarket(target);
    }

    public void openMoreGame() {
        SdkManager.getInstance().openMoreGame();
    }

    /**
     * Treats amount as a fee item id: orderPay(int, String) prices that item from the default
     * channel's fee list.
     */
    public void orderPay(int amount) {
        this.orderPay(amount, "");
    }

    /**
     * Uses the default pay type and an empty ext; userType goes to GameSdk.startPay as given, with
     * no fee lookup.
     */
    public void orderPay(int level, int userType) {
        this.orderPay(level, userType, this.getDefaultPayType(), "");
    }

    public void orderPay(int level, int userType, int seq, String ext) {
        GameSdk.startPay(level, userType, seq, ext, "");
    }

    public void orderPay(int level, int userType, int seq, String ext, String ext2) {
        GameSdk.startPay(level, userType, seq, ext, ext2);
    }

    /**
     * Records this order's params in orderTempInfo, sends an analytics event and registers the
     * trade-id listener, then starts the pay with orderPay(level, _id), which prices item level
     * from the fee list with _id as ext; userType and seq are only recorded, not passed to the
     * pay.
     */
    public void orderPay(int level, int userType, int seq, String channelStr, String ext, int ivParam, String remind, String name, String _id, String ivB64) {
        Log.d(XorDecoder.decode(new byte[]{}, 149), XorDecoder.decode(new byte[]{}, 190));
        // Replaces any earlier pending order, so the params of only one order are kept at a time.
        this.orderTempInfo = this.buildPayParams(level, userType, seq, channelStr, ext, ivParam, remind, name);
        HashMap<String, String> params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 229), az.kiln());
        params.put(XorDecoder.decode(new byte[]{}, 176), az.CZoRunbW());
        params.put(XorDecoder.decode(new byte[]{}, 119), channelStr);
        params.put(XorDecoder.decode(new byte[]{}, 123), ext);
        params.put(XorDecoder.decode(new byte[]{}, 71), "" + userType);
        params.put(XorDecoder.decode(new byte[]{}, 12), "" + ivParam);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 128), name);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 223), "" + seq);
        params.put(XorDecoder.decode(new byte[]{}, 110), remind);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 158), ivB64);
        String now = String.valueOf(System.currentTimeMillis());
        // The start time is kept with the params under its own key.
        this.orderTempInfo.put(StringDecryptor.decrypt2(new byte[]{}, 153), now);
        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 252), params);
        // The listener reads orderTempInfo when the trade id arrives, not as it is now, so a later
        // orderPay or getPayGiftParam changes what gets filed.
        this.setTradeIdListener(new SdkManager.PayStatusListener() {
            @Override
            public void onPayStart() {
            }

            @Override
            public void onPayResult(SdkConfig config) {
                String userId = config.getUserId();
                AppLog.debug(XorDecoder.decode(new byte[]{}, 88), XorDecoder.decode(new byte[]{}, 70) + userId);
                // Ids of length 0 or 1, and an empty orderTempInfo, are ignored, so nothing is
                // filed for them.
                if (userId != null && userId.length() > 1) {
                    AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 151), XorDecoder.decode(new byte[]{}, 125));
                    if (OrderPayManager.this.orderTempInfo != null && !OrderPayManager.this.orderTempInfo.isEmpty()) {
                        OrderPayManager.this.orderTempInfo.put(XorDecoder.decode(new byte[]{}, 85), userId);
                        AppLog.debug(XorDecoder.decode(new byte[]{}, 94), XorDecoder.decode(new byte[]{}, 148) + userId);
                        // putPayMap stores a copy, so clearing orderTempInfo later does not change
                        // the filed entry.
                        OrderPayManager.this.putPayMap(userId, OrderPayManager.this.orderTempInfo);
                    }
                }
            }
        });
        AppLog.debug(XorDecoder.decode(new byte[]{}, 218), StringDecryptor.decrypt2(new byte[]{}, 158));
        this.orderPay(level, _id);
    }

    public void orderPay(int level, int userType, String str3) {
        this.orderPay(level, userType, this.getDefaultPayType(), str3);
    }

    /**
     * Looks level up as a fee item id in the default channel's list and pays its price, e.g. item
     * 3 at 600 fen starts GameSdk.startPay(3, 600, default type, str2, ""); without a fee list or
     * the item, nothing starts.
     */
    public void orderPay(int level, String str2) {
        FeeInfo feeInfo = this.getDefaultFeeInfo();
        if (feeInfo != null) {
            FeeInfo.FeeItem item = feeInfo.findItemById(level);
            if (item != null) {
                this.orderPay(level, item.getLevel(), this.getDefaultPayType(), str2);
            }
        }
    }

    /**
     * Reads the order from nameMap, each field falling back to a default when its key is absent.
     * When level is not 0 it prices the order from the fee list, then records and reports it like
     * the ten-argument orderPay and pays with nameMap itself through payWithJson.
     */
    public void orderPay(int level, HashMap<String, String> nameMap) {
        AppLog.debug(XorDecoder.decode(new byte[]{}, 62), StringDecryptor.decrypt2(new byte[]{}, 6));
        // Integer.parseInt throws NumberFormatException on text that is not a number, so a
        // non-numeric id stops the call here, before anything is recorded.
        int itemId = Integer.parseInt(nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 154)) == null
                ? StringDecryptor.decrypt2(new byte[]{}, 191)
                : nameMap.get(XorDecoder.decode(new byte[]{}, 250)));
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 27), XorDecoder.decode(new byte[]{}, 112) + itemId);
        int itemLevel = Integer.parseInt(nameMap.get(XorDecoder.decode(new byte[]{}, 97)) == null
                ? StringDecryptor.decrypt2(new byte[]{}, 159)
                : nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 111)));
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 108), XorDecoder.decode(new byte[]{}, 229) + itemLevel);
        int paySeq = Integer.parseInt(nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 191)) == null ? ""
                : nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 238)));
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 155), XorDecoder.decode(new byte[]{}, 123) + paySeq);
        String channel;
        if (nameMap.get(XorDecoder.decode(new byte[]{}, 208)) == null) {
            channel = "";
        } else {
            channel = nameMap.get(XorDecoder.decode(new byte[]{}, 50));
        }
        AppLog.debug(XorDecoder.decode(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 222) + channel);
        String extra = nameMap.get(XorDecoder.decode(new byte[]{}, 73)) == null ? ""
                : nameMap.get(XorDecoder.decode(new byte[]{}, 195));
        int ivValue = Integer.parseInt(nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 156)) == null
                ? XorDecoder.decode(new byte[]{}, 186)
                : nameMap.get(XorDecoder.decode(new byte[]{}, 166)));
        AppLog.debug(XorDecoder.decode(new byte[]{}, 3), XorDecoder.decode(new byte[]{}, 224) + ivValue);
        String remark;
        if (nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 234)) == null) {
            remark = "";
        } else {
            remark = nameMap.get(XorDecoder.decode(new byte[]{}, 251));
        }
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 202), StringDecryptor.decrypt2(new byte[]{}, 138) + remark);
        String orderName;
        if (nameMap.get(XorDecoder.decode(new byte[]{}, 169)) == null) {
            orderName = "";
        } else {
            orderName = nameMap.get(XorDecoder.decode(new byte[]{}, 181));
        }
        AppLog.debug(XorDecoder.decode(new byte[]{}, 180), StringDecryptor.decrypt2(new byte[]{}, 243) + orderName);
        String note = nameMap.get(XorDecoder.decode(new byte[]{}, 16)) == null ? ""
                : nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 77));
        AppLog.debug(XorDecoder.decode(new byte[]{}, 85), StringDecryptor.decrypt2(new byte[]{}, 82) + note);
        String description;
        if (nameMap.get(XorDecoder.decode(new byte[]{}, 150)) == null) {
            description = "";
        } else {
            description = nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 30));
        }
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 8), XorDecoder.decode(new byte[]{}, 234) + description);
        String detail = nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 160)) == null ? ""
                : nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 194));
        AppLog.debug(XorDecoder.decode(new byte[]{}, 90), StringDecryptor.decrypt2(new byte[]{}, 139) + detail);
        String info = nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 230)) == null ? ""
                : nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 240));
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 215), StringDecryptor.decrypt2(new byte[]{}, 224) + info);
        String eventValue = nameMap.get(XorDecoder.decode(new byte[]{}, 151)) == null
                ? XorDecoder.decode(new byte[]{}, 143)
                : nameMap.get(StringDecryptor.decrypt2(new byte[]{}, 137));
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 99), StringDecryptor.decrypt2(new byte[]{}, 52) + eventValue);
        String extraJson;
        if (nameMap.get(XorDecoder.decode(new byte[]{}, 176)) == null) {
            extraJson = "";
        } else {
            extraJson = nameMap.get(XorDecoder.decode(new byte[]{}, 24));
        }
        AppLog.debug(XorDecoder.decode(new byte[]{}, 115), StringDecryptor.decrypt2(new byte[]{}, 175) + extraJson);
        // A level of 0 skips the fee lookup, and the id and price taken from nameMap are used as
        // given.
        if (level == 0) {
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 215), XorDecoder.decode(new byte[]{}, 87) + level);
        } else {
            AppLog.debug(XorDecoder.decode(new byte[]{}, 59), StringDecryptor.decrypt2(new byte[]{}, 137) + level);
            // Without a fee list the values from nameMap stand; a fee list without the item stops
            // the order before anything is recorded or paid.
            FeeInfo feeInfo = this.getDefaultFeeInfo();
            if (feeInfo != null) {
                FeeInfo.FeeItem item = feeInfo.findItemById(itemId);
                if (item == null) {
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 33), XorDecoder.decode(new byte[]{}, 110));
                    return;
                }
                // The fee list's price and name overwrite those in nameMap, so the JSON that is
                // sent carries the listed price.
                itemLevel = item.getLevel();
                String itemName = item.getName();
                String itemLevelText = Integer.toString(itemLevel);
                nameMap.put(StringDecryptor.decrypt2(new byte[]{}, 144), itemLevelText);
                nameMap.put(XorDecoder.decode(new byte[]{}, 30), itemName);
                // only fill in the item's description when none was passed in
                if (description == null || description.length() <= 0) {
                    String itemDescription = item.getDescription();
                    nameMap.put(StringDecryptor.decrypt2(new byte[]{}, 222), itemDescription);
                }
            }
        }

        // The kept params use the item id as level and the price as userType, the same slots that
        // the ten-argument orderPay fills.
        this.orderTempInfo = this.buildPayParams(itemId, itemLevel, paySeq, channel, extra, ivValue, remark, orderName);
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put(XorDecoder.decode(new byte[]{}, 211), az.kiln());
        eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 117), az.CZoRunbW());
        eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 112), channel);
        eventParams.put(XorDecoder.decode(new byte[]{}, 87), extra);
        eventParams.put(XorDecoder.decode(new byte[]{}, 13), "" + itemLevel);
        eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 249), "" + ivValue);
        eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 175), orderName);
        eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 131), "" + paySeq);
        eventParams.put(XorDecoder.decode(new byte[]{}, 9), remark);
        eventParams.put(XorDecoder.decode(new byte[]{}, 133), eventValue);
        // Extra JSON fields are merged into the event and kept whole in orderTempInfo; if parsing
        // fails, the error is only logged and the order goes on without them.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                eventParams.putAll(ConfigReader.parseJsonMap(extraJson));
                this.orderTempInfo.put(XorDecoder.decode(new byte[]{}, 125), extraJson);
            } catch (Exception e) {
                AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 176), XorDecoder.decode(new byte[]{}, 43) + e.toString());
            }
        }

        String now = String.valueOf(System.currentTimeMillis());
        this.orderTempInfo.put(XorDecoder.decode(new byte[]{}, 250), now);
        AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 187), eventParams);
        this.setTradeIdListener(new SdkManager.PayStatusListener() {
            @Override
            public void onPayStart() {
            }

            @Override
            public void onPayResult(SdkConfig config) {
                String userId = config.getUserId();
                if (userId != null && userId.length() > 1 && OrderPayManager.this.orderTempInfo != null
                        && !OrderPayManager.this.orderTempInfo.isEmpty()) {
                    OrderPayManager.this.orderTempInfo.put(StringDecryptor.decrypt2(new byte[]{}, 80), userId);
                    OrderPayManager.this.putPayMap(userId, OrderPayManager.this.orderTempInfo);
                }
            }
        });
        // A copy of nameMap, with the fee values filled in, becomes the pay request.
        this.orderPay(new HashMap<String, Object>(nameMap));
    }

    public void orderPay(Map<String, Object> map) {
        // A null map sends nothing; otherwise the caller's map is changed in place when it lacks
        // the checked key, and is then sent as one JSON object.
        if (map != null) {
            if (!map.containsKey(XorDecoder.decode(new byte[]{}, 224))) {
                map.put(XorDecoder.decode(new byte[]{}, 180), this.getDefaultPayType());
            }

            GameSdk.payWithJson(new JSONObject(map).toString());
        }
    }

    /**
     * Files a copy of the params under the trade id, both in the cache and in the store.
     */
    public void putPayMap(String str, HashMap<String, String> map) {
        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 88), StringDecryptor.decrypt2(new byte[]{}, 226));
        HashMap<String, HashMap<String, String>> cache = this.payMapCache;
        // An empty cache is first filled from the store, so existing entries survive when the
        // store is rewritten; a store that cannot be read starts an empty map.
        if (cache == null || cache.isEmpty()) {
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 31), StringDecryptor.decrypt2(new byte[]{}, 77));
            this.payMapCache = ConfigReader.readNestedMap(StringDecryptor.decrypt2(new byte[]{}, 7));
            if (this.payMapCache == null) {
                AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 108), StringDecryptor.decrypt2(new byte[]{}, 103));
                this.payMapCache = new HashMap<>();
            } else {
                AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 67), StringDecryptor.decrypt2(new byte[]{}, 237));
            }
        }

        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 171), XorDecoder.decode(new byte[]{}, 103));
        // HashMap.clone is a shallow copy; with String values, that keeps the entry separate from
        // later changes to the source map.
        HashMap copy = (HashMap) map.clone();
        // An existing entry for the same trade id is replaced.
        this.payMapCache.put(str, copy);
        // The whole cache is written back, each entry as a JSONObject, so after a put the store
        // mirrors the cache.
        HashMap stored = new HashMap();
        for (String key : this.payMapCache.keySet()) {
            HashMap<String, String> entry = this.payMapCache.get(key);
            stored.put(key, new JSONObject(entry));
        }

        if (!stored.isEmpty()) {
            ConfigReader.saveMap(StringDecryptor.decrypt2(new byte[]{}, 168), stored);
        }
    }

    public void setCCertificationListener(SdkManager.CertificationListener l) {
        SdkManager.getInstance().setCCertificationListener(l);
    }

    /**
     * The game-exit callback is installed as SdkManager's default left-button callback.
     */
    public void setGameExitCallback(Runnable r) {
        SdkManager.getInstance().setDefaultLeftButtonCallback(r);
    }

    public void setOpenExitGameCallback(Runnable r) {
        SdkManager.getInstance().setOpenExitGameCallback(r);
    }

    /**
     * Pay results go to GameSdk's event listener, while trade ids come through
     * setTradeIdListener's game listener.
     */
    public void setPayResultCallback(SdkManager.OrderListener l) {
        GameSdk.setEventListener(l);
    }

    /**
     * Each orderPay that records params calls this with its own listener.
     */
    public void setTradeIdListener(SdkManager.PayStatusListener l) {
        GameSdk.setGameListener(l);
    }

    public void setUnshippedCallback(UnshippedCallback callback) {
        this.unshippedCallback = callback;
    }

    public void setvivoPrivilegeGame(Runnable r) {
        // The SdkManager call is posted with TaskScheduler.runOnMainThread, so it runs on the main
        // thread whichever thread calls this method.
        TaskScheduler.runOnMainThread(new Runnable() {
            public void run() {
                SdkManager.getInstance().setvivoPrivilegeGame(r);
            }
        });
    }

    public void showApproveCommonDialog() {
        // Does nothing while AdEventHub.approveService is null.
        AdService service = AdEventHub.approveService;
        if (service != null) {
            service.showCommonDialog();
        }
    }

    /**
     * Offers the failed order again on channels 11 and 10 when they are ready: confirm pays with
     * 11, cancel pays with 10, and close gives up the order.
     */
    public void showPayFailDialog(Context ctx, final SdkConfig config) {
        final MessageDialog dialog = new MessageDialog(ctx);
        int fallbackType = 11;
        AdSlot firstSlot = SdkManager.getInstance().findChannel(11);
        int payType = 10;
        AdSlot secondSlot = SdkManager.getInstance().findChannel(10);
        final String channel = config.getChannel();
        // The original config as a map, shared by both button copies.
        final HashMap<String, String> configMap = SdkConfig.toMap(config);
        dialog.setCloseListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing reports the pending order from orderTempInfo to analytics, then finishes
                // the order with error code 2.
                HashMap<String, String> tempInfo = OrderPayManager.this.getOrderTempInfo();
                if (tempInfo != null && !tempInfo.isEmpty()) {
                    HashMap eventParams = new HashMap();
                    eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 121), az.kiln());
                    eventParams.put(XorDecoder.decode(new byte[]{}, 123), az.CZoRunbW());
                    eventParams.put(XorDecoder.decode(new byte[]{}, 222), tempInfo.get(XorDecoder.decode(new byte[]{}, 198)));
                    eventParams.put(XorDecoder.decode(new byte[]{}, 217), tempInfo.get(StringDecryptor.decrypt2(new byte[]{}, 26)));
                    eventParams.put(StringDecryptor.decrypt2(new byte[]{}, 38), tempInfo.get(StringDecryptor.decrypt2(new byte[]{}, 22)));
                    eventParams.put(XorDecoder.decode(new byte[]{}, 89), tempInfo.get(XorDecoder.decode(new byte[]{}, 112)));
                    eventParams.put(XorDecoder.decode(new byte[]{}, 6), tempInfo.get(StringDecryptor.decrypt2(new byte[]{}, 71)));
                    eventParams.put(XorDecoder.decode(new byte[]{}, 126), tempInfo.get(XorDecoder.decode(new byte[]{}, 186)));
                    String extraJson = tempInfo.get(StringDecryptor.decrypt2(new byte[]{}, 121));
                    if (extraJson != null && extraJson.length() > 0) {
                        try {
                            eventParams.putAll(ConfigReader.parseJsonMap(extraJson));
                        } catch (Exception e) {
                            AppLog.debug(XorDecoder.decode(new byte[]{}, 95), StringDecryptor.decrypt2(new byte[]{}, 185) + e.toString());
                        }
                    }

                    AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), XorDecoder.decode(new byte[]{}, 49), eventParams);
                }

                config.setErrorCode(2);
                SdkManager.getInstance().finishOrder(config);
                dialog.dismiss();
            }
        });
        int optionCount = 0;
        if (firstSlot != null && firstSlot.isReady()) {
            // Each button works on its own SdkConfig copy built from the original's map, so only
            // closing changes the original config.
            final SdkConfig firstConfig = new SdkConfig(configMap);
            firstConfig.setSessionId(2);
            firstConfig.setMode(11);
            dialog.setConfirmListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> payParams = new HashMap<>();
                    payParams.put(StringDecryptor.decrypt2(new byte[]{}, 173), firstConfig.getVersionCode());
                    payParams.put(XorDecoder.decode(new byte[]{}, 193), firstConfig.getRetryCount());
                    payParams.put(XorDecoder.decode(new byte[]{}, 177), channel);
                    payParams.put(StringDecryptor.decrypt2(new byte[]{}, 150), firstConfig.getMode());
                    payParams.put(XorDecoder.decode(new byte[]{}, 75), firstConfig.getUsername());
                    OrderPayManager.this.orderPay(payParams);
                }
            });
            optionCount = 1;
        } else {
            // fallbackType records which single channel is left: 11 when the first channel is
            // ready, 0 when it is not.
            fallbackType = 0;
        }

        if (secondSlot != null && secondSlot.isReady()) {
            final SdkConfig secondConfig = new SdkConfig(configMap);
            secondConfig.setSessionId(2);
            secondConfig.setMode(10);
            dialog.setCancelListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Map<String, Object> payParams = new HashMap<>();
                    payParams.put(XorDecoder.decode(new byte[]{}, 129), secondConfig.getVersionCode());
                    payParams.put(StringDecryptor.decrypt2(new byte[]{}, 63), secondConfig.getRetryCount());
                    payParams.put(StringDecryptor.decrypt2(new byte[]{}, 176), channel);
                    payParams.put(StringDecryptor.decrypt2(new byte[]{}, 219), secondConfig.getMode());
                    payParams.put(XorDecoder.decode(new byte[]{}, 7), secondConfig.getUsername());
                    OrderPayManager.this.orderPay(payParams);
                }
            });
            ++optionCount;
        } else {
            // Without channel 10, payType falls back to 11 or 0; e.g. with only channel 11 ready,
            // optionCount is 1 and payType is 11.
            payType = fallbackType;
        }

        // with a single usable channel the dialog is skipped and that channel is paid directly
        if (optionCount > 1) {
            dialog.show();
        } else if (optionCount == 1) {
            // The direct pay reuses the original config's item, price, order id and secret with
            // the one channel that is left.
            GameSdk.startPay(config.getVersionCode(), config.getRetryCount(), payType, config.getUsername(), config.getSecret());
        }
    }
}
