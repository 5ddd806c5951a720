/*
 * Routes ad lifecycle events from ad items to registered listener callbacks, and a single registry
 * is obtained through shared(). Embedded listeners are keyed by ad key, and native listeners are
 * kept in two maps, one keyed by ad id and one by ad key. Each notify method looks up the listener
 * for the item and invokes one callback, doing nothing when no listener matches. No method here
 * adds to the public maps, so callers put listeners into them directly. Closing a native ad
 * reports it as failed and then drops only its id-keyed registration.
 */
package ad.sdk.manager;

import android.text.TextUtils;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.base.SingletonBase;
import ad.sdk.model.AdInfo;

import java.util.HashMap;

public class NativeAdRegistry extends SingletonBase {
    public final HashMap<String, EmbeddedAdListener> embeddedListeners = new HashMap<>();

    /**
     * Delegates entirely to AdManager2's requestAd with the same key and returns its result
     * unchanged.
     */
    public AdInfo getEmbeddedAd(String appKey) {
        return AdManager2.getManager().requestAd(appKey);
    }

    public void notifyEmbeddedAd(AdItem info, ReportData data) {
        EmbeddedAdListener listener = getEmbeddedListener(info);
        if (listener != null) {
            listener.onEmbeddedLoaded(info, data);
        }
    }

    /**
     * Returns null for a null item or an empty ad key, which makes the embedded notify methods
     * silent no-ops in those cases.
     */
    public final EmbeddedAdListener getEmbeddedListener(AdItem info) {
        if (info != null && !TextUtils.isEmpty(info.getAdKey())) {
            return embeddedListeners.get(info.getAdKey());
        }
        return null;
    }

    public final HashMap<String, NativeAdListener2> nativeListeners = new HashMap<>();
    public final HashMap<Integer, NativeAdListener2> listenersById = new HashMap<>();

    public static NativeAdRegistry shared() {
        return (NativeAdRegistry) getInstance(NativeAdRegistry.class);
    }

    public void notifyEmbeddedFailed(AdItem info) {
        EmbeddedAdListener listener = getEmbeddedListener(info);
        if (listener != null) {
            listener.onEmbeddedFailed(info);
        }
    }

    /**
     * Looks up the raw appKey directly rather than through an AdItem, so the empty-key guard in
     * getEmbeddedListener does not apply here.
     */
    public void notifyEmbeddedLoadEnd(String appKey) {
        EmbeddedAdListener listener = embeddedListeners.get(appKey);
        if (listener != null) {
            listener.onLoadEnd();
        }
    }

    public void notifyNativeAd(AdItem info, ReportData data) {
        NativeAdListener2 listener = getNativeListener(info);
        if (listener != null) {
            listener.onAdLoaded(info, data);
        }
    }

    // Listeners registered by id take precedence over those registered by key.
    public final NativeAdListener2 getNativeListener(AdItem info) {
        if (info != null) {
            // For example, if id 7 is in listenersById, that listener is returned even when the
            // item's key also has an entry in nativeListeners. If the id is absent, the key map is
            // used. If the id is absent and the key is empty, the result is null.
            return listenersById.size() > 0 && listenersById.containsKey(info.getAdId()) ? listenersById.get(info.getAdId()) : (nativeListeners.size() > 0 && !TextUtils.isEmpty(info.getAdKey()) ? nativeListeners.get(info.getAdKey()) : null);
        }
        return null;
    }

    /**
     * Signals the close through onAdFailed rather than onAdClosed. Only the id-keyed entry is
     * removed, so a key-keyed listener for the same ad stays registered.
     */
    public void closeNativeAd(AdItem info) {
        String str = StringDecryptor.decrypt2(new byte[0],26) + nativeListeners.size();
        AppLog.log(XorDecoder.decode(new byte[0],190), str);
        NativeAdListener2 listener = getNativeListener(info);
        if (listener != null) {
            AppLog.log(StringDecryptor.decrypt2(new byte[0],172), StringDecryptor.decrypt2(new byte[0],128));
            listener.onAdFailed(info);
            // After this removal, a later lookup for the same item falls back to the key map.
            removeListenerById(info);
        }
    }

    public void notifyNativeAdShown(AdItem info) {
        NativeAdListener2 listener = getNativeListener(info);
        if (listener != null) {
            listener.onAdShown(info);
        }
    }

    public void notifyNativeAdError(AdItem info) {
        NativeAdListener2 listener = getNativeListener(info);
        if (listener != null) {
            listener.onAdFailed(info);
        }
    }

    /**
     * Unlike closeNativeAd, this calls onAdClosed and leaves both registrations in place.
     */
    public void dismissNativeAd(AdItem info) {
        NativeAdListener2 listener = getNativeListener(info);
        AppLog.log(XorDecoder.decode(new byte[0],130), XorDecoder.decode(new byte[0],92));
        if (listener != null) {
            AppLog.log(XorDecoder.decode(new byte[0],198), XorDecoder.decode(new byte[0],215));
            listener.onAdClosed(info);
        }
    }

    public final void removeListenerById(AdItem info) {
        if (info != null && listenersById.size() > 0) {
            // The id is boxed to match the map's Integer keys, and removing an id that is not
            // present changes nothing.
            listenersById.remove(Integer.valueOf(info.getAdId()));
        }
    }

    public interface NativeAdListener2 {

        void onAdLoaded(AdItem info, ReportData data);

        void onAdFailed(AdItem info);

        void onAdShown(AdItem info);

        void onAdClicked(AdItem info);

        void onAdClosed(AdItem info);
    }

    /**
     * Embedded ads have a separate callback set, where onLoadEnd takes no item because it is
     * dispatched by app key alone.
     */
    public interface EmbeddedAdListener {

        void onEmbeddedLoaded(AdItem data, ReportData reportData);

        void onEmbeddedFailed(AdItem data);

        void onLoadEnd();
    }

}
