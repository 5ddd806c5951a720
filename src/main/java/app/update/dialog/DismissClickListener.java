/*
 * Handles the cancel button. It reports an event whose id and parameter key depend on whether the
 * owner's progressBar is forced, with the position as the value. It then cancels any task for the
 * current URL through the owner's task manager and closes the dialog.
 */
package app.update.dialog;

import android.app.Dialog;
import android.view.View;

import com.talmetec.EventReporter;
import app.download.cache.TaskManager;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消按钮点击监听, 上报事件后关闭对话框
 */
public class DismissClickListener implements View.OnClickListener {
    public final UpdateDialogRunnable owner;
    public final int position;
    public final Dialog dialog;
    
    public DismissClickListener(UpdateDialogRunnable owner, int position, Dialog dialog) {
        this.owner = owner;
        this.position = position;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        Map<String, Object> params;
        String eventId;
        
        // Both branches build a one-entry map, and only the key and event id strings differ.
        if (owner.progressBar.isForced()) {
            params = new HashMap<>();
            params.put(StringDecryptor.decrypt2(new byte[]{}, 212), position);
            eventId = StringDecryptor.decrypt2(new byte[]{}, 28);
        } else {
            params = new HashMap<>();
            params.put(XorDecoder.decode(new byte[]{}, 202), position);
            eventId = StringDecryptor.decrypt2(new byte[]{}, 123);
        }
        
        EventReporter.reportEventWithParams(eventId, params);
        
        TaskManager taskManager = owner.dialog.taskManager;
        // When taskManager is null, no task is cancelled, but the dialog still closes.
        if (taskManager != null) {
            taskManager.cancelByUrl(owner.progressBar.getUrl());
        }
        
        dialog.dismiss();
    }
}
