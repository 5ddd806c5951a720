/*
 * Holds a process-wide singleton that keeps two key/value maps, a cache map and a session map.
 * Both maps are persisted as JSON strings in KeyValueStore and rebuilt by merging the stored JSON
 * back in. It also wraps small KeyValueStore lookups with defaults, turns named events into
 * Analytics calls with rewritten names and typed parameters, and reads a gzip-compressed asset
 * that it passes to AesCrypto. It fetches a remote JSON document into configHost and
 * configVersion, and builds timing parameters from ServerTimeSync. Callers are expected to run the
 * load methods before reading the maps, since nothing loads them on construction.
 */
package app.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;
import com.umeng.commonsdk.UMConfigure;

import ads.bridge.AdBridge;
import ads.bridge.EventLogger;
import app.analytics3.Analytics;
import app.common.utils.AesCrypto;
import app.common.utils.AssetUtils;
import ad.core.model.Md5Util2;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.common.utils.ServerTimeSync;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResponse;
import app.state.AppState;
import app.strings.EncodedStrings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Mutable state lives in public fields, so callers may read or replace the maps and config strings
 * directly, not only through the methods below.
 */
public class ConfigManager {

    /**
     * Set lazily by getInstance; it is public and assignable, so other code can also replace it.
     */
    public static ConfigManager instance;

    /**
     * Read-modify-write on a stored int, synchronized so two calls on this instance cannot both
     * read the same old value. A missing key counts as 0, so with nothing stored and amount 2 it
     * stores and returns 2; with 5 stored and amount -1 it returns 4. The sum uses plain int
     * arithmetic and wraps on overflow.
     */
    public synchronized int incrementCounter(
        String key,
        int amount
    ) {
        int currentValue = KeyValueStore.getInt(
            key,
            0
        );
        int newValue = currentValue + amount;
        KeyValueStore.putInt(
            key,
            newValue
        );
        return newValue;
    }

    public void updateSessionParams(Map<String, Object> params) {
        try {
            // A null or empty map returns before clearing, so earlier session values and their
            // stored copy stay as they were.
            if (params == null || params.size() <= 0) {
                return;
            }
            AppLog.debug(
                XorDecoder.decode(
                    new byte[] {},
                    75
                ),
                StringDecryptor.decrypt2(
                    new byte[] {},
                    230
                ) + params
            );
            // Clearing then putting all entries replaces the whole session map rather than
            // merging. Saving right after keeps the stored JSON in step with memory.
            if (sessionParams != null) {
                sessionParams.clear();
                sessionParams.putAll(params);
                saveSessionParams();
            }
        } catch (Throwable err) {
            err.printStackTrace();
            AppLog.debug(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    82
                ),
                XorDecoder.decode(
                    new byte[] {},
                    124
                ) + err
            );
        }
    }

    /**
     * Lazy initialisation without synchronisation, so two threads racing on the first call can
     * each build an instance; the last write to instance is the one kept.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Filled by the fetchRemoteConfig callback from a nested object in the response; stays ""
     * until a response parses.
     */
    public String configHost = "";

    /**
     * Filled by the fetchRemoteConfig callback from the top level of the response.
     */
    public String configVersion = "";

    /**
     * Filled from storage by loadCacheParams and merged by applyRemoteConfig; saveCacheParams
     * writes it back.
     */
    public HashMap<String, Object> cacheParams = new HashMap<>();

    public HashMap<String, Object> sessionParams = new HashMap<>();

    /**
     * Merges the stored JSON into cacheParams without clearing first, so keys already in memory
     * survive unless the stored JSON has the same key, which then wins.
     */
    public void loadCacheParams() {
        try {
            String jsonStr = KeyValueStore.getString(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    164
                ),
                ""
            );
            // An empty or missing stored string leaves the map untouched and skips JSON parsing.
            if (!TextUtils.isEmpty(jsonStr)) {
                AppLog.debug(
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        124
                    ),
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        72
                    ) + jsonStr
                );
                // A malformed string throws here and is caught below. Entries put before a failure
                // in the loop stay in the map.
                JSONObject jObj = new JSONObject(jsonStr);
                Iterator<String> iterator = jObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jObj.get(key);
                    cacheParams.put(
                        key,
                        value
                    );
                }
            }
        } catch (Throwable err) {
            err.printStackTrace();
            AppLog.debug(
                app.crypto.strings.StringDecryptor.decrypt2(
                    new byte[] {},
                    102
                ),
                app.crypto.strings.XorDecoder.decode(
                    new byte[] {},
                    246
                ) + err
            );
        }
    }

    /**
     * Same merge-from-storage steps as loadCacheParams, but for sessionParams and its own storage
     * key.
     */
    public void loadSessionParams() {
        try {
            String jsonStr = KeyValueStore.getString(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    252
                ),
                ""
            );
            if (!TextUtils.isEmpty(jsonStr)) {
                AppLog.debug(
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        252
                    ),
                    XorDecoder.decode(
                        new byte[] {},
                        80
                    ) + jsonStr
                );
                JSONObject jObj = new JSONObject(jsonStr);
                Iterator<String> iterator = jObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jObj.get(key);
                    sessionParams.put(
                        key,
                        value
                    );
                }
            }
        } catch (Throwable err) {
            err.printStackTrace();
            AppLog.debug(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    228
                ),
                StringDecryptor.decrypt2(
                    new byte[] {},
                    53
                ) + err
            );
        }
    }

    /**
     * Merges every top-level key of jsonData into cacheParams, overwriting same-named keys, then
     * persists the whole map.
     */
    public void applyRemoteConfig(String jsonData) {
        AppLog.debug(
            XorDecoder.decode(
                new byte[] {},
                16
            ),
            StringDecryptor.decrypt2(
                new byte[] {},
                233
            ) + jsonData
        );
        try {
            // Empty input adds nothing, but the save below still runs and rewrites whatever is
            // already cached.
            if (!TextUtils.isEmpty(jsonData)) {
                JSONObject jObj = new JSONObject(jsonData);
                Iterator<String> iterator = jObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = jObj.get(key);
                    cacheParams.put(
                        key,
                        value
                    );
                    AppLog.debug(
                        StringDecryptor.decrypt2(
                            new byte[] {},
                            179
                        ),
                        XorDecoder.decode(
                            new byte[] {},
                            179
                        ) + key + XorDecoder.decode(
                            new byte[] {},
                            70
                        ) + value
                    );
                }
            }
            // Only reached when parsing succeeds, so a malformed payload leaves the stored JSON
            // unchanged even though earlier keys may already be in memory.
            saveCacheParams();
        } catch (Throwable err) {
            err.printStackTrace();
            AppLog.debug(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    228
                ),
                StringDecryptor.decrypt2(
                    new byte[] {},
                    207
                ) + err
            );
        }
    }

    public void saveSessionParams() {
        // An empty map is never written, so emptying sessionParams in memory does not erase the
        // previous stored copy.
        if (sessionParams != null && sessionParams.size() > 0) {
            JSONObject jObj = new JSONObject(sessionParams);
            KeyValueStore.putString(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    141
                ),
                jObj.toString()
            );
        }
    }

    public void saveCacheParams() {
        if (cacheParams != null && cacheParams.size() > 0) {
            // JSONObject built from the map serialises each value; nested values arrive as
            // JSONObject or JSONArray from the load methods and serialise back as JSON.
            JSONObject jObj = new JSONObject(cacheParams);
            KeyValueStore.putString(
                XorDecoder.decode(
                    new byte[] {},
                    246
                ),
                jObj.toString()
            );
        }
    }

    /**
     * Both name and eventParams are dereferenced without null checks, so either being null throws.
     * The event name decides a logger type; the parameters are copied with one key dropped and
     * some values turned into integers. Then one or two Analytics events are sent when a type was
     * found, or a single event under the raw name when none was.
     */
    public void reportEvent(
        String name,
        HashMap<String, String> eventParams
    ) {
        String loggerType = "";
        HashMap<String, Object> params = new HashMap<>();
        // map the event name to its logger type; unknown names keep an empty type
        if (name.equals(StringDecryptor.decrypt2(
            new byte[] {},
            35
        ))) {
            loggerType = XorDecoder.decode(
                new byte[] {},
                15
            );
        } else if (name.equals(XorDecoder.decode(
            new byte[] {},
            104
        ))) {
            loggerType = XorDecoder.decode(
                new byte[] {},
                155
            );
        } else if (name.equals(XorDecoder.decode(
            new byte[] {},
            42
        ))) {
            loggerType = XorDecoder.decode(
                new byte[] {},
                34
            );
        } else if (name.equals(StringDecryptor.decrypt2(
            new byte[] {},
            29
        ))) {
            loggerType = XorDecoder.decode(
                new byte[] {},
                209
            );
        } else if (name.equals(XorDecoder.decode(
            new byte[] {},
            34
        ))) {
            loggerType = StringDecryptor.decrypt2(
                new byte[] {},
                144
            );
        } else if (name.equals(XorDecoder.decode(
            new byte[] {},
            30
        ))) {
            loggerType = StringDecryptor.decrypt2(
                new byte[] {},
                25
            );
        }
        // Each entry is copied into the Object-valued params map so numeric-looking values can be
        // stored as Integer.
        for (String key : eventParams.keySet()) {
            if (XorDecoder.decode(
                new byte[] {},
                67
            ).equals(key)) {
                // This key is left out of params, though later code may still read it from
                // eventParams to build event names.
                continue;
            }
            String value = eventParams.get(key);
            // Only keys containing a fixed substring and holding a non-empty value are parsed. For
            // example "12" becomes Integer 12. "12a" or "3.5" makes Integer.valueOf throw
            // NumberFormatException, which the catch turns back into the string.
            if (key.contains(XorDecoder.decode(
                new byte[] {},
                159
            )) && !TextUtils.isEmpty(value)) {
                try {
                    params.put(
                        key,
                        Integer.valueOf(value)
                    );
                } catch (Exception error) {
                    params.put(
                        key,
                        value
                    );
                }
            } else {
                params.put(
                    key,
                    value
                );
            }
        }
        // An empty loggerType means the name matched none of the six branches above.
        if (loggerType.length() > 0) {
            // For three particular names an extra event is sent first, named from a value in
            // eventParams plus loggerType. Both events share the same params map.
            if (name.equals(XorDecoder.decode(
                new byte[] {},
                117
            ))
                || name.equals(XorDecoder.decode(
                    new byte[] {},
                    11
                ))
                || name.equals(XorDecoder.decode(
                    new byte[] {},
                    236
                ))) {
                Analytics.trackEventWithParams(
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        230
                    ) + eventParams.get(
                        StringDecryptor.decrypt2(
                            new byte[] {},
                            148
                        )
                    ) + XorDecoder.decode(
                        new byte[] {},
                        133
                    ) + loggerType,
                    params
                );
            }
            // pos comes from eventParams and may be null, which string concatenation turns into
            // the text "null"; it is overridden with a fixed value when loggerType contains a
            // given substring.
            String pos = eventParams.get(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    151
                )
            );
            if (loggerType.contains(StringDecryptor.decrypt2(
                new byte[] {},
                72
            ))) {
                pos = StringDecryptor.decrypt2(
                    new byte[] {},
                    244
                );
            }
            Analytics.trackEventWithParams(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    51
                ) + eventParams.get(
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        230
                    )
                ) + StringDecryptor.decrypt2(
                    new byte[] {},
                    41
                ) + pos + XorDecoder.decode(
                    new byte[] {},
                    225
                ) + loggerType,
                params
            );
        } else {
            // Unmapped names pass straight through with the rewritten params.
            Analytics.trackEventWithParams(
                name,
                params
            );
        }
    }

    /**
     * Thin wrapper so callers can store an int through this class without touching KeyValueStore
     * directly.
     */
    public void saveInt(
        String key,
        int value
    ) {
        KeyValueStore.putInt(
            key,
            value
        );
    }

    /**
     * The asset name is the MD5 of a value from az.CZoRunbW(). Its bytes are gunzipped and turned
     * into a String using the platform default charset. That text and paramName are then handed to
     * AesCrypto.decryptBase64. Returns "" when the asset is absent and when any step throws.
     */
    public String lookupRemoteValue(String paramName) {
        String fileName = Md5Util2.md5(
            az.CZoRunbW()
        );
        String result = "";
        try {
            byte[] data = readAssetBytes(
                fileName,
                AdBridge.instance().getContext()
            );
            // readAssetBytes returns null for a missing asset, which skips decompression and keeps
            // the empty result.
            if (data != null) {
                byte[] realData = decompress(data);
                result = AesCrypto.decryptBase64(
                    new String(realData),
                    paramName
                );
            }
        } catch (Throwable err) {
            err.printStackTrace();
            AppLog.debug(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    13
                ),
                StringDecryptor.decrypt2(
                    new byte[] {},
                    137
                ) + err
            );
        }
        return result;
    }

    /**
     * Defaults to 60 when nothing is stored under its key.
     */
    public int getReportInterval() {
        return KeyValueStore.getInt(
            XorDecoder.decode(
                new byte[] {},
                130
            ),
            60
        );
    }

    /**
     * Defaults to 30 when nothing is stored under its key.
     */
    public int getSessionTimeout() {
        return KeyValueStore.getInt(
            StringDecryptor.decrypt2(
                new byte[] {},
                71
            ),
            30
        );
    }

    /**
     * Defaults to false when nothing is stored under its key.
     */
    public boolean getBooleanFlag() {
        return KeyValueStore.getBoolean(
            StringDecryptor.decrypt2(
                new byte[] {},
                155
            ),
            false
        );
    }

    /**
     * Writes wall-clock milliseconds into shared AppState; nothing is persisted.
     */
    public void updateTimestamp() {
        AppState.getInstance().startTime = System.currentTimeMillis();
    }

    /**
     * Defaults to 1, not 0, when nothing is stored under its key.
     */
    public int getLaunchCount() {
        return KeyValueStore.getInt(
            XorDecoder.decode(
                new byte[] {},
                11
            ),
            1
        );
    }

    /**
     * Falls back to EncodedStrings.decodedValue when the stored value is empty. The fallback is
     * not written back, so each call repeats the lookup.
     */
    public String getAppChannel() {
        String channel = KeyValueStore.getString(
            StringDecryptor.decrypt2(
                new byte[] {},
                136
            ),
            ""
        );
        if (TextUtils.isEmpty(channel)) {
            channel = EncodedStrings.decodedValue;
        }
        return channel;
    }

    public String getStoredString() {
        return KeyValueStore.getString(
            XorDecoder.decode(
                new byte[] {},
                24
            ),
            ""
        );
    }

    /**
     * Returns the stored value when present; otherwise returns the result of az.LnQrCEFDwyLAM.
     * That result is not stored here, so later calls compute it again.
     */
    public String getDeviceUid() {
        String value = KeyValueStore.getString(
            XorDecoder.decode(
                new byte[] {},
                87
            ),
            ""
        );
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        value = az.LnQrCEFDwyLAM(
            StringDecryptor.decrypt2(
                new byte[] {},
                105
            ),
            StringDecryptor.decrypt2(
                new byte[] {},
                128
            )
        );
        return value;
    }

    /**
     * Uses the stored value first. On a miss it asks UMConfigure and stores a non-empty answer so
     * later calls skip the SDK. An empty answer from the SDK returns "" and stores nothing.
     */
    public String getUmengZid(Context context) {
        String zid = KeyValueStore.getString(
            XorDecoder.decode(
                new byte[] {},
                200
            ),
            ""
        );
        try {
            if (TextUtils.isEmpty(zid)) {
                zid = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(zid)) {
                    return "";
                } else {
                    KeyValueStore.putString(
                        StringDecryptor.decrypt2(
                            new byte[] {},
                            198
                        ),
                        zid
                    );
                }
            }
        } catch (Throwable exp) {
            exp.printStackTrace();
        }
        return zid;
    }

    /**
     * Answers from the active NetworkInfo: true only when one exists and reports isAvailable. A
     * null ConnectivityManager gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager)
                context.getApplicationContext().getSystemService(
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        205
                    )
                );
            if (connMgr == null) {
                return false;
            } else {
                NetworkInfo networkInfo =
                    connMgr.getActiveNetworkInfo();
                return networkInfo != null && networkInfo.isAvailable();
            }
        } catch (Throwable err) {
            err.printStackTrace();
            AppLog.error(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    206
                ),
                StringDecryptor.decrypt2(
                    new byte[] {},
                    168
                ) + err
            );
        }
        // Only reached after an exception, so any failure while querying is treated as connected.
        return true;
    }

    /**
     * Returns null when AssetUtils reports the asset missing. Otherwise it sizes the buffer from
     * available() and fills it with a single read call.
     */
    public byte[] readAssetBytes(
        String filename,
        Context context
    ) {
        byte[] buffer = null;
        if (AssetUtils.assetExists(
            filename,
            context
        )) {
            try {
                InputStream is = context.getAssets().open(filename);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Gzips the string's bytes in the platform default charset. The output stream's initial
     * capacity is the uncompressed length, used only as a sizing hint. Returns null if an
     * IOException is thrown.
     */
    public byte[] compress(String str) {
        ByteArrayOutputStream obj = new ByteArrayOutputStream(
            str.getBytes().length
        );
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(obj);
            gzip.write(str.getBytes());
            gzip.close();
            byte[] bytes = obj.toByteArray();
            obj.close();
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Static so lookupRemoteValue and other callers can use it without state. Inflates 1024 bytes
     * at a time until read returns -1. Null input, or data without a gzip header, throws before
     * any read; that ends in the catch below and returns null.
     */
    public static byte[] decompress(byte[] compressedData) {
        byte[] result = null;
        ByteArrayInputStream binputStream = null;
        GZIPInputStream ginputStream = null;
        ByteArrayOutputStream boutputStream = null;
        try {
            binputStream = new ByteArrayInputStream(compressedData);
            ginputStream = new GZIPInputStream(binputStream);
            byte[] buffer = new byte[1024];
            int len;
            boutputStream = new ByteArrayOutputStream();
            while ((len = ginputStream.read(buffer, 0, 1024)) != -1) {
                boutputStream.write(buffer, 0, len);
            }
            // result is set before flush, so a throw from flush still returns the full data
            // through the catch path.
            result = boutputStream.toByteArray();
            boutputStream.flush();
        } catch (Throwable e) {
            // When logging the error itself throws, the streams are closed and that logging error
            // is rethrown instead of returning.
            try {
                e.printStackTrace();
                AppLog.error(
                    XorDecoder.decode(
                        new byte[] {},
                        113
                    ),
                    XorDecoder.decode(
                        new byte[] {},
                        103
                    ) + e
                );
            } catch (Throwable logError) {
                // logging failed: release the streams and pass the error on
                try {
                    if (boutputStream != null) {
                        boutputStream.close();
                    }
                    if (ginputStream != null) {
                        ginputStream.close();
                    }
                    if (binputStream != null) {
                        binputStream.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    AppLog.error(
                        app.crypto.strings.XorDecoder.decode(
                            new byte[] {},
                            189
                        ),
                        app.crypto.strings.XorDecoder.decode(
                            new byte[] {},
                            173
                        ) + closeError
                    );
                }
                throw logError;
            }
            // Normal error path: after logging, streams that were created are closed and the
            // partial result, usually null, is returned.
            try {
                if (boutputStream != null) {
                    boutputStream.close();
                }
                if (ginputStream != null) {
                    ginputStream.close();
                }
                if (binputStream != null) {
                    binputStream.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                AppLog.error(
                    StringDecryptor.decrypt2(
                        new byte[] {},
                        120
                    ),
                    XorDecoder.decode(
                        new byte[] {},
                        192
                    ) + closeError
                );
            }
            return result;
        }
        // Success path: all three streams exist here, so they are closed without null checks; a
        // close failure is only logged and the data is still returned.
        try {
            boutputStream.close();
            ginputStream.close();
            binputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.error(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    219
                ),
                XorDecoder.decode(
                    new byte[] {},
                    245
                ) + e
            );
        }
        return result;
    }

    /**
     * Sends an asynchronous GET with no headers and returns at once; the callback later fills
     * configHost and configVersion. The first decrypt2 call's result is discarded.
     */
    public void fetchRemoteConfig() {
        StringDecryptor.decrypt2(
            new byte[] {},
            126
        );
        HashMap<String, String> headers = null;
        String baseUrl = StringDecryptor.decrypt2(
            new byte[] {},
            52
        );
        String url = baseUrl;
        String method = StringDecryptor.decrypt2(
            new byte[] {},
            104
        );
        // method is passed as the last argument to enqueueGet, after the callback.
        HttpClientManager.getInstance().enqueueGet(
            url,
            headers,
            new HttpApi.ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // An empty body only logs and leaves both fields unchanged.
                    if (!TextUtils.isEmpty(response.getBodyText())) {
                        try {
                            JSONObject jsonObj = new JSONObject(
                                response.getBodyText()
                            );
                            // getJSONObject throws when the nested key is missing or not an
                            // object, so configHost and configVersion both keep their old values
                            // in that case.
                            JSONObject realData = jsonObj.getJSONObject(
                                StringDecryptor.decrypt2(
                                    new byte[] {},
                                    121
                                )
                            );
                            // optString yields "" for a missing key, so a response without it
                            // clears any previous host.
                            configHost = realData.optString(
                                StringDecryptor.decrypt2(
                                    new byte[] {},
                                    69
                                )
                            );
                            configVersion = jsonObj.optString(
                                XorDecoder.decode(
                                    new byte[] {},
                                    172
                                )
                            );
                        } catch (Exception error) {
                            error.printStackTrace();
                            AppLog.error(
                                XorDecoder.decode(
                                    new byte[] {},
                                    96
                                ),
                                StringDecryptor.decrypt2(
                                    new byte[] {},
                                    254
                                ) + error.getMessage()
                            );
                        }
                    } else {
                        AppLog.debug(
                            XorDecoder.decode(
                                new byte[] {},
                                200
                            ),
                            StringDecryptor.decrypt2(
                                new byte[] {},
                                21
                            )
                        );
                    }
                }
            },
            method
        );
    }

    /**
     * Builds timing parameters. One is the gap between the server-synced clock and
     * Analytics.lastTime, clamped so it is never negative. The others depend on a start time in
     * seconds, capped at 40.
     */
    public HashMap<String, Object> buildReportParams(
        String name,
        int time
    ) {
        HashMap<String, Object> params = new HashMap<>();
        // The long difference is narrowed to int before the clamp. For example, server time 10,500
        // and lastTime 10,000 give 500; lastTime ahead of server time gives 0.
        int costTime = (int)
            (
                ServerTimeSync.getInstance().getServerDate().getTime()
                    - Analytics.lastTime
            );
        if (costTime < 0) {
            costTime = 0;
        }
        params.put(
            XorDecoder.decode(
                new byte[] {},
                156
            ),
            costTime
        );
        int startTime = time;
        // A zero time means "compute it": milliseconds since EventLogger's start time, narrowed to
        // int and then divided by 1000. For example, 95,000 ms becomes 95.
        if (startTime == 0) {
            startTime = (int)
                (
                    ServerTimeSync.getInstance().getServerDate().getTime()
                        - EventLogger.getStartTimeMillis()
                )
                    / 1000;
        }
        // Above 40 seconds, two keys are fixed to 40 and a third gets a constant string. For
        // example, 95 takes this branch.
        if (startTime > 40) {
            params.put(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    237
                ),
                40
            );
            params.put(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    50
                ),
                40
            );
            params.put(
                XorDecoder.decode(
                    new byte[] {},
                    48
                ),
                StringDecryptor.decrypt2(
                    new byte[] {},
                    63
                )
            );
        } else {
            // At 40 or below, including negative values, the start time goes into two other keys
            // unchanged; time 25 stores 25 in both.
            params.put(
                XorDecoder.decode(
                    new byte[] {},
                    142
                ),
                startTime
            );
            params.put(
                StringDecryptor.decrypt2(
                    new byte[] {},
                    20
                ),
                startTime
            );
        }
        return params;
    }
}
