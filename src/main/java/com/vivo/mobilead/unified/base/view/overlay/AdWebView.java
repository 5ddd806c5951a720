/*
 * A WebView that shows ad H5 content in one of two modes fixed at bind time: an interactive page
 * driven by jsApi, or a preloaded smart H5 page that gets JsBridge and preloadHelper. bindAd
 * stores the ad context (adModel, sourceId, backUrlInfo, position, source type), which the
 * JavaScript callbacks later read. It then registers the interfaces and loads the page.
 * setInteract and setSmartH5 must be called before bindAd, because initWebView and the load branch
 * both read those flags. In interactive mode a main-thread Handler ticks webCallback once per
 * second, and the window-focus listener keeps visible current for isViewable. The IView methods
 * forward measure and layout calls to the View itself.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.JumpInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.AdMaterial;
import com.vivo.mobilead.parser.config.OperationState;
import com.vivo.mobilead.request.CommonParams;
import com.vivo.mobilead.unified.base.view.js.InteractJsInterface;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.AdEventTracker;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdStateResolver;
import com.vivo.mobilead.util.AdStatsReporter;
import app.base.sdk.common.display.DensityUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MonitorReporter;
import app.log.AppLog;
import com.vivo.mobilead.util.download.StreamDownloadHelper;
import com.vivo.mobilead.util.download.StreamDownloadInfo;
import com.vivo.mobilead.util.download.StreamDownloadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements IView {


    private String sourceId;

    private Context context;
    private boolean interact = false;//交互广告标识
    private boolean smartH5 = true;//是否开启预加载
    /**
     * Field initializers run after the super constructor returns, so this reads the visibility the
     * WebView has just after construction.
     */
    private boolean visible = getVisibility() == View.VISIBLE;//初始值取自 getVisibility()，之后随窗口焦点更新

    private AdInfo adModel;
    /**
     * Bound to the main looper, so pollRunnable ticks run on the UI thread; destroy sets it to
     * null, and every later use checks for null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BackUrlInfo backUrlInfo;
    private PlayerCallback webCallback;
    private boolean hasReported;
    private int downloadState;
    private int sourceType;
    private int adPosition;
    /**
     * One instance for the view's lifetime; it is exposed to the page only in smartH5 mode, and
     * setPreloadFlag writes into it.
     */
    private PreloadJsInterface preloadHelper = new PreloadJsInterface();

    /**
     * Reposts itself every 1000 ms, so it loops until the handler's queue is cleared by
     * startPolling, stopPolling or destroy, or until destroy nulls the handler.
     */
    private SafeRunnable pollRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(pollRunnable, 1000);
            }
        }
    };

    /**
     * Registered with StreamDownloadHelper by JsBridge.streamDownloadApp; if the view's context is
     * not an Activity, the event is dropped.
     */
    private StreamDownloadListener downloadCallback = new StreamDownloadListener() {
        @Override
        public void onDownloadEvent(StreamDownloadInfo downloadInfo) {
            Context context = getContext();
            if (context instanceof Activity) {
                StreamDownloadHelper.handleDownloadEvent(downloadInfo, adModel, (Activity) context);
            }
        }
    };

    /**
     * Exposed to the page only when interact is true at bind time; its methods read adModel and
     * related fields, so bindAd must have run before the page calls them.
     */
    private InteractJsInterface jsApi = new InteractJsInterface() {
        @JavascriptInterface
        public void reportAdEvent(String eventType, String eventExt) {
            AdStatsReporter.reportWebEvent(adModel, eventType, eventExt);
        }

        @JavascriptInterface
        public void downloadApp() {
            // The install state is read once and used twice: it is passed into handleClick and
            // reported with the result code, so both see the same value.
            boolean isAppInstalled = AdInfoUtil.isAppInstalled(adModel);
            int resultCode = AdClickHandler.handleClick(
                    getContext(),
                    adModel,
                    isAppInstalled,
                    false,
                    sourceId,
                    adModel.getToken(),
                    backUrlInfo,
                    adPosition,
                    sourceType
            );

            if (webCallback != null) {
                webCallback.onDownloadResult(resultCode, isAppInstalled);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Both conditions must hold; for example, a VISIBLE view whose window has lost focus
            // to a dialog reports false.
            return getVisibility() == View.VISIBLE && visible;
        }

    };

    /**
     * 窗口焦点监听
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            visible = hasFocus;//当前窗口焦点
        }
    };

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is kept in a field; bindAd uses it for the orientation lookup and JsBridge uses
     * it for the button text, while other calls use getContext().
     */
    public AdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * adModel must be non-null, since both load branches dereference it; interact takes precedence
     * over smartH5, and with both flags off the view is set up but nothing is loaded.
     */
    public void bindAd(AdInfo adModel, String sourceId, BackUrlInfo backUrlInfo, int adPosition, int sourceType) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = sourceId;
        this.sourceType = sourceType;
        this.adPosition = adPosition;

        initWebView(getContext(), adModel);

        if (interact) {
            if (adModel.getInteractInfo() != null && !TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) {
                loadUrl(adModel.getInteractInfo().getUrl());
                // After loading, the page is told it is not viewable and is unmuted; ticks only
                // begin once startPolling is called.
                stopPolling();
                setMute(false);
            }
        } else if (smartH5) {
            String url = adModel.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                Map<String, String> tokens = new HashMap<>();
                // Orientation mode 1 selects one token pair and any other mode selects the second;
                // replaceParams then substitutes those tokens into the URL.
                int mode = DensityUtil.getOrientation(context);
                if (mode == 1) {
                    tokens.put(XorDecoder.decode(new byte[]{}, 182), XorDecoder.decode(new byte[]{}, 179));
                } else {
                    tokens.put(StringDecryptor.decrypt2(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 254));
                }
                url = CommonParams.replaceParams(url, tokens);
            }
            // Checked again after substitution; if the result is non-empty, the preload flag is
            // set and the preload page is requested before the ad URL itself.
            if (!TextUtils.isEmpty(url)) {
                setPreloadFlag(1);
                loadPreloadPage();
                loadUrl(url);
            }
        }
    }

    /**
     * 每秒回调一次 webCallback，并通知 H5 可见
     */
    public void startPolling() {
        if (interact) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pollRunnable, 1000);
            }
            sendViewableChange(true);
        }
    }

    /**
     * Cancels every queued message on the handler, not just pollRunnable, and then tells the page
     * it is hidden; it does nothing outside interactive mode.
     */
    public void stopPolling() {
        if (interact) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            sendViewableChange(false);
        }
    }

    /**
     * Builds a two-field JSON message, a fixed type value plus the mute boolean, and passes it to
     * the page wrapped in a loadUrl string; a JSONException is only logged, so whatever was put
     * before the failure is still sent.
     */
    public void setMute(boolean isMute) {
        if (interact) {
            JSONObject object = new JSONObject();
            try {
                object.put(XorDecoder.decode(new byte[]{}, 176), StringDecryptor.decrypt2(new byte[]{}, 187));
                object.put(StringDecryptor.decrypt2(new byte[]{}, 98), isMute);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = object.toString();

            loadUrl(XorDecoder.decode(new byte[]{}, 166) + data + StringDecryptor.decrypt2(new byte[]{}, 225));
        }
    }

    /**
     * 可见性发生变更时回调H5
     *
     * @param isViewable 是否可见
     */
    public void sendViewableChange(boolean isViewable) {
        // Same message shape as setMute, with the viewable boolean instead of mute; it runs only
        // in interactive mode.
        if (interact) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecryptor.decrypt2(new byte[]{}, 240), XorDecoder.decode(new byte[]{}, 134));
                object.put(StringDecryptor.decrypt2(new byte[]{}, 144), isViewable);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String data = object.toString();

            loadUrl(XorDecoder.decode(new byte[]{}, 167) + data + StringDecryptor.decrypt2(new byte[]{}, 199));
        }
    }

    /**
     * Only affects a later bindAd, since interface registration and URL choice happen there.
     */
    public void setInteract(boolean interact) {
        this.interact = interact;
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setWebCallback(PlayerCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Ignored unless smartH5 is set; the value is read by the page through preloadHelper.
     */
    public void setPreloadFlag(int preloadFlag) {
        if (this.smartH5) {
            this.preloadHelper.setPreloadFlag(preloadFlag);
        }
    }

    public void loadPreloadPage() {
        if (this.smartH5) {
            loadUrl(XorDecoder.decode(new byte[]{}, 17));
        }
    }

    /**
     * Registered on each attach and removed on detach, so reattaching the view does not add the
     * listener twice.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver vto = getViewTreeObserver();
        if (null != vto) {
            vto.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeWindowFocusListener();
    }

    /**
     * Teardown order: unregister the three named interfaces, leave the parent, drop child views
     * and the focus listener, then cancel and null the handler so later polling calls do nothing,
     * with the WebView's own destroy last.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 245));
        removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 233));
        removeJavascriptInterface(XorDecoder.decode(new byte[]{}, 37));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        removeWindowFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    private void removeWindowFocusListener() {
        ViewTreeObserver vto = getViewTreeObserver();
        if (null != vto) {
            vto.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * The IView methods map one-to-one onto the standard View measure and layout calls, so an
     * external layout engine can size this view like any other.
     */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    /**
     * Interfaces are chosen by the flags at call time: interact gives jsApi alone, otherwise
     * smartH5 gives JsBridge plus preloadHelper, and with neither flag the page gets no interface.
     */
    private void initWebView(Context context, AdInfo adModel) {
        // On API levels 11 through 18 (HONEYCOMB up to but not including KITKAT), three named
        // interfaces are removed before this view adds its own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 35));
            removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 242));
            removeJavascriptInterface(StringDecryptor.decrypt2(new byte[]{}, 216));
        }

        // Defaults to 1 when the ad has no config; JsBridge receives it as mode, which
        // AdWebViewHelper.isClickAllowed uses to gate clicks.
        int videoPlayStyle = 1;
        if (adModel != null && adModel.getAdConfig() != null) {
            videoPlayStyle = adModel.getAdConfig().getPlayStyle();
        }
        if (interact) {
            addJavascriptInterface(jsApi, StringDecryptor.decrypt2(new byte[]{}, 112));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, videoPlayStyle), StringDecryptor.decrypt2(new byte[]{}, 171));
            addJavascriptInterface(preloadHelper, StringDecryptor.decrypt2(new byte[]{}, 211));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));

        AdWebViewHelper.setup(adModel, this);

        // Each override calls super first and then notifies webCallback; ordinary load errors and
        // SSL errors both map to onLoadError.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (webCallback != null) {
                    webCallback.onPageLoaded(s);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                if (webCallback != null) {
                    webCallback.onLoadError();
                }
            }
        });
    }

    /**
     * If the ad has no JumpInfo, nothing happens and downloadState keeps the value the caller set;
     * a target that can be opened is tracked and jumped to (state 1), otherwise the app download
     * starts (state 2).
     */
    private void handleDownloadClick(boolean isAppInstalled) {
        JumpInfo downloadApp = adModel.getJumpInfo();
        if (downloadApp != null) {
            if (JumpUtil.canJump(getContext(), downloadApp.getTarget())) {
                AdEventTracker.track(adModel, XorDecoder.decode(new byte[]{}, 211), adPosition + "");
                JumpUtil.jump(getContext(), downloadApp.getTarget(), adModel, sourceId, sourceType + "", adPosition + "");
                downloadState = 1;
            } else {
                JumpUtil.download(getContext(), adModel, isAppInstalled, sourceId, adPosition);
                downloadState = 2;
            }
        }
    }

    /**
     * adModel is copied into a local once, so the null check and every later use in this method
     * see the same object.
     */
    private void reportDownloadEvent(int realClickX, int realClickY, String eventFrom, boolean isInstalled) {
        final AdInfo currentAdModel = adModel;

        // 在方法开始处检查，如果 model 仍然为空，则直接退出，避免空指针异常
        if (currentAdModel == null) {
            return;
        }

        // The first-report event is sent at most once per view because of hasReported, and only
        // while the stored setting read here is still false; after sending, a boolean is written
        // to SettingsManager.
        if (!hasReported && !SettingsManager.getInstance().getBoolean(StringDecryptor.decrypt2(new byte[]{}, 252), false)) {
            hasReported = true;
            MonitorReporter.report(currentAdModel, AdMaterial.FIRST_REPORT, -999, -999, -999, -999, -999, -999, -999, -999, sourceId);
            SettingsManager.getInstance().putBoolean(StringDecryptor.decrypt2(new byte[]{}, 132), hasReported);
        }

        int advertiserType = 1;

        // downloadState is whatever handleDownloadClick left it as (1, 2, or -1 if there was no
        // JumpInfo), so this call must come after the click handling.
        AdStatsReporter.reportClick(
                currentAdModel,
                AdStateResolver.getClickType(context, currentAdModel),
                realClickX,
                realClickY,
                -999, -999, -999, -999,
                downloadState,
                sourceId,
                currentAdModel.getToken(),
                "" + OperationState.value,
                advertiserType,
                false,
                eventFrom,
                isInstalled
        );
    }

    /**
     * mode holds the ad's play style from initWebView; both download entry points return early
     * when AdWebViewHelper.isClickAllowed rejects the click for that mode and view.
     */
    public final class JsBridge {
        private CommonWebView webView;
        private int mode;

        public JsBridge(CommonWebView webView, int mode) {
            this.webView = webView;
            this.mode = mode;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return AdStateResolver.getDownloadButtonText(context, adModel);
            } catch (Exception e) {
                AppLog.w(StringDecryptor.decrypt2(new byte[]{}, 145), XorDecoder.decode(new byte[]{}, 184) + e.getMessage());
                return "";
            }
        }

        @JavascriptInterface
        public void streamDownloadApp(int clickYN, boolean isInstalled) {
            if (!AdWebViewHelper.isClickAllowed(mode, webView)) {
                return;
            }
            StreamDownloadHelper.registerListener(adModel, downloadCallback);
            downloadState = -1;
            handleDownloadClick(isInstalled);
            reportDownloadEvent(-1, clickYN, StringDecryptor.decrypt2(new byte[]{}, 95), isInstalled);
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if (!AdWebViewHelper.isClickAllowed(mode, webView)) {
                return;
            }
            StreamDownloadHelper.registerListener(adModel, downloadCallback);
            downloadState = -1;
            boolean isInstalled = AdInfoUtil.isAppInstalled(adModel);
            handleDownloadClick(isInstalled);
            reportDownloadEvent(-1, 2, XorDecoder.decode(new byte[]{}, 90), isInstalled);
        }
    }
}
