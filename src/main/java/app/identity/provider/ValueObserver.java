/*
 * ContentObserver that reruns OuidManager.requestAndWait with its stored action type and key each
 * time the observed URI changes.
 */
package app.identity.provider;

import android.database.ContentObserver;
import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class ValueObserver extends ContentObserver {
    public OuidManager manager;
    public int actionType;
    public String key;

    public ValueObserver(OuidManager manager, int actionType, String key) {
        // With no Handler, onChange runs on a binder thread, which then blocks for up to two
        // seconds inside requestAndWait.
        super(null);
        this.manager = manager;
        this.actionType = actionType;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        OuidManager manager = this.manager;
        if (manager != null) {
            manager.requestAndWait(actionType,key);
        }else{
            Log.e(XorDecoder.decode(new byte[]{},14), StringDecryptor.decrypt2(new byte[]{},197));
        }
    }
}
