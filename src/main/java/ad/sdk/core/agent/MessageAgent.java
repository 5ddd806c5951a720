/*
 * An abstract contract for loading native message ads, with one load method per form (single,
 * list, feed, card, bar). It declares no show or close.
 */
package ad.sdk.core.agent;

import ad.sdk.manager.AdItem;

/**
 * An ad network's message (native) ads in their forms.
 */
public abstract class MessageAgent extends SessionTracker {

    public abstract void loadMessage(AdItem item);

    public abstract void loadMessageList(AdItem item);

    public abstract void loadMessageFeed(AdItem item);

    public abstract void loadMessageCard(AdItem item);

    public abstract void loadMessageBar(AdItem item);
}
