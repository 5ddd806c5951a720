package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Stand-in for the vivo ad SDK's base of its template ad screens (not part of this project): a FrameLayout that
 * takes the ad, the listeners and pause/resume from the SDK's ad activity.
 */
public abstract class BaseAdView extends FrameLayout {

    public BaseAdView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void pause();

    public abstract void resume();

    public abstract void setAdData(AdInfo adInfo, BackUrlInfo backUrlInfo, String sourceAppend, int adType,
            int extra);
}
