/*
 * Native ad overlay view that fills itself from its presenter and then attaches itself to an
 * activity host. Construction calls loadRequest when isReady(). loadRequest uses the presenter's
 * ready-made view or cached bitmap, or else downloads the first image URL through ImageCache. Once
 * content is in place it sets the dismissed flag. renderSlot records the host and, if content is
 * already in place, binds events and attaches through handleError. A download that finishes later
 * does the same binding and attaching itself, using the host stored by renderSlot (null if
 * renderSlot has not run yet).
 */
package ads.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.ActivityHolder;
import ad.sdk.model.AdInfo;
import app.log.AppLog;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.base.sdk.common.display.DensityUtil;
import imageloader.cache.ImageCache;

import java.util.List;

public abstract class NativeAdView extends BaseOverlayView {

    // The host given to onAdLoaded, where an image that arrives later shows the view
    public ActivityHost activityHost;

    /**
     * Passes null attributes; the chain ends in the four-argument constructor, which may start
     * loading.
     */
    public NativeAdView(Context context, AdInfo adInfo) {
        this(context, null, adInfo);
    }

    @Override
    public void bindEvents(final ActivityHolder holder) {
        try {
            // The layout and container steps each have their own try, so a failure in the first
            // still lets the second run.
            this.presenter.applyLayoutParams(holder, childViews, (FrameLayout.LayoutParams) holder.getContentView().getLayoutParams());
        } catch (Exception e) {
            AppLog.logError(XorDecoder.decode(new byte[]{}, 177),
                    XorDecoder.decode(new byte[]{}, 61), e);
        }

        try {
            this.presenter.applyContainerParams((ViewGroup) holder.getContentView(), childViews, holder.getContentView().getLayoutParams());
        } catch (Exception e) {
            AppLog.logError(StringDecryptor.decrypt(new byte[]{}, 107),
                    StringDecryptor.decrypt(new byte[]{}, 216), e);
        }

    }

    /**
     * Adds an optional title label and then a logo, both to the given container. The logo is 15dp
     * tall, and its width follows the presenter bitmap's aspect ratio. Without a bitmap it uses a
     * 30dp-wide drawable.
     */
    public void addAdContent(LinearLayout container) {
        if (presenter == null)
            return;
        if (!TextUtils.isEmpty(presenter.getTitle())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 145)));
            tvSource.setText(presenter.getTitle());
            tvSource.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10);
            tvSource.setText(presenter.getTitle());
            LinearLayout.LayoutParams sourceParams = new LinearLayout.LayoutParams(-2, -2);
            container.addView(tvSource, sourceParams);
        }
        int height = DensityUtil.dpToPx(getContext(), 15);
        ImageView img = new ImageView(getContext());
        int width;
        if (presenter.getBitmap() != null) {
            int w = presenter.getBitmap().getWidth();
            int h = presenter.getBitmap().getHeight();
            // Keep the logo's aspect ratio at the fixed height
            width = w * height / h;
            img.setImageBitmap(presenter.getBitmap());
        } else {
            width = DensityUtil.dpToPx(getContext(), 30);
            img.setImageResource(R.drawable.i0n);
        }
        img.setId(R.id.dwx);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, DensityUtil.dpToPx(getContext(), 15));
        imgParams.leftMargin = DensityUtil.dpToPx(getContext(), 10);
        container.addView(img, imgParams);
    }

    /**
     * Loads through the shared ImageCache; the result or failure comes back only through the
     * callback.
     */
    public void requestAd(String url, ImageCache.ImageLoadCallback listener) {
        ImageCache.sharedInstance().loadBitmap(getContext(),
                url, listener);
    }


    /**
     * Builds a center-cropped image view. When no bitmap is given, it shows a solid background
     * color instead.
     */
    public ImageView createImageView(Context context, Bitmap bmp) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecryptor.decrypt(new byte[]{}, 55));
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        } else {
            imageView.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 18)));
        }
        return imageView;
    }

    @Override
    public void loadRequest(ActivityHost host) {
        // A ready-made presenter view takes priority: it is detached from any current parent
        // first, because adding a view that still has a parent would throw.
        View view = this.presenter.getView();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.dismissed = true;
            this.addChildView(view);
        } else {
            String displayText = this.getDisplayText();
            // A cached bitmap is shown at once, with no download.
            if (presenter.getCachedBitmap() != null) {
                this.dismissed = true;
                this.onBitmapReady(presenter.getCachedBitmap());
            } else if (TextUtils.isEmpty(displayText)) {
                if (engine.getStatus() != -1) {
                    engine.sendEvent(XorDecoder.decode(new byte[]{}, 9),
                            XorDecoder.decode(new byte[]{}, 61), "", "");
                } else {
                    AdItem.logError(engine.getParam(StringDecryptor.decrypt(new byte[]{}, 68)),
                            AdItem.AdLogTags.ERROR, engine.getAdId());
                }
            } else {
                this.requestAd(displayText, new ImageCache.ImageLoadCallback() {
                    @Override
                    public void onError(String url, String msg) {
                        // The engine may be null by the time the download fails, so it is checked
                        // before use.
                        if (engine == null) {
                            AppLog.logWarning(StringDecryptor.decrypt(new byte[]{}, 59),
                                    XorDecoder.decode(new byte[]{}, 249));
                        } else if (engine.getStatus() != -1) {
                            engine.sendEvent(XorDecoder.decode(new byte[]{}, 92), msg, "", "");
                        } else {
                            AdItem.logError(engine.getParam(XorDecoder.decode(new byte[]{}, 39)),
                                    AdItem.AdLogTags.ERROR, engine.getAdId());
                        }

                    }

                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        if (engine == null) {
                            AppLog.logWarning(StringDecryptor.decrypt(new byte[]{}, 109),
                                    StringDecryptor.decrypt(new byte[]{}, 74));
                        } else if (bitmap == null) {
                            engine.sendEvent(XorDecoder.decode(new byte[]{}, 100),
                                    XorDecoder.decode(new byte[]{}, 191), "", "");
                        } else if (bitmap.isRecycled()) {
                            engine.sendEvent(StringDecryptor.decrypt(new byte[]{}, 114),
                                    XorDecoder.decode(new byte[]{}, 183), "", "");
                        } else {
                            // Stores the bitmap in the presenter so that later loads take the
                            // cached-bitmap branch. Then it marks the content ready and attaches
                            // the view, using activityHost, which is null unless renderSlot has
                            // already run.
                            presenter.setBitmap(bitmap);
                            dismissed = true;
                            onBitmapReady(bitmap);
                            if (adSlot != null) {
                                bindEvents(adSlot.getSlotId());
                            }
                            handleError(activityHost, getAdType());
                        }
                    }
                });
            }
        }
    }


    @Override
    public void renderSlot(ActivityHost host) {
        this.activityHost = host;
        // If content is not ready yet, attaching is left to the download callback, which reads the
        // host stored just above.
        if (this.dismissed) {
            if (this.adSlot != null) {
                this.bindEvents(this.adSlot.getSlotId());
            }
            this.handleError(host, this.getAdType());
        }
    }

    /**
     * A negative value falls back to 1000 ms, so -1 gives 1000, while 0 or 500 are returned
     * unchanged.
     */
    public int getIntervalMillis(AdItem item) {
        int interval = item.getInt(XorDecoder.decode(new byte[]{}, 174));
        return interval < 0 ? 1000 : interval;
    }

    // First non-empty image URL, otherwise the presenter's fallback
    public String getDisplayText() {
        // A null presenter gives null, and a null or empty list, or one with only empty entries,
        // falls through to the fallback. loadRequest treats a null or empty result as having
        // nothing to show.
        if (presenter != null) {
            List<String> imageUrls = presenter.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String imageUrl : imageUrls) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        return imageUrl;
                    }
                }
            }
            return presenter.getFallbackText();
        }
        return null;
    }

    public void setEmptyClickListener(final TextView tvClose) {
        // Replaces the presenter's click listener with one that overrides no methods; the tvClose
        // argument is not used.
        presenter.setClickListener(new AdInfo.ClickListener() {

        });
    }

    @Override
    public void handleError(ActivityHost host, String type) {
        // When an engine exists, it runs prepare and start first. If its status is not -1, it is
        // reloaded unless a configured parameter matches a fixed value, ignoring case. If the
        // status is -1, the show is only logged.
        if (this.engine != null) {
            this.engine.prepare();
            this.engine.start();
            if (this.engine.getStatus() != -1) {
                if (!XorDecoder.decode(new byte[]{},
                        73)
                        .equalsIgnoreCase(this.engine.getParam(StringDecryptor.decrypt(new byte[]{}, 149)))) {
                    this.engine.reload();
                }
            } else {
                AdItem.logError(this.engine.getParam(XorDecoder.decode(new byte[]{}, 147)),
                        AdItem.AdLogTags.SHOW, this.engine.getAdId());
            }
        }

        try {
            // Attaches to the given host when there is one, otherwise through the global
            // AdManager2. Any exception is logged rather than thrown.
            if (host != null) {
                host.bindView(this, type);
            } else {
                AdManager2.getManager().attachView(this, type);
            }
        } catch (Exception e) {
            AppLog.logError(XorDecoder.decode(new byte[]{}, 141),
                    StringDecryptor.decrypt(new byte[]{}, 89), e);
        }

    }

    /**
     * Adds a default style of 0 and delegates.
     */
    public NativeAdView(Context context, AttributeSet attrs, AdInfo adInfo) {
        this(context, attrs, 0, adInfo);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyle, AdInfo adInfo) {
        super(context, attrs, defStyle, adInfo);
        // Loading starts inside the constructor with no host. Content that is ready synchronously
        // only sets the dismissed flag and waits for renderSlot to attach it.
        if (this.isReady()) {
            this.loadRequest(null);
        }

    }
}
