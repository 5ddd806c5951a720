package com.vivo.unionsdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.account.AuthenticFlow;
import com.vivo.unionsdk.account.ReportManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cookie.WebPageClient;
import com.vivo.unionsdk.cookie.WebPageView;
import com.vivo.unionsdk.ui.PageActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.helper.vivo.VivoInitHelper;
import app.sdk.bridge.SplashLauncher;
import app.ui.ExitManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The union SDK's jobs from the start the Application makes (VivoInitHelper.init with the manifest's app id) and
 * through its facade. The SDK is started once in the JVM, by the first Application; the host's version is read under
 * a hidden package name (""), so a test that needs the host installs a package "" and lets the SDK connect again,
 * as it does when the host's package arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    private Application app;
    private Activity activity;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(SdkManager.getContext(SdkManager.getInstance()).getContentResolver(),
                Settings.Secure.ANDROID_ID, "union7");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CommandClient.answerPaid(false);
        CommandClient.answerCancelled(false);
    }

    /** Consent as the launcher gives it, then the host (version 6000, or none) reached again. */
    private void connectHost(boolean installed) {
        if (!ReportManager.getInstance().isEnabled()) {
            ReportManager.getInstance().report(app);
        }
        if (installed) {
            PackageInfo host = new PackageInfo();
            host.packageName = "";
            host.versionCode = 6000;
            host.applicationInfo = new ApplicationInfo();
            host.applicationInfo.packageName = "";
            shadowOf(app.getPackageManager()).installPackage(host);
        }
        SdkManager.getTaskRunnable(SdkManager.getInstance()).run();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private VivoAccountCallback accountCallback() {
        return new VivoAccountCallback() {
            public void onVivoAccountLogin(String name, String openId, String token) {
                heard.add("login " + openId);
            }

            public void onVivoAccountLogout(int code) {
                heard.add("logout " + code);
            }

            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }
        };
    }

    @Test
    public void theApplicationStartsTheSdkOnceWithTheManifestAppId() {
        assertTrue(VivoInitHelper.getInstance().isInitialized());
        assertEquals("app_id_placeholder", SdkManager.getInstance().getAppId());

        VivoInitHelper.getInstance().init(app, "another_id");
        assertEquals("app_id_placeholder", SdkManager.getInstance().getAppId());
    }

    @Test
    public void consentOnTheLauncherReleasesTheSdksHeldStart() {
        ReportManager.getInstance().configure(false, -1);
        ExitManager exitManager = ExitManager.getInstance(app);
        exitManager.clearSession();
        SplashLauncher.getInstance().handleCreate(activity, null, null);
        assertFalse(ReportManager.getInstance().isEnabled());

        exitManager.clearState();
        exitManager.attemptCount.release();
        assertTrue(ReportManager.getInstance().isEnabled());
    }

    @Test
    public void loginGivesTheLocalAccountAndLogoutAndCancelReachTheCallback() {
        connectHost(true);
        VivoUnionSDK.login(activity, accountCallback());
        idle();
        VivoUnionSDK.logout();
        idle();
        CommandClient.answerCancelled(true);
        VivoUnionSDK.login(activity, accountCallback());
        idle();

        assertTrue(heard.toString(), heard.contains("login local_union7"));
        assertTrue(heard.toString(), heard.contains("logout 0"));
        assertTrue(heard.toString(), heard.contains("cancel"));
    }

    // The web page's login (LoginPostTask) and its logout, as AccountManager is told of them.
    @Test
    public void aDispatchedLoginCountsAsLoggedInUntilLogout() {
        AccountManager.getInstance().dispatchLoginResult(0, new PluginInfoExt(), -1);
        assertTrue(AccountManager.getInstance().hasLoggedIn());

        AccountManager.getInstance().dispatchLoginResult(2, null, 0);
        assertFalse(AccountManager.getInstance().hasLoggedIn());
    }

    // A request that waits for the SDK (LoginTask's waiting branch, startSignPay) shows the progress; a second one
    // before the SDK is ready keeps that one, so the timed check leaves no progress on screen.
    @Test
    public void progressAskedTwiceBeforeTheSdkIsReadyIsDismissedByItsCheck() {
        SdkManager.showProgressDialog(SdkManager.getInstance(), activity);
        SdkManager.showProgressDialog(SdkManager.getInstance(), activity);
        idle();

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    // Without the host (its version is read under the hidden name) the SDK jumps to the client, which fails.
    @Test
    public void withoutTheHostALoginEndsCancelled() {
        connectHost(false);
        VivoUnionSDK.login(activity, accountCallback());
        idle();

        assertEquals("[cancel]", heard.toString());
    }

    @Test
    public void payReturnsUnpaidWithTheOrderNumber() {
        connectHost(true);
        VivoPayInfo order = new VivoPayInfo.Builder().setAppId("app_id_placeholder").setCpOrderNo("order-pay-1")
                .setProductName("gems").setProductDesc("100 gems").setOrderAmount("600").build();
        VivoUnionSDK.pay(activity, order, (code, info) -> heard.add(code + " " + info.getCpOrderNumber()));
        idle();

        assertEquals("[-1 order-pay-1]", heard.toString());
    }

    @Test
    public void payWithoutAnOrderNumberFailsAtOnce() {
        VivoPayInfo order = new VivoPayInfo.Builder().setProductName("gems").setOrderAmount("600").build();
        VivoUnionSDK.pay(activity, order, (code, info) -> heard.add(String.valueOf(code)));

        assertEquals("[-1]", heard.toString());
    }

    @Test
    public void exitIsConfirmed() {
        connectHost(true);
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            public void onExitConfirm() {
                heard.add("confirm");
            }

            public void onExitCancel() {
                heard.add("cancel");
            }
        });
        idle();

        assertEquals("[confirm]", heard.toString());
    }

    @Test
    public void realNameInfoReachesItsCallback() {
        connectHost(true);
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            public void onGetRealNameInfoSucc(boolean isRealName, int code) {
                heard.add(isRealName + " " + code);
            }

            public void onGetRealNameInfoFailed() {
                heard.add("failed");
            }
        });
        idle();

        assertEquals("[false 0]", heard.toString());
    }

    // The order JSON's keys are hidden strings that fall together on "": the game's order number and the trade
    // number are read from the same field.
    @Test
    public void missedOrdersSentAsJsonBecomeOrderResults() {
        connectHost(true);
        VivoUnionSDK.registerMissOrderEventHandler(app, orders -> {
            for (OrderResultInfo order : orders) {
                heard.add(order.getCpOrderNumber() + "/" + order.getTransNo());
            }
        });
        idle();
        SdkManager.getInstance().sendMissOrder("[{\"\":\"miss-1\"},{\"\":\"miss-2\"}]");
        SdkManager.getInstance().sendMissOrder("[{\"cpOrderNumber\":\"miss-3\"}]");

        assertEquals("[miss-1/miss-1, miss-2/miss-2]", heard.toString());
    }

    // The parameter check's error text is a hidden string (""), and only a non-empty text stops the chain: a missing
    // field goes on to the client check, which finds no client and opens the client's page instead of answering.
    @Test
    public void theVerifyChainDoesNotStopOnAMissingField() {
        AuthenticFlow.getInstance().authenticate(new AuthenticCallback() {
            public void verifyOk() {
                heard.add("ok");
            }

            public void verifyFailed(int code) {
                heard.add("failed " + code);
            }
        }, activity, "");
        idle();

        assertEquals("[]", heard.toString());
        assertEquals(PageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // openUrl puts the action, the url and the request code under one hidden key (""), so the page reads the request
    // code as its url; the url whitelist is empty as well: the page opens and loads nothing.
    @Test
    public void theWebAccountPageOpensAndLoadsNothing() {
        AccountManager.getInstance().openUrl(activity, "https://account.example.com/login", 7);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra(""));

        PageActivity page = Robolectric.buildActivity(PageActivity.class, started).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertNull(shadowOf(web).getLastLoadedUrl());
    }

    // A sub-resource (an image) that fails leaves the page as it is; only a failed page shows the error text.
    @Test
    public void onlyAFailedPageShowsTheWebPagesErrorText() {
        AccountManager.getInstance().openUrl(activity, "https://account.example.com/login", 7);
        PageActivity page = Robolectric.buildActivity(PageActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        WebPageClient client = (WebPageClient) shadowOf(web).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "failed";
            }
        };

        client.onReceivedError(web, request(false), error);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, WebPageView.getTextView(client.webPage).getVisibility());

        client.onReceivedError(web, request(true), error);
        assertEquals(View.VISIBLE, WebPageView.getTextView(client.webPage).getVisibility());
    }

    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) ->
                        method.getName().equals("getUrl") ? Uri.parse("https://account.example.com/a.png") : mainFrame);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
