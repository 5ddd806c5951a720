/*
 * Reads the app's version code and name from PackageManager, caching them in static fields after
 * the first successful lookup. It compares them with values saved earlier through ConfigReader.
 * reportAppVersion stores the current pair. isVersionChanged reports no change only when both
 * checked keys exist and both the code and the name match.
 */
package version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.common.utils.ConfigReader;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class AppVersion {
    /**
     * -1 means "not loaded"; a failed lookup resets it to -1, so the next call retries.
     */
    public static long versionCode = -1;
    /**
     * Filled only as a side effect of getVersionCode, so call that first.
     */
    public static String versionName = "";

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From API 28 the long version code is used, and earlier releases fall back to
                    // the int field.
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = (long) packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static void reportAppVersion(Context context) {
        long versionCode = getVersionCode(context);
        ConfigReader.putLong(StringDecryptor.decrypt(new byte[]{}, 246), "", versionCode);
        ConfigReader.putString(StringDecryptor.decrypt(new byte[]{}, 221), "", versionName);
    }

    // 检测版本号变化
    public static boolean isVersionChanged(Context context) {
        // Starts as true, so a missing stored key counts as a change.
        boolean isVersionChanged = true;
        boolean hasID = ConfigReader.contains(XorDecoder.decode(new byte[]{}, 39), "");
        if (hasID && ConfigReader.contains(StringDecryptor.decrypt(new byte[]{}, 101), "")) {
            long code = getVersionCode(context);

            // Defaults to -1 when nothing is stored.
            long localVersion = ConfigReader.getLong(StringDecryptor.decrypt(new byte[]{}, 254), "", -1L);
            String localName = ConfigReader.getString(StringDecryptor.decrypt(new byte[]{}, 221), "", "");
            // 对比保存的versionCode 和 versionName，如果相同，则说明不变
            isVersionChanged = !(code == localVersion && versionName.equals(localName));
        }
        return isVersionChanged;
    }
}
