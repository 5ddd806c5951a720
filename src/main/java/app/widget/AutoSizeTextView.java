/*
 * A TextView that shrinks its text to fit the measured width. onMeasure records the usable width
 * as the measured width minus sidePadding. onDraw measures the text with the current paint, scales
 * the size down in proportion when it is too wide, clamps it between minTextSize and maxTextSize
 * and applies it in pixels before drawing. readAttributes loads defaults and styled attributes for
 * those three values during construction.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.base.sdk.common.display.DensityUtil;
import app.log.AppLog;
import app.crypto.strings.XorDecoder;

/**
 * 自动调整文字大小控件
 */
public class AutoSizeTextView extends TextView {

    public float minTextSize = 4f;
    public float maxTextSize = 10f;

    public float sidePadding = 6f;//控件左右的padding

    /**
     * 控件可用宽度
     */
    public int maxWidth;

    public AutoSizeTextView(Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * 获取文字宽度
     *
     * @return 文字的宽度。
     */
    public int measureTextWidth(Paint paint, String s) {
        // Each glyph width is rounded up before summing, so the result can exceed the paint's own
        // measure; null or empty text gives 0.
        if (s == null || s.length() <= 0)
            return 0;
        int len = s.length();
        float[] widths = new float[len];
        paint.getTextWidths(s, widths);

        int textWidth = 0;
        for (int j = 0; j < len; j++) {
            textWidth += (int) Math.ceil(widths[j]);
        }
        return textWidth;
    }

    public void setSidePadding(float sidePadding) {
        this.sidePadding = sidePadding;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        //设置默认字体大小
        minTextSize = DensityUtil.dpToPx(context, 8f);
        maxTextSize = DensityUtil.dpToPx(context, 14f);
        sidePadding = DensityUtil.dpToPx(context, 6f);

        if (attrs != null) {
            // TypedArray indices follow this array's order: index 0 is padding, 1 is the maximum
            // size and 2 is the minimum size; missing attributes keep the dp defaults.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.t_w, R.attr.uz3, R.attr.l8_});
            //支持的最小字体大小
            minTextSize = a.getDimension(2, minTextSize);
            //支持的最大字体大小
            maxTextSize = a.getDimension(1, maxTextSize);
            sidePadding = a.getDimension(0, sidePadding);
            a.recycle();
        }

    }

    /**
     * These setters take effect only after construction, since readAttributes overwrites both
     * values.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public void setMaxTextSize(float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cntSize = getTextSize();
        float measureTextWidth = measureTextWidth(getPaint(), getText().toString());

        float resultTextSize = cntSize;
        // Width scales with size, so dividing the slot by pixels per unit of size gives the
        // fitting size: 40 px text measuring 400 px in a 300 px slot becomes 300 / (400 / 40) = 30
        // px.
        if (measureTextWidth > maxWidth) {
            resultTextSize = (float) maxWidth / (measureTextWidth / cntSize);
        }

        if (resultTextSize < minTextSize) {
            resultTextSize = minTextSize;
        }

        // The upper clamp applies even when the text fits, so a larger size set on the view is cut
        // to maxTextSize on draw.
        if (resultTextSize > maxTextSize) {
            resultTextSize = maxTextSize;
        }
        AppLog.info(XorDecoder.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 17) + resultTextSize);
        AppLog.info(XorDecoder.decode(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 67) + maxTextSize);

        setTextSize(TypedValue.COMPLEX_UNIT_PX, resultTextSize);
        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size whatever its mode, minus sidePadding; e.g. a 320 px spec with 18 px
        // padding gives 302.
        maxWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - sidePadding);
    }

}
