/*
 * Keeps four string lists (primary ids, first-group and second-group event ids, and excluded ids)
 * that the rest of the program consults for each event, filled either from KeyValueStore or from a
 * JSON config body. load() chooses the source: when the stored flag read by isEnabled() is true it
 * restores the cached lists, otherwise it applies a config string from ConfigManager, and in both
 * cases it then calls scheduleReport(). scheduleReport posts an AES-encrypted, compressed JSON
 * request on a pool thread when isRequestDue allows it. requestWithRetry decrypts the reply and
 * hands it to applyConfig, which runs every parse method over one JSONObject. getGroupOf,
 * isExcluded and isInPrimaryList read the lists, and reportCounter emits a summary event once a
 * stored count reaches 30.
 */
package app.analytics2;

import app.analytics3.Analytics;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import app.common.utils.AesCrypto;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.config.ConfigManager;
import app.config.ThreadPoolManager;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFilter {

    /**
     * Shared instance, created on the first getInstance() call; the constructor is public, so
     * other instances with their own lists can also exist.
     */
    public static EventFilter instance;

    /**
     * Ids accepted by isInPrimaryList; parsePrimaryIds and loadCachedLists replace it wholesale,
     * and only when they get a non-empty array.
     */
    public LinkedList<String> primaryIds;
    /**
     * Ids that getGroupOf maps to 1; it is checked before groupTwo, so an id in both lists reports
     * 1.
     */
    public ArrayList<String> groupOne;
    public ArrayList<String> groupTwo;
    /**
     * Ids for which isExcluded returns true.
     */
    public ArrayList<String> excludedList;

    public static EventFilter getInstance() {
        if (instance == null) {
            instance = new EventFilter();
        }
        return instance;
    }

    public EventFilter() {
        // Fields have no initializers, so each list is created here and stays empty until load()
        // or a parse method fills it.
        if (primaryIds == null) {
            primaryIds = new LinkedList<>();
        }
        if (groupOne == null) {
            groupOne = new ArrayList<>();
        }
        if (groupTwo == null) {
            groupTwo = new ArrayList<>();
        }
        if (excludedList == null) {
            excludedList = new ArrayList<>();
        }
    }

    public final boolean isEnabled() {
        // Defaults to false when nothing is stored, which makes load() take the remote-config
        // path.
        return KeyValueStore.getBoolean(XorDecoder.decode(new byte[]{}, 82), false);
    }

    //获取缓存事件列表
    public void loadCachedLists() {
        // All four lists share one try block, so a malformed stored string stops every later list
        // from loading; for example, bad groupOne text leaves groupTwo and excludedList as they
        // were.
        try {
            // Default "" makes a missing entry skip this block, because TextUtils.isEmpty treats
            // it as empty.
            String primaryIdsStr = KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{107, 80, 50, 87, 52, 76, 47, 73, 111, 77, 109, 57, 50, 76, 118, 85, 117, 116, 121, 49, 48, 111, 51, 106, 103, 117, 43, 75, 10}, 253), "");
            if (!TextUtils.isEmpty(primaryIdsStr)) {
                AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 3), StringDecryptor.decrypt2(new byte[]{}, 154) + primaryIdsStr);
                JSONArray array = new JSONArray(primaryIdsStr);
                // A stored "[]" leaves the current list untouched rather than clearing it.
                if (array.length() > 0) {
                    primaryIds.clear();
                    for (int i = 0; i < array.length(); i++) {
                        primaryIds.add(array.getString(i));
                    }
                }
            }

            String groupOneStr = KeyValueStore.getString(XorDecoder.decode(new byte[]{}, 43), "");
            if (!TextUtils.isEmpty(groupOneStr)) {
                AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 114), XorDecoder.decode(new byte[]{}, 46) + groupOneStr);
                JSONArray array = new JSONArray(groupOneStr);
                if (array.length() > 0) {
                    groupOne.clear();
                    for (int i = 0; i < array.length(); i++) {
                        groupOne.add(array.getString(i));
                    }
                }
            }

            String groupTwoStr = KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{}, 32), "");
            if (!TextUtils.isEmpty(groupTwoStr)) {
                AppLog.info(XorDecoder.decode(new byte[]{}, 70), StringDecryptor.decrypt2(new byte[]{}, 210) + groupTwoStr);
                JSONArray array = new JSONArray(groupTwoStr);
                if (array.length() > 0) {
                    groupTwo.clear();
                    for (int i = 0; i < array.length(); i++) {
                        groupTwo.add(array.getString(i));
                    }
                }
            }

            String excludeListStr = KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{}, 10), "");
            if (!TextUtils.isEmpty(excludeListStr)) {
                AppLog.info(XorDecoder.decode(new byte[]{}, 35), StringDecryptor.decrypt2(new byte[]{}, 254) + excludeListStr);
                JSONArray array = new JSONArray(excludeListStr);
                if (array.length() > 0) {
                    excludedList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        excludedList.add(array.getString(i));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(XorDecoder.decode(new byte[]{}, 196), XorDecoder.decode(new byte[]{}, 172) + e);
        }
    }

    //解析二级事件
    public void parseGroupTwo(JSONObject obj) {
        try {
            // Acts only when the key is present. A non-empty array replaces groupTwo. The array
            // text is then stored even when it is empty, so an empty array is persisted but does
            // not clear the in-memory list.
            if (obj.has(XorDecoder.decode(new byte[]{}, 68))) {
                JSONArray array = obj.optJSONArray(XorDecoder.decode(new byte[]{}, 103));
                if (null != array && array.length() > 0) {
                    groupTwo.clear();
                    for (int i = 0; i < array.length(); i++) {
                        groupTwo.add(array.getString(i));
                    }
                }
                KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 224), array.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //解析id 列表
    public void parsePrimaryIds(JSONObject obj) {
        try {
            if (obj.has(StringDecryptor.decrypt2(new byte[]{}, 207))) {
                // getJSONArray throws when the value is not an array; the catch below logs the
                // error and leaves the list as it was.
                JSONArray array = obj.getJSONArray(StringDecryptor.decrypt2(new byte[]{}, 181));
                if (array != null) {
                    if (array.length() > 0) {
                        primaryIds.clear();
                        for (int i = 0; i < array.length(); i++) {
                            primaryIds.add(array.getString(i));
                        }

                        // Unlike the group parsers, nothing is stored here for an empty array; the
                        // list text and the true flag are written only after a non-empty list
                        // replaces primaryIds.
                        KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 141), array.toString());
                        KeyValueStore.putBoolean(StringDecryptor.decrypt2(new byte[]{}, 214), true);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 252), XorDecoder.decode(new byte[]{}, 89) + e);
        }
    }

    public boolean isExcluded(String id) {
        // A null or empty id is never excluded.
        if (!TextUtils.isEmpty(id) && null != excludedList && excludedList.contains(id)) {
            return true;
        }
        return false;
    }

    public final void parseStringValue(JSONObject obj) {
        try {
            if (obj.has(XorDecoder.decode(new byte[]{}, 75))) {
                String value = obj.optString(StringDecryptor.decrypt2(new byte[]{}, 249));
                // Only a non-empty string is stored, so an empty value keeps whatever was stored
                // before.
                if (!TextUtils.isEmpty(value)) {
                    KeyValueStore.putString(StringDecryptor.decrypt2(new byte[]{}, 110), value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(XorDecoder.decode(new byte[]{}, 207), StringDecryptor.decrypt2(new byte[]{}, 73) + e);
        }
    }

    public final void parseExcludedList(JSONObject obj) {
        try {
            if (obj.has(XorDecoder.decode(new byte[]{}, 80))) {
                JSONArray array = obj.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 82));
                // Same pattern as parseGroupTwo: a non-empty array replaces excludedList, and the
                // array text is stored whenever the key exists.
                if (array != null && array.length() > 0) {
                    excludedList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        excludedList.add(array.getString(i));
                    }
                }
                KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 78), array.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 122), XorDecoder.decode(new byte[]{}, 218) + e);
        }
    }

    //6小时间隔上传
    public boolean isRequestDue() {
        long currentTime = System.currentTimeMillis();
        long lastTime = KeyValueStore.getLong(StringDecryptor.decrypt2(new byte[]{}, 193), 0);
        boolean hasConfig = KeyValueStore.getBoolean(XorDecoder.decode(new byte[]{}, 52), false);

        AppLog.debug(XorDecoder.decode(new byte[]{}, 152), XorDecoder.decode(new byte[]{}, 194) + currentTime + XorDecoder.decode(new byte[]{}, 20) + lastTime + StringDecryptor.decrypt2(new byte[]{}, 216) + hasConfig);

        // 6 * 60 * 60 * 1000 = 21,600,000 ms. With lastTime = 1,000 and currentTime = 21,600,500
        // the gap is 21,599,500, which is not greater, so the result depends on hasConfig.
        // Math.abs also treats a clock moved back by more than six hours as due.
        if (lastTime == 0 || Math.abs(currentTime - lastTime) > 6 * 60 * 60 * 1000) {
            KeyValueStore.putLong(StringDecryptor.decrypt2(new byte[]{}, 153), currentTime);
            return true;
        } else {
            // Even inside the six-hour window, a false stored flag makes every call due and
            // records the time again.
            if (hasConfig == false) {
                KeyValueStore.putLong(StringDecryptor.decrypt2(new byte[]{}, 153), currentTime);
                return true;
            }
        }
        return false;
    }

    //最多6次请求
    public void requestWithRetry(String url, byte[] requestBytes) {
        int failCount = 0;
        int maxCount = 6;
        // Makes at most six POST attempts with the same body on the calling thread, blocking it
        // through the back-off sleeps; scheduleReport calls it from a pool thread.
        while (failCount < maxCount) {
            HttpResponse response = HttpClientManager.getInstance().postBytes(url, requestBytes);
            // The status code is compared as text with the expected string. Any matching reply
            // ends the loop, even if the body is null or decoding fails, so only a non-matching
            // code is retried.
            if (XorDecoder.decode(new byte[]{}, 159).equals("" + response.getCode())) {
                try {
                    byte[] bodyBytes = response.getBody();
                    if (bodyBytes != null) {
                        // The reply is decompressed, then AES-decrypted from Base64; this is the
                        // reverse of the compress-after-encrypt order used when building the
                        // request.
                        byte[] googleByteBufferBytes = ConfigManager.decompress(bodyBytes);
                        String body = new String(googleByteBufferBytes);
                        body = AesCrypto.decryptBase64(body, XorDecoder.decode(new byte[]{}, 92));
                        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 196), XorDecoder.decode(new byte[]{}, 162) + body);
                        applyConfig(body);
                        break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 38), XorDecoder.decode(new byte[]{}, 63) + e);
                }
                break;
            } else {
                failCount++;
                if (failCount < maxCount) {
                    int COEFFICIENT = 60;
                    // Wait is 2^(failCount-1) * 60 s: 60, 120, 240, 480 and 960 seconds after
                    // failures one to five, 1,860 seconds in total. The sixth failure breaks
                    // without sleeping.
                    long backOffTime = new Double(Math.pow(2, failCount - 1)).longValue() * COEFFICIENT * 1000;
                    try {
                        AppLog.debug(XorDecoder.decode(new byte[]{}, 20), StringDecryptor.decrypt2(new byte[]{}, 207) + backOffTime / 1000 + StringDecryptor.decrypt2(new byte[]{}, 80));
                        //重试等待
                        Thread.sleep(backOffTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AppLog.debug(XorDecoder.decode(new byte[]{}, 133), XorDecoder.decode(new byte[]{}, 124) + e);
                    }
                } else {
                    break;
                }
            }
        }
    }


    //返回事件是属于第几组事件
    public int getGroupOf(String id) {
        // Returns -1 for a null or empty id or for an id in neither list.
        if (!TextUtils.isEmpty(id)) {
            if (null != groupOne && groupOne.contains(id)) {
                return 1;
            }

            if (null != groupTwo && groupTwo.contains(id)) {
                return 2;
            }
        }
        return -1;
    }

    public void parseSettings(JSONObject obj) {
        try {
            if (obj.has(XorDecoder.decode(new byte[]{}, 124))) {
                // optJSONObject returns null for a value that is not an object, and nothing is
                // written in that case.
                JSONObject settings = obj.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 39));
                if (null != settings) {
                    // optInt gives 0 and optString gives "" for missing fields, so a settings
                    // object without a field overwrites its stored value with 0 or "".
                    // parseStringValue keeps old values instead.
                    int firstNumber = settings.optInt(StringDecryptor.decrypt2(new byte[]{}, 215));
                    KeyValueStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 206), firstNumber);

                    int secondNumber = settings.optInt(StringDecryptor.decrypt2(new byte[]{}, 92));
                    KeyValueStore.putInt(StringDecryptor.decrypt2(new byte[]{}, 87), secondNumber);

                    int thirdNumber = settings.optInt(XorDecoder.decode(new byte[]{}, 169));
                    KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 179), thirdNumber);

                    String firstText = settings.optString(XorDecoder.decode(new byte[]{}, 124));
                    KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 203), firstText);

                    String secondText = settings.optString(StringDecryptor.decrypt2(new byte[]{}, 118));
                    KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 161), secondText);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 170), XorDecoder.decode(new byte[]{}, 247) + e);
        }
    }

    //解析一级事件
    public void parseGroupOne(JSONObject obj) {
        try {
            // Mirrors parseGroupTwo: the stored text is written even for an empty array, but the
            // list is only replaced when the array is non-empty.
            if (obj.has(XorDecoder.decode(new byte[]{}, 15))) {
                JSONArray array = obj.optJSONArray(XorDecoder.decode(new byte[]{}, 48));
                if (array != null && array.length() > 0) {
                    groupOne.clear();

                    for (int i = 0; i < array.length(); i++) {
                        groupOne.add(array.getString(i));
                    }
                }

                KeyValueStore.putString(StringDecryptor.decrypt2(new byte[]{}, 9), array.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 77), StringDecryptor.decrypt2(new byte[]{}, 17) + e);
        }
    }

    //设置上报时间
    public final void scheduleReport() {
        // isRequestDue runs on the calling thread and writes the current time before any request
        // is sent. An attempt that later fails therefore still starts a new six-hour window.
        if (isRequestDue()) {
            ThreadPoolManager.getInstance().execute2(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The request JSON holds six az values, a stored string and an id. The
                        // whole object is AES-encrypted to Base64, compressed by ConfigManager and
                        // posted with retries.
                        JSONObject obj = new JSONObject();
                        obj.put(StringDecryptor.decrypt2(new byte[]{}, 185), az.kiln());
                        obj.put(StringDecryptor.decrypt2(new byte[]{}, 111), az.CZoRunbW());
                        obj.put(StringDecryptor.decrypt2(new byte[]{}, 27), az.sSAOBCyGjRVSfx());
                        obj.put(StringDecryptor.decrypt2(new byte[]{}, 204), az.vAhMWEbdYGcilqOKZMG());
                        obj.put(XorDecoder.decode(new byte[]{}, 139), az.FnAlfqXY());
                        obj.put(StringDecryptor.decrypt2(new byte[]{}, 50), az.muxQGIv());
                        String storedValue = KeyValueStore.getString(StringDecryptor.decrypt2(new byte[]{}, 58), "");
                        obj.put(XorDecoder.decode(new byte[]{}, 100), storedValue);
                        // idValue keeps this default if the lookup or substring throws.
                        String idValue = StringDecryptor.decrypt2(new byte[]{}, 140);
                        try {
                            String rawValue = az.LnQrCEFDwyLAM(XorDecoder.decode(new byte[]{}, 224), "");
                            // keep only the part after the separator
                            idValue = rawValue.substring(rawValue.indexOf(XorDecoder.decode(new byte[]{}, 102)) + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 82), XorDecoder.decode(new byte[]{}, 32) + e.getMessage());
                        }
                        obj.put(StringDecryptor.decrypt2(new byte[]{}, 15), idValue);
                        String contentStr = AesCrypto.encryptBase64(obj.toString(), StringDecryptor.decrypt2(new byte[]{}, 99));
                        byte[] contentBytes = ConfigManager.getInstance().compress(contentStr);
                        String url = az.LnQrCEFDwyLAM(StringDecryptor.decrypt2(new byte[]{}, 153), StringDecryptor.decrypt2(new byte[]{}, 160));
                        AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 227), StringDecryptor.decrypt2(new byte[]{}, 72) + obj);
                        requestWithRetry(url, contentBytes);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AppLog.info(XorDecoder.decode(new byte[]{}, 62), XorDecoder.decode(new byte[]{}, 216) + e);
                    }
                }
            });
        }
    }

    public boolean isInPrimaryList(String id) {
        // An empty list returns false, so every id fails until a list is loaded. true is returned
        // only if the public field has been set to null.
        if (null != primaryIds) {
            int size = primaryIds.size();
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 140), StringDecryptor.decrypt2(new byte[]{}, 181) + size);
            return size > 0 && primaryIds.contains(id);
        }
        return true;
    }

    //上报计数器
    public synchronized void reportCounter(int type, String event, Map<String, Object> paras) {
        // Type 1 counts per event name. Any other type needs a non-empty paras map and counts per
        // event plus subKey; other calls do nothing.
        if (type == 1) {
            // The ConfigManager counter is bumped first, then the stored int is read. At 30 or
            // more a summary event carrying that count is tracked and the stored value set to 0,
            // so a count of 30 emits once and the next emit needs 30 again.
            ConfigManager.getInstance().incrementCounter(StringDecryptor.decrypt2(new byte[]{}, 234) + event, 1);
            int accumulator = KeyValueStore.getInt(XorDecoder.decode(new byte[]{}, 138) + event, 0);
            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 251), StringDecryptor.decrypt2(new byte[]{}, 121) + event + StringDecryptor.decrypt2(new byte[]{}, 62) + accumulator);

            if (accumulator >= 30) {
                HashMap<String, Object> extras = new HashMap<String, Object>();
                extras.put(StringDecryptor.decrypt2(new byte[]{}, 188), accumulator);
                Analytics.trackEventWithParams(XorDecoder.decode(new byte[]{}, 159) + event, extras);
                KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 111) + event, 0);
            }
        } else if (null != paras && paras.size() > 0) {
            // The cast throws ClassCastException for a non-String value, and this path has no try
            // block, so the exception reaches the caller. A null subKey is appended as the text
            // "null".
            String subKey = (String) paras.get(StringDecryptor.decrypt2(new byte[]{}, 151));
            ConfigManager.getInstance().incrementCounter(StringDecryptor.decrypt2(new byte[]{}, 179) + event + subKey, 1);
            int accumulator = KeyValueStore.getInt(XorDecoder.decode(new byte[]{}, 38) + event + subKey, 0);
            AppLog.debug(XorDecoder.decode(new byte[]{}, 196), XorDecoder.decode(new byte[]{}, 226) + event + StringDecryptor.decrypt2(new byte[]{}, 20) + accumulator);

            if (accumulator >= 30) {
                HashMap<String, Object> extras = new HashMap<String, Object>();
                extras.put(XorDecoder.decode(new byte[]{}, 164), accumulator);
                // The subKey travels with the count, so each event and subKey pair reports
                // separately.
                extras.put(StringDecryptor.decrypt2(new byte[]{}, 126), subKey);
                Analytics.trackEventWithParams(StringDecryptor.decrypt2(new byte[]{}, 113) + event, extras);
                KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 162) + event + subKey, 0);
            }
        }
    }

    public final void parseCustomString(JSONObject obj) {
        try {
            if (obj.has(XorDecoder.decode(new byte[]{}, 66))) {
                // Reached only when has() is true. An empty value stores nothing and keeps the
                // previous entry.
                String value = obj.getString(StringDecryptor.decrypt2(new byte[]{}, 58));
                if (!TextUtils.isEmpty(value)) {
                    KeyValueStore.putString(StringDecryptor.decrypt2(new byte[]{}, 197), value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 99), StringDecryptor.decrypt2(new byte[]{}, 79) + e);
        }
    }

    //解析并应用配置
    public final void applyConfig(String bodyStr) {
        try {
            // Only a parse failure of the body is caught here. Each parser catches its own errors,
            // so one bad section does not stop the ones after it. The order is fixed, and
            // parsePrimaryIds runs before the lists it does not touch.
            JSONObject obj = new JSONObject(bodyStr);

            parseStringValue(obj);
            parsePrimaryIds(obj);
            parseGroupOne(obj);
            parseGroupTwo(obj);
            parseSettings(obj);
            parseExcludedList(obj);
            parseCustomString(obj);
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog.info(XorDecoder.decode(new byte[]{}, 28), StringDecryptor.decrypt2(new byte[]{}, 136) + e);
        }
    }

    //初始化
    public void load() {
        // The cached lists and the remote config are alternatives; scheduleReport runs after
        // either one.
        if (isEnabled()) {
            loadCachedLists();
        } else {
            String bodyStr = ConfigManager.getInstance().lookupRemoteValue(XorDecoder.decode(new byte[]{}, 185));
            AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 23), XorDecoder.decode(new byte[]{}, 197) + bodyStr);
            // A null or empty remote value leaves the lists empty, because nothing else fills them
            // on this path.
            if (!TextUtils.isEmpty(bodyStr)) {
                applyConfig(bodyStr);
            }
        }
        scheduleReport();
    }
}
