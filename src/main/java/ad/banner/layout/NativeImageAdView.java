/*
 * Builds an image native ad from two inflated layouts. setupViews inflates the main layout and a
 * separate text layout, fills the title, description and button from the presenter, and registers
 * their ids with an AdSlot. The text layout is not attached here; getTextLayout exposes it.
 * onBitmapReady shows the bitmap in the text layout's background view. In adContainer it stacks a
 * copied bitmap as a cropped background, then a frame drawable, then the main image. When no copy
 * exists, addBackgroundViews loads a background from getDisplayText or falls back to a solid
 * colour. blurredBitmap is shared by onBitmapReady and the load callback, and onAdClosed recycles
 * it.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.MediaView;
import com.bumptech.glide.Glide;
import com.jh.kxxfk.jtxxl.vivo.R;

import app.log.AppLog;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;
import ad.sdk.model.ActivityHolder.AdSlot;
import imageloader.cache.ImageCache;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class NativeImageAdView extends NativeAdView {
    private final static String TAG = NativeImageAdView.class.getSimpleName();
    private View rootView;
    private ImageView backgroundImage;
    private MediaView adContainer;
    private RelativeLayout textLayout;
    private ImageView iconImage;
    /**
     * Bitmap owned by this view, either a copy made in onBitmapReady or one delivered by the image
     * loader; it is recycled and cleared in onAdClosed.
     */
    private Bitmap blurredBitmap;
    private View.OnClickListener clickListener;

    public NativeImageAdView(Context context, AdInfo bundle) {
        super(context, bundle);
    }

    /**
    *   返回广告类型标识。
    */
    @Override
    public String getAdType() {
        return StringDecryptor.decrypt2(new byte[]{}, 188);
    }

    public RelativeLayout getTextLayout() {
        return textLayout;
    }

    /**
    *   初始化广告视图布局。
    *   加载布局文件，并配置广告内容显示。
    */
    @Override
    public void setupViews() {

        // 根布局
        rootView = inflate(getContext(), R.layout.v60, null);

        // 设定媒体ID
        AdSlot helper = new AdSlot(rootView);
        helper.setMediaId(R.id.zft);
        this.adSlot = helper;
        // 主体
        adContainer = rootView.findViewById(R.id.zft);
        iconImage = rootView.findViewById(R.id.s_t);

        // 初始化文本布局
        this.textLayout = (RelativeLayout) inflate(getContext(), R.layout.bu6, null);

        // 设置标题
        TextView textView = textLayout.findViewById(R.id.tv_tittle);
        backgroundImage = textLayout.findViewById(R.id.hjw);
        helper.setTitleId(R.id.tv_tittle);
        // 文本描述
        TextView descriptionText = textLayout.findViewById(R.id.tv_desc);
        helper.setDescId(R.id.tv_desc);
        //按钮
        TextView buttonText = textLayout.findViewById(R.id.tv_btn);
        helper.setButtonId(R.id.tv_btn);
        helper.setMediaId(R.id.zft);

        // 初始化广告标题、描述和按钮文本。
        textView.setText(presenter.getTitle());
        descriptionText.setText(presenter.getDescription());
        buttonText.setText(presenter.getButtonText());

        // Registers the three text views as child views of the ad.
        childViews.add(textView);
        childViews.add(descriptionText);
        childViews.add(buttonText);

        // 初始化图标
        if (presenter.getIcon() != null) {
            iconImage.setImageBitmap(presenter.getIcon());
        }
        // 居中
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);
    }

    /**
    *   当广告数据加载完成时回调，设置广告主图等元素。
    */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.saz);
        // The same bitmap also fills the background image inside the text layout.
        backgroundImage.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // 小图保持原尺寸
        if (width < 150 || height < 150) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Bitmap.copy returns a mutable RGB_565 copy, which drops alpha. If the copy fails it
        // returns null, and addBackgroundViews then takes the URL path.
        blurredBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Backgrounds are added before the main image so that FrameLayout draws the image above
        // them.
        addBackgroundViews(adContainer, blurredBitmap);
        adContainer.addView(imageView, layoutParams);
    }

    /**
    *   添加背景图与边框层；没有位图时按地址加载背景图。
    */
    private void addBackgroundViews(MediaView adContainer, Bitmap blurredBitmap) {
        if (blurredBitmap != null) {
            int blurredWidth = blurredBitmap.getWidth();
            int blurredHeight = blurredBitmap.getHeight();

            ImageView blurredImageView = createImageView(getContext(), blurredBitmap);
            // CENTER_CROP makes the background fill the whole container, trimming edges rather
            // than leaving bars.
            blurredImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(blurredImageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            ImageView gifImageView = new ImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The frame drawable is stretched with FIT_XY over the background to act as an overlay
            // border.
            gifImageView.setImageResource(R.drawable.jbg);
            adContainer.addView(gifImageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            // The display text is used as the background image address for the asynchronous load.
            String imageUrl = this.getDisplayText();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Created empty and added now, so the layer order is fixed before the image
                // arrives; onLoaded fills it later.
                ImageView blurredImageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams blurredLayoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                blurredLayoutParams.gravity = Gravity.CENTER;
                adContainer.addView(blurredImageView, blurredLayoutParams);
                ImageView gifImageView = new ImageView(getContext());
                gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                gifImageView.setImageResource(R.drawable.jbg);
                adContainer.addView(gifImageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                ImageCache.ImageLoadCallback loadListener = new ImageCache.ImageLoadCallback() {
                    @Override
                    public void onError(String imageUrl, String errorMessage) {
                        // If the engine is gone by the time the load fails, it only logs and
                        // leaves the views untouched.
                        if (null == engine) {
                            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 167), XorDecoder.decode(new byte[]{}, 21));
                            return;
                        }
                        AppLog.debug(TAG, XorDecoder.decode(new byte[]{}, 138) + errorMessage);
                        // On a load error the container falls back to a solid background colour.
                        adContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 143)));
                    }

                    @Override
                    public void onLoaded(String imageUrl, Bitmap bitmap) {
                        if (null == engine) {
                            AppLog.error(XorDecoder.decode(new byte[]{}, 241), XorDecoder.decode(new byte[]{}, 163));
                            return;
                        }
                        // A successful callback with no bitmap is treated like an error and also
                        // sets a solid colour.
                        if (null == bitmap) {
                            AppLog.debug(TAG, StringDecryptor.decrypt2(new byte[]{}, 136));
                            adContainer.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 222)));
                        } else {
                            AppLog.debug(TAG, StringDecryptor.decrypt2(new byte[]{}, 49));
                            // The loaded bitmap is kept in the field so onAdClosed will recycle
                            // it.
                            NativeImageAdView.this.blurredBitmap = bitmap;
                            blurredImageView.setImageBitmap(NativeImageAdView.this.blurredBitmap);
                        }
                    }
                };
                this.requestAd(imageUrl, loadListener);
            } else {
                // With no address to load, the container just gets a solid colour and no image
                // layers.
                String color = XorDecoder.decode(new byte[]{}, 120);
                adContainer.setBackgroundColor(Color.parseColor(color));
            }
        }
        AppLog.debug(TAG, StringDecryptor.decrypt2(new byte[]{}, 10));
    }


    @Override
    public void onAdClosed() {
        String TAG = NativeImageAdView.TAG;
        AppLog.error(TAG, StringDecryptor.decrypt2(new byte[]{}, 166) + engine.getId());
        // The base close handling runs first, and only then is the bitmap recycled. The field is
        // set to null so a second close skips the recycle.
        super.onAdClosed();
        if (null != blurredBitmap && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }
    }

    /**
    *   添加自定义子视图。
    */
    @Override
    public void addChildView(View child) {
        // Custom children fill the media container and are drawn above the layers already added.
        adContainer.addView(child, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // When the presenter has an image URL, Glide loads it into the text layout's background
        // view, bound to the child's context. This replaces any bitmap set there by onBitmapReady
        // once it finishes.
        if (!TextUtils.isEmpty(presenter.getImageUrl())) {
            Glide.with(child.getContext())
                    .load(presenter.getImageUrl())
                    .into(backgroundImage);
        }


    }
    
    /**
    *  检查广告视图是否准备好显示。
    */
    @Override
    public boolean isReady() {
        // This view is always reported ready, since its layout is complete after setupViews.
        return true;
    }
}
