/*
 * Static Activity helpers: unwrapping a Context to its Activity, moving this app's task to the
 * front when a setting allows it, and checking whether an Activity is still usable.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.List;

public class ActivityUtil {

    //将Context转成Activity
    public static Activity getActivity(Context context) {
        // Recurses through getBaseContext; null, or a chain ending in a Context that is not a
        // wrapper, yields null.
        if (!(context instanceof ContextWrapper)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return getActivity(((ContextWrapper) context).getBaseContext());
    }

    //将APP置于最前
    public static void bringAppToFront() {
        // The setting defaults to 1, so the move happens unless it is stored as 0.
        if (GDTADManager.getInstance().getSM().getInteger(StringDecryptor.decrypt(new byte[]{}, 230), 1) != 0) {
            try {
                Context context = GDTADManager.getInstance().getAppContext();

                // Runtime permissions start at API 23, so older versions skip the check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context.checkSelfPermission( XorDecoder.decrypt(new byte[]{},135))== PackageManager.PERMISSION_GRANTED)) {

                    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(new byte[]{}, 153));
                    // Looks at up to 20 tasks and moves the first whose top activity is in this
                    // package; flag 1 is MOVE_TASK_WITH_HOME.
                    List<ActivityManager.RunningTaskInfo> rtis = mActivityManager.getRunningTasks(20);
                    if (rtis != null) {
                        for (ActivityManager.RunningTaskInfo rti : rtis) {
                            if (context.getPackageName().equals(rti.topActivity.getPackageName())) {
                                mActivityManager.moveTaskToFront(rti.id, 1);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Failures are only logged; nothing is rethrown.
                DebugLog.error(XorDecoder.decrypt(new byte[]{}, 8), e);
            }
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity != null) {
            // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isFinishing();
            } else {
                return !activity.isFinishing() && !activity.isDestroyed();
            }
        }
        return false;
    }
}
