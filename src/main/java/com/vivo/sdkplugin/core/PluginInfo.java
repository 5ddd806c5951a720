/*
 * Describes one plugin as a set of string fields plus a tag list, and converts it to and from a
 * string-keyed Map. toMap writes only the non-empty fields and populate copies only non-empty
 * values back, so an absent or empty entry never clears a field. Tags travel as one joined string,
 * built by joinTags and parsed by splitTags. The apk path and download URL getters first consult
 * the PluginRegistry singleton using this object's package name, so their results depend on what
 * has been registered there.
 */
package com.vivo.sdkplugin.core;

import android.text.TextUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class PluginInfo {
    public String pluginId;
    public String description;
    public String packageName;
    public String label;
    public String versionName;
    public String apkPath;
    public String iconUrl;
    public String downloadUrl;
    public String md5;
    public String sign;
    public String extra;
    public String extraKey;
    /**
     * Raw list whose elements are cast to String when joined; a non-String element would throw
     * ClassCastException in joinTags.
     */
    public ArrayList tags;

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Prefers the apk path of the plugin registered under this package name, falling back to the own one.
     */
    public String getApkPath() {
        // The package name is used as the key into the registry's id map; a registered entry wins
        // only when its own apk path is non-empty, otherwise this object's field is returned.
        if (!TextUtils.isEmpty(this.packageName)) {
            PluginRegistry reg = PluginRegistry.getInstance();
            PluginInfoExt pluginInfo = reg.getPluginById(this.packageName);
            if (pluginInfo != null) {
                String realPath = pluginInfo.apkPath;
                if (!TextUtils.isEmpty(realPath)) {
                    return realPath;
                }
            }
        }
        return this.apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getDownloadUrl() {
        // Unlike getApkPath, any registered entry wins here even when its URL is empty or null;
        // the call on that entry runs this same lookup again using its own package name.
        if (!TextUtils.isEmpty(this.packageName)) {
            PluginRegistry reg = PluginRegistry.getInstance();
            PluginInfoExt pluginInfo = reg.getPluginById(this.packageName);
            if (pluginInfo != null) {
                return pluginInfo.getDownloadUrl();
            }
        }
        return this.downloadUrl;
    }

    public void setIconUrl(String iconUrl) {
        // Null or empty values are ignored, so a previously set icon URL survives an empty update.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        this.iconUrl = iconUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    /**
     * Each non-empty tag is followed by the separator, so the result ends with one; for tags a and
     * b it is a, separator, b, separator. A null or empty list gives null, and a list holding only
     * empty tags gives an empty string, which toMap then skips.
     */
    private static String joinTags(ArrayList tags) {
        if (tags != null && tags.size() > 0) {
            StringBuilder tagList = new StringBuilder();
            Iterator e = tags.iterator();
            while (e.hasNext()) {
                String tag = (String) e.next();
                if (!TextUtils.isEmpty(tag)) {
                    tagList.append(tag);
                    tagList.append(XorDecoder.decode(new byte[]{}, 209));
                }
            }
            return tagList.toString();
        }
        return null;
    }

    /**
     * String.split treats the separator as a regular expression and never returns null. Empty
     * segments, such as the one after a trailing separator, are dropped, so joined output splits
     * back into the same non-empty tags. Null or empty input gives null rather than an empty list.
     */
    private static ArrayList splitTags(String tags) {
        if (TextUtils.isEmpty(tags)) {
            return null;
        } else {
            ArrayList tagList = new ArrayList();
            String[] segs = tags.split(XorDecoder.decode(new byte[]{}, 146));
            if (segs != null && segs.length > 0) {
                for (String tag : segs) {
                    if (!TextUtils.isEmpty(tag)) {
                        tagList.add(tag);
                    }
                }
            }

            return tagList;
        }
    }

    /**
     * The map must accept put; each key written replaces any existing entry with the same key, and
     * other entries are left alone.
     */
    public void toMap(Map map) {
        if (!TextUtils.isEmpty(this.pluginId)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 110), this.pluginId);
        }

        if (!TextUtils.isEmpty(this.packageName)) {
            map.put(XorDecoder.decode(new byte[]{}, 250), this.packageName);
        }

        if (!TextUtils.isEmpty(this.versionName)) {
            map.put(XorDecoder.decode(new byte[]{}, 161), this.versionName);
        }

        if (!TextUtils.isEmpty(this.apkPath)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 218), this.apkPath);
        }

        if (!TextUtils.isEmpty(this.label)) {
            map.put(XorDecoder.decode(new byte[]{}, 228), this.label);
        }

        if (!TextUtils.isEmpty(this.iconUrl)) {
            map.put(XorDecoder.decode(new byte[]{}, 150), this.iconUrl);
        }

        if (!TextUtils.isEmpty(this.downloadUrl)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 228), this.downloadUrl);
        }

        if (!TextUtils.isEmpty(this.md5)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 124), this.md5);
        }

        if (!TextUtils.isEmpty(this.sign)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 70), this.sign);
        }

        if (!TextUtils.isEmpty(this.extra)) {
            map.put(XorDecoder.decode(new byte[]{}, 70), this.extra);
        }

        if (!TextUtils.isEmpty(this.extraKey)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 19), this.extraKey);
        }

        // joinTags returns null or an empty string when there are no usable tags, and in both
        // cases no tags entry is written.
        String tagList = joinTags(this.tags);
        if (!TextUtils.isEmpty(tagList)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 134), tagList);
        }

        if (!TextUtils.isEmpty(this.description)) {
            map.put(StringDecryptor.decrypt2(new byte[]{}, 188), this.description);
        }

    }

    /**
     * A null or empty map leaves pluginInfo untouched; otherwise pluginInfo must be non-null. Each
     * value is cast to String, so a non-String value under one of these keys throws
     * ClassCastException.
     */
    public static void populate(Map data, PluginInfo pluginInfo) {
        if (data != null && data.size() > 0) {
            String pluginId = (String) data.get(XorDecoder.decode(new byte[]{}, 68));
            if (!TextUtils.isEmpty(pluginId)) {
                pluginInfo.setPluginId(pluginId);
            }

            String packageName = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 4));
            if (!TextUtils.isEmpty(packageName)) {
                pluginInfo.setPackageName(packageName);
            }

            String versionName = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 198));
            if (!TextUtils.isEmpty(versionName)) {
                pluginInfo.setVersionName(versionName);
            }

            // Goes through setApkPath, so only the local field changes; getApkPath may still
            // return a path from the registry.
            String apkPath = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 52));
            if (!TextUtils.isEmpty(apkPath)) {
                pluginInfo.setApkPath(apkPath);
            }

            String label = (String) data.get(XorDecoder.decode(new byte[]{}, 188));
            if (!TextUtils.isEmpty(label)) {
                pluginInfo.setLabel(label);
            }

            String iconUrl = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 68));
            if (!TextUtils.isEmpty(iconUrl)) {
                // setIconUrl also ignores empty values, so this guard and the setter's check
                // agree.
                pluginInfo.setIconUrl(iconUrl);
            }

            String downloadUrl = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 152));
            if (!TextUtils.isEmpty(downloadUrl)) {
                pluginInfo.setDownloadUrl(downloadUrl);
            }

            String md5 = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 130));
            if (!TextUtils.isEmpty(md5)) {
                pluginInfo.setMd5(md5);
            }

            String sign = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 20));
            if (!TextUtils.isEmpty(sign)) {
                pluginInfo.setSign(sign);
            }

            String extra = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 100));
            if (!TextUtils.isEmpty(extra)) {
                pluginInfo.setExtra(extra);
            }

            String extraKey = (String) data.get(XorDecoder.decode(new byte[]{}, 70));
            if (!TextUtils.isEmpty(extraKey)) {
                pluginInfo.setExtraKey(extraKey);
            }

            // Tags are replaced only when splitting yields at least one non-empty tag; otherwise
            // any existing list is kept.
            String label_tag = (String) data.get(StringDecryptor.decrypt2(new byte[]{}, 196));
            if (!TextUtils.isEmpty(label_tag)) {
                ArrayList tags = splitTags(label_tag);
                if (tags != null && tags.size() > 0) {
                    pluginInfo.setTags(tags);
                }
            }

            String description = (String) data.get(XorDecoder.decode(new byte[]{}, 213));
            if (!TextUtils.isEmpty(description)) {
                pluginInfo.setDescription(description);
            }

        }
    }


}
