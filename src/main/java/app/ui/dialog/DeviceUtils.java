/*
 * Static helpers with no shared state, so no call order is required. resolveChannel returns the
 * first non-empty value among four az getters, and isMainThread compares thread ids. toDeviceInfo
 * copies UpdateInfo fields into a new SdkConfig and parses three of them as integers. signParams
 * builds an uppercase MD5 over sorted key/value pairs plus a suffix, and the last two methods read
 * a config entry or an asset file. Keys, separators, charset and log text all come from
 * StringDecryptor or XorDecoder calls rather than literals.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.reyun.tracking.utils.az;

import ad.core.model.Md5Util2;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.manifest.xml.SplashManager;
import app.update.info.UpdateInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Miscellaneous utility methods shared across the UI dialog layer.
 *
 * Groups together three categories of functionality: resolving attribution information for analytics,
 * signing request parameters and converting UpdateInfo to SdkConfig, and handling internal configuration state.
 */
public class DeviceUtils {

    // ========== 渠道相关 ==========

    /**
     * 获取渠道 ID，依次尝试四个来源，返回第一个非空值
     *
     * @return 渠道 ID 字符串，均为空时返回空字符串
     */
    public static String resolveChannel() {
        // Order sets priority: the first getter with a non-empty result wins and the later ones
        // are not called, and TextUtils.isEmpty treats null and "" alike.
        String xiaomi = az.vAhMWEbdYGcilqOKZMG();
        if (!TextUtils.isEmpty(xiaomi)) {
            return xiaomi;
        }

        String oppo = az.FnAlfqXY();
        if (!TextUtils.isEmpty(oppo)) {
            return oppo;
        }

        String gdt = az.HXwuwy();
        if (!TextUtils.isEmpty(gdt)) {
            return gdt;
        }

        String pdd = az.CgOYhtUmpFIrne();
        if (!TextUtils.isEmpty(pdd)) {
            return pdd;
        }

        return "";
    }

    // ========== 状态检查 ==========

    /**
     * 检查是否在主线程
     *
     * @return true = 主线程，false = 子线程
     */
    public static boolean isMainThread() {
        // Comparing thread ids works from any thread, including one that has no Looper of its own.
        return Looper.getMainLooper().getThread().getId()
                == Thread.currentThread().getId();
    }

    // ========== 数据转换 ==========

    /**
     * 将 UpdateInfo 转换为 SdkConfig
     *
     * @param info 更新信息
     * @return 配置对象，info 为 null 则返回 null
     */
    public static SdkConfig toDeviceInfo(UpdateInfo info) {
        if (info == null) {
            return null;
        }

        SdkConfig device = new SdkConfig();

        String changelog = info.getChangelog();
        String fileSize = info.getFileSize();
        String updateTitle = info.getTitle();

        device.setUserId(info.getVersion());
        // Null or empty strings map to 0, or to -1 for mode, while a non-numeric string makes
        // Integer.valueOf throw NumberFormatException, which is not caught here; e.g. changelog
        // "3" gives retryCount 3.
        device.setRetryCount(TextUtils.isEmpty(changelog) ? 0 : Integer.valueOf(changelog));
        device.setVersionCode(TextUtils.isEmpty(fileSize) ? 0 : Integer.valueOf(fileSize));
        device.setChannel(info.getDate());
        device.setMode(TextUtils.isEmpty(updateTitle) ? -1 : Integer.valueOf(updateTitle));
        // Message and error code are fixed values, not taken from info.
        device.setMessage(StringDecryptor.decrypt(new byte[]{}, 133));
        device.setErrorCode(0);

        return device;
    }

    // ========== 工具方法 ==========

    /**
     * 对参数进行签名
     *
     * 签名规则：
     * 1. 按 key 排序（TreeMap 自动排序）
     * 2. 跳过空值和指定 key，拼接 key、分隔符、value、结束符
     * 3. 追加后缀和 SDK 提供的值
     * 4. 哈希后转大写
     *
     * @param params 请求参数
     * @return 签名字符串（大写）
     */
    public static String signParams(HashMap<String, String> params) {
        // 1. 按 key 排序
        TreeMap<String, String> sortedParams = new TreeMap<>(params);

        // 2. 拼接字符串
        StringBuffer signBuffer = new StringBuffer();
        // TreeMap iterates in ascending key order, so the same pairs always give the same text
        // whatever the HashMap order; e.g. {b=2, a=1} is appended as a, then b.
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            // 跳过不需要签名的参数
            if (entry.getValue() == null || entry.getValue().length() <= 0) {
                continue;
            }
            // One key, given by a decoded constant, is never part of the signed text.
            if (StringDecryptor.decrypt(new byte[]{}, 75).equals(entry.getKey())) {
                continue;
            }

            signBuffer.append(entry.getKey());
            signBuffer.append(XorDecoder.decrypt(new byte[]{}, 212));
            signBuffer.append(entry.getValue());
            signBuffer.append(StringDecryptor.decrypt(new byte[]{}, 183));
        }

        // 3. 追加后缀
        signBuffer.append(XorDecoder.decrypt(new byte[]{}, 141));
        // The suffix and the az value are appended once after all pairs, even when no pair was
        // added.
        signBuffer.append(az.tkficKWrvKQDlQ());

        // 4. 哈希
        String md5 = Md5Util2.md5(signBuffer.toString());

        return md5.toUpperCase();
    }

    /**
     * 读取配置项并判断是否为空或等于指定值
     *
     * @return 配置为空或匹配指定值时返回 true
     */
    public static boolean isTrackingDisabled() {
        String config = SplashManager.getInstance().getConfigOrEmpty(XorDecoder.decrypt(new byte[]{}, 52));
        AppLog.log(XorDecoder.decrypt(new byte[]{}, 152), XorDecoder.decrypt(new byte[]{}, 238) + config);
        // Returns true when the entry is missing or empty, or when its lowercase form equals the
        // decoded constant; only some other non-empty value gives false.
        if (TextUtils.isEmpty(config)) {
            return true;
        }
        String lowerCase = config.toLowerCase();
        if (TextUtils.equals(StringDecryptor.decrypt(new byte[]{}, 212), lowerCase)) {
            return true;
        }
        return false;
    }

    /**
     * 读取 Assets 中的文件并解析为整数
     *
     * @return 解析出的整数，文件缺失或为空时返回 0
     */
    public static int readAssetInt(Context context) {
        String path = StringDecryptor.decrypt(new byte[]{}, 185) + File.separator
                + XorDecoder.decrypt(new byte[]{}, 68);
        InputStream is = null;
        String version = null;

        try {
            is = context.getAssets().open(path);
            // available() is taken as the whole file size, and the buffer is filled by a single
            // read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            version = new String(buffer, XorDecoder.decrypt(new byte[]{}, 72));
        } catch (IOException e) {
            // 忽略异常，返回 null
        } finally {
            // Closing in finally releases the stream both after a successful read and after an
            // IOException.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        AppLog.log(XorDecoder.decrypt(new byte[]{}, 124), StringDecryptor.decrypt(new byte[]{}, 67) + version);
        // A failed open leaves version null, so the method returns 0.
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        // A decoded substring is removed and surrounding whitespace trimmed before parsing, e.g.
        // "12\n" becomes "12"; text that is still non-numeric makes Integer.valueOf throw
        // NumberFormatException.
        String cleanedVersion = version.replace(XorDecoder.decrypt(new byte[]{}, 76), "").trim();
        Integer versionCode = Integer.valueOf(cleanedVersion);
        AppLog.log(StringDecryptor.decrypt(new byte[]{}, 226), XorDecoder.decrypt(new byte[]{}, 89) + versionCode);
        return versionCode;
    }

}
