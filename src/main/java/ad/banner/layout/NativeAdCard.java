/*
 * Builds a native ad card and sizes it on the screen. setupViews picks a layout resource from the
 * engine's layout type and inflates it. It then fills the title, description, button and icon,
 * registers the clickable children and view ids on an AdSlot, and adds the root view.
 * onBitmapReady and addChildView fill the media area through fillMediaView, which either uses a
 * ready bitmap or loads one from a URL. isReady reads the width and margins from the engine,
 * clamps them to the screen, resizes the views for the chosen layout and writes the final geometry
 * back. setupViews must run before isReady, because isReady depends on the screen size and the
 * views it captures.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jh.kxxfk.jtxxl.vivo.R;
import com.media.MediaView;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.model.ActivityHolder;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;
import app.base.sdk.common.display.DensityUtil;
import imageloader.cache.ImageCache;
import app.log.AppLog;

/**
 * 原生广告卡片
 */
public class NativeAdCard extends NativeAdView {

    /**
     * Card geometry in pixels: read from engine params in isReady, adjusted there, then written
     * back; cardHeight starts equal to cardWidth.
     */
    public int cardWidth;
    public int leftMargin;
    public int topMargin;
    public int cardHeight;

    /**
     * Either the RGB_565 copy made in onBitmapReady or the bitmap loaded in fillMediaView;
     * onAdClosed recycles it and clears it.
     */
    public Bitmap coverBitmap;

    /**
     * Set by selectLayout to a value from 0 to 6; isReady branches on it to size the views.
     */
    public int layoutType;
    /**
     * Captured from the default display metrics in setupViews; until then they are 0, and isReady
     * clamps the card against them.
     */
    public int screenWidth;
    public int screenHeight;
    public ImageView closeView;
    public ViewGroup rootView;
    public MediaView mediaView;
    public int layoutRes;
    public TextView subtitleView;
    public TextView actionText;
    public ImageView imageView;
    public TextView headlineView;
    public LinearLayout contentLayout;

    public NativeAdCard(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    /**
     * Static accessors let the anonymous callbacks read and write the card's fields; each setter
     * returns its argument so it can be used inside an expression.
     */
    public static Bitmap setLoadedBitmap(NativeAdCard card, Bitmap bitmap) {
        card.cachedBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getLoadedBitmap(NativeAdCard card) {
        return card.cachedBitmap;
    }

    /**
     * This accessor and the two that follow all return the same engine field; the load callbacks
     * stop early when it is null.
     */
    public static AdItem getAdHelper(NativeAdCard card) {
        return card.engine;
    }

    public static Bitmap setCoverBitmap(NativeAdCard card, Bitmap bitmap) {
        card.coverBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getCoverBitmap(NativeAdCard card) {
        return card.coverBitmap;
    }

    public static AdItem getAdHelperForImage(NativeAdCard card) {
        return card.engine;
    }

    public static AdItem getAdHelperForLayout(NativeAdCard card) {
        return card.engine;
    }

    public static ImageView getCloseView(NativeAdCard card) {
        return card.closeView;
    }

    public static ImageView getImageView(NativeAdCard card) {
        return card.imageView;
    }

    @Override
    public void onAdClosed() {
        // Logs the network state, lets the base class close, then frees the cover bitmap; nulling
        // it means a second close skips the recycle.
        AppLog.warn(XorDecoder.decode(new byte[]{}, 227), StringDecryptor.decrypt2(new byte[]{}, 223) + engine.isNetworkAvailable());

        super.onAdClosed();
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
    }

    /**
     * Maps the engine's layout type to a layout resource; any unknown value is reset to 0, so
     * isReady treats it exactly like layout 0.
     */
    public final void selectLayout() {
        layoutType = engine.getLayoutType();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.jnu;
                break;
            case 1:
                layoutRes = R.layout.yya;
                break;
            case 2:
                layoutRes = R.layout.g4n;
                break;
            case 3:
                layoutRes = R.layout.jry;
                break;
            case 4:
                layoutRes = R.layout.g1a;
                break;
            case 5:
                layoutRes = R.layout.g92;
                break;
            case 6:
                layoutRes = R.layout.saq;
                break;
            default:
                layoutType = 0;
                layoutRes = R.layout.jnu;
                break;
        }
    }

    @Override
    public void setupViews() {
        // Must come first, because the inflate below uses layoutRes.
        selectLayout();
        WindowManager wm = (WindowManager) getContext().getSystemService(XorDecoder.decode(new byte[]{}, 61));
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Screen size is read in raw pixels here and used later by isReady to clamp and centre the
        // card.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // Inflated without a parent; the root gets its params only when it is added with
        // MATCH_PARENT below.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // Lookups return null when the chosen layout lacks an id; closeView and mediaView are used
        // below without null checks, so every layout must contain them.
        closeView = rootView.findViewById(R.id.uv);
        mediaView = rootView.findViewById(R.id.hqe);
        subtitleView = rootView.findViewById(R.id.bhf);
        actionText = rootView.findViewById(R.id.frb);
        imageView = rootView.findViewById(R.id.hjw);
        headlineView = rootView.findViewById(R.id.re9);
        contentLayout = rootView.findViewById(R.id.h4c);
        View clickView = rootView.findViewById(R.id.zp1);

        // The slot keeps the root and the media and content ids; icon, title, description and
        // action ids are added only when those views exist.
        ActivityHolder.AdSlot element = new ActivityHolder.AdSlot(rootView);
        element.setMediaViewId(R.id.hqe);
        element.setContentViewId(R.id.h4c);

        this.adSlot = element;

        if (imageView != null) {
            element.setIconViewId(imageView.getId());
        }

        mediaView.setDisplayMode(1);

        // Views collected in childViews are the card's clickable parts; actionText is appended
        // later if present.
        childViews.add(clickView);
        childViews.add(mediaView);

        // The icon is fetched only when the layout has an icon view and the ad supplies a URL;
        // onError does nothing, so the icon keeps its layout default.
        if (imageView != null && !TextUtils.isEmpty(presenter.getIconUrl())) {
            requestAd(presenter.getIconUrl(), new ImageCache.ImageLoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    if (getAdHelperForImage(NativeAdCard.this) == null) {
                        AppLog.warn(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt2(new byte[]{}, 245));
                        return;
                    }

                    cachedBitmap = bitmap;
                    getImageView(NativeAdCard.this).setImageBitmap(getLoadedBitmap(NativeAdCard.this));
                }

                @Override
                public void onError(String url, String error) {

                }
            });

        }

        // Title and button text fall back to fixed defaults, and the description falls back to an
        // empty string that the block below replaces.
        String adTitle = !TextUtils.isEmpty(presenter.getTitle()) ?
                presenter.getTitle() :
                XorDecoder.decode(new byte[]{}, 252);
        String adDescription = !TextUtils.isEmpty(presenter.getDescription()) ?
                presenter.getDescription() :
                "";
        String callToAction = !TextUtils.isEmpty(presenter.getButtonText()) ?
                presenter.getButtonText() :
                StringDecryptor.decrypt2(new byte[]{}, 48);
        if (headlineView != null) {
            headlineView.setText(adTitle);
            element.setTitleViewId(headlineView.getId());
        }

        // The subtitle shows the description, or the title when there is none
        if (!TextUtils.isEmpty(adDescription) || !TextUtils.isEmpty(adTitle)) {
            if (TextUtils.isEmpty(adDescription)) {
                adDescription = adTitle;
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(adDescription);
                element.setDescriptionViewId(subtitleView.getId());
            }
        }

        // The button becomes a clickable child, and its id is given to the slot directly as
        // R.id.frb.
        if (actionText != null) {
            childViews.add(actionText);
            actionText.setText(callToAction);
            element.setActionViewId(R.id.frb);
        }
        // Hidden until handleError reveals it after the configured interval.
        closeView.setVisibility(INVISIBLE);
        setClickListeners();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Centred and filling the card, so the card's own layout params from isReady decide the
        // final size.
        addView(rootView, layoutParams);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Places the creative over the media view with FIT_CENTER scaling and a fixed id.
        ImageView coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverView.setImageBitmap(bitmap);
        coverView.setId(R.id.saz);
        int intrinsicWidth = bitmap.getWidth();
        int intrinsicHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images keep their own size instead of being stretched
        if (intrinsicWidth < 150 || intrinsicHeight < 150) {
            layoutParams.width = intrinsicWidth;
            layoutParams.height = intrinsicHeight;
        }

        AppLog.debug(XorDecoder.decode(new byte[]{}, 224), StringDecryptor.decrypt2(new byte[]{}, 157) + layoutType + StringDecryptor.decrypt2(new byte[]{}, 162) + mediaView.getInfo());

        // A mutable RGB_565 copy is kept for recycling in onAdClosed; passing it to fillMediaView
        // takes the bitmap path, which adds a cropped fill and a foreground overlay beneath
        // coverView.
        coverBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaView(mediaView, coverBitmap);
        mediaView.addView(coverView, layoutParams);

        // Added after the media is built, so content goes in once the visuals are in place.
        addAdContent(contentLayout);
    }

    @Override
    public String getAdType() {
        return XorDecoder.decode(new byte[]{}, 33);
    }

    /**
     * 处理点击事件
     */
    public final void setClickListeners() {
        // Setting a listener makes the card consume taps on its background without doing anything.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The close button runs the same path as any other close, including recycling the cover
        // bitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClosed();
            }
        });

        if (actionText != null) {
            setEmptyClickListener(actionText);
        }
    }

    /**
     * With a bitmap, stacks a CENTER_CROP copy under a FIT_XY foreground drawable. Without one, it
     * uses getDisplayText as a URL: it adds an empty image and the overlay now, then fills the
     * image asynchronously. If there is no URL, or loading fails or returns null, a background
     * colour is set instead.
     */
    public final void fillMediaView(final MediaView mediaView, Bitmap coverBitmap) {
        if (coverBitmap != null) {
            coverBitmap.getWidth();
            coverBitmap.getHeight();

            final ImageView imageView = createImageView(getContext(), coverBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(imageView, fillParams);

            ImageView foregroundView = new ImageView(getContext());
            foregroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            foregroundView.setImageResource(R.drawable.jbg);
            FrameLayout.LayoutParams foregroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mediaView.addView(foregroundView, foregroundParams);
        } else {
            // getDisplayText is treated as the media image URL here.
            String adMediaUrl = getDisplayText();
            if (!TextUtils.isEmpty(adMediaUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                fillParams.gravity = Gravity.CENTER;
                mediaView.addView(imageView, fillParams);

                ImageView foregroundView = new ImageView(getContext());
                foregroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                foregroundView.setImageResource(R.drawable.jbg);
                FrameLayout.LayoutParams foregroundParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mediaView.addView(foregroundView, foregroundParams);

                // The image view and overlay are already in place, so a successful load only sets
                // the bitmap while the overlay stays on top.
                requestAd(adMediaUrl, new ImageCache.ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (getAdHelperForLayout(NativeAdCard.this) == null) {
                            AppLog.warn(XorDecoder.decode(new byte[]{}, 58), StringDecryptor.decrypt2(new byte[]{}, 107));
                            return;
                        }

                        // A null bitmap counts as a failure and gets the fallback background, the
                        // same as onError.
                        if (bitmap == null) {
                            AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 182), StringDecryptor.decrypt2(new byte[]{}, 120));
                            mediaView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 84)));
                            return;
                        }

                        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 188), XorDecoder.decode(new byte[]{}, 130));

                        // Stored in coverBitmap so that onAdClosed recycles it.
                        setCoverBitmap(NativeAdCard.this, bitmap);
                        imageView.setImageBitmap(getCoverBitmap(NativeAdCard.this));
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (getAdHelper(NativeAdCard.this) == null) {
                            AppLog.warn(StringDecryptor.decrypt2(new byte[]{}, 212), StringDecryptor.decrypt2(new byte[]{}, 8));
                            return;
                        }

                        AppLog.debug(XorDecoder.decode(new byte[]{}, 189), StringDecryptor.decrypt2(new byte[]{}, 182) + error);
                        mediaView.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 88)));
                    }
                });
            } else {
                mediaView.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 238)));
            }
        }

        AppLog.debug(StringDecryptor.decrypt2(new byte[]{}, 153), XorDecoder.decode(new byte[]{}, 10));
    }

    @Override
    public void addChildView(final View view) {
        // Full width and content height, centred over the media fill.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        // The presenter's bitmap may be null, in which case fillMediaView loads from the URL
        // instead.
        fillMediaView(mediaView, presenter.getImageBitmap());
        mediaView.addView(view, layoutParams);

        addAdContent(contentLayout);

    }

    @Override
    public boolean isReady() {
        // Everything runs inside a try block. A missing or non-numeric param throws from parseInt,
        // and so does a view some layout lacks; either case reports an error, logs it and returns
        // false.
        try {
            AppLog.debug(XorDecoder.decode(new byte[]{}, 31), StringDecryptor.decrypt2(new byte[]{}, 17) + engine.isNetworkAvailable());
            cardWidth = Integer.parseInt(engine.getParam(StringDecryptor.decrypt2(new byte[]{}, 35)));
            leftMargin = Integer.parseInt(engine.getParam(StringDecryptor.decrypt2(new byte[]{}, 53)));
            topMargin = Integer.parseInt(engine.getParam(XorDecoder.decode(new byte[]{}, 93)));

            // Example: on a 1080x1920 screen with width 1000 and top margin 1000, 2000 > 1920, so
            // the width becomes 920 and the left margin (1080-920)/2 = 80, centring the card.
            if (cardWidth + topMargin > screenHeight) {
                cardWidth = screenHeight - topMargin;
                leftMargin = (screenWidth - cardWidth) / 2;
            } else if (topMargin > screenHeight) {
                engine.reportError(XorDecoder.decode(new byte[]{}, 210), XorDecoder.decode(new byte[]{}, 224), "", "");
                dismissed = false;
                return false;
            }

            // The card is square by default; layout 1 and layout 3 change the height below.
            cardHeight = cardWidth;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;

            // Layouts 4 to 6 scale the action button and the texts to the card
            if (layoutType > 3 && layoutType < 7) {
                // These layouts use actionText and subtitleView without null checks. The button's
                // current size is the starting point for the calculation.
                ViewGroup.LayoutParams tz_action = actionText.getLayoutParams();
                int tzWidth = tz_action.width;
                int tzHeight;
                tzHeight = tz_action.height;

                if (layoutType == 4) {
                    // Example: cardWidth 700 gives a button 300 wide and 300*4/9 = 133 high.
                    tzWidth = cardWidth * 3 / 7;
                    tzHeight = tzWidth * 4 / 9;
                } else if (layoutType == 5) {
                    tzHeight = cardHeight / 6;
                } else if (layoutType == 6) {
                    // Pushes the media down by a twentieth of the card height; if the params are
                    // not RelativeLayout params, the cast fails, the stack trace is printed and
                    // sizing continues.
                    try {
                        RelativeLayout.LayoutParams contentParam = ((RelativeLayout.LayoutParams) mediaView.getLayoutParams());
                        contentParam.topMargin = cardHeight / 20;
                        mediaView.setLayoutParams(contentParam);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    tzWidth = cardWidth * 3 / 7;
                    tzHeight = tzWidth * 4 / 9;
                }

                // The computed height can only shrink the button. WRAP_CONTENT and MATCH_PARENT
                // are negative constants, so a button with either keeps it.
                if (tz_action.height > tzHeight) {
                    tz_action.height = tzHeight;
                }

                tz_action.width = tzWidth;

                // Text size is two fifths of the button height, converted from px to sp; the
                // button caps it at 18, the subtitle uses it uncapped, and the title uses it plus
                // 5.
                float teXiongTextSize = DensityUtil.pxToSp(getContext(), (int) ((tz_action.height * 2) / 5));
                actionText.setTextSize(teXiongTextSize > 18 ? 18 : teXiongTextSize);
                actionText.setLayoutParams(tz_action);

                subtitleView.setTextSize(teXiongTextSize);

                TextView titleView = rootView.findViewById(R.id.re9);
                if (titleView != null) {
                    titleView.setTextSize(teXiongTextSize + 5);
                }

            } else if (layoutType == 1) {
                // Full screen card
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                // Stores the screen size and zero margins so the values written back to the engine
                // match the full-screen card.
                cardWidth = screenWidth;
                cardHeight = screenHeight;
                leftMargin = 0;
                topMargin = 0;
                mediaView.setAspectRatio(16f / 9);
            } else if (layoutType == 2) {

            } else if (layoutType == 3) {
                // layoutParams.width still equals cardWidth here, so 720 gives a height of 540;
                // cardHeight is updated to match.
                layoutParams.height = cardHeight = layoutParams.width * 3 / 4;

                if (headlineView != null) {
                    // Unit 0 is pixels; 40*cardWidth/720 multiplies before dividing, so a 720 card
                    // gets 40 px text with no early truncation.
                    headlineView.setTextSize(0, 40 * cardWidth / 720);//主标题
                }

                if (subtitleView != null) {
                    subtitleView.setTextSize(0, 33 * cardWidth / 720);//详色描述
                }

                if (actionText != null) {
                    ViewGroup.LayoutParams actionParams = actionText.getLayoutParams();

                    actionParams.width = cardWidth / 2;

                    // A button height of 110/598 of the card width: a 598-wide card gets a 110 px
                    // button, and its text is 40% of that height in sp.
                    actionParams.height = 110 * cardWidth / 598;

                    float teXiongTextSize = DensityUtil.pxToSp(getContext(), cardWidth * 110.0F / 598.0F) * 4 / 10;

                    actionText.setTextSize(teXiongTextSize);
                    actionText.setLayoutParams(actionParams);
                }
                ImageView enlightView = rootView.findViewById(R.id.n26);
                // Loads the animated border drawable into the border view looked up by id.
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(enlightView);
            } else {
                if (headlineView != null) {
                    headlineView.setTextSize(0, 30 * cardWidth / 720);//主标题
                }

                if (subtitleView != null) {
                    subtitleView.setTextSize(0, 33 * cardWidth / 720);//详色描述
                }

                if (imageView != null) {
                    ViewGroup.LayoutParams iconParams = imageView.getLayoutParams();

                    // The icon is 54/720 of the card width and square: a 720 card gives 54 px.
                    iconParams.width = cardWidth * 18 * 3 / 720;
                    iconParams.height = iconParams.width;

                    imageView.setLayoutParams(iconParams);
                }

                if (actionText != null) {
                    ViewGroup.LayoutParams actionParams = actionText.getLayoutParams();

                    actionParams.width = cardWidth / 2;

                    actionParams.height = 110 * cardWidth / 598;

                    float teXiongTextSize = DensityUtil.pxToSp(getContext(), cardWidth * 110.0F / 598.0F) * 4 / 10;

                    actionText.setTextSize(teXiongTextSize);
                    actionText.setLayoutParams(actionParams);
                }
                ImageView enlightView = rootView.findViewById(R.id.n26);
                Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(enlightView);
            }

            // Applies the final size and margins to the card inside its FrameLayout parent.
            setLayoutParams(layoutParams);

            // Writes back the adjusted width, height and margins, which can differ from the values
            // read at the start.
            engine.putParam(StringDecryptor.decrypt2(new byte[]{}, 230), cardWidth + "");
            engine.putParam(StringDecryptor.decrypt2(new byte[]{}, 137), cardHeight + "");
            engine.putParam(StringDecryptor.decrypt2(new byte[]{}, 199), leftMargin + "");
            engine.putParam(XorDecoder.decode(new byte[]{}, 169), topMargin + "");

            return true;
        } catch (Exception e) {
            engine.reportError(StringDecryptor.decrypt2(new byte[]{}, 31), StringDecryptor.decrypt2(new byte[]{}, 84), "", "");

            AppLog.error(XorDecoder.decode(new byte[]{}, 64), XorDecoder.decode(new byte[]{}, 255) + engine.isNetworkAvailable() + StringDecryptor.decrypt2(new byte[]{}, 239), e);
        }
        return false;
    }

    @Override
    public void handleError(ActivityHost host, String message) {
        // After the base handling, the close button is shown once the engine's interval has
        // passed; an interval of 0 or less shows it immediately.
        super.handleError(host, message);

        int timeout = getIntervalMillis(engine);
        if (timeout > 0) {
            // The Handler is bound to the calling thread's looper, so the delayed visibility
            // change runs on that thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseView(NativeAdCard.this).setVisibility(VISIBLE);
                }
            }, timeout);
        } else {
            closeView.setVisibility(VISIBLE);
        }
    }
}
