/*
 * Returns a cached numeric-string id, replacing it when it is empty or older than the stored
 * maximum age. obtainId reads the id and timestamp through PrefsStore. A stale id goes to
 * RemoteIdFetcher.startRequest, which saves and returns a new id at once. An id past only the
 * refresh interval keeps its value and gets a new timestamp. The class-level lock stops two
 * threads from making ids at the same time.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class IdCache {

    public static synchronized String obtainId(Context context, SharedPreferences sharedPreferences) {
        String id = null;
        String logMsg = null;

        PrefsStore prefsStore = PrefsStore.create(context, sharedPreferences);

        long now = System.currentTimeMillis();
        id = prefsStore.getId();
        long lastUpdate = prefsStore.getLastUpdate();
        // Age in seconds. abs makes a clock set backwards count as elapsed time too. A timestamp
        // that was never written reads as 0, so the age is huge.
        long age = Math.abs(now - lastUpdate) / 1000;

        // Example with the default limits: at 9 hours old the id is over the 8-hour maximum and is
        // replaced; at 5 hours it falls to the next branch; at 3 hours it is returned unchanged.
        if (TextUtils.isEmpty(id) || age > prefsStore.getMaxAge()) {
            id = RemoteIdFetcher.startRequest(context, prefsStore, now);
            if (DebugLog.debug) {
                logMsg = StringDecryptor.decrypt(new byte[]{}, 102) + id + StringDecryptor.decrypt(new byte[]{}, 234) + lastUpdate
                + XorDecoder.decode(new byte[]{}, 56) + prefsStore.getMaxAge();
                DebugLog.logInfo(StringDecryptor.decrypt(new byte[]{}, 233), logMsg);
            }
        } else if (age > prefsStore.getRefreshInterval()) {
            // Keeps the same id but restarts its timestamp.
            prefsStore.saveLastUpdate(now);
            if (DebugLog.debug) {
                logMsg = XorDecoder.decode(new byte[]{}, 210) + id + StringDecryptor.decrypt(new byte[]{}, 86) + lastUpdate
                        + StringDecryptor.decrypt(new byte[]{}, 9) + prefsStore.getRefreshInterval();
                DebugLog.logInfo(StringDecryptor.decrypt(new byte[]{}, 166), logMsg);
            }
        } else {
            if (DebugLog.debug) {
                logMsg = XorDecoder.decode(new byte[]{}, 183) + id + StringDecryptor.decrypt(new byte[]{}, 50) + lastUpdate
                        + StringDecryptor.decrypt(new byte[]{}, 225) + prefsStore.getRefreshInterval();
                DebugLog.logInfo(XorDecoder.decode(new byte[]{}, 79), logMsg);
            }
        }

        return id;
    }
}
