package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.sdkplugin.core.PluginRegistry;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.utils.AccountStore;

/**
 * Stand-in for the SDK's client of the account/pay host, a separate app that is not part of this project. Each
 * command is answered after it, on the main thread, through the SDK's own entry points in SdkManager:
 * <ul>
 * <li>sign-in (jump 2): a local account whose open id is "local_" + ANDROID_ID ({@link AccountStore}), registered
 * for the game's package, to loginWithAccount; only a test's answerCancelled(true) makes it a cancel
 * (onAccountSwitch, which the SDK hands on as a cancelled sign-in);</li>
 * <li>the client check before a sign-in or pay (jump 25): passed, onSecretaryCallback(false, false, 0), and the SDK
 * goes on;</li>
 * <li>pay and recharge (jumps 3, 13, 27, 39, 40, 45): unpaid, with the order's own numbers, to
 * handleOrderResultWithFlag (-1); only a test's answerPaid(true) makes it paid (handleOrderResultNoCode, 0);</li>
 * <li>exit (jump 31): confirmed, onExitConfirmed;</li>
 * <li>sign-out: the signed-in account is signed out, onLoginResult(0) (with none signed in, nothing);</li>
 * <li>real-name info: the local account is not real-name verified, onRealNameInfo(false, 0).</li>
 * </ul>
 * The host offers none of its optional abilities. Any other command is logged and ignored.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static CommandClient instance;
    private static boolean paid = false;
    private static boolean cancel = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private CommandClient() {
    }

    public static synchronized CommandClient getInstance() {
        if (instance == null) {
            instance = new CommandClient();
        }
        return instance;
    }

    /** For tests only: whether the next pays are answered paid. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** For tests only: whether the next sign-ins are answered cancelled. */
    public static void answerCancelled(boolean answerCancelled) {
        cancel = answerCancelled;
    }

    public void init(Context context) {
        Log.i(TAG, "init for " + context.getPackageName());
    }

    public void onInvokerChanged(AccountState invoker) {
        Log.i(TAG, "host reached through " + invoker);
    }

    public boolean checkApkAbility(String ability) {
        return false;
    }

    public void sendCommandToServer(final String packageName, final BaseCommand command) {
        Log.i(TAG, packageName + ": " + command);
        handler.post(() -> answer(packageName, command));
    }

    private void answer(String packageName, BaseCommand command) {
        SdkManager sdk = SdkManager.getInstance();
        if (command instanceof JumpCommand) {
            JumpCommand jump = (JumpCommand) command;
            switch (jump.getJumpType()) {
                case 2:
                    signIn(sdk, packageName, jump.getActivity());
                    return;
                case 25:
                    sdk.onSecretaryCallback(false, false, 0);
                    return;
                case 3:
                case 13:
                case 27:
                case 39:
                case 40:
                case 45:
                    answerPay(sdk, jump);
                    return;
                case 31:
                    sdk.onExitConfirmed(packageName);
                    return;
                default:
                    break;
            }
        } else if (command instanceof ClientRequestLogoutCommand) {
            PluginInfoExt account = PluginRegistry.getInstance().getPluginByPackage(packageName);
            if (account != null) {
                AccountStore.signOut(account.getPluginId());
                PluginRegistry.getInstance().removePackage(packageName, 0);
                sdk.onLoginResult(0);
                return;
            }
        } else if (command instanceof GetRealNameInfoCommand) {
            sdk.onRealNameInfo(false, 0);
            return;
        }
        Log.i(TAG, "not acted on: " + command);
    }

    private void signIn(SdkManager sdk, String packageName, Activity activity) {
        if (cancel) {
            sdk.onAccountSwitch("cancelled");
            return;
        }
        PluginInfoExt account = AccountStore.signIn(activity);
        PluginRegistry.getInstance().init(activity);
        PluginRegistry.getInstance().register(packageName, account, null);
        sdk.loginWithAccount(account);
    }

    // The order's numbers are read under the keys of VivoPayInfo.toMapParams; the SDK keeps the pay callback under
    // the trade number, or the game's order number when there is none (VivoPayInfo.getCallbackKey).
    private void answerPay(SdkManager sdk, JumpCommand jump) {
        String transNo = jump.getParam("transNo");
        boolean byCpOrder = TextUtils.isEmpty(transNo);
        OrderResultInfo order = new OrderResultInfo.Builder().transNo(transNo)
                .cpOrderNumber(jump.getParam("cpOrderNumber")).productPrice(jump.getParam("orderAmount"))
                .resultCode(paid ? 0 : -1).build();
        if (paid) {
            sdk.handleOrderResultNoCode(order, byCpOrder);
        } else {
            sdk.handleOrderResultWithFlag(order, false, byCpOrder);
        }
    }
}
