package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the vivo ad SDK's ad image (not part of this project): an ImageView with rounded corners (radius in
 * pixels) that shows a picture from its bytes or its file, and tells its OnADWidgetClickListener of each click with
 * where it was touched (never after a timeout: the stand-in has none).
 */
public class AdImageView extends ImageView {

    private OnADWidgetClickListener listener;
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    @SuppressLint("ClickableViewAccessibility")
    public AdImageView(Context context, final int radius) {
        super(context);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawX = (int) event.getRawX();
                rawY = (int) event.getRawY();
                x = (int) event.getX();
                y = (int) event.getY();
                return false;
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, rawX, rawY, x, y, false);
                }
            }
        });
    }

    public void setOnADWidgetClickListener(OnADWidgetClickListener listener) {
        this.listener = listener;
    }

    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
