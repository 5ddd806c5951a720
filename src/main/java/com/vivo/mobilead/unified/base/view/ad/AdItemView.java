/*
 * Builds one vertical ad cell (icon, one-line title, action button) and binds an AdInfo to it. The
 * constructor lays out the three children with sizes picked once from the screen orientation;
 * bindAdModel then fills them, loading the icon either asynchronously through ResourceCache or at
 * once from FileCache. Clicks on the whole cell, the icon or the button all go to one
 * OnADWidgetItemClickListener with the cell's position; for a whole-cell click the coordinates
 * come from the last ACTION_UP seen in onTouchEvent.
 */
package com.vivo.mobilead.unified.base.view.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdTextView;
import com.vivo.ad.view.OnADWidgetClickListener;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.AdStateResolver;
import app.base.sdk.common.display.DensityUtil;
import com.vivo.mobilead.util.ImageUtil;
import com.vivo.mobilead.util.cache.ResourceCache;
import com.vivo.mobilead.util.cache.resource.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;

public class AdItemView extends LinearLayout {
    private AdImageView imageView;
    private TextView titleText;
    private AdTextView actionButton;
    private OnADWidgetItemClickListener clickListener;
    /**
     * Index set by the (Context, int) constructor and reported with every click; the other
     * constructors leave it 0.
     */
    private int position;
    /**
     * Coordinates of the last ACTION_UP, relative to this view and (raw) to the screen; only the
     * whole-cell click listener reads them, and they stay 0 until a first touch ends.
     */
    private float touchX;
    private float touchY;
    private float rawTouchX;
    private float rawTouchY;
    private boolean portrait;
    // The icon url of the ad bound last; a recycled view drops the icons of the ads bound before it
    private String boundIconUrl;

    public AdItemView(Context context, int position) {
        // initViews runs inside this chained call before position is assigned, which still works
        // because the listeners read the field only when a click happens.
        this(context, null);
        this.position = position;
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Stored before super handles the event, because super's click handling is what leads to
        // the OnClickListener from initViews, which reads these fields.
        if (action == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();

        }

        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews(Context context) {

        // Read once, so the icon and button sizes below stay fixed for this view's lifetime even
        // if the device rotates.
        portrait = DensityUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A whole-cell click never reports a timeout, and the float coordinates are
                    // truncated to int.
                    clickListener.onClick(v, position, (int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false);
                }
            }
        });

        int logoSize;
        imageView = new AdImageView(context, DensityUtil.dp2px(context, 13));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is square: 58.3dp per side in portrait, 48.6dp otherwise.
        if (portrait) {
            logoSize = DensityUtil.dp2px(context, 58.3f);
        } else {
            logoSize = DensityUtil.dp2px(context, 48.6f);
        }
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        // The icon reports its own click coordinates and timeout flag instead of the ones recorded
        // in onTouchEvent.
        imageView.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean isTimeout) {
                if (clickListener != null) {
                    clickListener.onClick(view, position, rawX, rawY, x, y, isTimeout);
                }
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleText.setMaxEms(5);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 179)));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtil.dp2px(context, 6);

        actionButton = new AdTextView(context);
        actionButton.setBackground(DrawableFactory.createRoundedDrawable(context, 13f, XorDecoder.decode(new byte[]{}, 191)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 175)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 54), DensityUtil.dp2px(context, 24));
        actionParams.topMargin = DensityUtil.dp2px(context, 6f);

        int actionWidth;
        int actionHeight;
        // Portrait gets a 54x26dp button with an 8dp top margin; landscape gets 54x24dp with a 6dp
        // margin.
        if (portrait) {
            actionWidth = DensityUtil.dp2px(context, 54);
            actionHeight = DensityUtil.dp2px(context, 26);
            actionParams = new LinearLayout.LayoutParams(actionWidth, actionHeight);
            actionParams.topMargin = DensityUtil.dp2px(context, 8);
        } else {
            actionWidth = DensityUtil.dp2px(context, 54);
            actionHeight = DensityUtil.dp2px(context, 24);
            actionParams = new LinearLayout.LayoutParams(actionWidth, actionHeight);
            actionParams.topMargin = DensityUtil.dp2px(context, 6);
        }
        actionButton.setOnADWidgetClickListener(new OnADWidgetClickListener() {
            @Override
            public void onClick(View view, int rawX, int rawY, int x, int y, boolean isTimeout) {
                if (clickListener != null)
                    clickListener.onClick(view, position, rawX, rawY, x, y, isTimeout);
            }
        });

        // In this vertical layout the add order gives the top-to-bottom order: icon, title,
        // button.
        addView(imageView, logoParams);
        addView(titleText, titleParams);
        addView(actionButton, actionParams);
    }

    public void bindAdModel(AdInfo adInfo) {
        // A null ad leaves the previous content and boundIconUrl untouched.
        if (adInfo == null) {
            return;
        }
        String logoUrl = AdStateResolver.getIconUrl(adInfo);
        String adTitle = AdStateResolver.getTitle(adInfo);
        String btnText = AdStateResolver.getButtonText(getContext(), adInfo);
        // Icons with the matching suffix are fetched as raw data, others come from the bitmap cache
        boolean hasMatchingSuffix = !TextUtils.isEmpty(logoUrl) && logoUrl.endsWith(StringDecryptor.decode(new byte[]{}, 129));
        // Set in both branches, so binding any later ad makes every pending callback from an
        // earlier bind stale.
        boundIconUrl = logoUrl;
        if (hasMatchingSuffix) {
            ResourceCache.getInstance().fetchWithCallback(logoUrl, new ImageLoadCallback() {
                @Override
                public void onSuccess(final String url, final byte[] data, final File localFile) {
                    // View.post moves the update onto the UI thread before the image is touched.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Example: the view is bound to ad A, A's fetch starts, the view is
                            // recycled and bound to ad B; when A's data arrives, logoUrl is A's
                            // url but boundIconUrl is B's, so the data is dropped.
                            if (TextUtils.equals(logoUrl, boundIconUrl)) {
                                imageView.setImageData(data, localFile);
                            }
                        }
                    });

                }

                @Override
                public void onFailed(VivoAdError error) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // On failure a fallback image replaces the icon, under the same
                            // staleness check.
                            if (TextUtils.equals(logoUrl, boundIconUrl)) {
                                imageView.setImageBitmap(ImageUtil.decodeBitmap(getContext(), XorDecoder.decode(new byte[]{}, 96)));
                            }
                        }
                    });
                }
            });
        } else {
            // This lookup is synchronous, so no staleness check is needed; when no bitmap comes
            // back, a default image is shown.
            Bitmap bitmap = FileCache.getInstance().getBitmap(logoUrl);
            if (bitmap == null) {
                imageView.setImageBitmap(ImageUtil.decodeBitmap(getContext(), XorDecoder.decode(new byte[]{}, 125)));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
        // Title and button text are set at once, even while the icon is still loading.
        titleText.setText(adTitle);
        actionButton.setText(btnText);
    }
}
