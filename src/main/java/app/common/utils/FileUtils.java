package app.common.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import ads.bridge.AdBridge;

/**
 * Text kept by key in files under a named folder of the app's files dir, the path of a downloaded file,
 * and the JSON helpers of ConfigReader.
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static File getFile(String dir, String key) {
        Context context = AdBridge.instance().getContext();
        return new File(new File(context.getFilesDir(), dir), key);
    }

    /** The text kept under key in dir, defaultValue when there is none. */
    public static String readText(String dir, String key, String defaultValue) {
        return readFileText(getFile(dir, key), defaultValue);
    }

    /** The text of file, defaultValue when it is no file or cannot be read. */
    static String readFileText(File file, String defaultValue) {
        if (!file.isFile()) {
            return defaultValue;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return defaultValue;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Keeps value under key in dir, in place of the text kept before. */
    public static void writeText(String dir, String key, String value) {
        File file = getFile(dir, key);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The path under basePath of the file downloaded from url: the url's last path segment plus suffix. */
    public static String buildFilePath(String basePath, String url, String suffix) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name == null) {
            name = "";
        }
        if (suffix != null) {
            name = name + suffix;
        }
        return new File(basePath, name).getPath();
    }

    public static HashMap<String, String> parseMap(String text) {
        return ConfigReader.parseJsonMap(text);
    }

    public static HashMap<String, String> parseJsonMap(String text) {
        return ConfigReader.parseJsonMap(text);
    }
}
