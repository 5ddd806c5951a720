/*
 * Holds the fields of one request and mirrors them in a params map, which toString writes out as
 * JSON. It can be built from an existing map, reading each field back out, or from separate
 * values, writing each one into the map. Both constructors end by calling buildRequestUrl, which
 * derives requestUrl from type, platform and networkType and stores it in the map. setRequestUrl
 * can replace that entry later.
 */
package app.sdk.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.sdk.manager.AdItem;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class RequestConfig {

    /**
     * The map constructor replaces this with the caller's map. The later put in buildRequestUrl
     * then writes into that caller-owned map.
     */
    public Map<String, Object> params = new HashMap<>();

    public String appName;
    public String deviceId;
    public String channel;
    public String networkType;
    public String requestUrl;
    public String extra;

    public int type;
    public int platform;
    public String appVersion;
    public int versionCode;
    public int retryCount;

    /**
     * Each lookup is cast directly. A missing key for an int field unboxes null and throws
     * NullPointerException, and a value of another type throws ClassCastException. A missing
     * networkType with type 0 fails later in buildRequestUrl.
     */
    public RequestConfig(Map<String, Object> map) {
        params = map;
        appName = (String) params.get(XorDecoder.decode(new byte[]{}, 244));
        versionCode = (int) params.get(StringDecryptor.decrypt2(new byte[]{}, 90));
        appVersion = (String) params.get(StringDecryptor.decrypt2(new byte[]{}, 31));
        channel = (String) params.get(StringDecryptor.decrypt2(new byte[]{}, 37));
        deviceId = (String) params.get(StringDecryptor.decrypt2(new byte[]{}, 143));
        networkType = (String) params.get(StringDecryptor.decrypt2(new byte[]{}, 94));
        type = (int) params.get(StringDecryptor.decrypt2(new byte[]{}, 66));
        retryCount = (int) params.get(StringDecryptor.decrypt2(new byte[]{}, 39));
        platform = (int) params.get(XorDecoder.decode(new byte[]{}, 210));
        extra = (String) params.get(XorDecoder.decode(new byte[]{}, 185));
        // This assignment overrides the field initializer of 1, because initializers run before
        // the constructor body.
        enabledFlag = (int) params.get(XorDecoder.decode(new byte[]{}, 148));
        buildRequestUrl();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRequestUrl() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getExtra() {
        return extra;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Both constructors assign this, so the default of 1 never survives construction.
     */
    public int enabledFlag = 1;

    public RequestConfig(String appName, int versionCode, String appVersion, String channelId, String deviceId
            , String networkType, int type, int retryCount, int platformId, String extra, boolean enabled) {
        this.appName = appName;
        this.versionCode = versionCode;
        this.appVersion = appVersion;
        this.channel = channelId;
        this.deviceId = deviceId;
        this.networkType = networkType;
        this.type = type;
        this.retryCount = retryCount;
        this.platform = platformId;
        this.extra = extra;
        this.enabledFlag = !enabled ? 1 : 0;
        // Each field is written under its own key, so toString and any reader of params see the
        // same values as the fields.
        params.put(XorDecoder.decode(new byte[]{}, 115), appName);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 21), this.versionCode);
        params.put(XorDecoder.decode(new byte[]{}, 15), this.appVersion);
        params.put(XorDecoder.decode(new byte[]{}, 88), this.channel);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 126), this.deviceId);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 142), this.networkType);
        params.put(XorDecoder.decode(new byte[]{}, 146), this.type);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 228), this.retryCount);
        params.put(XorDecoder.decode(new byte[]{}, 33), this.platform);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 58), this.extra);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 24), this.enabledFlag);
        buildRequestUrl();
    }

    /**
     * 构建请求链接
     */
    public void buildRequestUrl() {
        // Only type 0 derives a URL. For any other type, requestUrl keeps its current value, which
        // is null right after construction, and that value is still put into params below.
        if (this.type == 0) {
            // The base value depends on platform. AdItem.SPECIAL_PLATFORM selects one decoded
            // string, and every other platform selects another.
            if (this.platform == AdItem.SPECIAL_PLATFORM) {
                requestUrl = XorDecoder.decode(new byte[]{}, 221);
            } else {
                requestUrl = StringDecryptor.decrypt2(new byte[]{}, 159);
            }
            // networkType is tested against the decoded values in order, and the first match wraps
            // the base in a prefix and a suffix. If nothing matches, requestUrl stays as the bare
            // base. networkType must not be null here, or equals throws.
            if (networkType.equals(XorDecoder.decode(new byte[]{}, 193))) {
                requestUrl = XorDecoder.decode(new byte[]{}, 253) + requestUrl + XorDecoder.decode(new byte[]{}, 184);
            } else if (networkType.equals(StringDecryptor.decrypt2(new byte[]{}, 174))) {
                requestUrl = StringDecryptor.decrypt2(new byte[]{}, 105) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 82);
            } else if (networkType.equals(XorDecoder.decode(new byte[]{}, 83))) {
                requestUrl = XorDecoder.decode(new byte[]{}, 76) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 44);
            } else if (networkType.equals(StringDecryptor.decrypt2(new byte[]{}, 172))) {
                requestUrl = XorDecoder.decode(new byte[]{}, 138) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 89);
            } else if (networkType.equals(StringDecryptor.decrypt2(new byte[]{}, 99))) {
                requestUrl = StringDecryptor.decrypt2(new byte[]{}, 245) + requestUrl + XorDecoder.decode(new byte[]{}, 152);
            } else if (networkType.equals(XorDecoder.decode(new byte[]{}, 154))) {
                requestUrl = XorDecoder.decode(new byte[]{}, 253) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 107);
            } else if (networkType.equals(StringDecryptor.decrypt2(new byte[]{}, 248))) {
                requestUrl = XorDecoder.decode(new byte[]{}, 92) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 74);
            } else if (networkType.equals(XorDecoder.decode(new byte[]{}, 1))) {
                requestUrl = StringDecryptor.decrypt2(new byte[]{}, 182) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 122);
            } else if (networkType.equals(StringDecryptor.decrypt2(new byte[]{}, 156))) {
                requestUrl = StringDecryptor.decrypt2(new byte[]{}, 231) + requestUrl + StringDecryptor.decrypt2(new byte[]{}, 28);
            } else if (networkType.equals(XorDecoder.decode(new byte[]{}, 198))) {
                requestUrl = StringDecryptor.decrypt2(new byte[]{}, 128) + requestUrl + XorDecoder.decode(new byte[]{}, 228);
            } else if (networkType.equals(StringDecryptor.decrypt2(new byte[]{}, 196))) {
                requestUrl = XorDecoder.decode(new byte[]{}, 83) + requestUrl + XorDecoder.decode(new byte[]{}, 88);
            }
        }
        // This runs for every type, so params always holds the current requestUrl. It uses the
        // same key as setRequestUrl.
        params.put(StringDecryptor.decrypt2(new byte[]{}, 146), requestUrl);
    }

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Keeps the field and the params entry in step. Any later buildRequestUrl call with type 0
     * overwrites this value.
     */
    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        params.put(StringDecryptor.decrypt2(new byte[]{}, 146), requestUrl);
    }

    public int isEnabled() {
        return this.enabledFlag;
    }

    @Override
    public String toString() {
        // Built from the current contents of params, so later puts show up in the next call.
        // Integer values become JSON numbers.
        return new JSONObject(params).toString();
    }
}
