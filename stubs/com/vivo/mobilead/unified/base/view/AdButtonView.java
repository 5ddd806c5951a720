package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.AdStateResolver;

/**
 * Stand-in for the vivo ad SDK's download button (not part of this project): a TextView that shows the download's
 * state label it is given, or the ad's own button label (AdStateResolver.getButtonText).
 */
public class AdButtonView extends TextView {

    public AdButtonView(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    public void setText(AdInfo adInfo) {
        setText(AdStateResolver.getButtonText(getContext(), adInfo));
    }
}
