/*
 * Pairs a native-express listener with its view for the AdInfo click hook. The package-private
 * constructor sets both package-visible fields once, so only code in this package creates it.
 */
package ad.floaticon.manager;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.sdk.model.AdInfo;

/**
 * The click hook of a native-express ad's data: its clicks reach the item through the SDK's listener
 * ({@link NativeExpressAdListener#onAdClick}), so this one only names the ad and its view.
 */
public class ClickListener implements AdInfo.ClickListener {
    final NativeExpressAdListener listener;
    final VivoNativeExpressView view;

    ClickListener(NativeExpressAdListener listener, VivoNativeExpressView view) {
        this.listener = listener;
        this.view = view;
    }
}
