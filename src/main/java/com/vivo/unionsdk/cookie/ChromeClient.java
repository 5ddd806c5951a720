/*
 * Passes each load progress value the web view reports, after the default handling, to the
 * progress bar of the WebPageView given at construction.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress on its progress bar.
 */
public class ChromeClient extends WebChromeClient {
    public final WebPageView webPage;

    public ChromeClient(WebPageView webPage) {
        this.webPage = webPage;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebPageView.getProgressBar(webPage).setProgress(newProgress);
    }
}
