/*
 * Builds a full-width native picture ad on the NativeAdView base. setupViews stacks a 4:3 media
 * view and a translucent text strip in one FrameLayout, then registers that root as the ad slot
 * and child view. Later, onBitmapReady drops the loaded picture into the media view. setupViews
 * must run before onBitmapReady or addChildView, because mediaView is created there, and it reads
 * the title and text from presenter, which the base must have set by then.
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
 * A native picture ad (a view, despite its name): the picture at 4:3 with the title and text on a dark strip over
 * its bottom.
 */
public class MainThreadHandler extends NativeAdView {

    /**
     * Created in setupViews; every picture or child view is put into this container.
     */
    private MediaView mediaView;

    public MainThreadHandler(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public void setupViews() {
        FrameLayout root = new FrameLayout(getContext());
        mediaView = new MediaView(getContext());
        mediaView.setId(R.id.hqe);
        mediaView.setAspectRatio(4f / 3);
        root.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(LinearLayout.VERTICAL);
        // An alpha of 160 out of 255 leaves the strip about 63% opaque, so the picture shows
        // through behind the white and light grey text.
        strip.setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView title = new TextView(getContext());
        title.setTextColor(Color.WHITE);
        title.setText(presenter.getTitle());
        strip.addView(title);
        TextView desc = new TextView(getContext());
        desc.setTextColor(Color.LTGRAY);
        desc.setText(presenter.getDescription());
        strip.addView(desc);
        // The strip is added after the media view, so the FrameLayout draws it on top of the
        // picture, pinned to the bottom edge.
        root.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The slot's media view id is the same R.id.hqe given to mediaView above; the two must
        // stay equal for the slot to refer to this media view.
        adSlot = new ActivityHolder.AdSlot(root).setMediaViewId(R.id.hqe);
        childViews.add(root);
        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ImageView picture = new ImageView(getContext());
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        picture.setImageBitmap(bitmap);
        // Goes through addChildView, so the picture is sized like any other child: it fills the
        // media view.
        addChildView(picture);
    }

    @Override
    public void addChildView(View view) {
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return "native_picture";
    }

    @Override
    public boolean isReady() {
        // Ready once the base has an engine; building the views has no effect on it.
        return engine != null;
    }
}
