/*
 * WorkManager job that, when it runs, moves to the main thread and shows a non-cancelable dialog
 * whose button ends the process. doWork logs, schedules runShowDialog with the activity from
 * AdBridge, and reports success without waiting for the dialog. showExitDialog takes its host
 * activity from a different AdBridge getter and uses the passed context for inflating and sizing.
 */
package app.ui.worker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;

public class ExitDialogWorker extends Worker {

    public ExitDialogWorker(Context context, WorkerParameters workerParams) {

        super(context, workerParams);
        StringDecryptor.decrypt(new byte[]{}, 23);
    }

    @Override
    public Result doWork() {
        AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 152),
                StringDecryptor.decrypt(new byte[]{}, 238));
        // Dialogs must be built on the UI thread, so this work goes to the main thread, and
        // success is returned before the dialog appears.
        TaskScheduler.runOnMainThread(() -> runShowDialog(this, AdBridge.instance().getActivity()));
        return ListenableWorker.Result.success();
    }

    public final void showExitDialog(Context context) {
        Activity activity = AdBridge.instance().getCurrentActivity();
        // Does nothing when there is no live activity, because a dialog shown on a finishing or
        // destroyed activity fails with a window error.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog exitDialog = new Dialog(activity, R.style.psp);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.j42, null);
            TextView content = dialogView.findViewById(R.id.l78);

            content.setText(context.getString(R.string.cfe));
            View confirmBtn = dialogView.findViewById(R.id.x);

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).
                            start();
                    System.exit(0);
                }
            });

            exitDialog.setContentView(dialogView);
            // Back presses and outside taps cannot close it, so the button is the only way out.
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();

            // 设置Dialog宽度
            Window window = exitDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the screen width; a 1080 px screen gives 864 px.
            params.width = (int) (context.getResources().
                    getDisplayMetrics().widthPixels * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public static void runShowDialog(ExitDialogWorker instance, Context context) {
        instance.showExitDialog(context);
    }
}
