/*
 * Typed get and put helpers over SharedPreferences, with each call naming its store, plus a map
 * layer on top. saveMap writes every entry as text, readNestedMap reads the entries back as
 * JSON-object maps, and parseJsonMap does the JSON parsing that FileUtils and the aliases here
 * reuse. Stores are opened through the context of AdBridge, which must be set before the first
 * call.
 */
package app.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ads.bridge.AdBridge;
import app.crypto.strings.XorDecoder;

/**
 * Values kept per named store (the SharedPreferences of that name), and the JSON helpers of their callers.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    /**
     * Opened again on each call; Android hands back the same SharedPreferences object for a name,
     * so a value written by one call is seen by the next.
     */
    private static SharedPreferences getStore(String store) {
        Context context = AdBridge.instance().getContext();
        return context.getSharedPreferences(store, Context.MODE_PRIVATE);
    }

    public static int getInt(String store, String key, int defaultValue) {
        return getStore(store).getInt(key, defaultValue);
    }

    public static int readInt(String store, String key, int defaultValue) {
        return getInt(store, key, defaultValue);
    }

    public static void putInt(String store, String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the put already sees the new value.
        getStore(store).edit().putInt(key, value).apply();
    }

    public static long getLong(String store, String key, long defaultValue) {
        return getStore(store).getLong(key, defaultValue);
    }

    public static void putLong(String store, String key, long value) {
        getStore(store).edit().putLong(key, value).apply();
    }

    public static String getString(String store, String key, String defaultValue) {
        return getStore(store).getString(key, defaultValue);
    }

    public static String readString(String store, String key, String defaultValue) {
        return getString(store, key, defaultValue);
    }

    public static void putString(String store, String key, String value) {
        getStore(store).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String store, String key, boolean defaultValue) {
        return getStore(store).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String store, String key, boolean value) {
        getStore(store).edit().putBoolean(key, value).apply();
    }

    public static boolean contains(String store, String key) {
        return getStore(store).contains(key);
    }

    public static void remove(String store, String key) {
        getStore(store).edit().remove(key).apply();
    }

    /**
     * Replaces the content of the store with the entries of map: each key keeps the text of its value
     * (the pay orders: trade id -> JSON object of the order params).
     */
    public static void saveMap(String store, Map<String, ?> map) {
        SharedPreferences.Editor editor = getStore(store).edit();
        // Clearing and putting in one editor makes the replacement a single apply, and keys
        // missing from map are dropped. Values go through String.valueOf, so a null value is kept
        // as the text null.
        editor.clear();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }

    /** The entries saved by saveMap, each JSON object read back as a map; null when the store is empty. */
    public static HashMap<String, HashMap<String, String>> readNestedMap(String store) {
        Map<String, ?> all = getStore(store).getAll();
        // An empty store gives null, not an empty map, so callers must handle both.
        if (all.isEmpty()) {
            return null;
        }
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            // Only text entries are parsed; an int or other type stored in the same store is
            // skipped.
            if (value instanceof String) {
                result.put(entry.getKey(), parseJsonMap((String) value));
            }
        }
        return result;
    }

    /** The order params saved for orderId in the pay order store; empty when there are none. */
    public static HashMap<String, String> readMap(String orderId) {
        String text = getString(XorDecoder.decode(new byte[]{}, 121), orderId, "");
        // Text that is missing and text that is not a JSON object both end in an empty map.
        return parseJsonMap(text);
    }

    /** The keys of a JSON object text and their values as text; empty for "" or text that is no JSON object. */
    public static HashMap<String, String> parseJsonMap(String text) {
        HashMap<String, String> result = new HashMap<>();
        // Empty or null text returns early, before JSONObject is asked to parse it.
        if (TextUtils.isEmpty(text)) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives every value as text: {"a":1,"b":"x"} yields a -> 1 and b -> x,
                // and a nested object comes back as its JSON text.
                result.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no entries
        }
        return result;
    }

    public static HashMap<String, String> parseParams(String text) {
        return parseJsonMap(text);
    }

    public static HashMap<String, String> parseToMap(String text) {
        return parseJsonMap(text);
    }
}
