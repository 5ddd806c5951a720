/*
 * Image helpers that decode a Base64 string into a Bitmap, optionally resize it to exact
 * dimensions, and look up a drawable resource by name, returning null for empty input or anything
 * that cannot be resolved.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class BitmapUtil {

    //把base64字符串解码成bitmap
    public static Bitmap decodeBase64Bitmap(String imageBase64) {
        if (!TextUtils.isEmpty(imageBase64)) {
            // Flag 0 is Base64.DEFAULT; decodeByteArray returns null for bytes in no known image
            // format.
            byte[] imageBytes = Base64.decode(imageBase64, 0);
            if (imageBytes != null && imageBytes.length > 0) {
                return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        }
        return null;
    }

    //解码base64图片并缩放到指定大小
    public static Bitmap decodeScaledBitmap(String imageBase64, int targetWidth,
                                            int targetHeight) {
        Bitmap src = decodeBase64Bitmap(imageBase64);
        // Non-positive targets skip scaling and return the decoded image unchanged.
        if (src != null && targetWidth > 0 && targetHeight > 0) {
            if (src.getWidth() != targetWidth || src.getHeight() != targetHeight) {
                Bitmap dest = Bitmap.createScaledBitmap(src, targetWidth, targetHeight,
                        true);
                // Frees the source only when a new bitmap was made; e.g. 200x100 scaled to 100x50
                // gives a fresh bitmap and recycles the original.
                if (dest != src) {
                    src.recycle();
                    src = dest;
                }
            }
        }
        return src;
    }

    //根据资源名获取Drawable资源
    public static Drawable getDrawableByName(Context context, String drawableName) {
        if (context != null && !TextUtils.isEmpty(drawableName)) {
            Resources resources = context.getResources();
            if (resources != null) {
                try {
                    // An unknown name gives id 0, which getDrawable rejects with an exception, so
                    // the method ends in null.
                    int resourceID = resources.getIdentifier(drawableName, XorDecoder.decrypt(new byte[]{}, 95), context.getPackageName());
                    return resources.getDrawable(resourceID);
                } catch (Exception e) {
                    DebugLog.log(StringDecryptor.decrypt(new byte[]{}, 50));
                }
            }
        }
        return null;
    }
}
