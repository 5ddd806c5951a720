/*
 * A FrameLayout that stacks a full-size image view under a full-size transparent text view and
 * presents it to the virtual view framework through IView. The IView methods forward directly to
 * the standard View measure and layout calls. The four corner radii are only stored by their
 * setters and are read in draw, where a rounded-rectangle clip is applied to everything the view
 * draws. The remaining setters pass their argument straight to either the image child or the text
 * child.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;

import java.io.File;

public class RoundedImageTextView extends FrameLayout implements IView {

    /**
     * Radii are in canvas units; while all four are zero, draw takes the plain path with no
     * clipping.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;
    /**
     * Path and rect are reused on every draw; the path is reset before it is rebuilt, so old
     * corners never accumulate.
     */
    private Path clipPath = new Path();
    private RectF bounds = new RectF();

    /**
     * The image is added first, so it draws beneath the text child that is added after it.
     */
    private NativeImageImp image ;
    private TextView text;
    public RoundedImageTextView(Context context) {
        super(context);
        image = new NativeImageImp(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.gravity=Gravity.CENTER;
        addView(image, layoutParams);
        // FIT_XY stretches the image to fill the view; setScaleType can replace it.
        image.setScaleType(ImageView.ScaleType.FIT_XY);


        text = new TextView(context);
        // A transparent background lets the image show through the text; setTvBg can change this.
        text.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams layoutParams2 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
         layoutParams2.gravity=Gravity.CENTER;
        addView(text,layoutParams2);

        // A FrameLayout is marked as not drawing by default, and the framework may then call
        // dispatchDraw directly and skip draw, which would bypass the corner clip.
        setWillNotDraw(false);
    }

    public void loadImage(byte[] source,File file){
        // Decoding of the byte array or file is left entirely to the image implementation.
        image.decode2Src(source,file);
    }
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // All corners at zero means no clip path is built.
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }
            // Uses the measured size from the origin, so the clip matches the size chosen at the
            // last measure pass.
            bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // Radii go clockwise from the top-left corner, two values per corner.
            clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CCW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
        } catch (Exception e) {
            // Prefixing "" turns a null message into the text "null" for the log call.
            String msg = "" + e.getMessage();
            AppLog.w(StringDecryptor.decrypt2(new byte[]{}, 13), msg);
        }
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calls onMeasure directly, skipping the measure caching that measure() performs.
        onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public void setBorderBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
    }


    public void setBorderTopLeftRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
    }

    public void setBorderTopRightRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
    }

    public void setEllipsize(TextUtils.TruncateAt end) {
        text.setEllipsize(end);
    }

    /**
     * Despite the parameter name, any combination of Gravity flags is passed to the text child.
     */
    public void setGravity(int center) {
        text.setGravity(center);
    }

    public void setLines(int lines) {
        text.setLines(lines);
    }

    public void setMaxEms(int maxEms) {
        text.setMaxEms(maxEms);
    }

    public void setMaxHeight(int maxHeight) {
        text.setMaxHeight(maxHeight);
    }

    /**
     * Calls setLines, which sets both the minimum and the maximum to this count, so the text
     * always takes exactly that many lines.
     */
    public void setMaxLines(int maxLines) {

        text.setLines(maxLines);
    }

    public void setMaxWidth(int maxWidth) {
        text.setMaxWidth(maxWidth);
    }
    public void setPaintFlags(int paintFlags) {
        text.setPaintFlags(paintFlags);
    }

    public void setPicBg(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }

    /**
     * Any scale type is accepted and replaces the FIT_XY set in the constructor.
     */
    public void setScaleType(ImageView.ScaleType centerCrop) {
        image.setScaleType(centerCrop);
    }

    public void setText(CharSequence charSequence) {
        text.setText(charSequence);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * The text child fills the whole view, so a non-transparent colour here covers the image.
     */
    public void setTvBg(int color) {
        text.setBackgroundColor(color);
    }

    /**
     * unit is a TypedValue dimension unit, such as sp or px, and value is read in that unit.
     */
    public void setTextSizeWithUnit(int unit, float value) {
        text.setTextSize(unit, value);
    }

    public void setTypefaceStyle(Typeface typeface, int style) {
        text.setTypeface(typeface, style);
    }

    /**
     * The first argument adds extra spacing in pixels and the second multiplies the line height,
     * matching the order that TextView.setLineSpacing expects.
     */
    public void setLineSpacingValues(float add, float mult) {

        text.setLineSpacing(add, mult);
    }
}
