/*
 * Drives the start of a plugin connection and tracks its state code. start sets the state to 2 and
 * calls connect, which starts a transport. It uses PluginServiceTransport when the installed
 * package's version code is high enough for the mode, and PluginLegacyTransport otherwise. The
 * transport reports back through onResult, and reportState records the code, passes it to
 * SdkManager, may show a toast and fills report parameters. Calling connect with false skips the
 * transport and reports code 5.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import com.vivo.unionsdk.SdkStrings;
import com.vivo.unionsdk.account.ConfigManager;
import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.check.ScanStarter;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import app.log.AppLog;

import java.util.HashMap;

public class PluginController implements AccountState.TransportListener, AssetFileCopier.PluginOwner {
    private AccountState transport;
    private Context appContext;
    private String pluginName;
    /**
     * 1 after construction, 2 while connecting, and otherwise the last code passed to reportState.
     */
    private int state;
    private int mode;
    private boolean autoStart = false;
    private AssetFileCopier fileHelper;
    private boolean useService = false;

    public PluginController(Context context, String pluginName, int mode, boolean autoStart) {
        this.state = 1;
        this.appContext = context.getApplicationContext();
        this.pluginName = pluginName;
        this.mode = mode;
        this.autoStart = autoStart;
        this.fileHelper = new AssetFileCopier(context, this);
    }
    /**
     * Codes 3 and 4 show a toast only when the manufacturer check is false. The map gets one fixed
     * key/value pair plus the current state and is passed to ReportHelper.fillParams with the mode
     * and the app's package name.
     */
    private void reportState(int resultCode) {
        this.state = resultCode;
        SdkManager.getInstance().performStartup(resultCode);
        if (resultCode == 3 || resultCode == 4) {
            if (!AppUtils.isVivoManufacturer()) {
                Toast.makeText(this.appContext, SdkStrings.getString(XorDecoder.decode(new byte[]{}, 229)), 0).show();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 121));
        params.put(XorDecoder.decode(new byte[]{}, 249), String.valueOf(this.state));
        ReportHelper.fillParams(params, this.appContext, this.mode, this.appContext.getPackageName(), null);
    }
    public AccountState getTransport() {
        return this.transport;
    }
    public String getFilePath() {
        return this.fileHelper.getPluginDir();
    }
    public int getState() {
        return this.state;
    }
    public void start() {
        // A second start while a connection is in progress only logs a warning and changes
        // nothing.
        if (this.state == 2){
            AppLog.w(XorDecoder.decode(new byte[]{}, 202), StringDecryptor.decrypt2(new byte[]{}, 217)); return;
        }
        this.state = 2;
        connect(true);
    }
    @Override
    public void onResult(int resultCode) {
        // Any non-zero code counts as failure: the transport is cleared so getTransport returns
        // null, and the ConfigManager is started before the code is reported.
        if (resultCode != 0) {
            transport = null;
            ConfigManager.getInstance().start();
        }
        reportState(resultCode);
    }
    public void onConfigChanged(Configuration config) {
    }
    public void connect(boolean autoStart) {
        String logData = StringDecryptor.decrypt2(new byte[]{}, 34) + autoStart;
        AppLog.d(StringDecryptor.decrypt2(new byte[]{}, 67), logData);
        if (!autoStart) {
            reportState(5); return;
        }
        // The previous transport is stopped before a new one replaces it.
        if (this.transport != null) {
            this.transport.stop();
        }
        int versionCode = AppUtils.getPackageVersionCode(this.appContext, StringDecryptor.decrypt2(new byte[]{}, 116));
        // The service transport needs a minimum installed version, which depends on the mode.
        if (versionCode >= 0) {
            // Example: mode 0 with version 8, or mode 2 with version 599, gets the legacy
            // transport. Mode 2 with version 600, or any other mode with a non-negative version,
            // gets the service transport. A negative version code always means legacy.
            this.useService = (this.mode == 0 && versionCode < 9) || (this.mode == 2 && versionCode < 600) ? false : true;
        } else {
            this.useService = false;
        }
        // When this app's package name equals a fixed decrypted name, a version below 600 forces
        // the legacy transport whatever the mode.
        if (this.appContext.getPackageName().equals(StringDecryptor.decrypt2(new byte[]{}, 26)) && versionCode < 600) {
            this.useService = false;
        }
        this.transport = this.useService ? new PluginServiceTransport(this.appContext, this.pluginName, this.mode, versionCode, this) : new PluginLegacyTransport(this.appContext, this.pluginName, this.mode, this);
        // The scan is started before the transport begins connecting.
        ScanStarter.start(this.appContext);
        this.transport.startConnection();
    }
}
