/*
 * Reports a video error for a creative ID by logging it and, if a listener is registered,
 * forwarding the ID on the main thread.
 */
package ad.core.model;

public class AdsListenerManager {

    public static ProgressAdCallback listener;

    public static void onVideoError(final int creativeId) {
        Logger.logError("InternalMaioAdsListenerManager#onVideoError", "creativeId=" + creativeId, "DATA", null);
        if (null != listener) {
            // The callback goes through ThreadUtil.mainHandler, so onProgress runs on the UI
            // thread and not on the caller's thread.
            ThreadUtil.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    listener.onProgress(creativeId);
                }
            });
        }
    }
}
