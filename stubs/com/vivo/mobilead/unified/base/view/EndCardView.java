package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.endcard.EndCardBase;
import com.vivo.mobilead.unified.base.view.endcard.EndCardEvents;
import com.vivo.mobilead.util.AdStateResolver;

/**
 * Stand-in for the vivo ad SDK's end card (not part of this project): the ad's title and app name; "close" (501),
 * "continue" watching (502) and the ad's button label (503); a tap on the text is a click on the card (505).
 */
public class EndCardView extends EndCardBase<AdInfo> {

    public EndCardView(Context context) {
        this(context, "close", EndCardEvents.CLOSE);
    }

    EndCardView(Context context, String closeWord, int closeAction) {
        super(context);
        addAction(closeWord, closeAction);
        addAction("continue", EndCardEvents.RESUME);
        setCardAction(EndCardEvents.CARD);
    }

    @Override
    public void bind(AdInfo adInfo) {
        super.bind(adInfo);
        addAction(AdStateResolver.getButtonText(getContext(), adInfo), EndCardEvents.BUTTON);
    }

    @Override
    protected CharSequence describe(AdInfo adInfo) {
        AdAppInfo app = adInfo.getAppInfo();
        return adInfo.getTitle() + (app == null ? "" : "\n" + app.getName());
    }
}
