/*
 * Keeps text by key in files under a named folder of the app's files dir. getFile builds the path
 * from AdBridge's context, readText and writeText go through it, and readFileText and readAll do
 * the reading that AssetUtils and ConfigLoader share. It also builds download paths from a URL and
 * forwards JSON parsing to ConfigReader. Read failures are logged and return the default, and
 * write failures are logged and skipped.
 */
package app.common.utils;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import ads.bridge.AdBridge;
import app.log.AppLog;

/**
 * Text kept by key in files under a named folder of the app's files dir, the path of a downloaded file,
 * and the JSON helpers of ConfigReader.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    private static File getFile(String dir, String key) {
        Context context = AdBridge.instance().getContext();
        // AdBridge must hold a context before any read or write; dir becomes the folder name and
        // key the file name.
        return new File(new File(context.getFilesDir(), dir), key);
    }

    /** The text kept under key in dir, defaultValue when there is none. */
    public static String readText(String dir, String key, String defaultValue) {
        return readFileText(getFile(dir, key), defaultValue);
    }

    /** The text of file, defaultValue when it is no file or cannot be read. */
    static String readFileText(File file, String defaultValue) {
        // A missing file and a directory both give the default without opening a stream.
        if (!file.isFile()) {
            return defaultValue;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            AppLog.warn(TAG, "cannot read " + file + ": " + e);
            return defaultValue;
        }
    }

    static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // All bytes are collected first and decoded once, so a UTF-8 character split across two
        // 4096-byte reads still comes out whole.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Keeps value under key in dir, in place of the text kept before. */
    public static void writeText(String dir, String key, String value) {
        File file = getFile(dir, key);
        // Creates the folder on the first write; the stream then truncates any older text in the
        // file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // A null value leaves an empty file, which readText gives back as "".
            out.write(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppLog.warn(TAG, "cannot write " + file + ": " + e);
        }
    }

    /** The path under basePath of the file downloaded from url: the url's last path segment plus suffix. */
    public static String buildFilePath(String basePath, String url, String suffix) {
        // A url ending in /dl/game.apk with suffix .tmp gives basePath/game.apk.tmp; a null url,
        // or one with no path, leaves just the suffix as the file name.
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return new File(basePath, (name == null ? "" : name) + (suffix == null ? "" : suffix)).getPath();
    }

    public static HashMap<String, String> parseMap(String text) {
        return ConfigReader.parseJsonMap(text);
    }

    public static HashMap<String, String> parseJsonMap(String text) {
        return ConfigReader.parseJsonMap(text);
    }
}
