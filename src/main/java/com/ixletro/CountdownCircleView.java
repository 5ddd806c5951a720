/*
 * Draws a circular countdown badge: a filled background disc, a progress arc growing clockwise
 * from twelve o'clock, and centred seconds text. startCountdown runs a CountDownTimer with 50 ms
 * ticks that rewrites sweepAngle and text and calls invalidate, and onDraw only reads those
 * fields. The listener hears onReset at every start and onFinish2 once the timer completes. When a
 * measure spec is not exact, the size falls back to the StaticLayout built from the constructor
 * text.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class CountdownCircleView extends View {
    private static final String TAG = CountdownCircleView.class.getSimpleName();
    private int backgroundColor;
    private float strokeWidth;
    private int arcColor;
    private String text;
    private float textSize;
    private int textColor;

    private Paint circlePaint;
    private Paint arcPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;
    private String emptyText = "";

    private CountdownListener listener;
    /**
     * Arc length in degrees, 0 to 360, drawn clockwise from the top.
     */
    private float sweepAngle = 0;
    private long totalMillis = 5000; // 默认总倒计时时间为5000毫秒
    /**
     * Only one timer is held; each startCountdown cancels the previous one before replacing it.
     */
    public CountDownTimer timer = null;

    // 默认参数
    private static final int DEFAULT_BG_COLOR = 0x50555555;
    private static final float DEFAULT_STROKE_WIDTH = 5f; // 线宽默认 5px
    private static final int DEFAULT_ARC_COLOR = 0xff6adbfe;

    private static final float DEFAULT_TEXT_SIZE = 50f; // 字体大小默认 50px
    private static final int DEFAULT_TEXT_COLOR = 0xffffffff;

    public interface CountdownListener {
        void onReset();
        void onFinish2();
    }

    public CountdownCircleView(Context context) {
        this(context, null);
    }

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 属性下标：0 背景色, 1 圆弧色, 2 线宽, 3 文字, 4 文字颜色, 5 文字大小
        final TypedArray arr = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.ccv_bg_color, R.attr.ccv_arc_color, R.attr.ccv_stroke_width,
                        R.attr.ccv_text, R.attr.ccv_text_color, R.attr.ccv_text_size});
        // Indices follow the order of the attribute array, not the order of these reads, so index
        // 1 is the arc colour and 2 the stroke width.
        backgroundColor = arr.getColor(0, DEFAULT_BG_COLOR);
        strokeWidth = arr.getDimension(2, DEFAULT_STROKE_WIDTH);
        arcColor = arr.getColor(1, DEFAULT_ARC_COLOR);

        text = arr.getString(3);
        // A missing attribute becomes emptyText so measureText and StaticLayout below receive a
        // non-null string.
        text = (text == null) ? emptyText : text;
        textSize = arr.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = arr.getColor(4, DEFAULT_TEXT_COLOR);

        arr.recycle();
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setColor(backgroundColor);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // 注意：这里的宽高设置仅针对textLayout，实际测量时不一定是动态调整的大小
        int textWidth = (int) textPaint.measureText(text);
        // Built once from the constructor text and never rebuilt, so later text changes leave
        // onMeasure's fallback size unchanged; with empty text the fallback width is 0.
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    // 设置总倒计时时间接口
    public void setTotalMillis(long totalMillis) {
        this.totalMillis = totalMillis;
        // Integer division truncates, so 5000 shows 5 and 4999 shows 4; the arc and any running
        // timer are left unchanged.
        text = String.valueOf(totalMillis / 1000);
        invalidate(); // 更新界面显示
    }

    // 启动倒计时接口
    public void startCountdown( long elapse) {

        if(listener!=null) listener.onReset();

        if(timer!=null){
            timer.cancel();
        }

        if(elapse > 0){
            // With totalMillis 5000 and elapse 2000 this gives (3000/5000)*360 = 216 degrees, the
            // text shows 2, and the timer below runs for 3000 ms.
            sweepAngle = (float)(totalMillis - elapse)/(float) totalMillis * 360;
            text = String.valueOf(elapse / 1000);
            // The decoded-label swap applies only while at least 50 ms remain, since elapse/50 is
            // 0 below that.
            if (text.equals(StringDecryptor.decrypt2(new byte[]{}, 126)) && (elapse / 50> 0)) {
                text = StringDecryptor.decrypt2(new byte[]{}, 237);
            }
            invalidate();
        }else {
            // Zero or negative elapse is clamped to 0, so the timer runs the full totalMillis from
            // an empty arc; text keeps its previous value until the first tick.
            sweepAngle = 0;
            elapse = 0;
        }

        AppLog.debug(TAG, StringDecryptor.decrypt2(new byte[]{}, 1) + totalMillis + XorDecoder.decode(new byte[]{}, 112) + elapse);

        // If elapse reaches totalMillis, the duration is zero or negative and CountDownTimer goes
        // straight to onFinish.
        timer = new CountDownTimer(totalMillis - elapse, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Angle comes from the time still remaining; with 2500 of 5000 ms left this is 180
                // degrees and the text shows 2.
                sweepAngle = (float)(totalMillis - millisUntilFinished)/(float) totalMillis * 360;
                text = String.valueOf(millisUntilFinished / 1000);

                if (text.equals(StringDecryptor.decrypt2(new byte[]{}, 166)) && (millisUntilFinished / 50> 0)) {
                    text = XorDecoder.decode(new byte[]{}, 87);
                }

                invalidate();
            }

            @Override
            public void onFinish() {
                // Forced to a full circle because the last tick can leave the angle short of 360.
                sweepAngle = 360; // 完成一圈
                invalidate(); // 更新界面显示

                if (listener != null) {
                    listener.onFinish2();
                }
            }
        }.start();
    }

    public void setCountdownText(String text){
        this.text = text;
        // A matching text shrinks the paint to 35 px, and nothing in this class restores the size
        // afterwards.
        if(textPaint!=null && !TextUtils.isEmpty(text) && text.equals(StringDecryptor.decrypt2(new byte[]{}, 197)) ){
            textPaint.setTextSize(3.5f * 10);
        }
        invalidate();
    }

    public void cancelTimer(){
        // Stopping leaves sweepAngle and text as they were and calls no listener method.
        if(timer!=null){
            timer.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int size = Math.min(width, height);

        // width / 2 is integer division before widening, so a width of 101 gives a centre of 50.
        final float x = width / 2;//圆心坐标
        final float y = height / 2;//圆心坐标
        final float r = size / 2;

        canvas.drawCircle(x, y, r, circlePaint);
        if (width > height) {//横屏
            // A square of side size, centred horizontally and inset by half the stroke so the
            // stroke stays inside the view; width 200, height 100 and stroke 5 give left 52.5 and
            // right 147.5.
            RectF oval = new RectF(width / 2 - size / 2 + strokeWidth / 2, 0 + strokeWidth / 2, width / 2 + size / 2 - strokeWidth / 2, height - strokeWidth / 2);
            // A start angle of -90 puts the arc's origin at twelve o'clock, and a positive sweep
            // runs clockwise.
            canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);
        } else {//竖屏
            RectF oval = new RectF(0 + strokeWidth / 2, height / 2 - size / 2 + strokeWidth / 2, width - strokeWidth / 2, height / 2 - strokeWidth / 2 + size / 2);
            canvas.drawArc(oval, -90, sweepAngle, false, arcPaint);
        }
        // Shifting the baseline down by half the text size less the descent roughly centres the
        // digits vertically on the circle.
        canvas.drawText(text, x, y - textPaint.descent() + textPaint.getTextSize() / 2, textPaint);

        // The StaticLayout, holding the constructor text, is drawn again on top, starting at the
        // horizontal centre and half its height above the vertical centre.
        canvas.translate(width / 2, height / 2 - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width;
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // AT_MOST and UNSPECIFIED both fall through here, ignoring widthSize as a limit.
            width = textLayout.getWidth();
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = textLayout.getHeight();
        }

        setMeasuredDimension(width, height);
    }
}
