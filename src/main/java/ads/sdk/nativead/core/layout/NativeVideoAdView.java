/*
 * Builds a native video ad on the NativeAdView base as a white vertical column: a 16:9 media view
 * on top, then the title and text. setupViews registers that column as the ad slot and child view.
 * The video, or a picture passed through onBitmapReady, is then placed in the media view by
 * addChildView. setupViews must run before either of these, since mediaView is created there.
 */
package ads.sdk.nativead.core.layout;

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

import ad.sdk.model.ActivityHolder;
import ad.sdk.model.AdInfo;
import ads.nativead.view.NativeAdView;

/**
 * A native video ad: its video (or picture) at 16:9, the title and text under it.
 */
public class NativeVideoAdView extends NativeAdView {

    private MediaView mediaView;

    public NativeVideoAdView(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public void setupViews() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mediaView = new MediaView(getContext());
        // The id set here is the one handed to the slot below, so the slot finds this media view.
        mediaView.setId(R.id.hqe);
        mediaView.setAspectRatio(16f / 9);
        root.addView(mediaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setText(presenter.getTitle());
        root.addView(title);
        TextView desc = new TextView(getContext());
        desc.setTextColor(Color.DKGRAY);
        desc.setText(presenter.getDescription());
        root.addView(desc);
        // The slot and the child view are the same column; the base holds it through both adSlot
        // and childViews.
        adSlot = new ActivityHolder.AdSlot(root).setMediaViewId(R.id.hqe);
        childViews.add(root);
        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A still picture is centre-cropped, so it fills the 16:9 area without distortion,
        // trimming whatever sticks out.
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageBitmap(bitmap);
        addChildView(picture);
    }

    @Override
    public void addChildView(View view) {
        // Each child is added to fill the whole media view, which keeps the 16:9 area fully
        // covered.
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return "native_video";
    }

    @Override
    public boolean isReady() {
        return engine != null;
    }
}
