/*
 * Looks up a single dimension resource by name, type and package at runtime and reports its size
 * in pixels.
 */
package app.common.utils;

import android.content.Context;

import app.crypto.strings.StringDecryptor;

public class DimensionUtils {


    /**
     * 按资源名查找尺寸资源并返回其像素值，未找到时返回 0
     */
    public static int getDimensionSize(Context context) {
        int size = 0;

        int resourceId = context.getResources().getIdentifier(StringDecryptor.decrypt2(new byte[]{}, 108), StringDecryptor.decrypt2(new byte[]{}, 206), StringDecryptor.decrypt2(new byte[]{}, 163));
        // getIdentifier returns 0 when no resource matches, and that case leaves size at 0.
        if (resourceId > 0) {
        	//根据资源ID获取响应的尺寸值
            size = context.getResources().getDimensionPixelSize(resourceId);
        }
        
        return size;
    }

    
}
