/*
 * Shows a full-screen WebView for a URL passed in the launching Intent, with a loading view and an
 * error panel around each page load, and reports outcomes to the caller through activity result
 * codes. onCreate configures the WebView and wires up three helpers. PageClient tracks page start,
 * finish and errors through the shared errorState field and view visibility. ChromeClient handles
 * alerts, progress, titles and file picking, and DownloadHandler asks for confirmation before
 * submitting a download to TaskManager. Page scripts reach the activity through RewardBridge. File
 * picking requires onShowFileChooser to store filePathCallback before openFileChooser runs, and
 * onActivityResult clears it after answering.
 */
package com.galvalix;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.model.MessageInfo;
import app.download.cache.TaskManager;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.math.BigDecimal;

public class WebViewActivity extends Activity {
    public WebView webView;
    /**
     * Shown while a page loads and hidden when it finishes or the main frame fails; every use is
     * null-checked because findViewById returns null when the layout lacks the id.
     */
    public View loadingView = null;
    public RelativeLayout errorLayout;
    /**
     * 0 means no error and 1 means the current main load failed. onReceivedError sets it to 1,
     * only the retry button resets it to 0, and onPageFinished reads it to show the error panel
     * again after the fallback load finishes.
     */
    public int errorState = 0;
    public TextView rewardButton;

    /**
     * Latest load progress from onProgressChanged, from 0 to 100.
     */
    public int progress; //页面打开进度
    /**
     * Pending answer for the page's file input, set by onShowFileChooser and answered and nulled
     * in onActivityResult.
     */
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPackageName();

        setContentView(R.layout.kxu);

        loadingView = this.findViewById(R.id.xj5);
        errorLayout = findViewById(R.id.jmh);
        rewardButton = findViewById(R.id.vv3);
        // The error panel starts hidden and appears only through the error callbacks or
        // onPageFinished.
        errorLayout.setVisibility(View.GONE);
        TextView errorText = findViewById(R.id.ajn);
        if (null != errorText) {
            String lang = getResources().getConfiguration().locale.getLanguage();
            // The layout's error text is kept when the device language matches the decoded code;
            // any other language gets the replacement text.
            if (!(lang.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 245)))) {
                errorText.setText(StringDecryptor.decrypt2(new byte[]{}, 66));
            }
        }

        webView = findViewById(R.id.rsd);

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled because the page talks to
        // RewardBridge and may open windows itself.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTP resources load inside HTTPS pages; the constant exists only from Lollipop
            // on, hence the version check.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // setSafeBrowsingEnabled exists only from API 26 (O) on.
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        //页面基础URL地址
        String url = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 93));
        // The close-button extra is only tested for presence further down, so any value, even an
        // empty string, removes the close button.
        String closeButtonExtra = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 40));
        String title = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 29));
        // Built-in zoom is turned on only when the title equals one of two decoded values; a null,
        // empty or other title turns it off.
        if (!TextUtils.isEmpty(title) && (title.equals(XorDecoder.decode(new byte[]{}, 195)) || title.equals(XorDecoder.decode(new byte[]{}, 128)))) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        // 2 is Configuration.ORIENTATION_LANDSCAPE (no adjustment) and 1 is ORIENTATION_PORTRAIT.
        int orientation = getResources().getConfiguration().orientation;
        //横屏
        if (orientation == 2) {
        }
        //竖屏
        else if (orientation == 1) {
            if (!TextUtils.isEmpty(title) && title.equals(XorDecoder.decode(new byte[]{}, 217))) {
                float screenWidth = getResources().getDisplayMetrics().widthPixels;
                // setScale(2, 4) rounds half-up to two decimals. For a 1080 px width, 1080/860 =
                // 1.2558 rounds to 1.26, and 1.26 × 250 gives text zoom 315. For 720 px, 0.8372
                // rounds to 0.84, giving 210.
                BigDecimal bigDecimal = new BigDecimal(screenWidth / 860f).setScale(2, 4);
                double resultWidth = bigDecimal.doubleValue() * 250;
                webSettings.setTextZoom((int) resultWidth);
            }
        }

        // Without a URL the user gets a toast in one of two languages and the activity finishes.
        // finish() only schedules the close, so the remaining setup below still runs with url
        // null.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            String lang = getResources().getConfiguration().locale.getLanguage();
            String errorTip = "";
            if (lang.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 236))) {
                errorTip = XorDecoder.decode(new byte[]{}, 221);
            } else {
                errorTip = XorDecoder.decode(new byte[]{}, 43);
            }
            Toast.makeText(this, errorTip, Toast.LENGTH_SHORT).show();
            this.finish();
        }
        // String concatenation turns a null url into the text "null" in the log.
        String mess = XorDecoder.decode(new byte[]{}, 193) + url;
        AppLog.log(XorDecoder.decode(new byte[]{}, 148), mess);

        // Retry button: fades itself in over 300 ms, hides the error panel and, if the original
        // URL is non-empty, shows the loading view, resets errorState and reloads that URL.
        rewardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                anim.setDuration(300);
                anim.start();

                if (webView != null) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        errorState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Exposes RewardBridge to page scripts under a decoded object name.
        webView.addJavascriptInterface(new RewardBridge(), XorDecoder.decode(new byte[]{}, 232));
        if (title != null) {
            TextView titleText = findViewById(R.id.rvn);
            titleText.setText(title);
        }
        // Removes the close button and makes the WebView fill the parent below view fkb. -1 is
        // MATCH_PARENT, and rule 3 is RelativeLayout.BELOW.
        if (closeButtonExtra != null) {
            ImageButton closeButton = findViewById(R.id.t_);
            if (null != closeButton) {
                ViewGroup viewGroup = (ViewGroup) closeButton.getParent();
                if (null != viewGroup) {
                    viewGroup.removeView(closeButton);
                }

                //调整web页面榜
                RelativeLayout.LayoutParams rvtvpLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
                rvtvpLayoutParams.addRule(3, R.id.fkb);
                rvtvpLayoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(rvtvpLayoutParams);
            }
        }
    }

    /**
     * Builds an intent from a decoded action, category and MIME type and opens it through a system
     * chooser. Request code 36865 is what onActivityResult checks.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 205));
        intent.addCategory(XorDecoder.decode(new byte[]{}, 182));
        intent.setType(StringDecryptor.decrypt2(new byte[]{}, 64));
        startActivityForResult(Intent.createChooser(intent, XorDecoder.decode(new byte[]{}, 201)), 36865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(XorDecoder.decode(new byte[]{}, 186), StringDecryptor.decrypt2(new byte[]{}, 34) + requestCode + XorDecoder.decode(new byte[]{}, 67));
        // On OK, only request 36865 with a pending callback is answered, using a one-element array
        // whose element is null when no data came back. Cancel answers null. Any other result code
        // returns early and keeps the callback.
        if (resultCode == RESULT_OK) {
            if (requestCode != 36865 || filePathCallback == null) {
                return;
            }
            Uri result = data == null ? null : data.getData();
            Uri[] uris = new Uri[]{result};
            filePathCallback.onReceiveValue(uris);
        } else if (resultCode == RESULT_CANCELED) {
            if (filePathCallback == null) {
                return;
            }
            filePathCallback.onReceiveValue(null);
        } else {
            return;
        }
        // Clearing the callback after answering means a later onShowFileChooser starts with a
        // fresh one.
        filePathCallback = null;
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截系统返回按键
            onBackPressed();
            // Returning true consumes the key, so the system does not handle back a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onCloseButtonClick(View view) {
        this.onBackPressed();
    }
    //领取奖励按钮点击时执行
    public void onFreegetButtonClick(View view) {
        // Result code 2 without data; giveReward uses the same code but attaches the reward
        // string.
        this.setResult(2);
        this.finish();
    }

    public final class RewardBridge {
        @JavascriptInterface
        public void jumpTo(String url) {
            Intent intent = new Intent();
            // Result code 3 carries the URL from the page under a decoded extra key.
            intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 117), url);
            setResult(3, intent);
        }

        @JavascriptInterface
        public void giveReward(String reward) {
            Intent intent = new Intent();
            intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 176), reward);
            setResult(2, intent);
        }

        @JavascriptInterface
        public void goback() {
            // Lets the page close the activity, delivering whatever result was set before.
            onBackPressed();
        }
    }

    public class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 238), StringDecryptor.decrypt2(new byte[]{}, 125));
            errorLayout.setVisibility(View.GONE);
            if (!s.startsWith(XorDecoder.decode(new byte[]{}, 117)) && !s.startsWith(XorDecoder.decode(new byte[]{}, 237))) {
                try {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(XorDecoder.decode(new byte[]{}, 199), uri);
                    startActivity(intent);
                    return true;
                } catch (Exception ignored) {
                }
                return false;
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            String mess = XorDecoder.decode(new byte[]{}, 78) + error;
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 151), mess);
            // Failures of subresources such as images or scripts are only logged; only a
            // main-frame failure switches to the error state.
            if (!request.isForMainFrame()) {
                return;
            }
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                // The first load goes to the reporting view and the second to the activity's
                // webView field; both URLs are decoded.
                view.loadUrl(StringDecryptor.decrypt2(new byte[]{}, 112));
                webView.loadUrl(XorDecoder.decode(new byte[]{}, 17) + StringDecryptor.decrypt2(new byte[]{}, 62));
            }
            if (errorLayout != null) {
                // The panel is made visible now, but onPageStarted of the fallback load hides it
                // again, and errorState makes onPageFinished show it once more.
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            String mess = StringDecryptor.decrypt2(new byte[]{}, 4) + description;
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 178), mess);
            errorState = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecryptor.decrypt2(new byte[]{}, 193));
                webView.loadUrl(XorDecoder.decode(new byte[]{}, 13) + XorDecoder.decode(new byte[]{}, 179));
            }
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            Log.d(XorDecoder.decode(new byte[]{}, 84), XorDecoder.decode(new byte[]{}, 116));

            // Runs for every load, including the fallback loads started by the error callbacks.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 248), StringDecryptor.decrypt2(new byte[]{}, 176));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            // Without this check, an error followed by a fallback load would leave the panel
            // hidden.
            if (errorState == 1) {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            Log.d(XorDecoder.decode(new byte[]{}, 132), XorDecoder.decode(new byte[]{}, 66) + s1);

            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            String titile = XorDecoder.decode(new byte[]{}, 101);
            String btnText = StringDecryptor.decrypt2(new byte[]{}, 33);
            String lang = getResources().getConfiguration().locale.getLanguage();
            if (!lang.equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 234))) {
                titile = XorDecoder.decode(new byte[]{}, 48);
                btnText = XorDecoder.decode(new byte[]{}, 166);
            }
            builder.setTitle(titile).setMessage(s1).setPositiveButton(btnText, null);

            // Consuming every key, together with setCancelable(false), means only the button can
            // close the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent keyEvent) {
                    Log.v(XorDecoder.decode(new byte[]{}, 96), StringDecryptor.decrypt2(new byte[]{}, 96) + code + XorDecoder.decode(new byte[]{}, 207) + keyEvent);
                    return true;
                }
            });

            builder.setCancelable(false);
            builder.create().show();

            // The alert is confirmed right away, so the page script continues without waiting for
            // the dialog to close; returning true tells the WebView the alert is handled.
            jsResult.confirm();
            return true;
        }

        //当前页面加载进度
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 158), XorDecoder.decode(new byte[]{}, 112) + newProgress);
            progress = newProgress;
        }

        //接收页面标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 242), StringDecryptor.decrypt2(new byte[]{}, 27) + title);
            Intent intent = getIntent();
            String idapp = intent.getStringExtra(StringDecryptor.decrypt2(new byte[]{}, 187));
            TextView titleText = findViewById(R.id.rvn);
            // The page title replaces the header only when the decoded intent extra is missing or
            // empty; otherwise the header keeps the title from onCreate.
            if (idapp == null || idapp.length() == 0) {
                titleText.setText(title);
            }
        }

        // 以下重写网页点击加载的事件
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
            Log.d(StringDecryptor.decrypt2(new byte[]{}, 58), XorDecoder.decode(new byte[]{}, 247));
            // Returning true commits the activity to answering this callback, which
            // onActivityResult does; fileChooserParams is not used.
            filePathCallback = filePath;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Keeps at most one confirmation dialog. confirmDialog is non-null while the dialog shows, and
     * every button or cancel path nulls it.
     */
    public class DownloadHandler implements DownloadListener {
        public Dialog confirmDialog;
        public String pendingUrl;

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            confirmDownload(url);
        }

        public final void confirmDownload(final String url) {
            // A download that starts while the dialog is open only replaces pendingUrl. If A then
            // B arrive before the tap, the dialog is built once for A, but confirming downloads B.
            this.pendingUrl = url;
            if (confirmDialog == null) {
                String lang = getResources().getConfiguration().locale.getLanguage();
                String title = StringDecryptor.decrypt2(new byte[]{}, 136);
                String messString = StringDecryptor.decrypt2(new byte[]{}, 33);
                String btnText = StringDecryptor.decrypt2(new byte[]{}, 251);
                String cancel = StringDecryptor.decrypt2(new byte[]{}, 26);
                // Each of the four dialog texts has two decoded variants; the device language
                // picks one set.
                if (!lang.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 123))) {
                    title = XorDecoder.decode(new byte[]{}, 98);
                    messString = StringDecryptor.decrypt2(new byte[]{}, 129);
                    btnText = StringDecryptor.decrypt2(new byte[]{}, 120);
                    cancel = XorDecoder.decode(new byte[]{}, 114);
                }

                confirmDialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(messString)
                        .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startDownload(pendingUrl);
                                confirmDialog = null;
                            }
                        })
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                confirmDialog = null;
                            }
                        })
                        .show();
                // Touching outside does not close the dialog, but the back key still cancels it,
                // and the cancel listener clears the field.
                confirmDialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Builds a MessageInfo with fixed priority, count, level and status. Its url field holds a
         * label chosen by language, and link holds the download address.
         */
        public final void startDownload(String link) {
            MessageInfo messageInfo = new MessageInfo();
            messageInfo.priority = 0;
            messageInfo.count = 0;
            messageInfo.level = 1;
            String lang = getResources().getConfiguration().locale.getLanguage();
            String title = StringDecryptor.decrypt2(new byte[]{}, 127);
            if (!lang.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 240))) {
                title = XorDecoder.decode(new byte[]{}, 164);
            }
            messageInfo.url = title;
            messageInfo.link = link;
            messageInfo.status = 0;
            TaskManager taskManager = TaskManager.getInstance(WebViewActivity.this);
            // The task is keyed by the link and tagged with the label.
            TaskManager.Task myTask = new TaskManager.Task(messageInfo.link);

            myTask.setTag(messageInfo.url);
            // The extra is a decoded prefix plus the current milliseconds, so submissions made in
            // different milliseconds get different values.
            myTask.setExtra(StringDecryptor.decrypt2(new byte[]{}, 215) + System.currentTimeMillis());
            // Hands the task to the shared TaskManager instance obtained for this activity.
            taskManager.submit(myTask);
        }
    }
}
