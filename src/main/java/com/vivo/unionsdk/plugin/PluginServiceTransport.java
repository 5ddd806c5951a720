/*
 * Connects to a plugin service over AIDL by binding an explicit service component, and may launch
 * a plugin activity before binding. startConnection posts a RetryTask to the main looper 100 ms
 * later, and that task makes the first bind. If that bind fails, it hands off to retryBind, which
 * launches the activity if needed and rebinds until a bind succeeds or three attempts have failed.
 * After three failures it reports code 3 to the listener. The static accessors expose the private
 * fields to other classes in the package, such as RetryTask. executeCommand stores its command as
 * pending and starts a new bind sequence.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;

public class PluginServiceTransport extends AccountState {
    private ExecuteServiceAIDL service;
    private int version;
    private boolean launched = false;
    private boolean connected = false;
    private BaseCommand pendingCommand = null;
    private ServiceConnection serviceConnection = new PluginServiceConnection(this);
    private IClient clientCallback = new PluginClientCallback(this);
    private IAccountCallBack accountCallBack = new PluginAccountCallback(this);
    private IPayAndRechargeCallBack payCallBack = new PluginPayCallback(this);
    private ISinglePayCallBack singlePayCallBack = new PluginSinglePayCallback(this);
    private Handler handler;
    /**
     * Counts bind attempts within one retryBind sequence; it is reset to 0 on success or after the
     * third failure.
     */
    private int retryCount = 0;

    public PluginServiceTransport(Context context, String pluginName, int mode, int version, TransportListener listener) {
        super(context, pluginName, mode, listener);
        this.version = 0;
        this.version = version;
        this.handler = new Handler(context.getMainLooper());
    }
    public static IAccountCallBack getAccountCallBackOf(PluginServiceTransport transport) {
        return transport.accountCallBack;
    }
    public static int getVersionOf(PluginServiceTransport transport) {
        return transport.version;
    }
    public static int getRetryCountOf(PluginServiceTransport transport) {
        return transport.retryCount;
    }
    public static void triggerRetryBind(PluginServiceTransport transport) {
        transport.retryBind();
    }
    public static IPayAndRechargeCallBack getPayCallBackOf(PluginServiceTransport transport) {
        return transport.payCallBack;
    }
    public static ISinglePayCallBack getSinglePayCallBackOf(PluginServiceTransport transport) {
        return transport.singlePayCallBack;
    }
    public static ExecuteServiceAIDL getServiceOf(PluginServiceTransport transport) {
        return transport.service;
    }
    public static IClient getClientCallbackOf(PluginServiceTransport transport) {
        return transport.clientCallback;
    }
    public static boolean isLaunched(PluginServiceTransport transport) {
        return transport.launched;
    }
    public static boolean isConnected(PluginServiceTransport transport) {
        return transport.connected;
    }
    public static BaseCommand getPendingCommandOf(PluginServiceTransport transport) {
        return transport.pendingCommand;
    }
    public static Handler getHandlerOf(PluginServiceTransport transport) {
        return transport.handler;
    }
    /**
     * Returns the value it stored so callers can use the assignment inline; setConnected below
     * follows the same pattern.
     */
    public static ExecuteServiceAIDL setService(PluginServiceTransport transport, ExecuteServiceAIDL service) {
        transport.service = service;
        return service;
    }
    public static boolean tryBindService(PluginServiceTransport transport) {
        return transport.bindPluginService();
    }
    public static boolean setConnected(PluginServiceTransport transport, boolean connected) {
        transport.connected = connected;
        return connected;
    }
    private boolean bindPluginService() {
        Intent intent = new Intent(XorDecoder.decode(new byte[]{}, 254));
        intent.setPackage(StringDecryptor.decrypt2(new byte[]{}, 70));
        intent.setComponent(new ComponentName(StringDecryptor.decrypt2(new byte[]{}, 130), XorDecoder.decode(new byte[]{}, 124)));
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running. true
        // means the bind request was accepted, not that the connection is already established.
        return this.appContext.bindService(intent, this.serviceConnection, 1);
    }
    // Binds the plugin service, retrying up to three times before reporting failure.
    private void retryBind() {
        // Because the activity is started only while launched is false, one sequence starts it at
        // most once when the launch succeeds; launched stays true until the sequence ends.
        if (!this.launched) {
            launchPluginActivity();
        }
        this.retryCount++;
        if (bindPluginService()) {
            this.launched = false;
            this.retryCount = 0; return;
        }
        // Example: attempts 1 and 2 fail and recurse; attempt 3 fails with the count at 3, so both
        // fields reset and the listener receives 3.
        if (this.retryCount < 3) {
            retryBind(); return;
        }
        this.launched = false;
        this.retryCount = 0;
        if (this.listener != null) {
            this.listener.onResult(3);
        }
    }
    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecryptor.decrypt2(new byte[]{}, 121), XorDecoder.decode(new byte[]{}, 237)));
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity requires when called
            // from a non-Activity context.
            intent.addFlags(268435456);
            this.appContext.startActivity(intent);
            this.launched = true;
        } catch (Exception e) {
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 40), StringDecryptor.decrypt2(new byte[]{}, 220));
        }
    }
    public boolean isLegacyVersion() {
        // Same 600 threshold that PluginController uses when it chooses the legacy transport.
        return this.version < 600;
    }
    @Override
    public void startConnection() {
        AppLog.d(AppLog.Event.START);
        // When the manufacturer check is false, the plugin activity is launched before the first
        // bind; otherwise the bind is attempted directly.
        if (!AppUtils.isVivoManufacturer()) {
            launchPluginActivity();
        }
        // The first bind runs 100 ms later on the main thread through RetryTask, not inside this
        // call.
        this.handler.postDelayed(new RetryTask(this), 100L);
    }
    public boolean isVersionBelow5300() {
        return this.version < 5300;
    }
    public boolean isVersionBelow620() {
        return this.version < 620;
    }
    public int getVersionCode() {
        return this.version;
    }
    public ExecuteServiceAIDL getService() {
        return this.service;
    }
    public void registerWithMode(int mode) {
        try {
            this.mode = mode;
            // Needs service to be set first; if it is still null, the resulting exception is
            // caught and only logged. mode is stored before the call, so it is updated even when
            // registration fails.
            this.service.registerClient(this.clientCallback, this.appContext.getPackageName(), this.pluginName, this.mode, 4741);
        } catch (Exception e) {
            String errorMsg = StringDecryptor.decrypt2(new byte[]{}, 233) + e;
            AppLog.e(XorDecoder.decode(new byte[]{}, 60), errorMsg);
        }
    }
    public void executeCommand(BaseCommand cmd) {
        String logData = StringDecryptor.decrypt2(new byte[]{}, 42) + cmd;
        AppLog.d(XorDecoder.decode(new byte[]{}, 10), logData);
        // Only one command is held; a newer call overwrites any earlier pending one.
        this.pendingCommand = cmd;
        retryBind();
    }
}
