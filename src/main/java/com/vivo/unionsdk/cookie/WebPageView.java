/*
 * Shows a full-screen WebView page for account login (mode 0) or game payment (mode 1), configured
 * from the params map. onCreate builds the layout and the WebView settings, then reads the mode,
 * loads the start URL and reads the exit-on-back option. loadUrl registers the JsBridge only for
 * URLs that pass isAllowedUrl. Page scripts call the bridge, and every bridge method but close
 * re-checks currentUrl, which WebPageClient updates on navigation, before it touches cookies,
 * payment, login, history or the process. onDestroy first reports a cancelled login or finishes a
 * running payment, depending on the mode, and then tears down the WebView.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginManager;
import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.pay.PayController;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.AppUtils;
import app.base.sdk.common.display.DensityUtil;
import app.log.AppLog;
import com.vivo.unionsdk.utils.ParamUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class WebPageView extends BasePage {

    private WebView webView;
    private TextView textView;
    private ProgressBar progressBar;
    private String url; // 请求url
    /**
     * Stays -1 when the mode param is missing or not an integer, and finishByMode then does
     * nothing.
     */
    private int mode = -1; // 0:登录模式, 1 - 游戏支付模式

    /**
     * Set by JsBridge.onVivoAccountLogin and read by finishByMode.
     */
    private boolean callbackSent; // 登陆成功结果回调是否已经执行
    private boolean killGameOnBack = false; // 点击了返回按钮是否结束掉游戏

    /**
     * JavascriptInterface methods run on a WebView background thread while WebPageClient writes
     * this on the UI thread, so volatile makes the latest write visible to the bridge.
     */
    private volatile String currentUrl; // webview加载的url，JS接口调用时用于判断是否是可信Url

    /**
     * Set by JsBridge.clearHistory for any non-zero type and consumed by
     * WebPageClient.doUpdateVisitedHistory.
     */
    private boolean pendingHistoryClear; // 标识下次更新访问历史时，是否要清除历史堆栈

    public WebPageView(Activity activity, Map params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // requestWindowFeature must run before setContentView, which setupLayout calls, so this
        // order is required.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupLayout();
        setupWebSettings();
        setMode((String) params.get(XorDecoder.decrypt(new byte[]{}, 248)));
        loadUrl((String) params.get(StringDecryptor.decrypt(new byte[]{}, 227)));
        String killGame = (String) params.get(StringDecryptor.decrypt(new byte[]{}, 195));
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other value
        // leaves killGameOnBack false.
        if (!TextUtils.isEmpty(killGame)) {
            killGameOnBack = Boolean.parseBoolean((String) params.get(XorDecoder.decrypt(new byte[]{}, 149)));
        }
    }

    /**
     * Parses the mode with Integer.valueOf: "1" selects payment mode, while "abc" is logged and
     * leaves mode unchanged.
     */
    private void setMode(String modeValue) {
        try {
            if (!TextUtils.isEmpty(modeValue)) {
                mode = Integer.valueOf(modeValue);
            }
        } catch (NumberFormatException e) {
            String message = e.toString();
            AppLog.d(StringDecryptor.decrypt(new byte[]{}, 118), message);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before the WebView checks, so the login or payment outcome is reported even if the
        // view is already gone.
        finishByMode();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();
            // The WebView is detached from its layout before destroy() is called.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void finishByMode() {
        if (mode == 0) {
            // 如果登录结果没有返回,用户取消了登录
            if (!callbackSent) {
                // callbackSent is set only by onVivoAccountLogin, so this fires only when no
                // allowed page reported a login.
                AccountManager.getInstance().dispatchLoginResult(1, null, -1);
            }
        } else if (mode == 1) {
            // 支付中退出时，需要把支付结果通知游戏
            if (PayController.getInstance().isPaying()) {
                PayController.getInstance().finishPay(activity);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the WebView history; the process exit and the default handling are
        // reached only when there is no page to go back to.
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (killGameOnBack) {
            AppUtils.exitProcess();
        }
        return super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9527: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
        }
    }

    @Override
    public void setPortraitOrientation() {//在浏览器里面强制竖屏
        try {
            // The orientation is requested only when it differs, and any failure is logged as a
            // warning instead of ending onCreate.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String info = XorDecoder.decrypt(new byte[]{}, 237) + e.getMessage();
            AppLog.w(StringDecryptor.decrypt(new byte[]{}, 33), info);
        }
    }

    /**
     * 供网页调用的JS接口，只对白名单内的页面生效
     */
    public class JsBridge {

        /**
         * Exposes the enclosing page to code that holds only a JsBridge instance.
         */
        WebPageView getPage() {
            return WebPageView.this;
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void close() {
            // Unlike the other bridge methods, this one does not consult isAllowedUrl.
            WebPageView.this.close();
        }

        /**
         * 存储cookie
         *
         * @param url accountCookie encode后的url
         */
        @JavascriptInterface
        public void addAccountSecretParam(String url) {
            // The permission is tied to the page on display, through currentUrl, and not to the
            // url argument.
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            CookieHelper.syncCookies(activity, url);
        }

        @JavascriptInterface
        public void clearAllCookie() {
            AppLog.w(StringDecryptor.decrypt(new byte[]{}, 206), StringDecryptor.decrypt(new byte[]{}, 228));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            CookieHelper.clearCookies();
        }

        @JavascriptInterface
        public void onPayResult(int lastPayResultCode, String orderNum, String respInfo) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            PayController.getInstance().setPayResult(lastPayResultCode, orderNum, respInfo);
        }

        /**
         * 防沉迷
         *
         * @param identityNo 防沉迷实名身份证号
         * @param isAdult    是否成年
         */
        @JavascriptInterface
        public void doAntiAddiction(String identityNo, boolean isAdult) {
            AppLog.d(StringDecryptor.decrypt(new byte[]{}, 44), XorDecoder.decrypt(new byte[]{}, 107));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            PluginManager.getInstance().antiAddiction(activity.getApplicationContext(), identityNo, isAdult);
        }

        @JavascriptInterface
        public void restartPay(String payToken, String orderNum) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            AppLog.i(StringDecryptor.decrypt(new byte[]{}, 1), StringDecryptor.decrypt(new byte[]{}, 70)
                    + XorDecoder.decrypt(new byte[]{}, 121) + orderNum);

            PayController.getInstance().resumePay(activity);
        }

        @JavascriptInterface
        public void onVivoAccountLogin(String params) {
            AppLog.d(XorDecoder.decrypt(new byte[]{}, 47), XorDecoder.decrypt(new byte[]{}, 79));
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            // Set before the steps below, so finishByMode reports no cancel even if one of them
            // throws.
            callbackSent = true;

            String uuid = CookieHelper.getCookie(params);
            PluginInfoExt pluginInfo = CookieHelper.readPluginInfo(params);
            AccountManager.getInstance().setLoginInfo(pluginInfo);

            // LoginPostTask is posted to run on the UI thread, while LoginTask goes to
            // TaskExecutor.
            webView.post(new LoginPostTask(this, pluginInfo, params));

            TaskExecutor.postTask(new LoginTask(this, pluginInfo, uuid));

        }

        @JavascriptInterface
        public void onVivoAccountLogout(int type) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }

            // Only type 1 does anything: it clears cookies through clearAllCookie, which re-checks
            // currentUrl, and reports stats for the last URL loaded by loadUrl.
            if (type == 1) {
                clearAllCookie();

                if (null != webView) {
                    CookieHelper.reportStats(activity, url);
                }
            }
        }

        @JavascriptInterface
        public void clearHistory(int type) {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            if (0 == type) { //已经加载页面的，调用clearHistory
                if (webView != null) {
                    // WebView methods must run on the UI thread, and bridge calls arrive off it,
                    // so the clear is posted.
                    webView.post(new ClearHistoryTask(this));
                }
            } else { //正在加载中的页面，下次更新访问历史时调用clearHistory
                pendingHistoryClear = true;
            }
        }

        @JavascriptInterface
        public String getFingerCode() {
            if (!isAllowedUrl(currentUrl)) {
                // Pages that fail the check get null instead of the device ID.
                return null;
            }
            return SdkManager.getInstance().getDeviceId();
        }

        /**
         * 强制结束游戏
         */
        @JavascriptInterface
        public void forceKillGame() {
            if (!isAllowedUrl(currentUrl)) {
                return;
            }
            AppUtils.exitProcess();

        }
    }

    private void setupLayout() {
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so focused inputs stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout layout = new RelativeLayout(activity);
        webView = new WebView(activity);
        layout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        textView = new TextView(activity);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the WebView, this full-size white text view covers the WebView when shown;
        // it stays hidden until WebPageClient.onReceivedError reveals it.
        layout.addView(textView, textParams);
        textView.setText(StringDecryptor.decrypt(new byte[]{}, 248));
        textView.setBackgroundColor(0xFFFFFFFF);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);

        webView.setOnTouchListener(new TouchBlocker(this));

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams pbParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 2.0F));
        // The 2dp bar across the top is added last, so it is drawn above the WebView;
        // WebPageClient shows it when a page starts and hides it when the page finishes.
        layout.addView(progressBar, pbParam);
        activity.setContentView(layout);
    }

    private void setupWebSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置网页的缓存获取方式
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(XorDecoder.decrypt(new byte[]{}, 50));
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //去掉滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webView.removeJavascriptInterface(XorDecoder.decrypt(new byte[]{}, 150));
        webView.removeJavascriptInterface(XorDecoder.decrypt(new byte[]{}, 220));
        webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, 36));
        // Each client gets this page so it can reach the page's views and currentUrl.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new ChromeClient(this));
        webView.setDownloadListener(new DownloadClient(this));
    }

    /**
     * Empty URLs are ignored, and URLs that fail isAllowedUrl are not loaded. An allowed URL gets
     * the JsBridge and one fixed extra parameter through ParamUtils.appendParams; the result is
     * stored in url and currentUrl, reported and loaded.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isAllowedUrl(url)) {
            if (null != webView) {
                webView.removeJavascriptInterface(StringDecryptor.decrypt(new byte[]{}, 25));
            }
            return;
        }

        if (null != webView) {
            // addJavascriptInterface takes effect on the next page load, so it is called before
            // webView.loadUrl.
            webView.addJavascriptInterface(new JsBridge(), StringDecryptor.decrypt(new byte[]{}, 198));
            // 拼接通用参数
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecryptor.decrypt(new byte[]{}, 254), StringDecryptor.decrypt(new byte[]{}, 235));
            this.url = ParamUtils.appendParams(url, params);
            CookieHelper.reportStats(activity, this.url);
            // Setting currentUrl before the load lets bridge calls from the first page pass their
            // check even before onPageStarted runs.
            currentUrl = this.url;
            webView.loadUrl(this.url);
        }
    }

    /**
     * 允许访问内部JS的白名单校验
     * 只有域名匹配白名单后缀时才返回true
     */
    private boolean isAllowedUrl(String url) {
        // 空URL中断流程
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 非法的链接不允许
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }
        // 允许访问内部JS的域名后缀
        String[] catchs = {};

        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) { // 通过userinfo伪装可信域名的攻击
            return false;
        }
        String host = uri.getHost();
        AppLog.i(StringDecryptor.decrypt(new byte[]{}, 116), XorDecoder.decrypt(new byte[]{}, 34) + host);

        //替换攻击
        if (host.contains(XorDecoder.decrypt(new byte[]{}, 212))) {
            return false;
        }

        for (int i = 0; i < catchs.length; i++) {
            if(host.endsWith(catchs[i])){
                return true;
            }
        }

        return false;
    }

    /**
     * These static accessors let WebPageClient read and write the page's private fields; each
     * setter returns the value it stores.
     */
    public static boolean isPendingHistoryClear(WebPageView webPage) {
        return webPage.pendingHistoryClear;
    }

    public static boolean setPendingHistoryClear(WebPageView webPage, boolean pending) {
        webPage.pendingHistoryClear = pending;
        return pending;
    }

    public static WebView getWebView(WebPageView webPage) {
        return webPage.webView;
    }

    public static ProgressBar getProgressBar(WebPageView webPage) {
        return webPage.progressBar;
    }

    public static TextView getTextView(WebPageView webPage) {
        return webPage.textView;
    }

    public static Activity getActivity(WebPageView webPage) {
        return webPage.activity;
    }

    /**
     * Writes the volatile field, so a bridge call on another thread sees the URL that the client
     * set.
     */
    public static String setCurrentUrl(WebPageView webPage, String url) {
        webPage.currentUrl = url;
        return url;
    }

}
