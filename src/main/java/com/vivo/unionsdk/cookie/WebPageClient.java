/*
 * Keeps a WebPageView's progress bar, error text and current URL in step with its WebView's
 * navigation, and routes link clicks. Page starts record the URL and show the progress bar, page
 * finishes hide it, and main-frame errors load a replacement URL and reveal the error text.
 * Clicked links go one of three ways. Non-network schemes go to the system as an intent. URLs that
 * UrlChecker.isAllowedUrl rejects are left to the WebView. Other URLs are reloaded with a header
 * built from the current page URL. A history-clear flag set by the page is consumed on the next
 * history update.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.AppLog;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;

public class WebPageClient extends WebViewClient {

    /**
     * The page whose views and fields this client reaches through WebPageView's static accessors.
     */
    public final WebPageView webPage;

    public WebPageClient(WebPageView webPage) {
        this.webPage = webPage;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures replace the page; failed subresources leave the shown page
        // alone.
        if (request.isForMainFrame()) {
            view.loadUrl(XorDecoder.decrypt(new byte[]{}, 163));
            WebPageView.getTextView(webPage).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 59), XorDecoder.decrypt(new byte[]{}, 146) + url);
        WebPageView.getProgressBar(webPage).setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // currentUrl is what the page's JsBridge methods check, so it follows each page that
        // starts loading.
        WebPageView.setCurrentUrl(webPage, url);
        WebPageView.getProgressBar(webPage).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        AppLog.i(XorDecoder.decrypt(new byte[]{}, 178), XorDecoder.decrypt(new byte[]{}, 231) + url);

        // Returning true stops the WebView from loading the scheme itself, even when no activity
        // takes the intent and the exception is only logged.
        if (!URLUtil.isNetworkUrl(url)) {
            // 非网络链接交给系统处理
            String action = XorDecoder.decrypt(new byte[]{}, 198);
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(action, uri);
                WebPageView.getActivity(webPage).startActivity(intent);
            } catch (Exception e) {
                String msg = e.getMessage();
                AppLog.i(XorDecoder.decrypt(new byte[]{}, 219), msg);
            }
            return true;
        }

        // Returning false lets the WebView load the URL without the extra header; currentUrl is
        // still updated so bridge checks apply to this URL.
        if (!UrlChecker.isAllowedUrl(url)) {
            AppLog.w(StringDecryptor.decrypt(new byte[]{}, 25), StringDecryptor.decrypt(new byte[]{}, 46));
            WebPageView.setCurrentUrl(webPage, url);
            return false;
        }
        WebPageView.setCurrentUrl(webPage, url);

        String appUrl = view.getUrl();
        String logStr = XorDecoder.decrypt(new byte[]{}, 112) + appUrl;
        AppLog.i(XorDecoder.decrypt(new byte[]{}, 31), logStr);
        // The header value is the current page URL with its query removed by
        // ParamUtils.stripQuery; if this throws, control falls through to a plain load.
        if (!TextUtils.isEmpty(appUrl)) {
            HashMap<String, String> headers = new HashMap<>();
            try {
                String referUrl = ParamUtils.stripQuery(view.getUrl());
                headers.put(XorDecoder.decrypt(new byte[]{}, 240), referUrl);
                view.loadUrl(url, headers);
                return true;
            } catch (Exception e) {
                AppLog.i(StringDecryptor.decrypt(new byte[]{}, 180), XorDecoder.decrypt(new byte[]{}, 39), e);
            }
        }
        view.loadUrl(url);
        return true;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clearing after the new entry is recorded drops the entries behind it; resetting the flag
        // first makes the request one-shot.
        if (WebPageView.isPendingHistoryClear(webPage) && WebPageView.getWebView(webPage) != null) {
            WebPageView.setPendingHistoryClear(webPage, false);
            WebPageView.getWebView(webPage).clearHistory();
        }
    }
}
