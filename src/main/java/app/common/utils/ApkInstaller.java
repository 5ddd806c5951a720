/*
 * Starts the system installer for a downloaded APK. It turns the file into a content URI from the
 * app's file provider and sends a view intent with the package-archive type.
 */
package app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer through the app's file provider (com.norrero.AppFileProvider,
 * authority "&lt;package&gt;.fileprovider").
 */
public final class ApkInstaller {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    private ApkInstaller() {
    }

    public static void installApk(Context context, File file) {
        // The file must lie under a path the provider exposes, otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_TYPE);
        // The read grant lets the installer open the content URI; NEW_TASK is needed because
        // context may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
