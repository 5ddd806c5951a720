/*
 * Holds one update's info and handles its APK. showUpdateDialog posts an UpdateDialogRunnable to
 * the UI thread. Both start methods first install an APK already recorded on the button's tag;
 * otherwise they submit a download task to a TaskManager that is fetched on first use and then
 * reused. Progress goes to the bar and the button's text. On completion the file path is stored,
 * the item and the tag are marked, and the APK is installed.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.common.utils.ApkInstaller;
import app.common.utils.ConfigReader;
import app.crypto.strings.XorDecoder;
import app.download.cache.TaskManager;
import app.update.info.UpdateInfo;

import java.io.File;

/**
 * 应用更新: 持有更新信息, 显示更新对话框 (UpdateDialogRunnable), 下载 APK 并显示进度, 下载完成后安装.
 */
public class ApkDownloadDialog {

    public final UpdateInfo info;

    /** 第一次下载时取得; 在此之前取消/退出按钮没有下载可取消. */
    public TaskManager taskManager;

    public ApkDownloadDialog(UpdateInfo info) {
        this.info = info;
    }

    public static UpdateInfo getInfo(ApkDownloadDialog dialog) {
        return dialog.info;
    }

    /** 显示 item 的更新对话框: immediate 时立即, 否则 2 秒后 (ShowDialogRunnable). */
    public static void showUpdateDialog(ApkDownloadDialog dialog, Activity activity, ManifestItem item, boolean immediate) {
        activity.runOnUiThread(new UpdateDialogRunnable(dialog, immediate, activity, item));
    }

    /** 自定义布局 (由隐藏名称找到) 的对话框; 其中控件的名称同样隐藏, 故只显示该布局. */
    public static void showIconDialog(ApkDownloadDialog dialog, Activity activity, int layoutId, ManifestItem item, int type) {
        Dialog dlg = new Dialog(activity, R.style.trb);
        dlg.setContentView(layoutId);
        dlg.show();
    }

    /**
     * 强制更新 (对话框保留): 已下载好的 APK (button 的 tag) 直接安装; 否则下载到 path, 进度显示在 bar 与 button 上,
     * 完成后安装. title 保持不变.
     */
    public void startDownload(Activity activity, String path, ManifestItem item, TextView title, TextView button,
                              ProgressBar bar, int type) {
        // A forced update passes a null notification title, whereas startDownloadWithDialog passes
        // the app's label.
        if (!installDownloaded(activity, item, button)) {
            download(activity, path, item, button, bar, type, null);
        }
    }

    /** 可选更新 (对话框已关闭): 同 startDownload, 进度另显示在以应用名为标题的通知里. */
    public void startDownloadWithDialog(Activity activity, String path, ManifestItem item, TextView button,
                                        ProgressBar bar, int type) {
        if (!installDownloaded(activity, item, button)) {
            String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            download(activity, path, item, button, bar, type, appName);
        }
    }

    private static boolean installDownloaded(Activity activity, ManifestItem item, TextView button) {
        // Both checks must pass. If the item is not marked downloaded, or the tag is null or not a
        // String, this returns false and the caller starts a fresh download.
        if (!item.isVisible() || !(button.getTag() instanceof String)) {
            return false;
        }
        ApkInstaller.installApk(activity, new File((String) button.getTag()));
        return true;
    }

    private void download(final Activity activity, String path, final ManifestItem item, final TextView button,
                          final ProgressBar bar, final int type, String notificationTitle) {
        if (taskManager == null) {
            taskManager = TaskManager.getInstance(activity);
        }
        TaskManager.Task task = new TaskManager.Task(item.getUrl());
        task.setTag(notificationTitle);
        task.setExtra(path);
        task.setListener(new TaskManager.Listener() {
            @Override
            public void onProgress(int percent) {
                bar.setProgress(percent);
                button.setText(percent + "%");
            }

            @Override
            public void onCompleted(File file) {
                // 保存到 UpdateDialogRunnable 按类型读取的位置, 下次显示对话框时直接安装
                String store = type == 1 ? XorDecoder.decode(new byte[]{}, 85) : XorDecoder.decode(new byte[]{}, 142);
                ConfigReader.putString(store, item.getUrl(), file.getPath());
                // Marking the item and tagging the button with the path lets the next start call
                // install this file through installDownloaded instead of downloading it again.
                item.setEnabled(true);
                button.setTag(file.getPath());
                button.setText("Install");
                ApkInstaller.installApk(activity, file);
            }

            @Override
            public void onFailed() {
                // The tag stays unset, so the next start call begins a new download.
                bar.setProgress(0);
                button.setText("Retry");
            }
        });
        taskManager.submit(task);
    }
}
