/*
 * Finds a built-in image by name, first among the app's drawable resources, then among its assets.
 * It decodes the image to a Bitmap, which the drawable methods wrap. A null context or name, a
 * missing asset or a read error gives null.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's built-in images, found by name: a drawable resource of the app, else an asset of that name.
 */
public class ImageUtil {

    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        // getIdentifier answers 0 when no drawable has that name, which sends the lookup on to the
        // assets.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            return BitmapFactory.decodeResource(context.getResources(), id);
        }
        // The asset name is used exactly as given, and try-with-resources closes the stream even
        // when decoding fails.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * getBitmap and decodeBitmap behave just like loadBitmap.
     */
    public static Bitmap getBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Bitmap decodeBitmap(Context context, String name) {
        return loadBitmap(context, name);
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        // A null context never reaches getResources here, since loadBitmap has already returned
        // null for it.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable getDrawable(Context context, String name) {
        return loadDrawable(context, name);
    }
}
