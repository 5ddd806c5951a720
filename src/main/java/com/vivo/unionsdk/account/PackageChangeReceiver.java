/*
 * Watches package change broadcasts for a single target package and, for two specific actions,
 * schedules the controller's shared task runnable on the main handler 500 ms later. The package
 * name comes from the scheme-specific part of the intent's data URI, so an intent without data
 * leaves it null.
 */
package com.vivo.unionsdk.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class PackageChangeReceiver extends BroadcastReceiver {
    public final SdkManager controller;

    public PackageChangeReceiver(SdkManager controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction(); // 动作
        String packageName = null;
        Uri data = intent.getData();
        if (data != null) {
            packageName = data.getSchemeSpecificPart();
        }
        String message = StringDecryptor.decrypt2(
            new byte[]{},
            163) + action +
        XorDecoder.decode(
            new byte[]{},
            92) + packageName;
        String tag = StringDecryptor.decrypt2(
            new byte[]{},
            189);
        AppLog.debug(tag, message);
        String targetPackage = StringDecryptor.decrypt2(
                new byte[]{},
                227);
        // Calling equals on the decoded target means a null packageName fails the match rather
        // than throwing.
        if (!targetPackage.equals(packageName)) {
            return;
        }
        if (XorDecoder.decode(
                new byte[]{},
                115).equals(action) ||
        XorDecoder.decode(
                new byte[]{},
                34).equals(action)) {
            // 延迟执行任务, 重复的广播只保留最后一次
            SdkManager.getMainHandler(controller).removeCallbacks(SdkManager.getTaskRunnable(controller));
            // Both calls use the same runnable from getTaskRunnable, which is what lets
            // removeCallbacks cancel an earlier post; for example, broadcasts at 0 ms and 300 ms
            // produce a single run at 800 ms.
            SdkManager.getMainHandler(controller).postDelayed(SdkManager.getTaskRunnable(controller), 500L);
        }
    }
}
