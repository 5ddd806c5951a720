/*
 * Gives every overlay and player event an empty default, so a listener subclass overrides only the
 * events it cares about. The web view and the reward-video view each call their own subset.
 */
package com.vivo.mobilead.unified.base.view.overlay;

/**
 * Events of the overlay's player and H5 page, each empty by default: the web view reports ticks, download results
 * and page loads; the reward-video view listens for load failure, load, clicks and dismissal.
 */
public class PlayerCallback {
    public void onTick() {
    }

    public void onDownloadResult(int resultCode, boolean installed) {
    }

    public void onPageLoaded(String url) {
    }

    public void onLoadError() {
    }

    public void onLoadFailed(String message) {
    }

    public void onLoaded() {
    }

    public void onClick(int area, boolean autoDownload) {
    }

    public void onDismiss() {
    }
}
