package ad.sdk.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.manager.AdItem;

/**
 * The data of a loaded native ad (texts, images, its SDK response, its view) for the ad item it was loaded for,
 * and the hooks its views call: layout ready, dismissed.
 */
public class AdInfo {

    /** Told when the ad's view is laid out, so that the SDK can register it. */
    public interface LayoutCallback {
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

    private final Application application;
    private final AdItem adItem;
    private String title;
    private String desc;
    private String actionText;
    private String iconUrl;
    private Bitmap markBitmap;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMarkBitmap(Bitmap markBitmap) {
        this.markBitmap = markBitmap;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    /** The kind of the ad's material (picture, pictures, video), which its views are picked by. */
    public void setLabel(String label) {
        this.label = label;
    }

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
        if (layoutCallback != null) {
            layoutCallback.onLayoutReady(holder, views, params);
        }
    }

    /** The ad's view is closed. */
    public void close() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
