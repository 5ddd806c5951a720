package com.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.utils.ApkInstaller;
import app.common.utils.TaskScheduler;
import app.download.cache.TaskManager;
import app.notification.NotificationHelper;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                String action = intent.getAction();
                String downloadUrl = intent.getStringExtra(XorDecoder.decode(new byte[]{}, 163));
                int intExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 255), -1);
                NotificationHelper helper = NotificationHelper.getInstance(context);
                File file = helper.getFile(downloadUrl);
                if (file == null || !action.equals(StringDecryptor.decrypt2(new byte[]{}, 102))) {
                    return;
                }

                int intExtra2 = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 88), 0);
                if (intExtra == 1) {
                    ApkInstaller.installApk(context, file);
                }

                helper.cancelById(intExtra2);
                TaskManager.getInstance(context).cancelByUrl(downloadUrl);
            }
        });
    }
}
