/*
 * Two outcome constants that ad items report and callers compare against.
 */
package ad.sdk.manager;

/**
 * The outcome an ad item reports at its end: BANNER when it did what was asked (the reward is granted),
 * ERROR when it failed; the game's side reads BANNER as success.
 */
public enum AdRequest {
    BANNER,
    ERROR
}
