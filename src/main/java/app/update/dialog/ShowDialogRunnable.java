/*
 * Runnable that shows the update dialog by passing the owner's dialog, activity and progressBar to
 * ApkDownloadDialog.showUpdateDialog with the flag set to true.
 */
package app.update.dialog;

/**
 * 显示更新对话框
 */
public class ShowDialogRunnable implements Runnable {
    public final UpdateDialogRunnable owner;
    
    public ShowDialogRunnable(UpdateDialogRunnable owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        ApkDownloadDialog.showUpdateDialog(
            owner.dialog,
            owner.activity,
            owner.progressBar,
            true
        );
    }
}
