package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's native ad data (not part of this project). It holds only plain values made from the
 * position id: title "Ad <id>", description "Stand-in native ad for position <id>", no ad mark, icon or picture URLs
 * (nothing is fetched), app status 0 and material mode 4 (video), so the caller shows its own NativeVideoView
 * placeholder. registerView answers shown once the container is on screen (and starts the video view, if given),
 * and clicked on a click of the given view.
 */
public class NativeResponse {

    private static final int MATERIAL_VIDEO = 4;

    private final String positionId;
    private final NativeAdListener listener;

    public NativeResponse(String positionId, NativeAdListener listener) {
        this.positionId = positionId;
        this.listener = listener;
    }

    public String getAdMarkUrl() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return "Ad " + positionId;
    }

    public String getDesc() {
        return "Stand-in native ad for position " + positionId;
    }

    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return MATERIAL_VIDEO;
    }

    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(VivoNativeAdContainer container, View clickView, final NativeVideoView videoView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        StandIn.whenShown(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeResponse.this);
                if (videoView != null) {
                    videoView.start();
                }
            }
        });
    }
}
