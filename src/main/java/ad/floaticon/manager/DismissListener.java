/*
 * Ends a native-express ad when its view is dismissed, reaching the item through the listener's
 * tAdItem.
 */
package ad.floaticon.manager;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.sdk.model.AdInfo;

/**
 * When a native-express ad's view is dismissed: closes its item and destroys the view.
 */
public class DismissListener implements AdInfo.DismissListener {
    private final NativeExpressAdListener listener;
    private final VivoNativeExpressView view;

    DismissListener(NativeExpressAdListener listener, VivoNativeExpressView view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        // finish runs first, so the item's close callback and listeners fire before the view is
        // destroyed. finish acts only once per load.
        listener.tAdItem.finish();
        view.destroy();
    }
}
