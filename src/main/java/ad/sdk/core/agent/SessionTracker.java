/*
 * The common abstract base of the agents; its one method takes a request id string rather than an
 * AdItem.
 */
package ad.sdk.core.agent;

/**
 * Base of an ad network's agents (see ad.sdk.manager.AdSourceBase): drops a request that timed out.
 */
public abstract class SessionTracker {

    public abstract void clearTimeOut(String requestId);
}
