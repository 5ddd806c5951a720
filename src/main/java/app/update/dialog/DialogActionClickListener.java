/*
 * Works like the inline action listener, but first dismisses the dialog it was given. It then
 * reads the owner's URL and status, builds the target path, and either returns after calls into az
 * or calls owner.dialog.startDownloadWithDialog. Unlike the inline version, it passes no title
 * view to the download call, and it builds the base path and log strings with a different mix of
 * decoders.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.reyun.tracking.utils.az;

import app.common.utils.FileUtils;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * 对话框版本的操作按钮点击监听, 操作前先关闭对话框
 */
public class DialogActionClickListener implements View.OnClickListener {
    public final UpdateDialogRunnable owner;
    public final Dialog dialog;
    public final TextView activity;
    public final ProgressBar progressBar;
    public final int position;
    
    public DialogActionClickListener(UpdateDialogRunnable owner, Dialog dialog, TextView activity, ProgressBar progressBar, int position) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.progressBar = progressBar;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        // The dialog is dismissed before any status check, so it closes even on the branches that
        // return without downloading.
        dialog.dismiss();
        
        String downloadUrl = owner.progressBar.getUrl();
        String basePath = StringDecryptor.decrypt2(new byte[]{}, 23);
        String targetPath = FileUtils.buildFilePath(basePath, downloadUrl, "");
        
        // Status 0 downloads directly, 1 and 2 download only when their az check is false, and any
        // other status returns.
        if (owner.progressBar.getStatus() != 0) {
            if (owner.progressBar.getStatus() == 1) {
                AppLog.log(
                    XorDecoder.decode(new byte[]{}, 180),
                    StringDecryptor.decrypt2(new byte[]{}, 140)
                );
                
                // JfSBUb is called before the package-name check, so it runs whether or not the
                // click then returns.
                az.JfSBUb(owner.activity);
                if (az.uqAZjAAvqUzomPi(owner.activity.getPackageName())) {
                    return;
                }
            } else {
                // 其他状态不处理
                if (owner.progressBar.getStatus() != 2) {
                    return;
                }
                AppLog.log(
                    StringDecryptor.decrypt2(new byte[]{}, 30),
                    XorDecoder.decode(new byte[]{}, 117)
                );
                
                // For status 2 the check uses the URL, not the package name.
                if (az.ii111i(owner.progressBar.getUrl())) {
                    return;
                }
            }
        }
        
        owner.dialog.startDownloadWithDialog(
            owner.activity,
            targetPath,
            owner.progressBar,
            activity,
            progressBar,
            position
        );
    }
}
