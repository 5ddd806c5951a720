/*
 * Static entry points to the program's config: the shared SettingsManager, a config file saved in
 * the files dir and read through FileUtils, and the text of every file in an assets folder read
 * through AssetUtils.
 */
package app.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.settings.SettingsManager;

/**
 * Reads the program's config files: a config saved on the device, the files of an assets folder, and the settings.
 */
public final class ConfigLoader {

    private ConfigLoader() {
    }

    /** The settings whose readPlain(key) names the config files. */
    public static SettingsManager shared() {
        return SettingsManager.getShared();
    }

    /** The text of the config file saved under name in the app's files dir, "" when there is none. */
    public static String readConfig(Context context, String name) {
        // A missing or unreadable file gives "", so callers cannot tell it apart from an empty
        // saved config.
        return FileUtils.readFileText(new File(context.getFilesDir(), name), "");
    }

    /** The text of each file in the assets folder dir; empty when dir is empty or the folder is missing. */
    public static List<String> listFiles(Context context, String dir) {
        List<String> texts = new ArrayList<>();
        if (TextUtils.isEmpty(dir)) {
            return texts;
        }
        String[] names;
        try {
            // Both a thrown IOException and a null listing give the empty result.
            names = context.getAssets().list(dir);
        } catch (IOException e) {
            return texts;
        }
        if (names == null) {
            return texts;
        }
        for (String name : names) {
            // Paths are built as dir/name, so cfg and a.json give cfg/a.json. Empty or unreadable
            // files are left out, so the list can be shorter than the folder.
            String text = AssetUtils.readAssetText(new File(dir, name).getPath(), context);
            if (!TextUtils.isEmpty(text)) {
                texts.add(text);
            }
        }
        return texts;
    }
}
