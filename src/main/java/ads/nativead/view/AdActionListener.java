/*
 * Callbacks a native ad view raises when it closes, loads, becomes ready or is clicked.
 */
package ads.nativead.view;

import ad.sdk.manager.ActivityHost;

public interface AdActionListener {
    void onAdClosed();

    void onViewReady(OverlayCloseListener listener);

    void onAdLoaded(ActivityHost host);

    void onClick();
}
