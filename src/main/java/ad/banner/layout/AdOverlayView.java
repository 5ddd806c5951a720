/*
 * Builds a native ad view from a JSON list of ad positions, using only the first one. The static
 * helper parses the list and hands the superclass the AdInfo that the manager's getSourceFor gives
 * for the first item, or null when the list is empty. setupViews lays out a full-size media view
 * with a translucent text strip over its top, and registers the root both as the ad slot and as a
 * child view. When the picture arrives, onBitmapReady puts it inside the media view through
 * addChildView. isReady only checks that the inherited engine field is set.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.media.MediaView;

import java.util.List;

import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.ActivityHolder;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;

/**
 * A native ad opened for a pair of ad positions (the JSON array of their params): the first one's ad, its picture
 * filling the view with the title and text laid over its top.
 */
public class AdOverlayView extends NativeAdView {

    private MediaView mediaView;

    public AdOverlayView(Context context, String json) {
        super(context, firstAd(json));
    }

    /**
     * Static because it runs inside the super(...) call, before any instance member can be used.
     * An empty parse result passes null to the superclass.
     */
    private static AdInfo firstAd(String json) {
        List<AdItem> items = AdManager2.getManager().parseAds(json);
        return items.isEmpty() ? null : AdManager2.getManager().getSourceFor(items.get(0));
    }

    @Override
    public void setupViews() {
        FrameLayout root = new FrameLayout(getContext());
        mediaView = new MediaView(getContext());
        // The id lets the ad slot below name this same view through setMediaViewId.
        mediaView.setId(R.id.hqe);
        root.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        // Alpha 160 of 255 gives black at about 63 percent opacity, so the white and light-gray
        // text stays readable over the picture.
        texts.setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setText(presenter.getTitle());
        texts.addView(title);
        TextView desc = new TextView(getContext());
        desc.setTextColor(Color.LTGRAY);
        desc.setText(presenter.getDescription());
        texts.addView(desc);
        // WRAP_CONTENT with Gravity.TOP keeps the strip only as tall as its two lines and pins it
        // to the top. Because it is added after the media view, it is drawn above it.
        root.addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The slot wraps the whole root and points at the media view by the id set on it above.
        adSlot = new ActivityHolder.AdSlot(root).setMediaViewId(R.id.hqe);
        childViews.add(root);
        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageBitmap(bitmap);
        // Relies on setupViews having already created mediaView, because addChildView adds into
        // it.
        addChildView(picture);
    }

    @Override
    public void addChildView(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return "native_overlay";
    }

    @Override
    public boolean isReady() {
        // Ready means only that the inherited engine field is non-null; the picture may still be
        // missing.
        return engine != null;
    }
}
