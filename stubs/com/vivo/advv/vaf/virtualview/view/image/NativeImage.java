package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * Stand-in for the vivo virtual-view engine's image (com.vivo.advv, not part of this project), shown by a
 * NativeImageImp. Its "src" attribute names the picture the template gives it (the engine's image loader is not
 * rebuilt: a picture is set with setBitmap or setImageDrawable). The auto dimensions size the view to its picture.
 */
public class NativeImage extends ImageBase {

    private static final int KEY_SRC = "src".hashCode();

    private final NativeImageImp image;
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        image = new NativeImageImp(context.forViewConstruction());
        __mNative = image;
    }

    public String getSrc() {
        return src;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        if (super.setAttribute(key, value)) {
            return true;
        }
        if (key == KEY_SRC) {
            src = value;
            return true;
        }
        return false;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    /** Shows the drawable; with autoDim the view takes the drawable's own size. */
    public void setImageDrawable(Drawable drawable, boolean autoDim) {
        if (autoDim && drawable != null) {
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
        }
        image.setImageDrawable(drawable);
    }

    public void setAutoDimX(int width) {
        ViewGroup.LayoutParams params = layoutParams();
        params.width = width;
        image.setLayoutParams(params);
    }

    public void setAutoDimY(int height) {
        ViewGroup.LayoutParams params = layoutParams();
        params.height = height;
        image.setLayoutParams(params);
    }

    private ViewGroup.LayoutParams layoutParams() {
        ViewGroup.LayoutParams params = image.getLayoutParams();
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
