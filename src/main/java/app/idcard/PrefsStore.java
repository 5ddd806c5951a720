/*
 * Thin wrapper that reads and writes string entries in KeyValueStore under fixed decoded keys,
 * through one lazily created shared instance.
 */
package app.idcard;

import android.content.Context;

import app.common.utils.KeyValueStore;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class PrefsStore {

    public static PrefsStore instance;

    /**
     * Creates the instance on the first call without locking, and later calls return that same
     * object.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore();
        }
        return instance;
    }

    public String getCachedUrl() {
        return KeyValueStore.getString(XorDecoder.decode(new byte[]{}, 49), "");
    }

    public String getCachedTitle() {
        return KeyValueStore.getString(XorDecoder.decode(new byte[]{}, 13), "");
    }

    /**
     * Stores the index as its decimal string, so whoever reads it back must parse it.
     */
    public void saveIndex(int messageIndex) {
        KeyValueStore.putString(StringDecryptor.decrypt(new byte[]{}, 254), "" + messageIndex);
    }

    public void saveUrl(String messageUrl) {
        // Concatenating with an empty string stores a null URL as the text null instead of
        // failing.
        KeyValueStore.putString(StringDecryptor.decrypt(new byte[]{}, 11), "" + messageUrl);
    }

    public void saveTitle(String currentMessageTitle) {
        KeyValueStore.putString(XorDecoder.decode(new byte[]{}, 162), "" + currentMessageTitle);
    }
}
