/*
 * A close callback for a native-express item: on close it asks the listener's VivoSplashAdHelper
 * to take the item's view off screen and forget it.
 */
package ad.floaticon.manager;

import ad.sdk.manager.AdItem;

/**
 * When a native-express item is closed from the game's side, takes its view off the screen.
 */
public class SkipListener implements AdItem.AdRequestCloseCallback {
    private final NativeExpressAdListener listener;

    SkipListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        listener.vivoSplashAdHelper.closeSplash(listener.tAdItem);
    }
}
