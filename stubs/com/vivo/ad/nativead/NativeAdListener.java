package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;

import java.util.List;

/**
 * Stand-in for the vivo ad SDK's native ad listener (not part of this project).
 */
public interface NativeAdListener {

    void onADLoaded(List<NativeResponse> responses);

    void onClick(NativeResponse response);

    void onNoAD(AdError error);

    void onAdShow(NativeResponse response);
}
