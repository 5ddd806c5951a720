/*
 * When the page starts a download, only its URL goes to AppUtils.openMarketOrBrowser with the
 * page's activity. The user agent, disposition, MIME type and length are ignored.
 */
package com.vivo.unionsdk.cookie;

import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.AppUtils;

/**
 * Hands a download that the page starts to the app market or the browser.
 */
public class DownloadClient implements DownloadListener {
    public final WebPageView webPage;

    public DownloadClient(WebPageView webPage) {
        this.webPage = webPage;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        AppUtils.openMarketOrBrowser(WebPageView.getActivity(webPage), url);
    }
}
