package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's splash ad listener (not part of this project).
 */
public interface UnifiedVivoSplashAdListener {

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdReady(View adView);

    void onAdShow();

    void onAdSkip();

    void onAdTimeOver();
}
