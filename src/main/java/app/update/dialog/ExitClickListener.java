/*
 * Handles the exit button. It reports a forced or non-forced event carrying the position, cancels
 * the download task for the owner's URL if a task manager exists, then finishes the owner's
 * activity and terminates the process.
 */
package app.update.dialog;

import android.view.View;

import com.talmetec.EventReporter;
import app.download.cache.TaskManager;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出按钮点击监听, 上报事件后退出应用
 */
public class ExitClickListener implements View.OnClickListener {
    public final UpdateDialogRunnable owner;
    public final int position;
    
    public ExitClickListener(UpdateDialogRunnable owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        Map<String, Object> params;
        String eventId;
        
        // The forced flag picks which parameter key and event id are used, and the position is the
        // value in both cases.
        if (owner.progressBar.isForced()) {
            params = new HashMap<>();
            params.put(XorDecoder.decode(new byte[]{}, 87), position);
            eventId = XorDecoder.decode(new byte[]{}, 184);
        } else {
            params = new HashMap<>();
            params.put(XorDecoder.decode(new byte[]{}, 113), position);
            eventId = StringDecryptor.decrypt2(new byte[]{}, 109);
        }
        
        EventReporter.reportEventWithParams(eventId, params);
        
        TaskManager taskManager = owner.dialog.taskManager;
        if (taskManager != null) {
            taskManager.cancelByUrl(owner.progressBar.getUrl());
        }
        
        // System.exit(0) follows finish() directly and ends the process, so nothing after it in
        // this method runs.
        owner.activity.finish();
        System.exit(0);
    }
}
