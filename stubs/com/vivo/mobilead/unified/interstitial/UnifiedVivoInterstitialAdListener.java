package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the vivo ad SDK's interstitial ad listener (not part of this project).
 */
public interface UnifiedVivoInterstitialAdListener {

    void onAdReady();

    void onAdClose();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdShow();
}
