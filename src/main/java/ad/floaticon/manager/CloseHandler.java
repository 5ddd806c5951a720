/*
 * Handles an ad item's close request. It removes the item's stored view and ad data from the
 * controller, then has the controller stop its video.
 */
package ad.floaticon.manager;

import ad.sdk.manager.AdItem;

public class CloseHandler implements AdItem.AdRequestCloseCallback {
    private final NativeAdLoadListener loadListener;
    CloseHandler(NativeAdLoadListener loadListener){
        this.loadListener = loadListener;
    }
    @Override
    public void onClose() {
        // Any throwable is caught and dropped, so a failed cleanup never reaches whoever calls
        // onClose.
        try {
            loadListener.controller.mNativeViews.remove(loadListener.adItem.getId());
            loadListener.controller.mNativeBeans.remove(loadListener.adItem.getId());
            loadListener.controller.closeMsg(loadListener.adItem );
        } catch (Throwable tb) {
        }
    }
}
