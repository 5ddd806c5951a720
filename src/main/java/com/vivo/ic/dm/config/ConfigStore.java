/*
 * Looks up string configuration values by key for a package, asking a shared-preferences source
 * first and a JSON file source second. getStringFor builds, once per package, a list holding a
 * PrefsConfigSource and then a FileConfigSource. findValue returns the first non-empty value among
 * the available sources, and the caller's default is used when there is none. The preferences
 * source first imports a JSON file into shared preferences when that file's name prefix matches
 * its CRC32, while the file source parses another JSON file into an in-memory map; both use
 * readFile and parseConfig through the static accessors. init must be called with a Context before
 * any lookup can return anything but the default.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    private static final String placeholder = null;
    /**
     * Singleton, created lazily by getInstance under a class lock.
     */
    private static ConfigStore instance;
    private static final String tag = XorDecoder.decode(new byte[]{}, 94);
    /**
     * Application context set by init; while it is null, getStringFor logs and returns the
     * default.
     */
    private Context context;
    /**
     * Maps each package name to its ordered source list; created lazily and only touched inside
     * the synchronized getStringFor.
     */
    private Map<String, List<com.vivo.ic.dm.config.ConfigStore.ConfigSource>> sources;
    private static final String fallbackKey = XorDecoder.decode(new byte[]{}, 32);
    private static final String configDirPath = StringDecryptor.decrypt2(new byte[]{}, 117);
    private static final String cacheDirPath = StringDecryptor
            .decrypt2(new byte[]{}, 211);
    private static final String unusedPrefix = XorDecoder.decode(new byte[]{}, 26);
    private static final String unusedSuffix = XorDecoder
            .decode(new byte[]{}, 182);
    private static final String unusedName = XorDecoder
            .decode(new byte[]{}, 208);
    private static final String unusedLabel = StringDecryptor
            .decrypt2(new byte[]{}, 164);

    /**
     * A lookup backend: findValue calls isAvailable before getValue, and getValue returns an empty
     * string when it has no value for the key.
     */
    public abstract interface ConfigSource {
        public abstract boolean isAvailable();

        public abstract String getValue(String key);

    }

    /**
     * Holds the package name that each source uses to locate its files and build its keys.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * Reads values from shared preferences, after a one-time import step that runs inside
     * isAvailable.
     */
    public class PrefsConfigSource extends BaseConfigSource
            implements
                ConfigSource {
        /**
         * Set at the very start of loadPrefs, so the import runs at most once per instance, even
         * when it fails or returns early.
         */
        private boolean loaded;
        /**
         * Snapshot of all preferences taken on the first getValue; later changes to those
         * preferences are not seen by this instance.
         */
        private Map<String, ?> values;

        public PrefsConfigSource(String packageName) {
            super(packageName);
            loaded = false;
        }

        // The part of the file name before the package name must match the file's CRC32;
        // matching content is copied into shared preferences once.
        private void loadPrefs() {
            if (!loaded) {
                loaded = true;
                File prefsDir = new File(
                        XorDecoder.decode(new byte[]{}, 88));
                File prefFile = null;
                if (prefsDir.exists()) {
                    // Accepts files whose path ends with the package name; when several match, the
                    // first one returned by listFiles is used, and that order is not specified.
                    File[] prefFiles = prefsDir.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file == null) {
                                return false;
                            }

                            final String path = file.getPath();
                            return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                        }
                    });
                    if (prefFiles != null && prefFiles.length > 0) {
                        prefFile = prefFiles[0];
                    }
                }
                if (prefFile != null && prefFile.exists()) {
                    String fileName = prefFile.getName();
                    // Example: a file named abc followed by the package name gives index 3 and
                    // expectedVersion abc; index 0 (the name is only the package) or -1 (not
                    // found) stops the import here.
                    int index = fileName.lastIndexOf(packageName);
                    if (index <= 0) {
                        return;
                    }

                    try {
                        SharedPreferences preferences = getContext(ConfigStore.this)
                                .getSharedPreferences(XorDecoder.decode(
                                        new byte[]{},
                                        137), Context.MODE_PRIVATE);
                        String expectedVersion = fileName.substring(0, index);
                        String versionKey = XorDecoder
                                .decode(new byte[]{}, 157)
                                + packageName;
                        // If the stored marker already equals the name prefix, this file counts as
                        // imported and is skipped.
                        if (preferences.getString(versionKey, "").equals(expectedVersion)) {
                            Log.i(tag, StringDecryptor
                                    .decrypt2(new byte[]{}, 119));
                            return;
                        }
                        byte[] content = readFileOf(ConfigStore.this, prefFile);
                        if (content == null) {
                            Log.e(tag, XorDecoder.decode(new byte[]{}, 46));
                            return;
                        }
                        // The formatted checksum of the content must equal the file-name prefix;
                        // on a mismatch the import stops without writing anything.
                        CRC32 crc32 = new CRC32();
                        crc32.update(content);
                        String crc32Str = String.format(XorDecoder
                                .decode(new byte[]{}, 72),
                                crc32.getValue());
                        if (!expectedVersion.equals(crc32Str)) {
                            Log.e(tag, XorDecoder.decode(
                                    new byte[]{},
                                    245));
                            return;
                        }
                        Map<String, String> oldConfigs = parseConfigOf(ConfigStore.this, content);
                        // Writes the checksum marker and every parsed pair in one commit; a null
                        // or empty parse result writes nothing, not even the marker.
                        if (oldConfigs != null && oldConfigs.size() > 0) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(XorDecoder.decode(
                                    new byte[]{}, 64)
                                    + packageName, crc32Str);
                            for (Map.Entry<String, String> entry : oldConfigs.entrySet()) {
                                editor.putString(entry.getKey(), entry.getValue());
                            }
                            if (!editor.commit()) {
                                Log.e(tag, StringDecryptor
                                        .decrypt2(new byte[]{}, 62));
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including a JSONException from parseConfigOf, is logged
                        // and ends the import.
                        Log.e(tag, XorDecoder.decode(
                                new byte[]{},
                                107), e);
                        return;
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Always reports available, so this source is always consulted first, and calling it
            // triggers the import before getValue reads.
            loadPrefs();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences preferences = getContext(ConfigStore.this).getSharedPreferences(
                    StringDecryptor.decrypt2(new byte[]{}, 115),
                    Context.MODE_PRIVATE);
            if (values == null) {
                values = preferences.getAll();
            }
            // A missing key and a non-String value both give an empty string, which findValue
            // treats as not found.
            Object object = values.get(key);
            if (object == null) {
                return "";
            } else {
                if (object instanceof String) {
                    return (String) object;
                }
                return "";
            }
        }
    }

    /**
     * Reads values from a JSON file whose path ends with the package name, parsed into a map on
     * first use.
     */
    public class FileConfigSource extends BaseConfigSource
            implements
                ConfigSource {
        private Map<String, String> cache;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadCache() {
            if (cache == null) {
                // The map is created before reading, so a missing or unreadable file leaves an
                // empty cache that is never reloaded.
                cache = new HashMap();

                File cacheFile = new File(
                        StringDecryptor.decrypt2(new byte[]{}, 238)
                                + packageName);
                byte[] content = ConfigStore.readFileOf(ConfigStore.this, cacheFile);
                if (content == null) {
                    Log.e(getTag(), XorDecoder.decode(new byte[]{}, 121));
                    return;
                }

                try {
                    // A parse exception is printed and leaves the cache empty; a null result, when
                    // the object lacks the array key, also leaves it empty.
                    Map<String, String> newCache = ConfigStore.parseConfigOf(ConfigStore.this,
                            content);
                    if (newCache != null) {
                        cache.putAll(newCache);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // True once the cache exists, even if it is empty, or when the file at this path
            // exists.
            return cache != null || new File(
                    StringDecryptor.decrypt2(new byte[]{}, 156) + packageName)
                            .exists();
        }

        @Override
        public String getValue(String key) {
            loadCache();
            String configValue = cache.get(key);
            // A missing key yields null here, which becomes an empty string.
            if (TextUtils.isEmpty(configValue)) {
                return "";
            }
            return configValue;
        }
    }

    /**
     * These static accessors let the inner source classes reach the enclosing instance's private
     * field and methods.
     */
    public static Context getContext(ConfigStore configStore) {
        return configStore.context;
    }

    /**
     * Double-checked locking; the constructor sets nothing, so the instance returns only defaults
     * until init is called.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return tag;
    }

    public static byte[] readFileOf(ConfigStore configStore, File file) {
        return configStore.readFile(file);
    }

    public static Map parseConfigOf(ConfigStore configStore, byte[] data)
            throws UnsupportedEncodingException, JSONException {
        return configStore.parseConfig(data);
    }

    private ConfigStore() {
    }

    /**
     * Keeps the application context rather than the one passed in; a null argument is logged and
     * leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(tag, XorDecoder.decode(new byte[]{},
                    57));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Looks the key up for the package name given by the decoded constant.
     */
    public String getString(String key, String defValue) {
        return getStringFor(key, defValue,
                XorDecoder.decode(new byte[]{}, 191));
    }

    /**
     * Synchronized, so the lazy creation of sources and each source's lazy loading run for one
     * caller at a time.
     */
    public synchronized String getStringFor(String key, String defValue, String packageName) {
        if (context == null) {
            Log.e(tag, XorDecoder.decode(new byte[]{},
                    142));
            return defValue;
        } else if (TextUtils.isEmpty(key)) {
            Log.e(tag, StringDecryptor
                    .decrypt2(new byte[]{}, 232));
            return defValue;
        } else {
            // A null package name falls back to the app's own package.
            String finallyPackageName = packageName == null ? context.getPackageName() : packageName;
            if (sources == null) {
                sources = new HashMap();
            }
            Log.d(tag,
                    StringDecryptor.decrypt2(new byte[]{},
                            118) + sources.size());
            List<ConfigSource> currentSources = sources.get(finallyPackageName);
            if (currentSources == null) {
                currentSources = new ArrayList();
                // Order matters: preferences are asked before the file, so a value in preferences
                // hides the same key in the file.
                currentSources.add(new PrefsConfigSource(finallyPackageName));
                currentSources.add(new FileConfigSource(finallyPackageName));
                sources.put(finallyPackageName, currentSources);
            }

            String result = findValue(key, currentSources);
            // Example: preferences have no entry for the key and the file maps it to v, so
            // findValue returns v; if neither has it, defValue is returned.
            if (TextUtils.isEmpty(result) || "".equals(result)) {
                result = defValue;
            }
            return result;
        }
    }

    /**
     * Walks the sources in list order, skips unavailable ones, and stops at the first non-empty
     * value; when every source gives null or empty, it returns an empty string.
     */
    private String findValue(String key, List<ConfigSource> currentSources) {
        String result = null;
        for (ConfigSource source : currentSources) {
            if (!source.isAvailable()) {
                continue;
            }

            result = source.getValue(key);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        if (TextUtils.isEmpty(result)) {
            return "";
        } else {
            return result;
        }
    }

    /**
     * Decodes the bytes with the named charset, trims them and parses one JSON object; returns
     * null when the checked key is absent. Each array element must be an object holding both
     * fields, or getJSONObject or getString throws JSONException to the caller. Pairs with an
     * empty key or value are dropped, and a repeated key keeps its last value.
     */
    private Map<String, String> parseConfig(byte[] data)
            throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject(
                new String(data, XorDecoder.decode(new byte[]{}, 212)).trim());
        if (!json.has(StringDecryptor.decrypt2(new byte[]{}, 186))) {
            return null;
        }

        JSONArray items = json.getJSONArray(
                StringDecryptor.decrypt2(new byte[]{}, 111));
        Map<String, String> newCache = new HashMap<String, String>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String itemKey = item
                    .getString(XorDecoder.decode(new byte[]{}, 70));
            String itemValue = item.getString(
                    StringDecryptor.decrypt2(new byte[]{}, 232));
            if (!TextUtils.isEmpty(itemKey) && !TextUtils.isEmpty(itemValue)) {
                newCache.put(itemKey, itemValue);
            }
        }
        return newCache;
    }

    /**
     * Reads the whole file in 1024-byte chunks; on any exception, such as a missing file, it logs
     * and returns null, and the finally block closes both streams in every case.
     */
    private byte[] readFile(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream(1024);
            int length = 0;
            while (true) {
                length = fis.read(buffer);
                if (length == -1) {
                    break;
                }

                // Only the bytes actually read are copied, since the last chunk may be shorter
                // than the buffer.
                baos.write(buffer, 0, length);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            Log.e(tag,
                    XorDecoder.decode(new byte[]{},
                            23),
                    e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
