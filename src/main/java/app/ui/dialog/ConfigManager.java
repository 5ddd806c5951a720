/*
 * Stores each paid order as a JSON record, keyed by its trade id, in ConfigReader's paid_orders
 * store, and reads it back as an UpdateInfo. saveOrder writes a record; getLegacyConfig and
 * fetchConfigList only read; getConfigItem and fetchConfigItem consume a record by removing it.
 * retryOrFetch hands every stored order back to SdkManager's submitOrder, and shouldRetry reports
 * whether any orders remain.
 */
package app.ui.dialog;

import app.callback.ResultCallback;
import app.common.utils.ConfigReader;
import app.dispatch.base.SingletonBase;
import app.update.info.UpdateConfig;
import app.update.info.UpdateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stored-order store: each paid order is kept, by its trade id, until the game consumes it (delivers the item).
 * An order is kept as an UpdateInfo record, the form DeviceUtils.toDeviceInfo turns back into an SdkConfig:
 * version = trade id, fileSize = item, changelog = price, date = channel, title = pay type, url = order id.
 */
public class ConfigManager extends SingletonBase {

    private static final String STORE = "paid_orders";

    public static ConfigManager getInstance() {
        return (ConfigManager) SingletonBase.getInstance(ConfigManager.class);
    }

    /** Keeps a paid order until it is consumed. */
    public void saveOrder(SdkConfig order) {
        JSONObject record = new JSONObject();
        try {
            // Every field is stored as text, numbers through String.valueOf, so a mode of 11 is
            // kept as "11" and read back by Integer.parseInt in getConfigItem.
            record.put("version", order.getUserId())
                    .put("fileSize", String.valueOf(order.getVersionCode()))
                    .put("changelog", String.valueOf(order.getRetryCount()))
                    .put("date", order.getChannel())
                    .put("title", String.valueOf(order.getMode()))
                    .put("url", order.getUsername())
                    .put("description", order.getMessage());
        } catch (JSONException e) {
            // When a put fails, nothing is written and the order is not kept.
            return;
        }
        // The trade id is both the store key and the version field, which is how retryOrFetch gets
        // the key back from a listed record.
        ConfigReader.putString(STORE, order.getUserId(), record.toString());
    }

    /**
     * A field missing from the map becomes null in the record.
     */
    private static UpdateInfo toRecord(HashMap<String, String> fields) {
        UpdateInfo info = new UpdateInfo();
        info.setVersion(fields.get("version"));
        info.setFileSize(fields.get("fileSize"));
        info.setChangelog(fields.get("changelog"));
        info.setDate(fields.get("date"));
        info.setTitle(fields.get("title"));
        info.setUrl(fields.get("url"));
        info.setDescription(fields.get("description"));
        return info;
    }

    private UpdateInfo findOrder(String userId) {
        String text = ConfigReader.getString(STORE, userId, "");
        // An absent key reads as the empty default, which gives null rather than an empty record.
        return text.isEmpty() ? null : toRecord(ConfigReader.parseJsonMap(text));
    }

    /** The paid orders the game has not consumed yet. */
    public List<UpdateInfo> fetchConfigList() {
        List<UpdateInfo> orders = new ArrayList<>();
        // Reads the whole store on every call; the list follows HashMap iteration order, not the
        // order in which orders were saved.
        HashMap<String, HashMap<String, String>> all = ConfigReader.readNestedMap(STORE);
        if (all != null) {
            for (Map.Entry<String, HashMap<String, String>> entry : all.entrySet()) {
                orders.add(toRecord(entry.getValue()));
            }
        }
        return orders;
    }

    /** The stored order of the trade id as pay params; null when there is none. */
    public SdkConfig getLegacyConfig(String userId) {
        UpdateInfo order = findOrder(userId);
        SdkConfig config = DeviceUtils.toDeviceInfo(order);
        if (config != null) {
            // After conversion, the stored order id (url) is set as the config's username.
            config.setUsername(order.getUrl());
        }
        return config;
    }

    /** Consumes the stored order of the trade id; null when there is none. */
    public UpdateConfig getConfigItem(String userId) {
        UpdateInfo order = findOrder(userId);
        if (order == null) {
            return null;
        }
        // The record is removed before the result is built, so a second call for the same id
        // returns null.
        ConfigReader.remove(STORE, userId);
        UpdateConfig consumed = new UpdateConfig.Builder()
                .setUrl(order.getUrl())
                .setType(Integer.parseInt(order.getTitle()))
                .setDownloaded(true)
                .build();
        // The trade id travels as the checksum, which consumeOrderLocked returns to the game.
        consumed.setChecksum(userId);
        return consumed;
    }

    /** Whether paid orders wait to be consumed. */
    public boolean shouldRetry() {
        // Reads the whole store each time; true as soon as one record exists.
        return !fetchConfigList().isEmpty();
    }

    /** Consumes the stored order and answers it with what consuming gave. */
    public void fetchConfigItem(String userId, ResultCallback callback) {
        // The record must be read before getConfigItem deletes it; the callback then gets both
        // what consuming built and the record as it was stored.
        UpdateInfo order = findOrder(userId);
        UpdateConfig consumed = getConfigItem(userId);
        // The callback is not called when no order was stored, even though getConfigItem still
        // ran.
        if (order != null && callback != null) {
            callback.onResult(consumed, order);
        }
    }

    /** Hands each paid order that waits again to the order handler. */
    public void retryOrFetch() {
        for (UpdateInfo order : fetchConfigList()) {
            // Each stored record is sent again under its trade id; the records stay in the store,
            // because getLegacyConfig does not remove them.
            SdkManager.getSdkManager().submitOrder(getLegacyConfig(order.getVersion()));
        }
    }
}
