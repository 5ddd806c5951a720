/*
 * Creates a new random id, stores it, and sends it through a content provider call on a background
 * thread. startRequest saves the id and returns it without waiting. The queued task runs
 * fetchAndApply, which calls queryProvider and logs when no content came back. From the JSON reply
 * only the two timing values are stored; the code and value fields are just logged.
 */
package com.vivo.ad.idcache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteIdFetcher {

    /**
     * Created on the first startRequest and reused after that. It holds at most one thread, so
     * queued fetches run one after another.
     */
    private static ExecutorService executor;

    public static void fetchAndApply(Context context, String id, PrefsStore prefsStore) {
        boolean success = queryProvider(context, id, prefsStore);
        if (!success) {
            DebugLog.logInfo(XorDecoder.decode(new byte[]{}, 208), XorDecoder.decode(new byte[]{}, 240));
        }
    }

    // Returns true once the provider has returned non-empty content, even if parsing it fails afterwards.
    private static boolean queryProvider(Context context, String callId, PrefsStore prefsStore) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(XorDecoder.decode(new byte[]{}, 195));
            Bundle params = new Bundle();
            params.putString(StringDecryptor.decrypt(new byte[]{}, 187), callId);
            // Sends the new id in the extras bundle. A null result leaves success false.
            Bundle response = context.getContentResolver().call(uri, StringDecryptor.decrypt(new byte[]{}, 133), null, params);
            if (response != null) {
                String responseJson = response.getString(XorDecoder.decode(new byte[]{}, 69));
                DebugLog.logInfo(XorDecoder.decode(new byte[]{}, 16), StringDecryptor.decrypt(new byte[]{}, 94) + responseJson);
                if (!TextUtils.isEmpty(responseJson)) {
                    success = true;
                    try {
                        JSONObject json = new JSONObject(responseJson);
                        int code = json.optInt(XorDecoder.decode(new byte[]{}, 202));
                        String value = json.optString(XorDecoder.decode(new byte[]{}, 38));
                        // The -1 default marks a missing field, so saveTimings skips it.
                        long callInterval = json.optLong(StringDecryptor.decrypt(new byte[]{}, 86), -1L);
                        long refreshInterval = json.optLong(StringDecryptor.decrypt(new byte[]{}, 212), -1L);
                        prefsStore.saveTimings(callInterval, refreshInterval);
                        DebugLog.logInfo(XorDecoder.decode(new byte[]{}, 125), XorDecoder.decode(new byte[]{}, 227) + code
                                + XorDecoder.decode(new byte[]{}, 24) + value
                                + StringDecryptor.decrypt(new byte[]{}, 239) + callInterval
                                + StringDecryptor.decrypt(new byte[]{}, 29) + refreshInterval);
                    } catch (JSONException e) {
                        DebugLog.logError(XorDecoder.decode(new byte[]{19, 122, 30, 123, 40, 77, 46, 91, 41, 76, 26,
                                        123, 23, 98, 7, 68, 43, 69, 43, 78, 45, 89}, 91),
                                StringDecryptor.decrypt(new byte[]{}, 221), e);
                    }
                }
            }
        }catch (Exception e){
            // Any exception from the provider call or from reading the bundle is caught and logged
            // here, so it never reaches the worker thread.
            DebugLog.logError(XorDecoder.decode(new byte[]{}, 129), StringDecryptor.decrypt(new byte[]{}, 123), e);
        }
        return success;
    }

    public static String startRequest(final Context context, final PrefsStore prefsStore, long timestamp) {
        // abs turns negative values positive; for example, nextInt -45 gives "45".
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the task is queued, so the id stays cached even if the provider call fails.
        prefsStore.saveId(id, timestamp);
        if (executor == null) {
            // With a core size of 0 and a 3-second keep-alive, the single worker thread exits
            // after 3 idle seconds and is made again for the next task. The unbounded queue holds
            // tasks while the thread is busy.
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetchAndApply(context, id, prefsStore);
            }
        });
        // The caller gets the id at once; the provider reply never changes it.
        return id;
    }
}
