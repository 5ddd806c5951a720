/*
 * Builds a one-row native text ad on the NativeAdView base. setupViews lays out a 48 dp square
 * media view, a weighted column with the title over the text, and an action button, then registers
 * the row as the ad slot and child view. When the picture arrives, onBitmapReady wraps it in a
 * centre-cropped ImageView that fills the media view. setupViews must run first, because it
 * creates mediaView and reads the texts from presenter.
 */
package ads.sdk.nativead.core.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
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
import app.base.sdk.common.display.DensityUtil;
import ads.nativead.view.NativeAdView;

/**
 * A native text ad in one row: a small square picture, the title over the text, and the action button.
 */
public class NativeAdTextView extends NativeAdView {

    private MediaView mediaView;

    public NativeAdTextView(Context context, AdInfo adInfo) {
        super(context, adInfo);
    }

    @Override
    public void setupViews() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // One size drives both the picture square and the button padding. At density 3.0 it is 144
        // px, so the padding is 144 / 6 = 24 px on each side.
        int size = DensityUtil.dpToPx(getContext(), 48);
        mediaView = new MediaView(getContext());
        mediaView.setId(R.id.hqe);
        root.addView(mediaView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setTextColor(Color.BLACK);
        title.setText(presenter.getTitle());
        texts.addView(title);
        TextView desc = new TextView(getContext());
        desc.setTextColor(Color.DKGRAY);
        desc.setText(presenter.getDescription());
        texts.addView(desc);
        // A width of 0 with weight 1 gives the text column all the space the picture and button
        // leave, so a long title wraps instead of pushing the button off the row.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView button = new TextView(getContext());
        button.setBackgroundColor(Color.rgb(30, 136, 229));
        button.setTextColor(Color.WHITE);
        button.setPadding(size / 6, size / 6, size / 6, size / 6);
        // An empty or null button text falls back to the app's native_action string, so a missing
        // text does not leave the button blank.
        button.setText(TextUtils.isEmpty(presenter.getButtonText())
                ? getContext().getString(R.string.native_action) : presenter.getButtonText());
        root.addView(button);
        // Uses the same R.id.hqe that was given to mediaView above, so the slot finds this view's
        // picture square.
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
        addChildView(picture);
    }

    @Override
    public void addChildView(View view) {
        // addView adds rather than replaces, so any earlier child stays in the media view
        // alongside the new one.
        mediaView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public String getAdType() {
        return "native_text";
    }

    @Override
    public boolean isReady() {
        return engine != null;
    }
}
