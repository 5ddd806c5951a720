package com.vivo.mobilead.unified.base.view.overlay;

import android.webkit.JavascriptInterface;

/**
 * Stand-in for the vivo ad SDK's preload bridge of an ad page (not part of this project): the page reads whether it
 * was loaded ahead (1) or shown at once (0).
 */
public class PreloadJsInterface {

    private volatile int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
