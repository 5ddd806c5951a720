/*
 * A mutable record of one loaded native ad, bound to the Application and to the AdItem it was
 * loaded for. Loaders fill it through setters, and views read it back through several getter names
 * that often return the same field. The layout and dismiss hooks forward to listeners set
 * beforehand and do nothing while none is set. Ad type, state and time are not stored here; they
 * are read live from the AdItem on each call.
 */
package ad.sdk.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import ad.sdk.manager.AdItem;

/**
 * The data of a loaded native ad (texts, images, its SDK response, its view) for the ad item it was loaded for,
 * and the hooks its views call: layout ready, dismissed. Its views (ads.nativead.view.NativeAdView) show it and keep
 * the picture they loaded for it here, so that the next view of the same ad shows it at once.
 */
public class AdInfo {

    /** Told when the ad's view is laid out, so that the SDK can register it. */
    public interface LayoutCallback {
        /**
         * Called only from applyLayoutParams, with the holder, views and params passed through
         * unchanged.
         */
        void onLayoutReady(ActivityHolder holder, List<View> views, FrameLayout.LayoutParams params);
    }

    public interface ClickListener {
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface VideoCallback {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdError(int code, String msg);

        void onVideoAdComplete();
    }

    /**
     * Used only as the context of the ImageView that getIconView builds.
     */
    private final Application application;
    private final AdItem adItem;
    private String title;
    private String desc;
    private String actionText;
    private String iconUrl;
    /**
     * Two separate bitmaps: markBitmap is the ad mark and bitmap is the picture a view loaded. The
     * getter names do not match them one to one.
     */
    private Bitmap markBitmap;
    private Bitmap bitmap;
    private List<String> imageUrls;
    private String label;
    private Object response;
    private View videoView;
    private VideoCallback videoCallback;
    private LayoutCallback layoutCallback;
    private ClickListener clickListener;
    private DismissListener dismissListener;

    public AdInfo(Application application, AdItem adItem) {
        this.application = application;
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdItem getEngine() {
        return getAdItem();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescription() {
        return desc;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getButtonText() {
        return actionText;
    }

    /**
     * Only returns the action text, the same as getButtonText.
     */
    public String bindSubmitButton() {
        return getButtonText();
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** The picture shown when the ad has none of its own: its icon. */
    public String getFallbackText() {
        // Returns the icon URL string.
        return iconUrl;
    }

    /** The ad mark (the "ad" logo the SDK gives), shown beside the ad. */
    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    /**
     * Returns the ad mark, not the loaded picture; for that, use getCachedBitmap or its aliases.
     */
    public Bitmap getBitmap() {
        return markBitmap;
    }

    public Bitmap getIcon() {
        return getBitmap();
    }

    /** The ad mark in a view of its own, null while there is none. */
    public View getIconView() {
        if (markBitmap == null) {
            return null;
        }
        // A new ImageView is built on every call, so each caller gets its own view. Building it on
        // the Application context keeps no activity referenced.
        ImageView view = new ImageView(application);
        view.setImageBitmap(markBitmap);
        return view;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /** The first picture of the ad, null when it has none. */
    public String getImageUrl() {
        // Skips null and empty entries. For example, ["", null, "b"] gives "b", and a null list,
        // empty list or all-empty list gives null.
        if (imageUrls != null) {
            for (String url : imageUrls) {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }

    /** The ad's picture, once a view loaded it. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Null until a view stores a picture through setBitmap; getImageBitmap and getCoverBitmap
     * return this same field.
     */
    public Bitmap getCachedBitmap() {
        return bitmap;
    }

    public Bitmap getImageBitmap() {
        return getCachedBitmap();
    }

    public Bitmap getCoverBitmap() {
        return getCachedBitmap();
    }

    /** The kind of the ad's material (picture, pictures, video), which its views are picked by. */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the label given to setLabel.
     */
    public String getViewType() {
        return label;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }

    /** The ad's own view (its video), shown instead of a picture; null for a picture ad. */
    public View getView() {
        // Returns the same field as getVideoView.
        return getVideoView();
    }

    public VideoCallback getVideoCallback() {
        return videoCallback;
    }

    public VideoCallback getListener() {
        return getVideoCallback();
    }

    public void setLayoutCallback(LayoutCallback layoutCallback) {
        this.layoutCallback = layoutCallback;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /** The ad's view is laid out: the layout callback registers it. */
    public void applyLayoutParams(ActivityHolder holder, List<View> views, FrameLayout.LayoutParams params) {
        // With no callback set, the call does nothing, and a callback set later is not replayed
        // for this layout.
        if (layoutCallback != null) {
            layoutCallback.onLayoutReady(holder, views, params);
        }
    }

    /**
     * The container variant of {@link #applyLayoutParams}, for SDKs that bind an ad to its container; the vivo
     * response registers the laid-out view there, so nothing is left to do here.
     */
    public void applyContainerParams(ViewGroup container, List<View> views, ViewGroup.LayoutParams params) {
    }

    /** The ad's view is closed. */
    public String getAdType() {
        // Read from the AdItem each time, not copied when this object was built.
        return adItem.getAdType();
    }

    /** 1 while the ad is loaded and not yet shown, else 0. */
    public int getAdState() {
        // For example, an item that reports isCached() true gives 1.
        return adItem.isCached() ? 1 : 0;
    }

    public long getAdTime() {
        return adItem.getTimestamp();
    }

    public void close() {
        // Calling it twice notifies the listener twice; no state here records that the ad was
        // closed.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
