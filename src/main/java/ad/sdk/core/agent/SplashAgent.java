/*
 * An abstract splash contract. Besides the per-item load and show, openSplash takes raw ids and
 * text, closeSplash takes no item, and initAgent holds an InitAgent reference.
 */
package ad.sdk.core.agent;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;

/**
 * An ad network's splash ads.
 */
public abstract class SplashAgent extends SessionTracker {

    public InitAgent initAgent;

    public abstract void openSplash(String placeId, String adId, String extraMsg, String title);

    public abstract void loadSplash(AdItem item);

    public abstract void showSplash(AdItem item, ActivityHost host);

    public abstract void closeSplash();
}
