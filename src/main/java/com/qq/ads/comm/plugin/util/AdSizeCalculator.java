/*
 * Turns a requested ADSize, in dp, into the width and height actually used, each clamped to the
 * screen size in dp.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/*
 * 传入高宽，计算最终使用的高宽值，需要考虑到 -1 的情况，-1 表示需要设置为屏幕宽度
 */
public class AdSizeCalculator {
    public static Pair<Integer,Integer> calculateAdSize(ADSize adSize, Context context){
        // A width of zero or below other than MATCH_PARENT (-1) only produces a warning and still
        // falls through to the screen-width default below.
        if (adSize.getWidth() <= 0 && adSize.getWidth() != ViewGroup.LayoutParams.MATCH_PARENT) {
            DebugLog.w(StringDecryptor.decrypt2(new byte[]{}, 226), null);
        }

        if (adSize.getHeight() <= 0 && adSize.getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
            DebugLog.w(XorDecoder.decode(new byte[]{}, 109), null);
        }

        // 屏幕宽度（dp）
        int screenWidth = ScreenUtil.pxToDp(context, ScreenUtil.getScreenWidth(context));

        // 屏幕高度（dp）
        int screenHeight = ScreenUtil.pxToDp(context, ScreenUtil.getScreenHeight(context));

        // Any non-positive width, including -1, becomes the full screen width, and a negative
        // height such as WRAP_CONTENT (-2) becomes 0. For example, 400x-2 on a 360x640 dp screen
        // becomes 360x0 after clamping.
        int width = adSize.getWidth() <= 0 ? screenWidth : adSize.getWidth();
        int height = Math.max(adSize.getHeight(), 0);

        width = width <= screenWidth ? width : screenWidth;
        height = height <= screenHeight ? height : screenHeight;

        Pair<Integer, Integer> widthAndHeight = new Pair<>(width, height);
        return widthAndHeight;
    }
}
