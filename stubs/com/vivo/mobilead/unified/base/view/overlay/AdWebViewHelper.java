package com.vivo.mobilead.unified.base.view.overlay;

import android.util.Log;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;

/**
 * Stand-in for the vivo ad SDK's ad-page helper (not part of this project): sets up an ad's web view (media plays
 * without a tap) and says whether a click the page reports counts: only while the page is on screen. The play style
 * names how the page plays its video; the stand-in logs it.
 */
public final class AdWebViewHelper {

    private AdWebViewHelper() {
    }

    public static void setup(AdInfo adInfo, AdWebView webView) {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        Log.i("AdWebViewHelper", "page of ad " + (adInfo == null ? null : adInfo.getAdId()));
    }

    public static boolean isClickAllowed(int playStyle, CommonWebView webView) {
        boolean shown = webView.getVisibility() == View.VISIBLE && webView.isShown();
        Log.i("AdWebViewHelper", "click from page (play style " + playStyle + "), shown " + shown);
        return shown;
    }
}
