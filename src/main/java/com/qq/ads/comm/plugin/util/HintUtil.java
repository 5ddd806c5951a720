/*
 * Resolves hint text for an ad type from SDK settings with built-in fallbacks, and loads hint
 * images through the shared ImageLoader.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.image.ImageLoader;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class HintUtil {

    public static String getHintText(AdType adType) {
        String key = null;
        // Types fall into three groups, each with its own setting key prefix: the two banner
        // types, the four in the second case, and all others; a null adType throws here.
        switch (adType) {
            case BANNER:
            case NATIVE_UNIFIED_BANNER:
                key =XorDecoder.decrypt(new byte[]{},43);
                break;
            case INTERSTITIAL:
            case PAGE:
            case REWARD:
            case CANVAS:
                key = StringDecryptor.decrypt(new byte[]{},197);
                break;
            default:
                key =XorDecoder.decrypt(new byte[]{},183);
                break;
        }
        String hintText = null;
        SM sdkSetting = GDTADManager.getInstance().getSM();
        if (sdkSetting != null) {
            // The prefix plus a common suffix names the setting; with no SM, hintText stays null
            // and the defaults apply.
            hintText = sdkSetting.getString(key + XorDecoder.decrypt(new byte[]{}, 131));
        }
        // Empty or missing values fall back to the default for the same group.
        if (TextUtils.isEmpty(hintText)) {
            switch (adType) {
                case BANNER:
                case NATIVE_UNIFIED_BANNER:
                    hintText = XorDecoder.decrypt(new byte[]{},143);
                    break;
                case INTERSTITIAL:
                case PAGE:
                case REWARD:
                case CANVAS:
                    hintText = XorDecoder.decrypt(new byte[]{},198);
                    break;
                default:
                    hintText = XorDecoder.decrypt(new byte[]{},148);
                    break;
            }
        }
        return hintText;
    }

    public static void loadDefaultImage(ImageView imageView) {
        ImageLoader.getInstance().load(StringDecryptor.decrypt(new byte[]{}, 203), imageView);
    }

    public static void loadHintImage(ImageView imageView, AdType adType) {
        // The hint text serves as the image URL; nothing loads for a null view or empty text.
        String url = getHintText(adType);
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().load(url, imageView);
        }
    }
}
