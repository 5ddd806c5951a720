/*
 * Lets the ads module be switched on or off separately from starting it.
 */
package app.dispatch.modules.api;

/**
 * The ads module: whether ads are on, and its start.
 */
public interface AdService {

    void setAdEnabled(boolean enabled);

    void initAds();
}
