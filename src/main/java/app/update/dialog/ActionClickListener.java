/*
 * Handles a click on the action button by reading the URL and status held by the owner's
 * progressBar and building a target file path from that URL. Depending on the status, it either
 * ends the click after calls into az or hands the owner's activity, the path, the owner's
 * progressBar and this listener's own views and position to owner.dialog.startDownload.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reyun.tracking.utils.az;

import app.common.utils.FileUtils;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * 操作按钮点击监听, 根据下载状态执行不同操作
 */
public class ActionClickListener implements View.OnClickListener {
    /**
     * The owner supplies the activity, the progressBar state object and the dialog that runs the
     * download. The other fields are passed unchanged to startDownload.
     */
    public final UpdateDialogRunnable owner;
    public final TextView titleView;
    public final TextView activity;
    public final ProgressBar progressBar;
    public final int position;
    
    public ActionClickListener(UpdateDialogRunnable owner, TextView titleView, TextView activity, ProgressBar progressBar, int position) {
        this.owner = owner;
        this.titleView = titleView;
        this.activity = activity;
        this.progressBar = progressBar;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        String downloadUrl = owner.progressBar.getUrl();
        String basePath = XorDecoder.decode(new byte[]{}, 190);
        // The path is built before the status check, so every branch that reaches startDownload
        // uses the same target.
        String targetPath = FileUtils.buildFilePath(basePath, downloadUrl, "");
        
        // Status 0 skips all checks and downloads directly. Statuses 1 and 2 download only when
        // their az check returns false. Any other status ends the click.
        if (owner.progressBar.getStatus() != 0) {
            if (owner.progressBar.getStatus() == 1) {
                AppLog.log(
                    StringDecryptor.decrypt2(new byte[]{}, 210),
                    StringDecryptor.decrypt2(new byte[]{}, 120)
                );
                
                String packageName = owner.activity.getPackageName();
                // JfSBUb runs with the activity before the package-name check, so it is called
                // even when the click then returns.
                az.JfSBUb(owner.activity);
                if (az.uqAZjAAvqUzomPi(packageName)) {
                    return;
                }
            } else {
                // 其他状态不处理
                if (owner.progressBar.getStatus() != 2) {
                    return;
                }
                AppLog.log(
                    StringDecryptor.decrypt2(new byte[]{}, 160),
                    StringDecryptor.decrypt2(new byte[]{}, 191)
                );
                
                // Status 2 checks the download URL rather than the package name, and returns when
                // that check is true.
                if (az.ii111i(owner.progressBar.getUrl())) {
                    return;
                }
            }
        }
        
        // The download is reached only when status is 0 or the matching az check returned false.
        owner.dialog.startDownload(
            owner.activity,
            targetPath,
            owner.progressBar,
            titleView,
            activity,
            progressBar,
            position
        );
    }
}
