/*
 * An abstract interstitial contract with two parallel triples of load, show and close, one for
 * plain interstitials and one for full-screen ones, each taking an AdItem. Timeout clearing is
 * inherited.
 */
package ad.sdk.core.agent;

import ad.sdk.manager.AdItem;

/**
 * An ad network's interstitials, plain and full-screen.
 */
public abstract class InterstitialAgent extends SessionTracker {

    public abstract void loadInterstitial(AdItem item);

    public abstract void showInterstitial(AdItem item);

    public abstract void closeInterstitial(AdItem item);

    public abstract void loadFullInterstitial(AdItem item);

    public abstract void showFullInterstitial(AdItem item);

    public abstract void closeFullInterstitial(AdItem item);
}
