/*
 * Builds the real-name dialog, shows it through TaskScheduler.post, and keeps one Dialog per
 * owning activity, rebuilding it only when the target activity changes. init, show and
 * setForceClose defer their dialog work to posted runnables, so the shared dialog and forceClose
 * fields are read and changed there. The activity is picked in a fixed order: the one passed in,
 * then the live owner of the current dialog, then AdBridge's current activity. The confirm button
 * checks the id, sends the request, and on status 200 dismisses this dialog and passes the body on
 * as a ResultInfo.
 */
package app.idcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.log.AppLog;
import app.ui.model.ResultInfo;

import java.net.HttpURLConnection;

/**
 * 实名认证弹窗: the player types a name and an id number; an id that {@link IdCardValidator} accepts is sent with
 * the name by {@link ReportClient#requestRemote}, and the server's answer goes through {@link ReportClient#setSession}
 * to the listeners waiting on it. The dialog stays open until an answer comes.
 */
public class NoticeDialog {

    private static final String TAG = "NoticeDialog";

    /**
     * One lazily made instance shared by all callers; getInstance creates it under the class lock.
     */
    private static NoticeDialog instance;

    /**
     * The last dialog built; open compares its owner activity to decide whether to reuse it or
     * build a new one.
     */
    private Dialog dialog;
    /**
     * When true, the dialog is made non-cancelable each time it is shown and whenever the flag
     * changes.
     */
    private boolean forceClose;

    public static synchronized NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    /** Shows the dialog on the context when it is an activity, else on the activity on top. */
    public void init(Context context) {
        open(context instanceof Activity ? (Activity) context : null);
    }

    /** Shows the dialog (again) on the activity it was shown on, else on the activity on top. */
    public void show() {
        open(null);
    }

    /** A forced dialog cannot be closed with back or a touch outside: only an answer closes it. */
    public void setForceClose(final boolean forceClose) {
        this.forceClose = forceClose;
        // Posted so it also reaches a dialog that is already showing; a dialog built later gets
        // the flag in open.
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.setCancelable(!forceClose);
                }
            }
        });
    }

    private void open(final Activity given) {
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                // Example: init with a non-activity context passes null, so a dialog already on a
                // live activity is shown there again; with no dialog yet, AdBridge's current
                // activity is used.
                Activity activity = given;
                if (activity == null && dialog != null && !dialog.getOwnerActivity().isFinishing()) {
                    activity = dialog.getOwnerActivity();
                }
                if (activity == null) {
                    activity = AdBridge.instance().getCurrentActivity();
                }
                // With no live activity the call is dropped, not queued, and only a warning is
                // logged.
                if (activity == null || activity.isFinishing()) {
                    AppLog.warn(TAG, "no activity to show the real-name dialog on");
                    return;
                }
                // A dialog belongs to one activity, so a different target gets a freshly built
                // dialog; the old one is not touched.
                if (dialog == null || dialog.getOwnerActivity() != activity) {
                    dialog = create(activity);
                }
                // Set on every show so that a flag changed while no dialog existed still takes
                // effect.
                dialog.setCancelable(!forceClose);
                dialog.show();
            }
        });
    }

    private Dialog create(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.real_name, null);
        final EditText nameView = view.findViewById(R.id.real_name_name);
        final EditText idView = view.findViewById(R.id.real_name_id);
        final Dialog created = new AlertDialog.Builder(activity).setView(view).create();
        // The owner is what open compares against and falls back to on later shows.
        created.setOwnerActivity(activity);
        view.findViewById(R.id.real_name_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is checked; the name is trimmed and sent as it is, even when empty.
                String id = idView.getText().toString().trim();
                // the validator's "valid" text, as SdkBridge.identityCardVerification compares it
                if (!IdCardValidator.validateIdNumber(id).equals(StringDecryptor.decrypt2(new byte[]{}, 0x37))) {
                    // A rejected id marks the field with an error and sends nothing.
                    idView.setError(v.getContext().getString(R.string.real_name_id_invalid));
                    return;
                }
                ReportClient.getInstance().requestRemote(nameView.getText().toString().trim(), id,
                        new ReportClient.SendCallback() {
                            @Override
                            public void onSend(String body, int code) {
                                // Any status other than 200 is only logged, and the dialog stays
                                // open so the player can try again.
                                if (code != HttpURLConnection.HTTP_OK) {
                                    AppLog.warn(TAG, "real-name request failed: " + code);
                                    return;
                                }
                                // Dismissal is posted like the other dialog work, while setSession
                                // below runs at once without waiting for it.
                                TaskScheduler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        created.dismiss();
                                    }
                                });
                                ResultInfo result = new ResultInfo();
                                // The raw response body becomes the ResultInfo's value unchanged.
                                result.setValue(body);
                                ReportClient.getInstance().setSession(result);
                            }
                        });
            }
        });
        return created;
    }
}
