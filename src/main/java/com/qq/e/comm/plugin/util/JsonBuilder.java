/*
 * Wraps a JSONObject for chained puts that never throw. Each put returns the builder, skips empty
 * keys and absent values, and prints JSON errors rather than propagating them.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    private JSONObject json;

    public JsonBuilder () {
        json = new JSONObject();
    }

    public JsonBuilder(JSONObject json) {
        // A null argument yields a fresh object; otherwise the given object is wrapped and later
        // puts modify it directly.
        this.json = (json == null) ? new JSONObject() : json;
    }

    public JsonBuilder(String string) {
        try {
            // Null, blank, or one particular string compared in lower case all give an empty
            // object; malformed JSON also falls back to an empty object after the stack trace is
            // printed.
            json = (string == null || string.trim().isEmpty() || string.toLowerCase().equals(StringDecryptor.decrypt2(new byte[]{}, 166))) ? new JSONObject() : new JSONObject(string);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONObject();
        }
    }

    public JsonBuilder put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key))
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key))
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, Object value) {
        try {
            // Null values are skipped, so a key is never written with null.
            if (!TextUtils.isEmpty(key) && value != null)
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, String value) {
        try {
            // Empty strings are skipped too, so an existing value under that key is kept rather
            // than overwritten.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
                json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        // Returns the wrapped object itself, so changes made through it show up in later puts and
        // in toString.
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
