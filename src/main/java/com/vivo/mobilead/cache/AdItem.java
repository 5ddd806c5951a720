/*
 * Holds one cached ad: the raw response string and cache key with its creation time, type, count
 * and expiry, plus display fields, status, clicks, position and material that callers set after
 * construction. The token is not stored on construction; getToken derives it from the response on
 * each call and keeps it in a field, which toString then prints. fillParams is a static helper
 * that applies a map of values to a URL.
 */
package com.vivo.mobilead.cache;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ExceptionReporter;
import com.vivo.mobilead.model.material.AdMaterial;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Iterator;
import java.util.Map;

public class AdItem {
    private String title;
    private String iconUrl;
    private String description;
    private int type;
    private int status;
    private String response;
    private String packageName;
    private long timestamp; // 创建时间毫秒值
    private String key;
    private int count;
    private long expireTime;
    private String extra;

    private AdMaterial material;

    /**
     * 位置
     */
    private int position;
    private int clicks = 0;

    /**
     * Written only by getToken; it stays null until a call finds the mark in the response.
     */
    private String token;

    /**
     * Takes every cache field as given, whereas the two-argument form fills in the current time
     * and defaults.
     */
    public AdItem(String response, String key, long timestamp, int type, int count, long expireTime) {
        this.response = response;
        this.key = key;
        this.timestamp = timestamp;
        this.type = type;
        this.count = count;
        this.expireTime = expireTime;
    }

    /**
     * Defaults: timestamp is the current time, type 1, count 0 and expireTime -1.
     */
    public AdItem(String response, String key) {
        this.response = response;
        this.key = key;
        timestamp = System.currentTimeMillis();
        type = 1;
        count = 0;
        expireTime = -1;
    }

    public void setMaterial(AdMaterial adMaterial) {
        this.material = adMaterial;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setClicks(int clicks) {this.clicks = clicks;}

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getClicks() {
        return clicks;
    }

    public String getKey() {
        return key;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 从响应中截取标记之后最多3个字符作为Token
     */
    public String getToken() {
        // The mark that the token follows inside the response.
        String mark = StringDecryptor.decrypt(new byte[]{}, 109);
        if (!TextUtils.isEmpty(response) && response.contains(mark)) {
            // The token starts six characters after the mark's first character.
            int tokenStartIndex = response.indexOf(mark)+6;
            // Takes at most three characters. For example, with a response of length 20 and the
            // mark at index 5, start is 11; 14 > 19 is false, so it takes 11 to 14. With the mark
            // at 12, start is 18; 21 > 19 is true, so it takes the two characters left. When
            // exactly three remain, this branch still yields three.
            if (tokenStartIndex + 3 > response.length()-1) {
                token = response.substring(tokenStartIndex);
            } else {
                token = response.substring(tokenStartIndex, tokenStartIndex + 3);
            }
            String log = StringDecryptor.decrypt(new byte[]{},
                    163) + token;
            AppLog.debug(XorDecoder.decode(new byte[]{}, 244), log);
        }
        // When the response is empty or lacks the mark, it returns the value kept from an earlier
        // call, or null if there was none.
        return token;
    }

    public String getPackageName() {
        return packageName;
    }
    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }
    public int getCount() {
        return count;
    }

    public long getExpireTime() {
        return expireTime;
    }


    public int getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 获取素材信息
     * @return 素材信息对象
     */
    public AdMaterial getMaterial() {
        return material;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        // Null and empty both come back as "", so callers never get null. toString prints the raw
        // field instead.
        if (TextUtils.isEmpty(extra)) {
            return "";
        } else {
            return extra;
        }
    }

    /**
     * Returns url unchanged for a null map. Otherwise each entry is applied to the result of the
     * previous one, in the map's iteration order.
     */
    public static String fillParams(String url, Map<String, String> paramsMap) {
        if (paramsMap == null) {
            return url;
        }
        Iterator<String> iterator = paramsMap.keySet().iterator();
        String tempUrl = url;
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = paramsMap.get(key);
            // Entries with a null or empty value are skipped, so the URL is left as it was for
            // that key.
            if (!TextUtils.isEmpty(value)) {
                tempUrl = ExceptionReporter.replaceParam(tempUrl, key, value);
            }
        }
        return tempUrl;
    }

    @Override
    public String toString() {
        // Uses the token field as it stands, so it shows null unless getToken found a mark
        // earlier.
        return StringDecryptor.decrypt(new byte[]{}, 107) + expireTime +
                XorDecoder.decode(new byte[]{}, 100) + response + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 81) + timestamp +  StringDecryptor.decrypt(new byte[]{}, 194) + type + StringDecryptor.decrypt(new byte[]{}, 96) + count +
                XorDecoder.decode(new byte[]{}, 49) + key + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 172) + title + '\'' +
                XorDecoder.decode(new byte[]{}, 134) + iconUrl + '\'' +
                XorDecoder.decode(new byte[]{}, 251) + packageName + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 79) + status +
                XorDecoder.decode(new byte[]{}, 70) + clicks +
                StringDecryptor.decrypt(new byte[]{}, 54) + token + '\'' +
                StringDecryptor.decrypt(new byte[]{}, 162) + extra + '\'' +
                '}';
    }
}
