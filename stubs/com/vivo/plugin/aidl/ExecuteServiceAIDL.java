package com.vivo.plugin.aidl;

import android.os.RemoteException;

/**
 * Stand-in for the host service's interface (the host app is not part of this project): run a command by key and
 * JSON, ask for an ability, register the game's client.
 */
public interface ExecuteServiceAIDL {

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    void registerClient(IClient client, String packageName, String pluginName, int mode, int sdkVersion)
            throws RemoteException;
}
