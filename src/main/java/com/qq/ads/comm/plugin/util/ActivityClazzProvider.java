/*
 * Resolves the class names the SDK uses for its ad, reward-video and download components by
 * reading each from the GDTADManager singleton, and substitutes a built-in string when the manager
 * returns null. The six getters are independent and stateless, and each call reads the manager
 * again, so a value configured later is picked up on the next call.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/*
 * 提供广告 Activity 类名，未配置时返回默认值
 */
public class ActivityClazzProvider {
    /**
     * Only null triggers the fallback; an empty string returned by the manager is passed through
     * unchanged.
     */
    public static String getAdActivityClass() {
        String clazz = GDTADManager.getInstance().getADActivityClazz();
        if (clazz == null) {
            return XorDecoder.decode(new byte[]{}, 8);
        } else {
            return clazz;
        }
    }

    /**
     * Uses the same null-only fallback as the other getters, but the default comes from
     * StringDecryptor.decrypt2 rather than XorDecoder.
     */
    public static String getPortraitAdActivityClass() {
        String clazz = GDTADManager.getInstance().getPortraitADActivityClazz();
        if (clazz == null) {
            return StringDecryptor.decrypt2(new byte[]{}, 171);
        } else {
            return clazz;
        }
    }

    public static String getLandscapeAdActivityClass() {
        String clazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
        if (clazz == null) {
            return XorDecoder.decode(new byte[]{}, 27);
        } else {
            return clazz;
        }
    }

    public static String getDownloadClass() {
        String clazz = GDTADManager.getInstance().getDownLoadClazz();
        if (clazz == null) {
            return XorDecoder.decode(new byte[]{}, 66);
        } else {
            return clazz;
        }
    }

    public static String getRewardVideoPortraitActivityClass() {
        String clazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        if (clazz == null) {
            return XorDecoder.decode(new byte[]{}, 148);
        } else {
            return clazz;
        }
    }

    public static String getRewardVideoLandscapeActivityClass() {
        String clazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        if (clazz == null) {
            return StringDecryptor.decrypt2(new byte[]{}, 76);
        } else {
            return clazz;
        }
    }
}
