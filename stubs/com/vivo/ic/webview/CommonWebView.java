package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for the vivo common web view (com.vivo.ic, not part of this project): a WebView with JavaScript and DOM
 * storage on, as the ad pages need; pause and resume pause and resume the page (WebView.onPause, onResume).
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }
}
