/*
 * Builds a splash-style native ad view and manages its lifetime. setupViews inflates one of two
 * layouts, chosen by SplashManager's layout style, and binds them into the inherited ad slot. It
 * fills in the title, description and action label, shows the host app's own name, version and
 * icon, and prepares a four-second countdown. Media arrives later, as a bitmap through
 * onBitmapReady or as a child view through addChildView, and both add it to adContainer with the
 * action row pinned bottom-right. Within this class the countdown is started in handleError, and
 * when it ends, or the countdown text is tapped, onAdClosed runs.
 */
package ad.banner.layout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.titlebar.TitleBar;
import com.media.MediaView;

import ad.sdk.model.AdInfo;
import ad.sdk.model.ActivityHolder;
import ads.nativead.view.NativeAdView;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.manifest.xml.SplashManager;
import imageloader.cache.ImageCache;

public class SplashAdView extends NativeAdView {
    public ViewGroup rootView;
    /**
     * Created in setupViews. It is cancelled in onAdClosed and started in handleError, so it is
     * null until setupViews has run.
     */
    public CountDownTimer countDownTimer;
    public MediaView adContainer;
    public LinearLayout actionRow;
    /**
     * Hidden until the first tick below four whole seconds makes it visible. Tapping it closes the
     * ad.
     */
    public TextView countdownText;

    public SplashAdView(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public void onAdClosed() {
        // Cancelling first stops a pending onFinish from calling onAdClosed a second time after
        // the user has already closed the ad through the countdown text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onAdClosed();
    }

    /**
     * Looks up this app's own package, so the label, version name and icon describe the host app
     * rather than the advertiser. If the lookup fails, the stack trace is printed and the three
     * views keep whatever the layout gave them.
     */
    public final void showAppInfo() {
        TextView appNameView = rootView.findViewById(R.id.app_name_text);
        TextView appVersionView = rootView.findViewById(R.id.app_version_text);
        ImageView appIconView = rootView.findViewById(R.id.app_icon_image);
        PackageManager pm;
        PackageInfo packInfo;
        try {
            pm = getContext().getPackageManager();
            packInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            // labelRes is a resource id, so the name is resolved through the app's resources
            // rather than read as text.
            int appNameResourceId = packInfo.applicationInfo.labelRes;
            String appName = getContext().getResources().getString(appNameResourceId);
            appNameView.setText(appName);
            appVersionView.setText(packInfo.versionName);
            Drawable icon = packInfo.applicationInfo.loadIcon(pm);
            appIconView.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        // Style 0 selects splash_ad_layout and the icon button mode 0. Any other value selects the
        // alternate layout and mode 1.
        int structureType = SplashManager.getInstance().getLayoutStyle();

        if (structureType == 0) {
            // Inflating with a null parent means the layout's root params are not applied. The
            // rootView is given MATCH_PARENT params when it is added at the end of this method.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_layout, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_layout_alt, null);
        }
        TextView descTextView = rootView.findViewById(R.id.ad_desc);
        countdownText = rootView.findViewById(R.id.countdown_text);
        adContainer = rootView.findViewById(R.id.media_view);
        TextView subtitleTextView = rootView.findViewById(R.id.ad_subtitle);
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        // The title view is given a fixed id before the slot binding below, so bindContainer can
        // reach it by R.id.title_view.
        titleBar.getTitleView().setId(R.id.title_view);

        actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row is created in code and given an id so the slot can refer to it like the inflated
        // views. It is attached to adContainer only once media arrives.
        actionRow.setId(R.id.action_row);

        ActivityHolder.AdSlot binding = new ActivityHolder.AdSlot(rootView);
        binding.bindContainer(R.id.title_view);
        binding.bindTitle(R.id.ad_desc);
        binding.bindSubtitle(R.id.ad_subtitle);
        binding.bindMedia(R.id.media_view);
        binding.bindActionRow(R.id.action_row);
        adSlot = binding;
        if(structureType == 0) {
            adContainer.bindIconButton(0);
        } else {
            adContainer.bindIconButton(1);
        }

        // Runs for 4000 ms with a tick every 100 ms. Constructing it does not start it.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are floored and then shown plus one. For example, 3999 ms gives 3
                // and shows 4, and 950 ms gives 0 and shows 1. A value of exactly 4000 gives 4, so
                // that tick is skipped.
                long time = millisUntilFinished / 1000;
                if (countdownText != null &&  time < 4){
                    countdownText.setVisibility(VISIBLE);
                    countdownText.setText(StringDecryptor.decrypt2(new byte[]{}, 160) + (time + 1) + StringDecryptor.decrypt2(new byte[]{}, 142));
                }
            }
            @Override
            public void onFinish() {
                onAdClosed();
            }
        };

        View mask = rootView.findViewById(R.id.ad_mask);
        mask.setBackgroundColor(Color.WHITE);
        mask.setPadding(0, 0,0, 0);

        // The cast requires the mask's parent in both layouts to be a FrameLayout. Zero margins,
        // together with zero padding, let the white mask fill its parent edge to edge.
        FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams)mask.getLayoutParams();
        maskParams.setMargins(0,0,0,0);
        mask.setLayoutParams(maskParams);

        childViews.add(mask);

        // Without a presenter the method stops here. The rootView is then never added to this
        // view, no text or app info is filled in, and no click listeners are bound.
        if (presenter == null) {
            return;
        }
        if (titleBar != null){
            titleBar.bindIconButton(Color.parseColor(XorDecoder.decode(new byte[]{}, 229)));
            titleBar.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 2)));
        }

        String title = "";
        if (!TextUtils.isEmpty(presenter.getTitle())) {
            title = presenter.getTitle();
        }

        // The description replaces this default only when it is non-empty. The action label below
        // follows the same rule with bindSubmitButton.
        String subTitle = StringDecryptor.decrypt2(new byte[]{}, 53);
        if (!TextUtils.isEmpty(presenter.getDescription())) {
            subTitle = presenter.getDescription();
        }
        String actionLabel = XorDecoder.decode(new byte[]{}, 22);
        if (!TextUtils.isEmpty(presenter.bindSubmitButton())) {
            actionLabel = presenter.bindSubmitButton();
        }

        if (descTextView != null && !TextUtils.isEmpty(subTitle)) {
            descTextView.setText(subTitle);
        }

        // The subtitle view shows the title, falling back to the description. For example, an
        // empty title with description "Fast" puts "Fast" in both descTextView and
        // subtitleTextView.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(subTitle)){
            if (TextUtils.isEmpty(title)){
                title = subTitle;
            }
            subtitleTextView.setVisibility(View.VISIBLE);
            subtitleTextView.setText(title);
        }

        // The mask, the media container and the title bar are added to the inherited childViews
        // list in that order.
        childViews.add(adContainer);
        childViews.add(titleBar);
        titleBar.getTitleView().setText(actionLabel);

        showAppInfo();

        // 为不同元素绑定点击事件
        bindClickListeners(titleBar);

        AppLog.logInfo(XorDecoder.decode(new byte[]{}, 125), StringDecryptor.decrypt2(new byte[]{}, 30));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The inflated tree is attached last, after all text and listeners are in place.
        addView(rootView, lp);
    }

    @Override
    public void onBitmapReady(Bitmap image) {
        // A missing bitmap is reported to the engine's onError only when its error code is not -1.
        // Otherwise the engine's parameter value is logged through AdItem. In both cases dismissed
        // is reset and no media is added.
        if (image == null) {
            AppLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 198), StringDecryptor.decrypt2(new byte[]{}, 36));

            if (engine.getErrorCode() != -1) {
                engine.onError(XorDecoder.decode(new byte[]{}, 45), "");
            } else {
                String error = engine.getParam(XorDecoder.decode(new byte[]{}, 17));
                AdItem.logError(error, AdItem.AdLogTags.ERROR_TAG, engine.getLogInfo());
            }
            dismissed = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(image);
        imageView.setId(R.id.ad_image);

        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Images under 150 px on either side keep their natural size, centred, instead of
        // stretching. For example, a 120x400 bitmap gets 120x400 params.
        if (imgWidth < 150 || imgHeight < 150) {
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
        }
        // Only landscape images change the container ratio. For example, 1280x720 sets 1280 / 720
        // ≈ 1.78, while square or portrait images leave the current ratio unchanged.
        if (imgWidth > imgHeight) {
            float res = imgWidth * 1.0f / imgHeight;
            adContainer.setAspectRatio(res);
        }
        adContainer.addView(imageView, layoutParams);

        FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Added after the image so the action row is drawn above it in the bottom-right corner.
        rowLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(actionRow, rowLp);
        addAdContent(actionRow);
    }

    @Override
    public String getAdType() {
        // The ad type string is produced by XorDecoder rather than written literally.
        return XorDecoder.decode(new byte[]{}, 219);
    }

    /**
     * Stacks two full-size views in the container: an image view, then the ad_cover drawable on
     * top of it. With a bitmap, the image is set at once. Without one, the image comes from the
     * URL returned by getDisplayText, and if that is empty nothing is added.
     */
    public final void addImageViews(MediaView adContainer, Bitmap image) {
        if (image != null) {
            ImageView imageView = createImageView(getContext(), image);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(imageView, layoutParams);

            ImageView logoView = new ImageView(getContext());
            logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            logoView.setImageResource(R.drawable.ad_cover);
            FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            adContainer.addView(logoView, coverParams);
        } else {
            String imageUrl = getDisplayText();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The placeholder view is added before loading starts, so a later bitmap fills the
                // view that already sits beneath the cover.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                adContainer.addView(imageView, layoutParams1);

                ImageView logoView = new ImageView(getContext());
                logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                logoView.setImageResource(R.drawable.ad_cover);
                FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                adContainer.addView(logoView, coverParams);

                requestAd(imageUrl, new ImageCache.ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap smallBitmap) {
                        // Once the engine is gone, a late result is only logged and the
                        // placeholder stays empty.
                        if (null == SplashAdView.this.engine) {
                            AppLog.logWarning(XorDecoder.decode(new byte[]{}, 61), StringDecryptor.decrypt2(new byte[]{}, 59));
                            return;
                        }
                        if (smallBitmap == null) {
                            AppLog.logInfo(XorDecoder.decode(new byte[]{}, 135), XorDecoder.decode(new byte[]{}, 41));
                        } else {
                            AppLog.logInfo(XorDecoder.decode(new byte[]{}, 135), StringDecryptor.decrypt2(new byte[]{}, 249));
                            imageView.setImageBitmap(smallBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        AppLog.logInfo(XorDecoder.decode(new byte[]{}, 154), XorDecoder.decode(new byte[]{}, 14) + error);
                    }
                });
            }
        }
        // This log runs on every path, including when nothing was added.
        AppLog.logInfo(XorDecoder.decode(new byte[]{}, 252), StringDecryptor.decrypt2(new byte[]{}, 219));
    }

    @Override
    public void addChildView(View childNativeAd) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // A fixed 4:3 ratio, about 1.333, is used for child-view ads regardless of their content.
        float res = 4.0f / 3;
        adContainer.setAspectRatio(res);
        AppLog.logInfo(XorDecoder.decode(new byte[]{}, 215), XorDecoder.decode(new byte[]{}, 192) + res);

        // Passing null takes the URL branch of addImageViews. The child added next is drawn above
        // the image and cover, and the action row above all of them.
        addImageViews(adContainer, null);
        adContainer.addView(childNativeAd, lp);

        FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        rowLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        adContainer.addView(actionRow, rowLp);
        addAdContent(actionRow);
    }

    public final void bindClickListeners(TitleBar titleBar) {
        // Setting a no-op listener makes this view clickable, so taps on its background are
        // consumed and do nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 整体区域点击不处理
            }
        });

        // Requires setupViews to have assigned countdownText, which is why it is bound from there.
        countdownText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClosed();
            }
        });

        setEmptyClickListener(titleBar.getTitleView());
    }

    @Override
    public boolean isReady() {
        // The view is resized to fill and centre in its parent as a side effect, and the method
        // always returns true.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void handleError(ActivityHost activity, String error) {
        // The countdown starts only after the superclass has handled the error, so the splash
        // still closes itself four seconds later.
        super.handleError(activity, error);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

}
