/*
 * Builds a native ad card and sizes it from values held by the inherited engine. setupViews first
 * builds the view tree, which is either a bare white frame holding a MediaView or an inflated card
 * with buttons and icons. It then registers that tree as the ad slot, wires the listeners and adds
 * it centered to this view. isReady later reads width, height and margins from the engine, picks
 * layout params by ad type, style and display mode, and may write adjusted numbers back into the
 * engine. setupViews has to run before isReady, onBitmapReady, addChildView and onClick, because
 * they dereference the views it assigns; hasData, set in isReady, gates the icon resize in
 * onClick.
 */
package ad.banner.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.media.MediaView;

import ads.bridge.AdBridge;
import app.manifest.xml.SplashManager;
import app.common.utils.AdSizeConfig;
import app.common.utils.DeviceInfo;
import app.log.AppLog;
import app.base.sdk.common.display.DensityUtil;
import app.dispatch.view.ViewRecycler;
import app.report.cache.ViewLayoutHelper;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;
import ad.sdk.model.ActivityHolder.AdSlot;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * Each view field stays null when setupViews takes the bare-frame branch, except container and
 * contentView.
 */
public class InfoCardView extends NativeAdView {

    /**
     * Touch-consuming overlay: its listener in bindClickListeners returns true for every event.
     */
    public ImageView touchImage;
    public ImageView iconImage;
    public ImageView hintImage;
    public RelativeLayout cardLayout;
    public ImageView closeButton;
    public MediaView contentView;
    public ImageView actionButton;
    public ViewGroup container;
    /**
     * Copied from the engine in setupViews and possibly replaced in the fallback branch of
     * isReady, so later comparisons in onClick see the replaced value.
     */
    public String type;

    public static String logTag = StringDecryptor.decrypt2(new byte[]{}, 185);
    /**
     * Only set true in isReady, when the configured icon size is positive; onClick checks it
     * before enlarging the icon.
     */
    public boolean hasData;

    public InfoCardView(Context activity, AdInfo ad) {
        super(activity, ad);
    }

    /**
     * Static accessor so the anonymous listeners can reach the tag through the enclosing instance.
     */
    public static String getLogTag(InfoCardView view) {
        return view.logTag;
    }


    /**
     * Sizes iconImage to a square of the given dp. A size of 10 or less first replaces the params
     * with a copy carrying 22 px top and left margins; these are raw pixels, not dp. isReady
     * passes a value clamped to 10..20, so the margin path runs only at exactly 10, and onClick
     * passes 20, which skips it.
     */
    public final void setIconSize(float defaultIconSize) {
        if (defaultIconSize <= 10) { //小于10
            RelativeLayout.LayoutParams iconLayout = new RelativeLayout.LayoutParams(iconImage.getLayoutParams());
            iconLayout.setMargins(22, 22, 0, 0);
            iconImage.setLayoutParams(iconLayout);
        }

        // Width and height are set on whichever params object is current, so the margins added
        // above survive.
        iconImage.getLayoutParams().width = DensityUtil.dpToPx(AdBridge.getInstance().getApplication(), defaultIconSize);
        iconImage.getLayoutParams().height = DensityUtil.dpToPx(AdBridge.getInstance().getApplication(), defaultIconSize);

        iconImage.requestLayout();
    }


    /**
     * Each view is null-checked because the bare-frame branch of setupViews leaves these fields
     * unassigned; must run after the findViewById lookups.
     */
    public final void bindClickListeners() {
        if (actionButton != null) {
            // The action button, close button and icon all end in onAdClosed.
            actionButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClosed();
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAdClosed();
                }
            });
        }

        if (touchImage != null) {
            touchImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    AppLog.debug(getLogTag(InfoCardView.this), XorDecoder.decode(new byte[]{}, 0xff));
                    // Returning true consumes the whole gesture, so views under this image receive
                    // no touches.
                    return true;
                }
            });
        }

        if (iconImage != null) {
            iconImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppLog.debug(getLogTag(InfoCardView.this), XorDecoder.decode(new byte[]{}, 0xc5));
                    onAdClosed();
                }
            });
        }

        // An empty listener on the root makes it clickable, so taps that reach it are absorbed
        // without further action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void setupViews() {
        FrameLayout.LayoutParams adPlaceholderLayoutParams;
        // The type decides which view tree is built here and which sizing branch isReady takes.
        type = engine.getType();
        if (TextUtils.equals(type, XorDecoder.decode(new byte[]{}, 0x8d))) {
            container = new FrameLayout(getContext());
            container.setBackgroundColor(Color.WHITE);

            contentView = new MediaView(getContext());
            container.addView(contentView);
            adPlaceholderLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the params that apply come from addView at the end
            // of this method.
            container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ly5, null);
            cardLayout = container.findViewById(R.id.zp1);

            contentView = container.findViewById(R.id.hqe);
            actionButton = container.findViewById(R.id.uv);
            closeButton = container.findViewById(R.id.sie);
            touchImage = container.findViewById(R.id.v0x);
            hintImage = container.findViewById(R.id.gr2);
            iconImage = container.findViewById(R.id.uhn);

            adPlaceholderLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The ad slot wraps the whole container and is told the media view's id.
        adSlot = new AdSlot(container);
        adSlot.setMediaViewId(R.id.hqe);
        // Listeners are bound only after the lookups, since bindClickListeners tests each field
        // for null.
        bindClickListeners();

        childViews.add(cardLayout);
        childViews.add(contentView);
        // Both branches use WRAP_CONTENT params, and they are centered here before the container
        // is attached.
        adPlaceholderLayoutParams.gravity = Gravity.CENTER;
        addView(container, adPlaceholderLayoutParams);
    }

    @Override
    public void onBitmapReady(Bitmap adBitmap) {
        // Wraps the bitmap in a FIT_CENTER image that spans contentView's width with wrapped
        // height, centered inside it.
        ImageView adImage = new ImageView(getContext());
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setImageBitmap(adBitmap);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageLayoutParams.gravity = Gravity.CENTER;
        contentView.addView(adImage, imageLayoutParams);
    }

    @Override
    public String getAdType() {
        return engine.getType();
    }

    @Override
    public void addChildView(View view) {
        // Children are added at their own wrapped size, centered in the media view, and handed to
        // ViewLayoutHelper afterwards.
        FrameLayout.LayoutParams childViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childViewLayoutParams.gravity = Gravity.CENTER;
        contentView.addView(view, childViewLayoutParams);
        ViewLayoutHelper.observeLayout(view);
    }

    /**
     * 根据广告类型设置布局，尺寸不合适或出错时返回 false
     */
    @Override
    public boolean isReady() {
        // Returns true after applying params to this view; returns false when the vertical margin
        // exceeds the screen height or when anything in the try block throws.
        FrameLayout.LayoutParams containerLayoutParams;
        AdSizeConfig screenSize = DeviceInfo.getScreenSize(AdManager2.getManager().getApplication());
        try {
            // All four numbers are parsed up front, so a missing or non-numeric value fails the
            // whole method through the catch, even for types that never use them.
            int adWidth = Integer.parseInt(engine.getValue(XorDecoder.decode(new byte[]{}, 0x52)));
            int adHeight = Integer.parseInt(engine.getValue(StringDecryptor.decrypt2(new byte[]{}, 0x71)));
            int horizontalMargin = Integer.parseInt(engine.getValue(StringDecryptor.decrypt2(new byte[]{}, 0x3a)));
            int verticalMargin = Integer.parseInt(engine.getValue(StringDecryptor.decrypt2(new byte[]{}, 0x17)));
            // Two display modes get wrapped width; every other mode fills the parent's width.
            if (engine.getDisplayMode().equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 0x31)) || engine.getDisplayMode().equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 103))) {
                containerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                containerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            AppLog.info(logTag, XorDecoder.decode(new byte[]{}, 132) + engine.getAdId());
            // Stays empty when the engine style is null or empty, so every style comparison below
            // is false.
            String layoutstyle = "";
            if (!TextUtils.isEmpty(engine.getStyle())) {
                layoutstyle = engine.getStyle().toLowerCase();
            }

            // 按类型字符串的哈希值分支
            String currentType = this.type;
            // A hash check followed by equals maps the type to index 0, 1 or -1; an unmatched hash
            // or a collision without equality falls to -1.
            int typeHash = currentType.hashCode();
            int typeIndex;
            if (typeHash != -1396342996) {
                if (typeHash == -985760068 && currentType.equals(StringDecryptor.decrypt2(new byte[]{}, 0xc3))) {
                    typeIndex = 0;
                } else {
                    typeIndex = -1;
                }
            } else if (currentType.equals(StringDecryptor.decrypt2(new byte[]{}, 0xa2))) {
                typeIndex = 1;
            } else {
                typeIndex = -1;
            }

            // Index 0 styles the inflated card views and keeps the params chosen above, changing
            // only their height and gravity.
            if (typeIndex == 0) {
                int padding = DensityUtil.dpToPx(getContext(), 10);
                AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 0xf5), XorDecoder.decode(new byte[]{}, 0xa8) + engine.getDisplayMode());
                // Two display modes keep wrapped height and center the card; any other mode fills
                // the parent's height and sets a background color.
                if (!engine.getDisplayMode().equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 0x07)) && !engine.getDisplayMode().equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 0xc2))) {
                    setBackgroundColor(Color.parseColor(StringDecryptor.decrypt2(new byte[]{}, 0x61)));
                    containerLayoutParams.height = LayoutParams.MATCH_PARENT;
                } else {
                    containerLayoutParams.height = LayoutParams.WRAP_CONTENT;
                    containerLayoutParams.gravity = Gravity.CENTER;
                }
                if (TextUtils.equals(layoutstyle, XorDecoder.decode(new byte[]{}, 0xb6))) {
                    ViewGroup.LayoutParams cardLayoutParams = cardLayout.getLayoutParams();
                    // Square card as wide as the screen; for example, a 1080 px wide screen gives
                    // 1080 x 1080.
                    cardLayoutParams.height = cardLayoutParams.width = screenSize.getWidth();
                    cardLayout.setLayoutParams(cardLayoutParams);
                }
                String orientation = engine.getOrientation();
                int orientation1 = AdBridge.getInstance().getActivity().getResources().getConfiguration().orientation;
                // Needs the style match, the engine orientation containing the tested text and the
                // activity currently in landscape.
                if (TextUtils.equals(layoutstyle, StringDecryptor.decrypt2(new byte[]{}, 0xe4)) && orientation.contains(XorDecoder.decode(new byte[]{}, 0x49)) &&
                        orientation1 == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams cardLayoutParams = cardLayout.getLayoutParams();
                    // Three quarters of the screen width, then a 4:3 height with integer division;
                    // 1080 gives 810 x 607.
                    cardLayoutParams.width = screenSize.getWidth() * 3 / 4;
                    cardLayoutParams.height = cardLayoutParams.width * 3 / 4;
                    cardLayout.setLayoutParams(cardLayoutParams);
                }
                if (TextUtils.equals(layoutstyle, XorDecoder.decode(new byte[]{}, 0x0d)) || TextUtils.equals(layoutstyle, StringDecryptor.decrypt2(new byte[]{}, 0xdb)) || TextUtils.equals(layoutstyle, StringDecryptor.decrypt2(new byte[]{}, 0x99))) {
                    cardLayout.setPadding(padding, padding, padding, padding);
                    cardLayout.setBackgroundResource(R.drawable.bd8);
                    // Layout style 0 shows the close button; any other value shows the ldq view
                    // and the action button instead.
                    if (SplashManager.getInstance().getLayoutStyle() == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        container.findViewById(R.id.ldq).setVisibility(VISIBLE);
                        actionButton.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(layoutstyle, StringDecryptor.decrypt2(new byte[]{}, 0x39))) {
                    int boundaryThreshold = engine.getInt(StringDecryptor.decrypt2(new byte[]{}, 0xe5));
                    AppLog.debug(logTag, XorDecoder.decode(new byte[]{}, 0x6f) + boundaryThreshold);
                    // A value of zero or less leaves hasData false and the hint views untouched.
                    if (boundaryThreshold > 0) {
                        hasData = true;
                        touchImage.setVisibility(VISIBLE);
                        hintImage.setVisibility(VISIBLE);
                        iconImage.setVisibility(VISIBLE);
                        // Clamps to 10..20: 25 becomes 20, 3 becomes 10 and 15 stays 15.
                        float defaultIconSize = boundaryThreshold >= 20 ? 20 : boundaryThreshold < 10 ? 10 : boundaryThreshold;
                        setIconSize(defaultIconSize);
                    }
                }
            } else if (typeIndex == 1) {
                // Replaces the params entirely, discarding the display-mode choice made above.
                containerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                containerLayoutParams.gravity = Gravity.CENTER;
            } else {
                // Any unmatched type is replaced here, which affects the type comparison in
                // onClick.
                type = XorDecoder.decode(new byte[]{}, 0x73);
                // When height plus top margin overflows the screen, the width shrinks to the space
                // left and the card is recentered horizontally; the height is unchanged. On a 1920
                // x 1080 screen, height 900 and margin 300 give 1200 > 1080, so width 780 and left
                // margin (1920 - 780) / 2 = 570.
                if (adHeight + verticalMargin > screenSize.getHeight()) {
                    adWidth = screenSize.getHeight() - verticalMargin;
                    horizontalMargin = (screenSize.getWidth() - adWidth) / 2;
                } else if (verticalMargin > screenSize.getHeight()) {
                    engine.reportEvent(XorDecoder.decode(new byte[]{}, 0x59), StringDecryptor.decrypt2(new byte[]{}, 0xc4), "", "");
                    return false;
                }
                // For this style, a width under 240 dp makes the card a 240 dp square.
                if (TextUtils.equals(layoutstyle, StringDecryptor.decrypt2(new byte[]{}, 0xd4)) && adWidth < DensityUtil.dpToPx(AdBridge.getInstance().getContext(), 240)) {
                    adWidth = adHeight = DensityUtil.dpToPx(AdBridge.getInstance().getContext(), 240);
                }
                containerLayoutParams.width = adWidth;
                containerLayoutParams.height = adHeight;
                containerLayoutParams.topMargin = verticalMargin;
                containerLayoutParams.leftMargin = horizontalMargin;
                if (TextUtils.equals(layoutstyle, XorDecoder.decode(new byte[]{}, 0x61))) {
                    // The cast holds because setupViews added the container with FrameLayout
                    // params; for example, width 600 gives height 540 on both the container and
                    // this view.
                    FrameLayout.LayoutParams containerLayoutParams1 = (FrameLayout.LayoutParams) container.getLayoutParams();
                    containerLayoutParams1.height = (int) (adWidth * 0.9);
                    containerLayoutParams.height = containerLayoutParams1.height;
                    container.setLayoutParams(containerLayoutParams1);
                }
                // Writes the possibly adjusted numbers back as strings, so the engine holds the
                // final geometry.
                engine.putValue(XorDecoder.decode(new byte[]{}, 0x90), adWidth + "");
                engine.putValue(StringDecryptor.decrypt2(new byte[]{}, 0xcc), adHeight + "");
                engine.putValue(StringDecryptor.decrypt2(new byte[]{}, 0xd6), horizontalMargin + "");
                engine.putValue(XorDecoder.decode(new byte[]{}, 0x24), verticalMargin + "");
                if (TextUtils.equals(layoutstyle, XorDecoder.decode(new byte[]{}, 0x95)) || TextUtils.equals(layoutstyle, XorDecoder.decode(new byte[]{}, 0x4d))) {
                    int padding = DensityUtil.dpToPx(getContext(), 5);
                    cardLayout.setPadding(padding, padding, padding, padding);
                    cardLayout.setBackgroundResource(R.drawable.bd8);
                    closeButton.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
                // Both branches make the media view fill the width; only when ViewRecycler.check
                // fails are scale 1 and mode 0 also set.
                if (!ViewRecycler.check(AdBridge.getInstance().getActivity())) {
                    contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.setScale(1f);
                    contentView.setMode(0);
                } else {
                    contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(contentLayoutParams);
            }
            // Applied once, after every branch has finished adjusting the params.
            setLayoutParams(containerLayoutParams);
            return true;
        } catch (Exception e) {
            // Any failure, including a parse error or a null view dereference in a branch, is
            // reported and logged with the ad id before returning false.
            engine.reportEvent(StringDecryptor.decrypt2(new byte[]{}, 0xa2), StringDecryptor.decrypt2(new byte[]{}, 0xe3), "", "");
            AppLog.error(logTag, StringDecryptor.decrypt2(new byte[]{}, 0x6d) + engine.getAdId() + StringDecryptor.decrypt2(new byte[]{}, 0x45), e);
            return false;
        }
    }

    @Override
    public void onClick() {
        // Holds the lowercased style, not an orientation.
        String orientation = "";
        if (!TextUtils.isEmpty(engine.getStyle())) {
            orientation = engine.getStyle().toLowerCase();
        }
        // All three must hold: the style matches, isReady has set hasData and the type matches;
        // the icon then grows to the 20 dp maximum.
        if (TextUtils.equals(orientation, StringDecryptor.decrypt2(new byte[]{}, 0x97)) && hasData
                && StringDecryptor.decrypt2(new byte[]{}, 0xae).equals(type)) {
            AppLog.debug(logTag, StringDecryptor.decrypt2(new byte[]{}, 0x5d));
            setIconSize(20);
        }
    }

}
