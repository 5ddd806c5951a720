/*
 * Works out the app's distribution channel and caches it in a SingletonBase-backed singleton.
 * resolveChannel tries three sources in order: HumeSDK, TurboHelper, then a channel read from the
 * installed APK file through FileChannelReader. It keeps the first non-empty result in channel. A
 * reader that accepts a value stores the untrimmed text in rawChannel and returns a trimmed form
 * without a single trailing numeric suffix. getChannel returns rawChannel rather than the trimmed
 * value, and runs resolveChannel first when needed.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.applog.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;

import app.channel.reader.FileChannelReader;
import app.log.AppLog;
import app.dispatch.base.SingletonBase;

import java.io.File;

public class ChannelInfo extends SingletonBase {

    /**
     * Trimmed channel cached by resolveChannel. Null means not yet resolved, and an empty string
     * means resolved with no source found.
     */
    public String channel = null;
    /**
     * Untrimmed channel text set by the last reader that accepted a value. getChannel turns null
     * into an empty string after resolving.
     */
    public String rawChannel = null;

    /**
     * Returns the installed APK's path from ApplicationInfo, or null when the info is missing or
     * any throwable occurs.
     */
    public static String getSourceDir(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    public final String readHumeChannel(Context context) {
        String channel = "";
        if (context == null) {
            return channel;
        }
        try {
            channel = HumeSDK.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() <= 0) {
                return channel;
            }
            // A value longer than 30 characters is replaced by the literal error_csj and is not
            // stored in rawChannel. Because that literal is non-empty, resolveChannel stops here.
            if (channel.length() > 30) {
                return "error_csj";
            }
            this.rawChannel = channel;
            // A channel of the form "name_<number>" is reduced to "name"
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                // Only exactly two parts count. For example, abc_12 splits into abc and 12, 12
                // parses, and abc is returned. abc_x, a_b_1, or a suffix too large for an int all
                // come back whole.
                if (split.length == 2) {
                    try {
                        Integer.parseInt(split[1]);
                        return channel.split("_")[0];
                    } catch (Exception e) {
                        return channel;
                    }
                }
            }
            return channel;
        } catch (Throwable t) {
            t.printStackTrace();
            return channel;
        }
    }

    public static ChannelInfo obtain() {
        return (ChannelInfo) getInstance(ChannelInfo.class);
    }

    public String getChannel(Context context) {
        // Resolution runs only while rawChannel is null. Afterwards the empty-string default stops
        // later calls from resolving again.
        if (this.rawChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(this.rawChannel)) {
                this.rawChannel = "";
            }
        }
        return this.rawChannel;
    }

    public final String readChannelFromApk(File file) {
        String str = "";
        try {
            // readFallbackChannel is consulted only when the primary read returns null, not when
            // it returns an empty string.
            String channel = FileChannelReader.readChannel(file);
            try {
                if (channel == null) {
                    channel = FileChannelReader.readFallbackChannel(file);
                }
                if (TextUtils.isEmpty(channel)) {
                    return "";
                }
                // APK channels of 10 or more characters give an empty result, unlike the
                // 30-character limit of the other readers. Since this is the last source,
                // resolveChannel then caches an empty channel.
                if (channel.length() >= 10) {
                    return str;
                }
                this.rawChannel = channel;
                if (channel.contains("_")) {
                    String[] split = channel.split("_");
                    if (split.length != 2) {
                        return channel;
                    }
                    try {
                        Integer.parseInt(split[1]);
                        return channel.split("_")[0];
                    } catch (Throwable t) {
                        t.printStackTrace();
                        return channel;
                    }
                } else {
                    return channel;
                }
            } catch (Throwable t) {
                // If a later step throws, the channel read so far is returned untrimmed.
                str = channel;
                t.printStackTrace();
                return str;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return str;
        }
    }

    public final String readKuaishouChannel(Context context) {
        String channel = "";
        if (context == null) {
            return channel;
        }
        try {
            channel = TurboHelper.getChannel(context);
            if (TextUtils.isEmpty(channel)) {
                return "";
            }
            if (channel.length() <= 0) {
                return channel;
            }
            // A value longer than 30 characters yields the literal error_kuaishou without setting
            // rawChannel. Because that literal is non-empty, resolveChannel stops here.
            if (channel.length() > 30) {
                return "error_kuaishou";
            }
            this.rawChannel = channel;
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                if (split.length != 2) {
                    return channel;
                }
                try {
                    Integer.parseInt(split[1]);
                    return channel.split("_")[0];
                } catch (Throwable t) {
                    t.printStackTrace();
                    return channel;
                }
            } else {
                return channel;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return channel;
        }
    }

    /**
     * Returns an empty string when getSourceDir finds no APK path.
     */
    public final String readGdtChannel(Context context) {
        String sourceDir = getSourceDir(context);
        if (sourceDir != null) {
            return readChannelFromApk(new File(sourceDir));
        }
        return "";
    }

    /**
     * Each fallback runs only when the previous result is empty. For example, an empty HumeSDK
     * result with TurboHelper returning ch_7 caches ch and skips the APK read. Once channel is
     * non-null, later calls return the cached value whatever context they pass.
     */
    public String resolveChannel(Context context) {
        if (this.channel == null) {
            this.channel = readHumeChannel(context);
            AppLog.debug("", "csj_channel: " + this.channel);
            if (TextUtils.isEmpty(this.channel)) {
                this.channel = readKuaishouChannel(context);
            }
            AppLog.debug("", "kuaishou_channel: " + this.channel);
            if (TextUtils.isEmpty(this.channel)) {
                this.channel = readGdtChannel(context);
            }
            AppLog.debug("", "gdt_channel: " + this.channel);
            if (TextUtils.isEmpty(this.channel)) {
                this.channel = "";
            }
        }
        return this.channel;
    }
}
