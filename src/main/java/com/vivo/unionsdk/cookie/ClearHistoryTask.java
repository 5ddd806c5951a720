/*
 * A Runnable that clears the back and forward history of the web view of the bridge's page, and
 * does nothing when that page has no web view.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.WebView;

/**
 * Clears the page's history on the UI thread, as the page's script asks.
 */
public class ClearHistoryTask implements Runnable {
    public final WebPageView.JsBridge bridge;

    public ClearHistoryTask(WebPageView.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebView webView = WebPageView.getWebView(bridge.getPage());
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
