/*
 * Runs one authentication at a time through a holder-based singleton that implements the transport
 * listener. authenticate captures the callback, activity and client id, then takes the session id
 * and app info from InitManager's channel and fills the shared params. When InitManager is global
 * it binds a plugin service transport, and the request runs from onResult. Otherwise it runs the
 * PluginRequest at once. dispatchCommand and isApkAvailable use the same readiness check to choose
 * between the bound service and CommandClient. The verify callbacks notify the caller, report, and
 * clear per-run state.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginRequest;
import com.vivo.sdkplugin.core.PluginInfoExt;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin.AccountState;
import com.vivo.unionsdk.plugin.PluginServiceTransport;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

public class AuthenticFlow implements AccountState.TransportListener {

    /**
     * Blocks re-entry into authenticate. reset does not clear it; only authenticate and
     * setAuthenticating change it.
     */
    private boolean authenticating = false;

    private AuthenticCallback callback;
    private String clientId;
    private String sessionId;
    private String appId;
    private String appKey;
    private Activity activity;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads the holder class,
     * which must have one.
     */
    private Handler handler = new Handler();
    private PluginServiceTransport serviceClient;

    /**
     * Shared across runs: fillParams overwrites the same three keys each time, and getParams
     * returns this map itself.
     */
    private HashMap params = new HashMap();

    private AuthenticFlow() {
    }

    public static AuthenticFlow getInstance() {
        return AuthenticFlowHolder.instance;
    }

    public static boolean setAuthenticating(AuthenticFlow flow, boolean authenticating) {
        return flow.authenticating = authenticating;
    }

    private void fillParams() {
        params.put(XorDecoder.decode(new byte[]{}, 52), sessionId);
        params.put(XorDecoder.decode(new byte[]{}, 123), appId);
        params.put(StringDecryptor.decrypt(new byte[]{}, 5), appKey);
    }

    /**
     * getService is null when there is no transport or it has not connected, and then the command
     * is dropped. A RemoteException is logged, not rethrown. The fixed last argument 4741 is
     * passed on each call.
     */
    private void sendViaService(String targetPkg, BaseCommand cmd) {
        try {
            if (getService() != null) {
                getService().doCommand(cmd.getCommandKey(), cmd.getJsonArg(), targetPkg, 4741);
            }
        } catch (RemoteException e) {
            AppLog.e(XorDecoder.decode(new byte[]{}, 90), StringDecryptor.decrypt(new byte[]{}, 63), e);
        }
    }

    /**
     * Returns false when no service is connected or the remote call fails.
     */
    private boolean checkApkViaService(String s) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(s, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * If the channel has no info for the package, appId and appKey keep the values from the
     * previous run.
     */
    private void loadAppInfo(String pkgName) {
        PluginInfoExt info = InitManager.getInstance().getChannel().queryAppInfo(pkgName);
        if (info != null) {
            appId = info.getPackageOrId();
            appKey = info.getApkPath();
        }
    }

    /**
     * Clears only the per-run references and the SdkManager listeners. Ids, params and the
     * authenticating flag are left as they are.
     */
    private void reset() {
        activity = null;
        serviceClient = null;
        callback = null;
        SdkManager.getInstance().clearSecretaryListener();
        SdkManager.getInstance().clearPayListener();
    }

    private ExecuteServiceAIDL getService() {
        if (serviceClient != null && serviceClient.getService() != null) {
            return serviceClient.getService();
        }
        return null;
    }

    public boolean isReady() {
        return InitManager.getInstance().isGlobal();
    }

    public Map getParams() {
        return params;
    }

    /**
     * Called by the transport with its connection status. A non-zero status drops the transport,
     * so later sendViaService calls find no service. The request then runs with the captured state
     * whatever the status.
     */
    @Override
    public void onResult(int status) {
        if (status != 0) {
            serviceClient = null;
        }
        PluginRequest.create(callback, activity, clientId, sessionId, appId, appKey).execute();
    }

    /**
     * All fields must be set before bindService, because the transport reports back through
     * onResult, which reads them. activity must be non-null, since its package name is read at
     * once.
     */
    public void authenticate(AuthenticCallback cb, Activity activity, String id) {
        if (authenticating) {
            return;
        }
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 128), XorDecoder.decode(new byte[]{}, 66) + activity.getPackageName());
        handler.postDelayed(new AuthenticDelayedTask(this), 1000L);
        authenticating = true;
        this.callback = cb;
        this.activity = activity;
        this.clientId = id;
        sessionId = InitManager.getInstance().getChannel().getSessionId();
        loadAppInfo(activity.getPackageName());
        fillParams();

        ReportHelper.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 34), new String[0]);

        bindService(activity);
        // No plugin service available: run the request directly
        if (serviceClient == null) {
            PluginRequest.create(callback, activity, id, sessionId, appId, appKey).execute();
        }
    }

    private void bindService(Context context) {
        if (isReady()) {
            // The version code of a named package is passed to the transport, together with a
            // fixed -1.
            int code = AppUtils.getPackageVersionCode(context, XorDecoder.decode(new byte[]{}, 89));
            serviceClient = new PluginServiceTransport(context, StringDecryptor.decrypt(new byte[]{}, 159), -1, code, this);
            serviceClient.startConnection();
            CommandClient.getInstance().init(context);
        } else {
            serviceClient = null;
        }
    }

    public void dispatchCommand(String targetPkg, BaseCommand cmd) {
        if (isReady()) {
            sendViaService(targetPkg, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(targetPkg, cmd);
        }
    }

    public boolean isApkAvailable(String s) {
        if (isReady()) {
            return checkApkViaService(s);
        } else {
            return CommandClient.getInstance().checkApkAbility(s);
        }
    }



    /**
     * Reporting comes before reset, because reset nulls the activity that the report uses.
     */
    public void onVerifySuccess() {
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 228));
        if (callback != null) {
            callback.verifyOk();
        }
        ReportHelper.reportEvent(this.activity, StringDecryptor.decrypt(new byte[]{}, 190), new String[]{});
        reset();
    }

    /**
     * Same order as onVerifySuccess; the failure code is passed to the callback and as the single
     * report argument.
     */
    public void onVerifyFailed(int code) {
        AppLog.d(StringDecryptor.decrypt(new byte[]{}, 209), XorDecoder.decode(new byte[]{}, 155) + code);
        if (callback != null) {
            callback.verifyFailed(code);
        }
        ReportHelper.reportEvent(this.activity, StringDecryptor.decrypt(new byte[]{}, 50), new String[]{String.valueOf(code)});
        reset();
    }

    public static class AuthenticFlowHolder {
        public static AuthenticFlow instance = new AuthenticFlow();
    }
}
