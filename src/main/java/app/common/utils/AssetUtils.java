/*
 * Reads packaged asset files as UTF-8 text through FileUtils.readAll, or tests whether they exist.
 * Every IOException is turned into "" or false.
 */
package app.common.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the files packaged in the app's assets.
 */
public final class AssetUtils {

    private AssetUtils() {
    }

    /** The text of the asset at path, "" when it is missing or cannot be read. */
    public static String readAssetText(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            return FileUtils.readAll(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Same as readAssetText; only the parameter name differs.
     */
    public static String readAssetFile(String fileName, Context context) {
        return readAssetText(fileName, context);
    }

    /** Whether an asset file is packaged at path. */
    public static boolean assetExists(String path, Context context) {
        // Existence is tested by opening the asset; the try block closes the stream right away.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
