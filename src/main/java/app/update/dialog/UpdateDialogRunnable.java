/*
 * Decides, on each run, whether to show an update prompt over the given activity and which one.
 * When immediate is false, it posts a ShowDialogRunnable built from itself after 2000 ms and does
 * nothing else. When immediate is true, it parses the owner's changelog string as an integer
 * action type. Type 0 only makes the splash screen tap-dismissable. Types 1 and 2 build a
 * non-cancelable two-button dialog, unless a layout resource found by name at run time exists, in
 * which case ApkDownloadDialog.showIconDialog is used instead.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.EventReporter;
import com.jh.kxxfk.jtxxl.vivo.R;

import app.common.utils.ConfigReader;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.manifest.xml.SplashManager;
import app.base.sdk.common.display.DensityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateDialogRunnable implements Runnable{
    public final Activity activity;
    public final ApkDownloadDialog dialog;
    public final boolean immediate;
    /**
     * The item passed in as toBeDownloaded: its url is the lookup key for a stored local file
     * path, and its enabled flag is set to whether that file exists.
     */
    public final ManifestItem progressBar;


    public UpdateDialogRunnable(ApkDownloadDialog owner, boolean immediate, Activity activity, ManifestItem toBeDownloaded) {
        this.dialog = owner;
        this.immediate = immediate;
        this.activity= activity;
        this.progressBar = toBeDownloaded;
    }

    @Override
    public void run() {
        if(immediate) {
            // Both null checks return before setTapToDismiss is called, so on these paths the
            // splash screen is left unchanged.
            if (ApkDownloadDialog.getInfo(dialog) == null) {
                return;
            }
            if (ApkDownloadDialog.getInfo(dialog).getChangelog() == null) {
                return;
            }

            // Integer.parseInt is not caught here, so a non-numeric changelog such as "v2" throws
            // out of run; "1" yields action type 1.
            int actionType = Integer.parseInt(ApkDownloadDialog.getInfo(dialog).getChangelog());

            // Action 0 never builds a dialog; it only lets the splash screen be dismissed by tap.
            if (actionType == 0) {
                SplashManager.getInstance().setTapToDismiss(true);
                return;
            }

            Resources resources = activity.getResources();
            String packageName = activity.getPackageName();
            // getIdentifier returns 0 when no resource of that name and type exists in the
            // package, which is why the test below is > 0.
            int resourceId = resources.getIdentifier(StringDecryptor.decrypt(new byte[]{}, 86),
                    XorDecoder.decode(new byte[]{}, 163), packageName);
            if (resourceId > 0) {
                ApkDownloadDialog.showIconDialog(dialog, activity, resourceId, progressBar, actionType);
            } else {
                final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.yed, null);
                final ImageView icon = linearLayout.findViewById(R.id.inq);
                TextView title = linearLayout.findViewById(R.id.tv_tittle);
                TextView desc = linearLayout.findViewById(R.id.tv_desc);
                final TextView leftButton = linearLayout.findViewById(R.id.tv_left_btn);
                TextView rightButton = linearLayout.findViewById(R.id.tv_right_btn);
                final ProgressBar bar = linearLayout.findViewById(R.id.tv_bar);
                // Cancelable is false, so the back key cannot close the dialog; only the button
                // listeners or code can.
                final Dialog dlg = new Dialog(activity, R.style.trb);
                dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlg.setCancelable(false);
                // Width starts at 300 dp in pixels and is capped by the screen: if dpToPx gives
                // 900 and the screen is 720 px wide, 720 * 9 / 10 = 648 is used. Multiplying
                // before dividing keeps integer precision. With no window, the 300 dp value stays.
                int dialogWidth = DensityUtil.dpToPx(activity, 300.0F);
                if (dlg.getWindow() != null) {
                    Display display = dlg.getWindow().getWindowManager().getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    int screenWidth = metrics.widthPixels;
                    dialogWidth = dialogWidth > screenWidth ? screenWidth * 9 / 10 : dialogWidth;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                dlg.setContentView(linearLayout, params);
                icon.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
                title.setText(XorDecoder.decode(new byte[]{}, 224));
                desc.setMovementMethod(ScrollingMovementMethod.getInstance());
                desc.setText(ApkDownloadDialog.getInfo(dialog).getDescription());
                // For action 1, a previously stored path for this url (default "") decides the
                // left button's state. An existing file marks the item enabled, fills the bar to
                // 100 and tags the button with the path. Otherwise the label depends on isVisible
                // and the item is disabled.
                if (actionType == 1) {
                    String url = progressBar.getUrl();
                    String key = XorDecoder.decode(new byte[]{}, 85);
                    String filePath = ConfigReader.readString(key, url, "");
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        progressBar.setEnabled(true);
                        leftButton.setText(XorDecoder.decode(new byte[]{}, 190));
                        // The tag is only set when the file exists, so it stays null in the other
                        // two branches.
                        leftButton.setTag(filePath);
                        bar.setProgress(100);
                    } else if (progressBar.isVisible()) {
                        progressBar.setEnabled(false);
                        leftButton.setText(StringDecryptor.decrypt(new byte[]{}, 122));
                    } else {
                        progressBar.setEnabled(false);
                        leftButton.setText(XorDecoder.decode(new byte[]{}, 81));
                    }
                    // The action-1 listener receives the title view, while the action-2 listener
                    // below receives the dialog itself.
                    leftButton.setOnClickListener(new ActionClickListener(this, title, leftButton, bar, actionType));
                    rightButton.setText(XorDecoder.decode(new byte[]{}, 187));
                    rightButton.setOnClickListener(new ExitClickListener(this, actionType));
                } else if (actionType == 2) {
                    String url = progressBar.getUrl();
                    // Same three-way state as action 1, but under a different config key, so the
                    // two action types keep separate stored paths for the same url.
                    String key = XorDecoder.decode(new byte[]{}, 142);
                    String filePath = ConfigReader.readString(key, url, "");
                    if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                        bar.setProgress(100);
                        leftButton.setText(XorDecoder.decode(new byte[]{}, 188));
                        progressBar.setEnabled(true);
                        leftButton.setTag(filePath);
                    } else if (progressBar.isVisible()) {
                        leftButton.setText(XorDecoder.decode(new byte[]{}, 167));
                        progressBar.setEnabled(false);
                    } else {
                        leftButton.setText(XorDecoder.decode(new byte[]{}, 195));
                        progressBar.setEnabled(false);
                    }
                    leftButton.setOnClickListener(new DialogActionClickListener(this, dlg, leftButton, bar, actionType));
                    rightButton.setText(XorDecoder.decode(new byte[]{}, 194));
                    rightButton.setOnClickListener(new DismissClickListener(this, actionType, dlg));
                } else {
                    return;
                }
                // The action type is sent as an event parameter before the dialog appears, so each
                // shown dialog produces one report.
                Map<String, Object> paraMap = new HashMap<>();
                Integer state = actionType;
                paraMap.put(StringDecryptor.decrypt(new byte[]{}, 127), state);
                EventReporter.reportEventWithParams(StringDecryptor.decrypt(new byte[]{}, 63), paraMap);
                dlg.show();
                // Registered after show; whichever listener dismisses the dialog, this re-enables
                // tap-to-dismiss on the splash screen.
                dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        SplashManager splashManager = SplashManager.getInstance();
                        splashManager.setTapToDismiss(true);
                    }
                });
            }
        }else {
            TaskScheduler.postDelayed(new ShowDialogRunnable(this), 2000);
        }
    }
}
