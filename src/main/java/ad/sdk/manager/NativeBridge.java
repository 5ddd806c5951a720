/*
 * Wraps one SessionTracker behind a lazily created shared instance and forwards ad events, native
 * data storage and ad open, close and dispatch requests to it. Each method first checks that the
 * tracker exists, then catches any Throwable from the call. On failure the method falls back to
 * false, null or nothing. Callers therefore never see tracker errors, and a false or null result
 * cannot tell a missing tracker from a failed call or a genuine negative answer.
 */
package ad.sdk.manager;

import app.log.AppLog;
import app.crypto.strings.XorDecoder;
import ads.sdk.nativead.core.dispatch.SessionTracker;
import ad.sdk.model.AdInfo;

public class NativeBridge {

    public static NativeBridge instance;

    public SessionTracker nativeBridge;

    public static String TAG = "NativeDispachProxy";

    /**
     * If the SessionTracker constructor throws an Exception, the field stays null and every later
     * call quietly returns its default.
     */
    public NativeBridge() {
        nativeBridge = null;
        try {
            nativeBridge = new SessionTracker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeBridge getInstance() {
        if (instance == null) {
            instance = new NativeBridge();
        }
        return instance;
    }

    /**
     * The tracker callback always receives 1 and null as its second and third arguments here.
     */
    public void sendEvent(int event) {
        if (nativeBridge != null) {
            try {
                nativeBridge.eventCallBack(event, 1, null);
            } catch (Throwable ignore) {
            }
        }
    }

    public void putData(int id, Object data) {
        if (nativeBridge != null) {
            try {
                nativeBridge.putNativeData(id, data);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns false when there is no tracker, when the tracker throws, or when the tracker itself
     * answers false.
     */
    public boolean closeEmbeddedAd(AdItem info) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.closeEmbeddedAd(info);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return false;
    }

    public void closeAdById(int id) {
        if (nativeBridge != null) {
            try {
                nativeBridge.closeNativeAdById(id);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void removeData(int id) {
        // This log is written before the null check, so it appears even when no tracker exists to
        // receive the removal.
        AppLog.info(TAG, XorDecoder.decode(new byte[0],105));
        if (nativeBridge != null) {
            try {
                nativeBridge.removeNativeData(id);
            } catch (Throwable ignore) {
            }
        }
    }

    public boolean openEmbeddedAd(AdInfo ad, ActivityHost host) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.openEmbeddedAd(ad, host);
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    public void closeNativeAdByKey(String adKey) {
        if (nativeBridge != null) {
            try {
                nativeBridge.closeNativeAD(adKey);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Failures are logged with the throwable's message and stack trace before falling back to
     * false.
     */
    public boolean dispatchNativeAd(AdItem data, ActivityHost host) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.dispatchNativeAd(data, host);
            } catch (Throwable throwable) {
                AppLog.info(TAG, XorDecoder.decode(new byte[0],83) + throwable.getMessage());
                throwable.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null result may mean no tracker, a thrown error, or no data stored under this id.
     */
    public Object getDataById(int id) {
        if (nativeBridge != null) {
            try {
                return nativeBridge.getNativeDataById(id);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

}
