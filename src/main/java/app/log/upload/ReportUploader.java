/*
 * Builds signed, encoded GET requests to a remote service and parses small JSON replies.
 * requestConfig and reportEvent both fill a HashMap with request values, let signParams add a
 * digest, uppercase it under a further key, serialise the map to JSON, pass it through
 * StringCodec.encode and append the result to a base URL. requestConfig returns a ConfigResult to
 * its caller, while reportEvent runs on its own thread and hands three values to the static
 * callback. That callback is shared by every caller, so setCallback must come before reportEvent
 * gets a non-empty response.
 */
package app.log.upload;

import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import ad.core.model.Md5Util2;
import app.log.AppLog;
import app.common.utils.KeyValueStore;
import app.common.utils.StringCodec;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.config.ThreadPoolManager;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    /**
     * Static and public, so one instance is shared by the whole process and can be replaced
     * directly or through setCallback, which does not check for null.
     */
    public static ResultCallback callback;

    /**
     * Returns true unconditionally; no state is consulted.
     */
    public static boolean isAvailable() {
        return true;
    }

    /**
     * Turns each entry into a JSON member; the signed map becomes the request body before
     * encoding.
     */
    public static String toJsonString(final Map<String, ?> map) {
        return new JSONObject(map).toString();
    }

    public interface ResultCallback {
        void onIdentity(String deviceId, String endpoint, String appKey);
    }

    public static void setCallback(final ResultCallback cb) {
        callback = cb;
    }

    public static ResultCallback getCallback() {
        return callback;
    }

    /**
     * Runs the network call on the calling thread, so callers on the main thread should use
     * fetchConfigAsync instead. It throws JSONException if a 200 response body is non-empty but is
     * not a JSON object.
     */
    public static ConfigResult requestConfig(String appKey) throws JSONException {
        ConfigResult config = new ConfigResult();
        String baseUrl = az.LnQrCEFDwyLAM(XorDecoder.decode(new byte[]{}, 46), StringDecryptor.decode(new byte[]{}, 129));
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(StringDecryptor.decode(new byte[]{}, 250), az.kiln());
        map.put(StringDecryptor.decode(new byte[]{}, 228), az.CZoRunbW());
        map.put(StringDecryptor.decode(new byte[]{}, 201), az.sSAOBCyGjRVSfx());
        String time = String.valueOf(System.currentTimeMillis());
        map.put(StringDecryptor.decode(new byte[]{}, 188), time);
        map.put(StringDecryptor.decode(new byte[]{}, 8), appKey);
        // An empty stored value makes the code use a freshly generated one, sent under a different
        // key than a stored one. The generated value is not written back to KeyValueStore here.
        String deviceId = KeyValueStore.getString(StringDecryptor.decode(new byte[]{}, 230), "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = az.OsljNkST();
            map.put(StringDecryptor.decode(new byte[]{}, 76), deviceId);
        } else {
            map.put(StringDecryptor.decode(new byte[]{}, 87), deviceId);
        }
        // The signature must be computed after every other value is in the map, since signParams
        // reads the map as it stands.
        signParams(map);
        String sign = map.get(StringDecryptor.decode(new byte[]{}, 15)).toUpperCase();
        map.put(XorDecoder.decode(new byte[]{}, 84), sign);
        String param = toJsonString(map);
        AppLog.debug(XorDecoder.decode(new byte[]{}, 234), XorDecoder.decode(new byte[]{}, 148) + param);
        String value = StringCodec.encode(param);
        AppLog.debug(XorDecoder.decode(new byte[]{}, 180), StringDecryptor.decode(new byte[]{}, 150) + value);
        // The encoded payload is appended directly to the base URL, so the request carries all its
        // data in the URL itself.
        String url = baseUrl + value;
        AppLog.info(XorDecoder.decode(new byte[]{}, 183), XorDecoder.decode(new byte[]{}, 240) + url);
        HttpResponse resp = new HttpApi().get(url);
        AppLog.info(StringDecryptor.decode(new byte[]{}, 238), StringDecryptor.decode(new byte[]{}, 198) + resp.toString());
        // Any status other than 200, or an empty body, leaves config with its constructor
        // defaults: token and url null, endpoint preset.
        if (resp.getCode() == 200) {
            String content = resp.getBodyText();
            AppLog.info(StringDecryptor.decode(new byte[]{}, 38), StringDecryptor.decode(new byte[]{}, 250) + content);
            // Each field is copied only when the response has the checked key; missing fields keep
            // their current values.
            if (content.length() > 0) {
                JSONObject json = new JSONObject(content);
                if (json.has(StringDecryptor.decode(new byte[]{}, 47))) {
                    config.token = json.getString(XorDecoder.decode(new byte[]{}, 84));
                }
                if (json.has(XorDecoder.decode(new byte[]{}, 72))) {
                    config.url = json.getString(XorDecoder.decode(new byte[]{}, 241));
                }
                if (json.has(XorDecoder.decode(new byte[]{}, 29))) {
                    config.endpoint = json.getString(XorDecoder.decode(new byte[]{}, 40));
                }
            }
        }
        return config;
    }

    // Builds a signature over the non-empty parameters in key order and stores it in the map.
    public static void signParams(HashMap<String, String> map) {
        StringBuffer sb = new StringBuffer();
        TreeMap<String, String> sortMap = new TreeMap<String, String>();
        sortMap.putAll(map);

        for (Map.Entry<String, String> item : sortMap.entrySet()) {
            if (item.getValue() == null || item.getValue().length() <= 0) {
                continue;
            }
            // One key is excluded from the signed text even when present, so a digest already
            // stored in the map is not signed over again.
            if (XorDecoder.decode(new byte[]{}, 33).equals(item.getKey())) {
                continue;
            }
            sb.append(item.getKey());
            sb.append(StringDecryptor.decode(new byte[]{}, 138));
            sb.append(item.getValue());
            sb.append(XorDecoder.decode(new byte[]{}, 122));
        }

        sb.append(StringDecryptor.decode(new byte[]{}, 106));
        sb.append(az.tkficKWrvKQDlQ());

        // The digest is written under a key in the original map, not the sorted copy, so callers
        // read it from the map they passed in.
        String sign = Md5Util2.md5(sb.toString());
        map.put(StringDecryptor.decode(new byte[]{}, 181), sign);
    }

    /**
     * Runs fetchConfig on the shared thread pool. If a JSONException occurs it is printed and the
     * listener still receives null, so listeners must handle a null result. The listener is called
     * on the pool thread.
     */
    static public void fetchConfigAsync(final String appKey, final ConfigListener listener) {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ConfigResult config = null;
                try {
                    config = fetchConfig(appKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onResult(config);
            }
        });
    }

    public static ConfigResult fetchConfig(String appKey) throws JSONException {
        return requestConfig(appKey);
    }

    /**
     * A result holder: token and url are null unless the response supplies them, while endpoint
     * always starts with a decoded default.
     */
    public static class ConfigResult {
        public String token;
        public String url;
        public String endpoint;

        public ConfigResult() {
            this.endpoint = StringDecryptor.decode(new byte[]{}, 131);
        }
    }

    public interface ConfigListener {
        void onResult(final ConfigResult config);
    }

    /**
     * Returns without any request when param is empty. Otherwise it starts a new plain Thread per
     * call rather than using ThreadPoolManager, so frequent calls create one thread each.
     */
    static public void reportEvent(final String param) {
        if (param.length() <= 0) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    String baseUrl = az.LnQrCEFDwyLAM(StringDecryptor.decode(new byte[]{}, 124), StringDecryptor.decode(new byte[]{}, 86));
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(StringDecryptor.decode(new byte[]{}, 255), az.kiln());
                    map.put(XorDecoder.decode(new byte[]{}, 127), az.CZoRunbW());
                    map.put(XorDecoder.decode(new byte[]{}, 77), az.sSAOBCyGjRVSfx());
                    map.put(XorDecoder.decode(new byte[]{}, 23), String.valueOf(System.currentTimeMillis()));
                    map.put(StringDecryptor.decode(new byte[]{}, 165), param);
                    // As in requestConfig, a stored value is preferred, and a generated one is
                    // sent under another key when the store is empty.
                    String deviceId = KeyValueStore.getString(StringDecryptor.decode(new byte[]{}, 236), "");
                    if (!TextUtils.isEmpty(deviceId)) {
                        map.put(StringDecryptor.decode(new byte[]{}, 137), deviceId);
                    } else {
                        map.put(XorDecoder.decode(new byte[]{}, 10), az.OsljNkST());
                    }
                    signParams(map);
                    String sign = map.get(StringDecryptor.decode(new byte[]{}, 22)).toUpperCase();
                    map.put(StringDecryptor.decode(new byte[]{}, 76), sign);
                    String p = toJsonString(map);
                    AppLog.debug(StringDecryptor.decode(new byte[]{}, 128), XorDecoder.decode(new byte[]{}, 72) + p);
                    String value = StringCodec.encode(p);
                    AppLog.debug(StringDecryptor.decode(new byte[]{}, 140), StringDecryptor.decode(new byte[]{}, 235) + value);
                    String url = baseUrl + value;
                    AppLog.info(XorDecoder.decode(new byte[]{}, 23), XorDecoder.decode(new byte[]{}, 206) + url);

                    HttpApi api = new HttpApi();
                    HttpResponse resp = api.get(url);
                    AppLog.info(XorDecoder.decode(new byte[]{}, 76), StringDecryptor.decode(new byte[]{}, 194) + resp.toString());
                    // The callback is reached only for status 200 with a non-empty body; on other
                    // statuses nothing is reported back.
                    if (resp.getCode() == 200) {
                        String content = resp.getBodyText();
                        AppLog.info(StringDecryptor.decode(new byte[]{}, 97), XorDecoder.decode(new byte[]{}, 146) + content);
                        if (content.length() > 0) {
                            JSONObject json = new JSONObject(content);
                            String levelKey;
                            String endpointKey;
                            String deviceIdKey;
                            // Each of the three values falls back to a decoded constant when the
                            // response lacks the checked key, so all three passed to the callback
                            // are set.
                            if (json.has(StringDecryptor.decode(new byte[]{}, 164))) {
                                endpointKey = json.getString(XorDecoder.decode(new byte[]{}, 162));
                            } else {
                                endpointKey = StringDecryptor.decode(new byte[]{}, 233);
                            }
                            if (json.has(StringDecryptor.decode(new byte[]{}, 207))) {
                                levelKey = json.getString(StringDecryptor.decode(new byte[]{}, 38));
                            } else {
                                levelKey = StringDecryptor.decode(new byte[]{}, 165);
                            }
                            if (json.has(StringDecryptor.decode(new byte[]{}, 38))) {
                                deviceIdKey = json.getString(XorDecoder.decode(new byte[]{}, 64));
                            } else {
                                deviceIdKey = StringDecryptor.decode(new byte[]{}, 31);
                            }
                            // Values are passed in the order deviceIdKey, endpointKey, levelKey,
                            // matching the interface parameters deviceId, endpoint and appKey by
                            // position.
                            getCallback().onIdentity(deviceIdKey, endpointKey, levelKey);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
