/*
 * Decides, per device manufacturer, whether and how an app can be opened through a
 * manufacturer-specific intent. On first use loadConfig reads a JSON array from the settings
 * manager, or from a built-in Base64 default. It keeps the first entry whose name list contains
 * Build.MANUFACTURER in the static config field. isFlagSet tests a caller's flag bits against that
 * entry, while isFlagA and isFlagB require an exact match. After the flag test passes,
 * createLaunchIntent formats the entry's URI template with a package name and tries each listed
 * package until one resolves; when no entry matches, config stays null and each later check loads
 * again.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.qq.ads.comm.plugin.util.DebugLog;
import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManufacturerConfig {
    private static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 238);
    /**
     * Stays null until an entry matches this device; shared by every flag check and by
     * createLaunchIntent.
     */
    private static volatile Config config;

    public static long getDefaultFlag() {
        // 15 sets the four lowest bits: 1, 2, 4 and 8.
        return 15L;
    }

    public static boolean isFlagA() {
        // True only when the matched entry's flags are exactly 4; flags of 12 pass isFlagSet(4)
        // but fail this check.
        return matchesFlag(4L);
    }

    public static boolean isFlagB() {
        return matchesFlag(8L);
    }

    public static Intent createLaunchIntent(Context context, String pkgName, long appFlag) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        } else if (!isFlagSet(appFlag)) {
            return null;
        } else {
            String[] manufacturerArray = config.manufacturers;
            String uriTemplate = config.uriTemplate;
            DebugLog.logTagged(XorDecoder.decode(new byte[]{}, 76), StringDecryptor.decrypt2(new byte[]{}, 242), new Object[] { manufacturerArray, uriTemplate });
            if (manufacturerArray != null) {
                String[] packageArray;
                int j = (packageArray = manufacturerArray).length;
                // returns the first candidate package that can handle the formatted URI
                for (int i = 0; i < j; i++) {
                    String manufacturer = packageArray[i];
                    if (!TextUtils.isEmpty(manufacturer)) {
                        if (!TextUtils.isEmpty(uriTemplate)) {
                            // The URI is the template with the package name substituted, and the
                            // intent is aimed at one candidate package at a time.
                            Object intent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 30), Uri.parse(String.format(uriTemplate, new Object[] { pkgName })));
                            ((Intent) intent).setPackage(manufacturer);
                            // 268435456 = Intent.FLAG_ACTIVITY_NEW_TASK
                            ((Intent) intent).addFlags(268435456);
                            intent = resolveIntent(context, (Intent) intent);
                            if (intent != null) {
                                return (Intent) intent;
                            }
                        }
                    }
                }
            }
        }
        // Reached when no package is listed, the template is empty, or no candidate resolves.
        return null;
    }

    // 65536 = PackageManager.MATCH_DEFAULT_ONLY
    private static Intent resolveIntent(Context context, Intent intent) {
        // Returns the same intent only when some activity matches it, otherwise null.
        return context.getPackageManager().resolveActivity(intent, 65536) == null ? null : intent;
    }

    public static boolean isFlagSet(long appFlag) {
        if (appFlag <= 0L) {
            return false;
        } else {
            if (config == null)
                loadConfig();
            // Bitwise test where any shared bit counts: flags 6 match appFlag 4 but not appFlag 1.
            if ((config != null) && ((config.flags & appFlag) > 0L)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matchesFlag(long appFlag) {
        // Zero or negative flags never match, even when the entry's flags are zero.
        if (appFlag <= 0L) {
            return false;
        } else {
            if (config == null) {
                loadConfig();
            }
            if ((config != null) && (config.flags == appFlag)) {
                return true;
            }
        }
        return false;
    }

    private static void loadConfig() {
        String data = GDTADManager.getInstance().getSM().getString(StringDecryptor.decrypt2(new byte[]{}, 41));
        // falls back to the built-in Base64 encoded config
        if (TextUtils.isEmpty(data)) {
            // The flag 0 is Base64.DEFAULT.
            byte[] dataBytes = Base64.decode(XorDecoder.decode(new byte[]{}, 183), 0);
            if (dataBytes != null) {
                data = new String(dataBytes, com.qq.e.comm.plugin.encoding.Encodings.DEFAULT_CHARSET);
            }
        }

        try {
            JSONArray jsonArray = new JSONArray(data);
            int size = jsonArray.length();
            // picks the first entry whose name list contains the device manufacturer
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    Config config = new Config();
                    config.name = jsonObject.optString(StringDecryptor.decrypt2(new byte[]{}, 174));
                    String manufacturer = jsonObject.optString(XorDecoder.decode(new byte[]{}, 68));
                    if (manufacturer != null) {
                        config.manufacturers = manufacturer.split(StringDecryptor.decrypt2(new byte[]{}, 154));
                    }
                    // The template falls back to a built-in default when the entry has none.
                    config.uriTemplate = jsonObject.optString(XorDecoder.decode(new byte[]{}, 150), StringDecryptor.decrypt2(new byte[]{}, 99));
                    // Missing flags read as 0, which makes every flag check false for this entry.
                    config.flags = jsonObject.optLong(StringDecryptor.decrypt2(new byte[]{}, 231));
                    if (!TextUtils.isEmpty(config.name)) {
                        String[] maks = config.name.split(XorDecoder.decode(new byte[]{}, 73));
                        // A name made only of separators splits into an empty array, and the entry
                        // is skipped.
                        if (maks.length <= 0) continue;
                        String[] makArray;
                        int j = (makArray = maks).length;
                        for (int k = 0; k < j; k++) {
                            String mak = makArray[k];
                            // The comparison ignores case; the first matching entry wins and later
                            // entries are never read.
                            if ((!TextUtils.isEmpty(mak)) && (mak.equalsIgnoreCase(Build.MANUFACTURER))) {
                                ManufacturerConfig.config = config;
                                return;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed array is only logged and leaves config unchanged, normally still null.
            DebugLog.logMessage(TAG, e.getMessage());
        }
    }

    public static class Config {
        public String name;
        public String[] manufacturers;
        public String uriTemplate;
        public long flags;

        /**
         * Only loadConfig creates instances.
         */
        private Config() {
        }
    }
}
