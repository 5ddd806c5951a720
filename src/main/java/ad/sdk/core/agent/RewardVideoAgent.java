/*
 * An abstract reward-video contract: load, show and close an item's video, plus the inherited
 * timeout clearing.
 */
package ad.sdk.core.agent;

import ad.sdk.manager.AdItem;

/**
 * An ad network's reward videos.
 */
public abstract class RewardVideoAgent extends SessionTracker {

    public abstract void loadRewardVideo(AdItem item);

    public abstract void showRewardVideo(AdItem item);

    public abstract void closeRewardVideo(AdItem item);
}
