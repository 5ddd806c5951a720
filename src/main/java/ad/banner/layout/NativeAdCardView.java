/*
 * Renders a native ad as a card whose layout depends on the layout type read from the inherited
 * engine. Type 9, 10 or 11 builds a frame holding the presenter's icon view and a close button;
 * any other type inflates a text layout with title, description, call-to-action button and media
 * area. setupViews must run first: it builds the views and reads layoutType, and isReady then
 * sizes the card from that type. Cover images go into the media view either straight from a bitmap
 * or through an asynchronous URL load. The view keeps its own RGB_565 copy of the cover and
 * recycles it when the ad is closed.
 */
package ad.banner.layout;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.media.MediaView;
import ad.sdk.manager.ActivityHost;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;
import ad.sdk.model.ActivityHolder.AdSlot;
import app.base.sdk.common.display.DensityUtil;
import imageloader.cache.ImageCache;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

public class NativeAdCardView extends NativeAdView {

    /**
     * Built in code for the image layouts and found in the inflated layout otherwise; a click on
     * it closes the ad.
     */
    public ImageView closeButton;
    /**
     * Assigned only by inflateLayout, so it stays null for layout types 9, 10 and 11.
     */
    public MediaView mediaView;
    public TextView titleView;
    public TextView descriptionView;
    /**
     * Set only by inflateLayout; while it is null, the pulse in handleError is skipped.
     */
    public TextView ctaButton;
    public LinearLayout actionContainer;
    /**
     * Mutable RGB_565 copy of the cover that this view owns; onAdClosed recycles it and clears the
     * field.
     */
    public Bitmap coverBitmap;
    /**
     * Pixel height from the last isReady call, converted from dp.
     */
    public int cardHeight;
    /**
     * 来源广告类型
     */
    public int layoutType;
    /**
     * Top child of this card, either a code-built FrameLayout or the inflated layout.
     */
    public ViewGroup rootLayout;


    public NativeAdCardView(Context context, AdInfo tracker) {
        super(context, tracker);
        StringDecryptor.decrypt(new byte[]{}, 66);
    }

    /**
     * The null and isRecycled checks plus clearing the field make a second close a no-op for the
     * bitmap.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * layoutType has to be stored before either builder runs, because inflateLayout branches on it
     * and isReady reads it later to size the card.
     */
    @Override
    public void setupViews() {
        layoutType = this.engine.getLayoutType();
        // Types 9, 10 and 11 use the image-only layout
        if (layoutType == 9
                || layoutType == 10
                || layoutType == 11) {
            addImageLayout();
        } else {
            inflateLayout();
        }
        childViews.add(this);
        bindClickListeners();
    }

    /**
     * Call after the views exist: closeButton and ctaButton are null-checked because the layout
     * chosen may not create them.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClosed();
                }
            });
        }
        // Swallows clicks on the card itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (ctaButton != null) {
            setEmptyClickListener(ctaButton);
        }
    }

    /**
     * Shows the bitmap in a new center-cropped view and sets the media aspect ratio to width over
     * height; a 1280x720 cover gives 1280 / 720 ≈ 1.78. The float cast keeps the fraction, since
     * integer division would give 1.
     */
    @Override
    public void onBitmapReady(Bitmap coverImage) {
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(coverImage);
        imageView.setId(R.id.saz);
        int width = coverImage.getWidth();
        int height = coverImage.getHeight();
        float ratio = (float) width / height;
        mediaView.setAspectRatio(ratio);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy is what this view keeps and later recycles. Without alpha it
        // uses two bytes per pixel.
        this.coverBitmap = coverImage.copy(Bitmap.Config.RGB_565, true);
        addMediaViews(this.mediaView, coverBitmap);
        // Added after the views from addMediaViews, so in the FrameLayout this full-size image is
        // drawn above them.
        mediaView.addView(imageView, params);
        int count = mediaView.getChildCount();
        AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 232),
                XorDecoder.decode(new byte[]{}, 139) + count);
        addAdContent(actionContainer);
    }

    /**
     * Returns early if the card already has a parent, reporting an event so the view is not
     * rendered again while it is still attached. Otherwise isReady both sizes the card and picks
     * the path. True renders the slot. False, which layout types 9 to 11 give, marks the ad
     * dismissed, binds the slot's click views and passes getAdType to handleError.
     */
    @Override
    public void onAdLoaded(ActivityHost presenter) {
        if (this.getParent() != null) {
            AppLog.error(XorDecoder.decode(new byte[]{}, 75),
                    XorDecoder.decode(new byte[]{}, 57) + this);
            engine.reportEvent(XorDecoder.decode(new byte[]{}, 78),
                    XorDecoder.decode(new byte[]{}, 118), "", "");
            return;
        }
        if (this.isReady()) {
            loadRequest(presenter);
            renderSlot(presenter);
        } else {
            dismissed = true;
            if (adSlot != null) {
                bindEvents(adSlot.getClickViews());
            }
            handleError(presenter, this.getAdType());
        }
    }


    // Fills the media view with the cover bitmap, or loads the image when there is none
    public final void addMediaViews(MediaView mediaView, Bitmap coverImage) {
        if (coverImage != null) {
            AppLog.debug(XorDecoder.decode(new byte[]{}, 47),
                    XorDecoder.decode(new byte[]{}, 18));
            int width = coverImage.getWidth();
            int height = coverImage.getHeight();
            ImageView imageView = createImageView(getContext(), coverImage);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaView.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(R.drawable.jbg);
            mediaView.addView(imageView2, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getDisplayText();
            if (!TextUtils.isEmpty(imageUrl)) {
                AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 214),
                        StringDecryptor.decrypt(new byte[]{}, 97));
                final ImageView coverView = createImageView(getContext(), null);
                FrameLayout.LayoutParams
                        params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                mediaView.addView(coverView, params);
                ImageView imageView2 = new ImageView(getContext());
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageResource(R.drawable.jbg);
                mediaView.addView(imageView2, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Runs asynchronously, so each callback first checks that engine is still set and
                // returns without touching views when it is null.
                requestAd(imageUrl, new ImageCache.ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap result) {
                        if (engine == null) {
                            AppLog.error(StringDecryptor.decrypt(new byte[]{}, 193),
                                    StringDecryptor.decrypt(new byte[]{}, 249));
                            return;
                        }
                        // A successful load with no bitmap falls back to a solid background color,
                        // as onError and the empty-URL branch do.
                        if (result == null) {
                            AppLog.info(XorDecoder.decode(new byte[]{}, 238),
                                    XorDecoder.decode(new byte[]{}, 52));
                            mediaView.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 237)));
                            return;
                        }
                        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 9),
                                StringDecryptor.decrypt(new byte[]{}, 85));
                        // The loaded bitmap is copied to RGB_565 and stored in coverBitmap, so
                        // onAdClosed recycles it like a cover passed in directly.
                        coverBitmap = result.copy(Bitmap.Config.RGB_565, true);
                        coverView.setImageBitmap(coverBitmap);
                    }

                    @Override
                    public void onError(String url, String errorMessage) {
                        if (engine == null) {
                            AppLog.error(XorDecoder.decode(new byte[]{}, 43),
                                    XorDecoder.decode(new byte[]{}, 247));
                            return;
                        }
                        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 159),
                                XorDecoder.decode(new byte[]{}, 94) + errorMessage);
                        mediaView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt(new byte[]{}, 144)));
                    }
                });

            } else {
                AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 131),
                        XorDecoder.decode(new byte[]{}, 89));
                mediaView.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 41)));
            }

        }
        AppLog.info(XorDecoder.decode(new byte[]{}, 240),
                XorDecoder.decode(new byte[]{}, 13));
    }

    /**
     * The value returned here is what onAdLoaded hands to handleError as its message.
     */
    @Override
    public String getAdType() {
        return StringDecryptor.decrypt(new byte[]{}, 65);
    }

    /**
     * Unlike inflateLayout, this builds no title, description, button or media view, so only
     * closeButton is set among those fields.
     */
    public final void addImageLayout() {
        rootLayout = new FrameLayout(getContext());
        addView(rootLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdSlot adSlotInfo = new AdSlot(rootLayout);
        adSlotInfo.setMediaViewId(R.id.hqe);
        adSlot = adSlotInfo;
        // 18dp in pixels, e.g. 36px at density 2; it is both the close button's side and, halved,
        // the icon's offset.
        int closeIconSize = DensityUtil.dp2px(getContext(), 18F);
        if (presenter.getIconView() != null) {
            final View iconView = presenter.getIconView();
            try {
                // A view can have only one parent, so the icon view is detached from any earlier
                // parent before it is re-added; a failure here is only printed.
                if (iconView.getParent() != null) {
                    ((ViewGroup) iconView.getParent()).removeView(iconView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout innerIconLayout = new FrameLayout(getContext());
            // Gets the same id the AdSlot was given as its media view id.
            innerIconLayout.setId(R.id.hqe);
            FrameLayout.LayoutParams iconLayoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iconLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // Offsets the icon by half the close button size, e.g. 9dp, so the top-left close
            // button overlaps its corner.
            iconLayoutParams.topMargin = iconLayoutParams.leftMargin = closeIconSize / 2;
            innerIconLayout.addView(iconView);
            rootLayout.addView(innerIconLayout, iconLayoutParams);
        }
        closeButton = new ImageView(this.getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(closeIconSize, closeIconSize);
        closeLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Added last, so it is drawn above the icon layout.
        rootLayout.addView(closeButton, closeLayoutParams);
    }

    /**
     * Inflates with a null root and then adds the layout as MATCH_PARENT (-1). Each findViewById
     * searches this card's own tree. Relies on presenter and engine already being set.
     */
    public final void inflateLayout() {
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.fzw, null);
        addView(rootLayout, new FrameLayout.LayoutParams(-1, -1));
        titleView = findViewById(R.id.gq5);
        descriptionView = findViewById(R.id.lr8);
        closeButton = findViewById(R.id.xdb);
        actionContainer = findViewById(R.id.h4c);
        mediaView = findViewById(R.id.hqe);
        View btnContainer = findViewById(R.id.yoh);
        AdSlot adSlotInfo = new AdSlot(rootLayout);
        adSlotInfo.setMediaViewId(R.id.hqe);
        adSlotInfo.setContentViewId(R.id.h4c);
        adSlot = adSlotInfo;
        // Default button label, replaced by the presenter's text when that text is non-empty.
        String btnText = XorDecoder.decode(new byte[]{}, 97);
        if (!TextUtils.isEmpty(presenter.getButtonText())) {
            btnText = presenter.getButtonText();
        }
        if (!TextUtils.isEmpty(presenter.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(presenter.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(presenter.getDescription())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(presenter.getDescription());

        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // Overrides the GONE set above: an empty title is still shown, with a fallback string.
        if (TextUtils.isEmpty(presenter.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(StringDecryptor.decrypt(new byte[]{}, 132));
        }
        ViewGroup.LayoutParams btnLayoutParams = btnContainer.getLayoutParams();
        // Type 4 uses the qic button and a MATCH_PARENT (-1) container. Every other type uses frb
        // with WRAP_CONTENT (-2). The changed params only apply once setLayoutParams is called
        // below.
        if (layoutType == 4) {
            ctaButton = findViewById(R.id.qic);
            adSlot.setButtonViewId(R.id.qic);
            btnLayoutParams.width = -1;
        } else {
            ctaButton = findViewById(R.id.frb);
            adSlot.setButtonViewId(R.id.frb);
            btnLayoutParams.width = -2;
        }
        ctaButton.setVisibility(View.VISIBLE);
        ctaButton.setText(btnText);
        btnContainer.setLayoutParams(btnLayoutParams);
        String bannerType = engine.getClosePosition();
        if (!TextUtils.isEmpty(bannerType)
                && StringDecryptor.decrypt(new byte[]{}, 42).equals(bannerType)) {
            // The cast means the close button sits in a RelativeLayout. ALIGN_PARENT_RIGHT is a
            // boolean rule, so the non-zero id passed as subject acts as true and pins the button
            // to the right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    /**
     * Fixes the media ratio at 1.6 and adds the cover layers from the presenter's bitmap, or a URL
     * load when that is null. The child view goes on top, centered with a 4dp right margin.
     */
    @Override
    public void addChildView(View childNativeView) {
        mediaView.setAspectRatio(1.6f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtil.dp2px(getContext(), 4F);
        params.gravity = Gravity.CENTER;
        addMediaViews(mediaView, presenter.getCoverBitmap());
        mediaView.addView(childNativeView, params);
        addAdContent(actionContainer);
    }

    // Sets the card height for the layout type; returns true for the text layouts
    @Override
    public boolean isReady() {
        // The card defaults to 100dp, which type 2 and type 11 keep. For the text layouts the
        // switch also sets line counts.
        boolean allowed = false;
        int height = 100;
        switch (layoutType) {
            case 9: {
                height = 50;
                break;
            }
            case 1: {
                allowed = true;
                descriptionView.setLines(2);
                height = 80;
                break;
            }
            case 2: {
                allowed = true;
                descriptionView.setLines(2);
                break;
            }
            case 4: {
                allowed = true;
                height = 150;
                descriptionView.setLines(3);
                break;
            }
            case 3: {
                allowed = true;
                height = 120;
                descriptionView.setLines(3);
                break;
            }
            case 10: {
                height = 80;
                break;
            }
            case 11: {
                break;
            }
            default: {
                allowed = true;
                titleView.setLines(1);
                descriptionView.setLines(1);
                height = 50;
            }
        }
        // A dp height becomes pixels here; type 4 at 150dp gives 300px at density 2. The new
        // params replace any earlier ones, and the width fills the parent.
        this.cardHeight = DensityUtil.dp2px(getContext(), height);
        this.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                this.cardHeight));
        return allowed;
    }

    /**
     * After the inherited handling, the call-to-action button, if present, pulses forever from 1
     * to 0.8 and back on two animated float properties.
     */
    @Override
    public void handleError(ActivityHost presenter, String errorMsg) {
        super.handleError(presenter, errorMsg);
        if (ctaButton == null) {
            return;
        }
        AnimatorSet pulseSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(ctaButton,
                XorDecoder.decode(new byte[]{}, 36), 1f, 0.8f, 1f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(ctaButton,
                XorDecoder.decode(new byte[]{}, 112), 1f, 0.8f, 1f);
        // A repeat count of -1 repeats without end, so each animator loops until it is cancelled.
        firstAnimator.setRepeatCount(-1);
        secondAnimator.setRepeatCount(-1);
        // Setting duration on the set applies 1000 ms to each animator played in it.
        pulseSet.setDuration(1000);
        // 同时启动
        pulseSet.play(firstAnimator).with(secondAnimator);
        // Stored in the inherited field, so code outside this method can reach the running pulse.
        animator = pulseSet;
        pulseSet.start();
    }
}
