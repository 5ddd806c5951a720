/*
 * Requests real-name info once login is ready, storing the callback on the controller first. For
 * an installed package version from 1 to 639, the stored callback receives onGetRealNameInfoFailed
 * and is then cleared. Otherwise a GetRealNameInfoCommand is sent. Before login is ready nothing
 * happens and the callback is never called.
 */
package com.vivo.unionsdk.account;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.AppUtils;

import app.crypto.strings.StringDecryptor;

public class RealNameTask implements Runnable {
  public final VivoRealNameInfoCallback mCallback;
  
  public final SdkManager controller;
  
  public final Activity mActivity;
  
  public RealNameTask(SdkManager controller, VivoRealNameInfoCallback callback, Activity activity) {
    this.controller = controller;
    this.mCallback = callback;
    this.mActivity = activity;
  }
  
  @Override
  public void run() {
    if (SdkManager.isLoginReady(controller)) {
      SdkManager.setRealNameInfoCallback(controller, this.mCallback);
      int version = AppUtils.getPackageVersionCode(this.mActivity, StringDecryptor.decrypt2(new byte[]{}, 68));
      // A version of 0 or less is not treated as too old and still sends the command; version 639
      // fails, while version 640 sends.
      if (version > 0 && version < 640) {
        if (SdkManager.getRealNameInfoCallback(controller) != null) {
          SdkManager.getRealNameInfoCallback(controller).onGetRealNameInfoFailed();
          SdkManager.setRealNameInfoCallback(controller, null);
        } 
      } else {
        GetRealNameInfoCommand command = new GetRealNameInfoCommand();
        CommandClient.getInstance().sendCommandToServer(this.mActivity.getPackageName(), command);
      } 
    } 
  }
}
