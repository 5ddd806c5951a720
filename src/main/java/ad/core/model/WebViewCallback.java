/*
 * Adapts JsCallback to a WebView by evaluating a native_callback(method, arg) JavaScript call.
 */
package ad.core.model;

import android.webkit.WebView;

/**
 * `JsCallback` 接口的 `WebView` 实现。
 *
 */
public final class WebViewCallback implements JsCallback {

    public final WebView webView;

    public WebViewCallback(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void invoke(String method, String arg) {
        // method and arg are inserted verbatim, so callers must pass valid JavaScript literals,
        // such as quoted strings. A null result callback discards the evaluation result.
        webView.evaluateJavascript(String.format("javascript:native_callback(%s,%s);", method, arg), null);
    }

}
