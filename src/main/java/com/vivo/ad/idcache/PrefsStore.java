/*
 * Wraps one SharedPreferences instance to read and write the id-cache values: the id, its
 * last-update timestamp, the refresh and maximum-age limits in seconds, and two timing values sent
 * from the server. Reads fall back to defaults when a key is absent. Writes use apply, so later
 * reads see them at once while the disk write happens in the background.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class PrefsStore {

    /**
     * Four hours in seconds. MAX_AGE is eight hours, so by default a refresh comes before expiry.
     */
    static final long DEFAULT_REFRESH_INTERVAL = 4 * 60 * 60L;
    static final long MAX_AGE = 8 * 60 * 60L;

    @NonNull
    private SharedPreferences prefs;

    private PrefsStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PrefsStore create(Context context, @Nullable SharedPreferences sharedPreferences) {
        //用于创建此实例的SharedPreferences，如果未传则走默认配置
        SharedPreferences prefs = sharedPreferences == null ? PrefsHolder.getPreferences(context) : sharedPreferences;
        return new PrefsStore(prefs);
    }

    private SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * 获取刷新间隔，单位秒
     */
    public long getRefreshInterval() {
        return getPreferences().getLong(StringDecryptor.decrypt(new byte[]{}, 105), DEFAULT_REFRESH_INTERVAL);
    }

    /**
     * 获取本地存放的id
     */
    @Nullable
    public String getId() {
        return getPreferences().getString(StringDecryptor.decrypt(new byte[]{}, 212), null);
    }

    /**
     * 获取本地id最后更新时间
     */
    public long getLastUpdate() {
        // Returns 0 when nothing was written, which makes IdCache treat the id as long expired.
        return getPreferences().getLong(XorDecoder.decode(new byte[]{}, 165), 0L);
    }

    /**
     * 获取最大有效期，单位秒
     */
    public long getMaxAge() {
        return getPreferences().getLong(XorDecoder.decode(new byte[]{}, 111), MAX_AGE);
    }

    /**
     * 保存下发的两个时间参数，只保存大于0的值
     */
    public void saveTimings(long callInterval, long refreshInterval) {
        // A value of zero or less means the field was absent; callers pass -1 for a missing field.
        // If both are missing, no editor is opened.
        if (callInterval <= 0 && refreshInterval <= 0) {
            return;
        }

        SharedPreferences.Editor editor = getPreferences().edit();
        if (callInterval > 0) {
            editor.putLong(XorDecoder.decode(new byte[]{}, 248), callInterval);
        }
        if (refreshInterval > 0) {
            editor.putLong(XorDecoder.decode(new byte[]{}, 243), refreshInterval);
        }
        editor.apply();
    }

    /**
     * 保存本地id存放的最后更新时间戳
     */
    public void saveLastUpdate(long ts) {
        getPreferences().edit().putLong(StringDecryptor.decrypt(new byte[]{}, 27), ts).apply();
    }

    /**
     * 保存一个id及其最后更新的时间戳
     */
    public void saveId(String id, long ts) {
        // The id and its timestamp are written in one edit, so they are applied together.
        getPreferences().edit()
                .putString(XorDecoder.decode(new byte[]{}, 231), id)
                .putLong(StringDecryptor.decrypt(new byte[]{}, 163), ts)
                .apply();
    }
}
