/*
 * Opens screens for a message. A single process-wide instance comes from SingletonBase. showNotice
 * starts WebViewActivity with the link. launchActivity starts LauncherActivity from an Activity,
 * passing the activity name, url and extra as Intent extras. launch is a shorthand that goes
 * through showNotice.
 */
package app.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.launcher.LauncherActivity;
import com.galvalix.WebViewActivity;

import app.dispatch.base.SingletonBase;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;

public class MessageLauncher extends SingletonBase {
    public static MessageLauncher instance() {
        return (MessageLauncher)getInstance(MessageLauncher.class);
    }

    public void launch(Context context, String link) {
        showNotice(context, link, (String)null);
    }

    public void launchActivity(Context context, String activity, String url, String extra) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so for other contexts only the requested activity name is logged.
        if(context instanceof Activity) {
            Intent intent = new Intent(context, LauncherActivity.class);
            intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 129), activity);
            intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 11), url);
            intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 47), extra);
            context.startActivity(intent);
        } else {
            AppLog.log(StringDecryptor.decrypt2(new byte[]{}, 245),
                    StringDecryptor.decrypt2(new byte[]{}, 93) + activity);
        }

    }

    public void showNotice(final Context context, final String link, final String extra) {
        // The start is queued through TaskScheduler.post instead of running inline, and the final
        // context and link are captured for that later run.
        TaskScheduler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, WebViewActivity.class);
                // the screen reads its page as a String url under its own key
                intent.putExtra(StringDecryptor.decrypt2(new byte[]{}, 93), link);
                context.startActivity(intent);
            }
        });
    }
}
