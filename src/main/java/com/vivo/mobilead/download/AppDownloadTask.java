/*
 * Tracks one ad's app download from start to install and mirrors its state onto the registered
 * AdButtonView buttons. onActionClick picks start, pause, resume or install from the status field.
 * The download manager listener feeds status changes and progress back through updateStatus,
 * cancelWithStatus, setStatusAndNotify and updateProgress. A failed or unverified download is
 * cancelled, and timeoutTask re-enqueues it after 15 seconds, up to four times; onShown and
 * onHidden resume, pause, post or drop that retry as visibility changes. Once install starts, a
 * runtime receiver waits for a broadcast naming the package, then resets status to 190 and deletes
 * the file.
 */
package com.vivo.mobilead.download;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.unified.base.view.AdButtonView;
import com.vivo.mobilead.util.AdStatsReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Status 190 is the starting value and the value that timeoutTask, InstallReceiver and
 * unregisterInstallReceiver reset to, which isIdle and canStart test for; status and the boolean
 * flags are written from the main thread and from the background pool without locking.
 */
public class AppDownloadTask {
    //下载监听
    private final CopyOnWriteArrayList<AdButtonView> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts timeoutTask runs since the last cancelDownload, which resets it to 0.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    //下载状态
    private int status = 190;
    //广告数据
    private AdInfo adModel;
    //安装广播
    private InstallReceiver installReceiver;
    /**
     * registerInstallReceiver returns early at 1 and unregisterInstallReceiver at 0, so a repeated
     * installApk does not register a second receiver.
     */
    private final AtomicInteger receiverRegistrations = new AtomicInteger(0);
    //下载id
    private long downloadId;
    /**
     * Copied from AdAppInfo in the constructor; all stay null when the ad or its app info is null.
     */
    private String appName,
            appTitle,
            downloadUrl,
            appPackageName;
    // Guards for onActionClick
    private final AtomicBoolean successGuard = new AtomicBoolean(false);
    /**
     * Each guard is set when its request is sent and cleared together in setStatusAndNotify, so
     * repeated clicks before the manager reports a new status send only one request.
     */
    private final AtomicBoolean pauseGuard = new AtomicBoolean(false);
    private final AtomicBoolean downloadingGuard = new AtomicBoolean(false);
    private final AtomicBoolean startGuard = new AtomicBoolean(false);
    // True if the delayed retry task has been scheduled
    private boolean timeoutScheduled = false;
    /**
     * True between onHidden and onShown; while set, updateProgress re-issues a pause instead of
     * drawing and cancelWithStatus posts no retry.
     */
    private boolean paused = false;
    // Set when hidden while already paused; onShown then does nothing
    private boolean pauseRequested = false;
    // Delayed retry; gives up after 4 attempts
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            // The counter is incremented before the compare, so runs 1 to 4 re-enqueue and run 5
            // gives up; after cancelDownload resets it, the next failure cycle starts again from
            // 1.
            if (retryCount.incrementAndGet() <= 4) {
                //重试
                retryDownload();
            } else {
                //取消任务
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdButtonView listener : listeners) {
                            listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 58));
                        }
                        showInfoToast(appTitle);
                    }
                });
                // Status is reset before cancelling, so the failure report receives 190 as its
                // status argument.
                status = 190;
                cancelDownload();
                //失败上报
                AdStatsReporter.reportDownloadResult(adModel, 0,
                        status, "");
            }
        }
    };

    // Hears the download manager's status and progress of this task's download
    private final DownloadManager.DownloadListener downloadListener = new DownloadManager.DownloadListener() {
        @Override
        public void onDownloadStatusChanged(long id, int newStatus) {
            // 190: waiting to run; 490: the task's own cancel
            if (id != downloadId || newStatus == 190 || newStatus == 490) {
                return;
            }
            // Success goes through updateStatus, which verifies the file before installing; errors
            // cancel and schedule a retry; any other status is only stored and relabelled.
            if (Downloads.Impl.isStatusSuccess(newStatus)) {
                updateStatus(newStatus);
            } else if (Downloads.Impl.isStatusError(newStatus)) {
                cancelWithStatus(newStatus);
            } else {
                setStatusAndNotify(newStatus);
            }
        }

        @Override
        public void onDownloadProgress(long id, long currentBytes, long totalBytes) {
            // Events carry a download id, and only this task's current downloadId is acted on.
            if (id == downloadId) {
                updateProgress(currentBytes, totalBytes);
            }
        }
    };

    /**
     * Matches only the expected action with a data URI whose scheme-specific part equals
     * appPackageName; for a URI of the form scheme:name that part is name.
     */
    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(
                    StringDecryptor.decrypt(new byte[]{}, 177)) && intent.getData() != null
                    && TextUtils.equals(appPackageName, intent.getData().getSchemeSpecificPart())) {
                // unregisterInstallReceiver also sets 190 and restores button text at once; the
                // runnable posted to the main thread then overwrites that text with its own label.
                status = 190;
                unregisterInstallReceiver();
                ThreadUtils.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdButtonView listener : listeners) {
                            listener.setInstallText(XorDecoder.decode(new byte[]{}, 135));
                        }
                    }
                });
                // The download file is deleted on the pool so the receiver callback does no disk
                // work.
                ThreadUtils.runOnLargePool(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadHelper.deleteDownload(downloadUrl);
                    }
                });
                //安装上报
                AdStatsReporter.reportInstalled(adModel);
            }
        }
    }

    //可见
    public void onShown() {
        paused = false;
        // pauseRequested means the download was already paused when hidden, so showing it again
        // leaves it paused.
        if (!pauseRequested) {
            // onHidden cancels a pending retry but leaves timeoutScheduled set, so the retry is
            // posted again here with the full 15000 ms delay.
            if (timeoutScheduled || Downloads.Impl.isStatusError(status)) {
                ThreadUtils.postBackgroundDelayed(timeoutTask, 15000);
            } else if (Downloads.Impl.isStatusPause(status)) {
                //继续
                resumeDownload();
            }
        }
    }

    /**
     * Applies a finished download status: verifies the file and installs it.
     * A failed check cancels the download with status 495.
     */
    public void updateStatus(int newStatus) {
        // The checksum is checked only when the ad and its app info exist; a mismatch goes to
        // cancelWithStatus(495), which deletes the file and may schedule a retry.
        if (adModel != null) {
            AdAppInfo adAppInfo = adModel.getAppInfo();
            if (adAppInfo != null && !DownloadHelper.verifyFile(
                    AdContextManager.getInstance().getContext(), downloadUrl,
                    adAppInfo.getChecksum())) {
                cancelWithStatus(495);
                return;
            }
        }
        // Status is stored before installApk, so a later click sees success and calls installApk
        // again.
        status = newStatus;
        installApk();
        // Removes the listener and resets retry state, so no further manager events reach this
        // task after install starts.
        cancelDownload();
        //结果上报
        AdStatsReporter.reportDownloadResult(adModel, 1, -1,
                "");
    }

    public boolean isIdle() {
        return (status == 190);
    }

    /**
     * True for every status except success and 190, so paused and error states count as active.
     */
    public boolean isActive() {
        //没有下载完成
        return !(Downloads.Impl.isStatusSuccess(status) || status == 190);
    }

    public boolean canStart(){
        //下载状态可以触发开始下载
        return status == 190 || Downloads.Impl.isStatusPause(
                status) ||
                Downloads.Impl.isStatusSuccess(status);
    }

    /**
     * With a null adInfo every field stays null, and later calls pass those nulls on to the
     * helpers.
     */
    public AppDownloadTask(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        this.adModel = adInfo;
        AdAppInfo adAppInfo = adInfo.getAppInfo();
        if (adAppInfo != null) {
            appPackageName = adAppInfo.getPackageName();
            appName = adAppInfo.getAppName();
            appTitle = adAppInfo.getTitle();
            downloadUrl = adAppInfo.getDownloadUrl();
        }
    }

    /**
     * downloadId is read inside the pool task, so the id set just before by startDownload is the
     * one resumed; status changes only when the manager's callback arrives, and exceptions are
     * dropped.
     */
    public void resumeDownload() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        pauseRequested = false;
        ThreadUtils.runOnLargePool(new Runnable() {
            @Override
            public void run() {
                try {
                    long id = downloadId;
                    DownloadManager.getInstance().resume(id);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Starts a fresh download instead of resuming; enqueue replaces downloadId, and the listener
     * added in startDownload is still registered because cancelWithStatus does not remove it.
     */
    public void retryDownload() {
        ThreadUtils.runOnLargePool(new Runnable() {
            @Override
            public void run() {
                enqueue();
            }
        });
    }

    /**
     * Also clears pauseRequested; the new status arrives later through the listener.
     */
    public void pauseDownload() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        pauseRequested = false;
        ThreadUtils.runOnLargePool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().pause(downloadId);
                } catch (Exception exception) {
                }
            }
        });
    }

    public void onHidden() {
        paused = true;
        //正在下载暂停
        if (Downloads.Impl.isStatusPause(status)) {
            // Remembered so that onShown does not resume a download the user had paused.
            pauseRequested = true;
        } else if (Downloads.Impl.isDownloading(status)) {
            // Status becomes 193 at once rather than waiting for the manager's callback.
            status = 193;
            pauseDownload();
        } else {
            // Only the pending retry is cancelled; timeoutScheduled stays as it was for onShown.
            if (timeoutScheduled || Downloads.Impl.isStatusError(status)) {
                //取消
                ThreadUtils.cancelBackgroundCallbacks(timeoutTask);
            }
        }
    }

    /**
     * Download progress ticker. Pauses the download while the UI is hidden,
     * otherwise refreshes button text and notification progress.
     */
    public void updateProgress(final long bytes, final long total) {
        // Every progress tick while hidden sends another pause request.
        if (paused) {
            pauseDownload();
            return;
        }
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (AdButtonView listener : listeners) {
                    String text = listener.getText().toString();
                    // Buttons already showing the first label keep it; any other text is replaced.
                    if (!XorDecoder.decode(new byte[]{}, 41).equals(text)) {
                        listener.setInstallText(XorDecoder.decode(new byte[]{}, 52));
                    }
                }
                // Skips the notification when the total is unknown, avoiding division by zero;
                // otherwise integer division truncates, e.g. 3 of 7 bytes gives 300 / 7 = 42.
                if (total == 0) {
                    return;
                }
                long percent = bytes * 100 / total;
                ProgressNotifier.getInstance().showProgress(percent, appName);
            }
        });
    }

    /**
     * Reuses an existing download when DownloadHelper finds one (any id but -1): it resumes it and
     * marks status 192, which also clears the click guards. Otherwise it enqueues a new one and
     * shows the error toast. Any exception is dropped.
     */
    public void startDownload() {
        ThreadUtils.runOnLargePool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadHelper.prepare();
                    DownloadManager.getInstance().addDownloadListener(downloadListener);
                    AdStatsReporter.reportDownloadStart(adModel);
                    downloadId = DownloadHelper.queryDownloadId(appPackageName,
                            downloadUrl);
                    if (downloadId != -1) {
                        resumeDownload();
                        setStatusAndNotify(192);
                        return;
                    }
                    enqueue();
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(appTitle);
                        }
                    });
                } catch (Exception exception){
                }
            }
        });
    }

    /**
     * Packs the package name, destination path, url and two more fixed values into ContentValues;
     * start returns the new id, and on an exception downloadId keeps its old value.
     */
    private void enqueue() {
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put(XorDecoder.decode(new byte[]{}, 123),
                    appPackageName);
            contentValues.put(XorDecoder.decode(new byte[]{}, 67),
                    StringDecryptor.decrypt(new byte[]{}, 24));
            contentValues.put(StringDecryptor.decrypt(new byte[]{}, 115),
                    DownloadHelper.getDestination(downloadUrl));
            contentValues.put(StringDecryptor.decrypt(new byte[]{}, 158), 3);
            contentValues.put(XorDecoder.decode(new byte[]{}, 162),
                    downloadUrl);
            final long id = DownloadManager.getInstance().start(contentValues);
            downloadId = id;
        } catch (Exception exception) {
        }
    }

    /**
     * The checks run in a fixed order: success installs, paused resumes, downloading pauses, error
     * only relabels, and anything else starts.
     */
    public void onActionClick() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            //完成
            if (!successGuard.get()) {
                // Cleared right after installApk returns, since installApk only posts UI work and
                // launches the installer.
                successGuard.set(true);
                installApk();
                successGuard.set(false);
            }
            return;
        }

        if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseGuard.get()) {
                pauseGuard.set(true);
                // Stays set until setStatusAndNotify runs, so further clicks in a paused state do
                // nothing until then.
                resumeDownload();
            }
            return;
        }

        if (Downloads.Impl.isDownloading(status)) {
            if (!downloadingGuard.get()) {
                downloadingGuard.set(true);
                pauseDownload();
            }
            return;
        }

        // No restart here; recovery from an error comes from timeoutTask.
        if (Downloads.Impl.isStatusError(status)) {
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (AdButtonView listener : listeners) {
                        listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 24));
                    }
                }
            });
            return;
        }

        // startGuard is cleared only by setStatusAndNotify, so repeated clicks during start-up
        // call startDownload once.
        if (!startGuard.get()) {
            startGuard.set(true);
            startDownload();
        }
    }

    /**
     * Clears all three click guards so the next status can take a new click.
     */
    public void setStatusAndNotify(final int newStatus) {
        startGuard.set(false);
        pauseGuard.set(false);
        downloadingGuard.set(false);
        status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // The first branch tests the captured newStatus; the second reads the field when
                // the runnable runs, which may already hold a later value.
                if (newStatus == 192) {
                    for (AdButtonView listener : listeners) {
                        listener.setInstallText(XorDecoder.decode(new byte[]{}, 119));
                    }
                } else if (Downloads.Impl.isStatusPause(status)) {
                    for (AdButtonView listener : listeners) {
                        listener.setInstallText(XorDecoder.decode(new byte[]{}, 167));
                    }
                }
            }
        });
    }

    /**
     * Leaves status unchanged; the listener is removed at once, the manager cancel runs on the
     * pool and the notification is cleared on the main thread.
     */
    public void cancelDownload() {
        retryCount.set(0);
        timeoutScheduled = false;
        pauseRequested = false;
        DownloadManager.getInstance().removeDownloadListener(downloadListener);
        ThreadUtils.runOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ProgressNotifier.getInstance().cancel();
            }
        });
    }

    //取消下载
    public void cancelWithStatus(final int newStatus) {
        // The manager cancel and the file deletion run on the calling thread, unlike
        // cancelDownload.
        status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdButtonView listener : listeners) {
                    listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 35));
                }
                ProgressNotifier.getInstance().cancel();
            }
        });

        DownloadManager.getInstance().cancel(downloadId);
        DownloadHelper.deleteDownload(downloadUrl);
        //是否可见
        if (!paused) {
            ThreadUtils.postBackgroundDelayed(timeoutTask, 15000);
            timeoutScheduled = true;
        }
    }

    //安装
    public void installApk() {
        //apk文件
        try {
            // Any exception, such as FileProvider rejecting the path, is dropped before the
            // receiver is registered.
            String appFile = DownloadHelper.getApkPath(AdContextManager.getInstance().getContext(),
                    downloadUrl);
            ThreadUtils.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdButtonView listener : listeners) {
                        listener.setInstallText(XorDecoder.decode(new byte[]{}, 243));
                    }
                }
            });
            AdStatsReporter.reportInstallStart(adModel);
            // From Android 7.0 (API 24), passing a file URI to another app throws
            // FileUriExposedException, so a FileProvider content URI is used there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                installApkDirect(AdContextManager.getInstance().getContext(), appFile);
            } else {
                installWithFileProvider(AdContextManager.getInstance().getContext(), appFile);
            }
            //注册广播
            registerInstallReceiver();
        } catch (Exception exception) {
        }
    }

    //添加监听
    public void addListener(AdButtonView listener) {
        // Null and duplicate buttons are ignored, so each button is updated once per event.
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    //移除监听
    public void removeListener(AdButtonView listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    //注册广播
    public void registerInstallReceiver() {
        if (receiverRegistrations.get() == 1) {
            return;
        }
        receiverRegistrations.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecryptor.decrypt(new byte[]{}, 59));
        intentFilter.addDataScheme(XorDecoder.decode(new byte[]{}, 124));
        installReceiver = new InstallReceiver();
        try {
            // Registers on the application context so the receiver does not depend on any
            // Activity's lifetime.
            if (AdContextManager.getInstance().getContext() != null && AdContextManager.getInstance().getContext().getApplicationContext() != null) {
                AdContextManager.getInstance().getContext().getApplicationContext().registerReceiver(installReceiver,
                        intentFilter);
            }
        } catch (Exception exception){
        }
    }

    public void unregisterInstallReceiver() {
        if (receiverRegistrations.get() == 0) {
            return;
        }
        receiverRegistrations.decrementAndGet();
        // Resets status even when no broadcast arrived, so the task reads as idle again.
        status = 190;

        try {
            if (AdContextManager.getInstance().getContext() != null && AdContextManager.getInstance().getContext(

            ).getApplicationContext() != null) {
                // Nulled after unregistering so a second call cannot pass a stale receiver.
                if (installReceiver != null) {
                    AdContextManager.getInstance().getContext().getApplicationContext().getApplicationContext
                            ().unregisterReceiver(
                            installReceiver);
                    installReceiver = null;
                }
            }
        } catch (Exception exception) {
        }
        //恢复
        for (AdButtonView listener : listeners) {
            // Restores each button's text from the ad data.
            listener.setText(adModel);
        }
    }

    //适配7.0及以上版本的安装
    public void installWithFileProvider(Context context, String appFile) {
        //关联包名(适配android 7.0)
        String targetPackageName = context.getPackageName() + StringDecryptor.decrypt(new byte[]{}, 197);
        // The authority must match a FileProvider declared by the app; if it does not,
        // getUriForFile throws IllegalArgumentException.
        Uri uriForFile = FileProvider.getUriForFile(context,
                targetPackageName, new File(appFile));
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 188));
        // Needed because startActivity is called with a non-Activity context here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uriForFile,
                XorDecoder.decode(new byte[]{}, 255));
        context.startActivity(intent);
    }

    //低版本安装
    private void installApkDirect(Context context, String appFile) {
        // Builds the data URI from a fixed prefix plus the raw file path, for versions below 7.0.
        Intent intent = new Intent(StringDecryptor.decrypt(new byte[]{}, 101));
        intent.setDataAndType(Uri.parse(StringDecryptor.decrypt(new byte[]{}, 215)
                + appFile), XorDecoder.decode(new byte[]{}, 206
        ));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //提示
    public void showInfoToast(String appName) {
        // Does nothing when the name is empty or no context is available; the only caller in this
        // class posts it to the main thread.
        Context context = AdContextManager.getInstance().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        Toast toast = Toast.makeText(context,
                appName + StringDecryptor.decrypt(new byte[]{}, 151), Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showErrorToast(String appName) {
        Context context = AdContextManager.getInstance().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        // The fixed text goes before the name here, unlike showInfoToast; the only caller in this
        // class runs it on the main thread.
        Toast toast = Toast.makeText(context, XorDecoder.decode(new byte[]{}, 153) + appName,
                Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * Unlike setStatusAndNotify, this stores the status and relabels without clearing the click
     * guards.
     */
    public void setStatusWithLabel(int newStatus) {
        status = newStatus;
        ThreadUtils.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdButtonView listener : listeners) {
                    listener.setInstallText(StringDecryptor.decrypt(new byte[]{}, 55));
                }
            }
        });
    }
}
