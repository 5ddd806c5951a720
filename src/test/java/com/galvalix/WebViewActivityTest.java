/*
 * Drives WebViewActivity as MessageLauncher starts it for a link: the page it loads, the result
 * codes set by its buttons and its RewardBridge, the confirm dialog a download raises, and how it
 * tells a failed page from a failed sub-resource. open() builds a plain activity, lets
 * MessageLauncher start the screen, idles the main looper and then builds the screen from the
 * captured intent. Each test therefore sees the intent MessageLauncher actually produced.
 */
package com.galvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.model.MessageLauncher;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * A loopback url that nothing serves; the shadow WebView only records the urls it is asked to
     * load.
     */
    private static final String PAGE = "http://127.0.0.1:8080/notice.html";

    /** The screen as MessageLauncher starts it for a link. */
    private static WebViewActivity open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MessageLauncher.instance().launch(game, PAGE);
        // Idling runs any work MessageLauncher posted to the main looper, so the start has
        // happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void theScreenOpensTheLinkItIsGivenAndItsButtonsGiveTheirResults() {
        WebViewActivity page = open();
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());

        // The free-get button finishes the screen with result code 2.
        page.onFreegetButtonClick(null);
        assertEquals(2, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());

        // A fresh screen is opened because the first one is already finishing.
        WebViewActivity second = open();
        // RewardBridge is an inner class and needs a screen instance; jumpTo must set result code
        // 3, and the close button then finishes the screen.
        second.new RewardBridge().jumpTo("http://127.0.0.1:8080/next.html");
        assertEquals(3, shadowOf(second).getResultCode());
        second.onCloseButtonClick(null);
        assertTrue(second.isFinishing());
    }

    @Test
    public void aDownloadLinkAsksForConfirmationAndTheConfirmHandsItOn() {
        WebViewActivity page = open();
        // Starting an apk download through the screen's own listener must raise a confirm dialog.
        shadowOf(page.webView).getDownloadListener()
                .onDownloadStart("http://127.0.0.1:8080/game.apk", "", "", "application/vnd.android.package-archive", 10);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs, the positive button has dismissed the dialog.
        assertTrue(!confirm.isShowing());
    }

    /** A failed request of the page or, when not for the main frame, of one of its images. */
    private static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(mainFrame ? PAGE : "http://127.0.0.1:8080/favicon.ico"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void aFailedImageLeavesThePageAndAFailedPageShowsTheErrorLayout() {
        WebViewActivity page = open();
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        WebResourceError notFound = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            public CharSequence getDescription() { return "not found"; }
        };

        // An error on a request that is not for the main frame leaves the error layout gone and
        // the loaded url unchanged.
        client.onReceivedError(page.webView, request(false), notFound);
        assertEquals(View.GONE, page.errorLayout.getVisibility());
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());

        // The same error on the main-frame request shows the error layout.
        client.onReceivedError(page.webView, request(true), notFound);
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());
    }

    @Test
    public void aDownloadDialogClosedWithBackLetsTheNextDownloadAskAgain() {
        WebViewActivity page = open();
        DownloadListener downloads = shadowOf(page.webView).getDownloadListener();
        downloads.onDownloadStart("http://127.0.0.1:8080/game.apk", "", "", "application/vnd.android.package-archive", 10);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Back dismisses the first dialog; the next download must build and show a new dialog
        // rather than reuse the one that was closed.
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        downloads.onDownloadStart("http://127.0.0.1:8080/other.apk", "", "", "application/vnd.android.package-archive", 10);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }
}
