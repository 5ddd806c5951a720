/*
 * An abstract banner contract: load an item's banner, show it in a given host and close it.
 * Timeout clearing is inherited.
 */
package ad.sdk.core.agent;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;

/**
 * An ad network's banners.
 */
public abstract class BannerAgent extends SessionTracker {

    public abstract void loadBanner(AdItem item);

    public abstract void showBanner(AdItem item, ActivityHost host);

    public abstract void closeBanner(AdItem item);
}
