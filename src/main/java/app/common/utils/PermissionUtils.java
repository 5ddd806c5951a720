/*
 * Checks whether the app's manifest declares a permission and whether a permission is currently
 * granted. From API 23 it uses the compat self-check, and below that
 * PackageManager.checkPermission. requestPermissions passes the permissions to the system dialog
 * with fixed request code 1 and ignores any exception, so the outcome reaches the caller only
 * through the activity's permission callback.
 */
package app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasManifestPermission(Context context, String permision) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            // 未声明任何权限时为 null
            if (requestedPermissions != null) {
                for (String per : requestedPermissions){
                    // This is a substring match, so "CAMERA" matches "android.permission.CAMERA".
                    if (per.contains(permision)){
                        return true;
                    }
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            PackageManager pm = context.getPackageManager();
            int hasPermission = pm.checkPermission(permission,context.getPackageName());
            return hasPermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean areAllGranted(Context context, String... permissions){
        for (String per : permissions){
            // Stops at the first permission not granted; an empty list returns true.
            if (!isPermissionGranted(context, per)) return false;
        }
        return true;
    }

    public static boolean needsRuntimePermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        // Null or empty arrays return without showing a dialog.
        if (permissions == null || permissions.length <= 0) return;
        try {
            ActivityCompat.requestPermissions(activity, permissions, 1);
        }catch (Exception e){

        }
    }
}
