/*
 * Lazily created single instance that forwards login and result notifications to
 * AdEventHub.prefStore when that store exists. If the store is missing at login, it logs a warning
 * instead.
 */
package app.sdk.bridge;

import android.content.Context;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.hub.AdEventHub;
import app.dispatch.hub.callback.ActionCallback;

public class UnionManager {

    public static UnionManager instance;

    public UnionManager() {
        StringDecryptor.decrypt2(new byte[]{}, 58);
    }

    public static UnionManager getInstance() {
        if (instance == null) {
            instance = new UnionManager();
        }
        return instance;
    }

    public interface Listener{
    }

    /**
     * retryLimit is handed to prefStore.addListener at login. token is assigned nowhere in this
     * class, so getToken returns null unless code elsewhere sets the public field.
     */
    public int retryLimit = 100;
    public String token = null;

    public void login(Context context, String media) {
        
    	// prefStore is a static field read on each call. When it is null, login only logs and
    	// notifyResult does nothing.
    	if (AdEventHub.prefStore != null) {
			AdEventHub.prefStore.init(context, media);
			AdEventHub.prefStore.addListener(retryLimit, new ActionCallback() {});
		} else {
			AppLog.warn(XorDecoder.decode(new byte[]{}, 37), StringDecryptor.decrypt2(new byte[]{}, 159));
		}
    }
    
    public String getToken() {
        return token;
    }
    
    public void addListener(Listener listener) {
    }
    
    public void notifyResult(boolean success, String code) {
    	if (AdEventHub.prefStore != null) {
    		AdEventHub.prefStore.notifyResult(success, code);
    	}
    }
}
