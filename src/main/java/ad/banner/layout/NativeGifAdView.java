/*
 * Builds a framed native ad card inside a FrameLayout. setupViews must run first: it creates the
 * root, a MediaView for the creative and a horizontal bottom bar, and registers their ids with an
 * AdSlot. onBitmapReady and addChildView then fill the MediaView. isReady reads position and size
 * from engine config, stacks the media, the bottom bar, a GIF border and a close button inside the
 * root, and sizes this view. The three public fields are shared by all these methods, and isReady
 * attaches imageContainer to rootLayout, so it relies on being called once per view.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.media.MediaView;
import com.jh.kxxfk.jtxxl.vivo.R;

import app.base.sdk.common.display.DensityUtil;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;
import ad.sdk.model.ActivityHolder.AdSlot;
import app.crypto.strings.StringDecryptor;
import pl.droidsonroids.gif.GifImageView;

public class NativeGifAdView extends NativeAdView {
    public MediaView imageContainer;
    public LinearLayout bottomBar;
    public FrameLayout rootLayout;

    public NativeGifAdView(Context context, AdInfo bundle) {
        super(context, bundle);
    }

    /**
    *   返回广告类型标识。
    */
    @Override
    public String getAdType() {
        return StringDecryptor.decrypt2(new byte[]{}, 236);
    }

    /**
    *   初始化广告视图组件，并配置广告资源。
    */
    @Override
    public void setupViews() {

        // 初始化视图组件
        rootLayout = new FrameLayout(getContext());
        // Holds the ad creative; it is only attached to rootLayout later, in isReady.
        imageContainer = new MediaView(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        // The ids matter because the AdSlot below finds the media and bottom views by id, not by
        // reference.
        rootLayout.setId(R.id.zp1);
        imageContainer.setId(R.id.hqe);
        bottomBar.setId(R.id.h4c);
        addView(rootLayout);
        // Only the root is registered as a child view; the media and bar are reached through it.
        this.childViews.add(rootLayout);

        // 广告资源
        AdSlot helper = new AdSlot(rootLayout);
        helper.setMediaId(R.id.hqe);
        helper.setBottomId(R.id.h4c);
        this.adSlot = helper;

    }
    /**
    *   当广告数据加载完成时回调，设置广告主图等元素。
    */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ImageView mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setImageBitmap(bitmap);

        // The bitmap view fills the container, and FIT_CENTER letterboxes it without cropping.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageContainer.addView(mImageView, layoutParams);
    }

    /**
    *   添加自定义子视图。
    */
    @Override
    public void addChildView(View child) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        imageContainer.addView(child, layoutParams);
    }
    
    /**
    *   按配置的位置和尺寸布置广告视图，并添加边框和关闭按钮。
    */
    @Override
    public boolean isReady() {
        // Integer.parseInt throws NumberFormatException if a config value is missing or not a
        // plain integer, so all four keys must hold pixel counts.
        String adConfigJson = engine.getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 57));
        int marginLeft = Integer.parseInt(adConfigJson);
        String configJson = engine.getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 88));
        int marginTop = Integer.parseInt(configJson);
        String defaultSize = engine.getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 169));
        int viewWidth = Integer.parseInt(defaultSize);
        String configSize = engine.getConfigValue(StringDecryptor.decrypt2(new byte[]{}, 216));
        int viewHeight = Integer.parseInt(configSize);

        // Converts dp to pixels for the current density; for example, 2dp becomes 6px at density
        // 3.
        int spacing = DensityUtil.dpToPx(getContext(), 2.0F);
        int closeSize = DensityUtil.dpToPx(getContext(), 15.0F);
        // The media height is derived from the width at a 6:5 ratio with integer division: a width
        // of 300 gives 360, and 301 gives 1806/5 = 361.
        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(viewWidth, viewWidth * 6 / 5);
        imageContainerParams.gravity = Gravity.CENTER;
        imageContainerParams.setMargins(spacing, spacing, spacing, spacing);
        rootLayout.addView(imageContainer, imageContainerParams);
        FrameLayout.LayoutParams bottomBarParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Pins the bar to the lower right corner, over the media.
        bottomBarParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.addView(bottomBar, bottomBarParams);
        addAdContent(bottomBar);
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The border is a background drawable on a full-size view added after the media, so it
        // draws on top as a frame.
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        rootLayout.addView(gifImageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);

        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeButtonParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeButtonParams.setMargins(spacing, spacing, spacing, spacing);
        // The close button is added last, so it is the topmost child and receives taps over the
        // border.
        rootLayout.addView(closeButton, closeButtonParams);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClosed();
            }
        });

        // The configured width and height size the whole card. The margins place it at marginLeft
        // and marginTop from its parent's top-left corner when the parent honours FrameLayout
        // margins.
        FrameLayout.LayoutParams srclayoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        srclayoutParams.topMargin = marginTop;
        srclayoutParams.leftMargin = marginLeft;
        setLayoutParams(srclayoutParams);
        setBackgroundColor(0xffffffff);
        // Returns true whenever the config values parse; otherwise the parse exception propagates.
        return true;
    }

}
