package com.vivo.mobilead.unified.base.view;

import android.util.Log;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.VideoPlayListener;
import com.vivo.mobilead.unified.base.view.overlay.PlayerCallback;
import com.vivo.mobilead.unified.base.virtualview.widget.AdVideoView;

/**
 * Stand-in for the vivo ad SDK's end-overlay player (not part of this project): the template video view
 * (AdVideoView) playing an ad's video material (else its material). bindAd prepares it and tells the callback
 * onLoaded once it is ready to play, or onLoadFailed when it cannot be played; start plays it.
 */
public class PlayerView extends AdVideoView {

    private PlayerCallback callback;

    public PlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        setVideoListener(new VideoPlayListener() {
            @Override
            public void onVideoPrepared() {
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onVideoError(int what, int extra, String message) {
                if (callback != null) {
                    callback.onLoadFailed(message);
                }
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoProgress(long position, long duration) {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompletion() {
            }

            @Override
            public void onBuffering() {
            }

            @Override
            public void onNetworkChanged(int type) {
            }
        });
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void bindAd(AdInfo ad, String sourceAppend, BackUrlInfo backUrlInfo, int adIndex, int adCount) {
        Log.i("PlayerView", "overlay of ad " + ad.getAdId() + " (" + sourceAppend + ", " + adIndex + "/" + adCount
                + ")");
        AdMaterial material = ad.getVideoMaterial() != null ? ad.getVideoMaterial() : ad.getMaterial();
        if (material != null) {
            setSource(material.getVideoUrl());
        }
        prepare();
    }

    public void setPaused(boolean paused) {
        if (paused) {
            pause();
        } else {
            resume();
        }
    }

    public void destroy() {
        stop();
    }
}
