/*
 * Callback that receives the ad id, source and type when a direct-show ad is exposed.
 */
package adsdk.core.common.support.events.listeners;

/**
 * Told of a direct-show ad's exposure.
 */
public interface AdExposureListener {

    void onExpose(int adId, String source, String type);
}
