/*
 * Builds a banner ad view from three stacked children and a footer row, and sizes them from a JSON
 * layout parameter. setupViews creates the views, wires them into a container and registers their
 * ids in an AdSlot. isReady depends on those fields, so setupViews must run first. isReady reads a
 * template rectangle and up to two layer rectangles, sizes this view to their bounding box, places
 * each child inside it and applies optional colours. Bitmaps and extra views arrive later through
 * onBitmapReady and addChildView, and both go into top_layout, centred.
 */
package ad.banner.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;

import app.log.AppLog;
import ad.sdk.model.AdInfo;
import ad.sdk.model.ActivityHolder.AdSlot;
import ads.nativead.view.NativeAdView;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerLayout extends NativeAdView {
    /**
     * Positioned and coloured from the second (front) layer. When there is no second layer it
     * falls back to the first layer's rectangle.
     */
    public TextView text_layout;
    public FrameLayout container;
    /**
     * Frame sized by the template rectangle. It holds the ad image, any added child views and the
     * footer row.
     */
    public FrameLayout top_layout;
    public LinearLayout bottom_container;
    /**
     * Positioned and coloured from the first (back) layer entry.
     */
    public View orangeView;

    public BannerLayout(Context context, AdInfo adInfo) {
        super(context, adInfo);
        // Logs the AdInfo, appended to a decoded prefix.
        AppLog.log(StringDecryptor.decrypt2(
                        new byte[]{},
                        57),
                XorDecoder.decode(
                        new byte[]{}, 13) + adInfo);
    }

    @Override
    public void setupViews() {
        top_layout = new FrameLayout(this.getContext());
        orangeView = new View(this.getContext());
        text_layout = new TextView(this.getContext());
        container = new FrameLayout(this.getContext());
        bottom_container = new LinearLayout(this.getContext());
        bottom_container.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws later children above earlier ones, so text_layout sits on top of
        // orangeView, which sits on top of the image frame.
        container.addView(top_layout);
        container.addView(orangeView);
        container.addView(text_layout);
        // -2 is WRAP_CONTENT, so the container takes the size its margin-placed children need.
        addView(container, new FrameLayout.LayoutParams(-2, -2));

        top_layout.setId(R.id.hqe);
        orangeView.setId(R.id.zp1);
        text_layout.setId(R.id.frb);
        // Both stay transparent unless isReady finds a usable colour in the layout JSON.
        orangeView.setBackgroundColor(Color.TRANSPARENT);
        text_layout.setBackgroundColor(Color.TRANSPARENT);
        bottom_container.setId(R.id.h4c);
        // The slot wraps the container and maps label, image and footer to the text view, image
        // frame and footer row ids. It is stored in the inherited adSlot field.
        AdSlot slot = new AdSlot(container);
        slot.setLabelId(R.id.frb);
        slot.setImageId(R.id.hqe);
        slot.setFooterId(R.id.h4c);
        adSlot = slot;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Each call adds another ImageView. MATCH_PARENT (-1) fills top_layout, and FIT_CENTER
        // keeps the bitmap's aspect ratio inside it.
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.saz);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        top_layout.addView(imageView, params);
    }

    @Override
    public String getAdType() {
        return StringDecryptor.decrypt2(new byte[]{}, 0);
    }

    @Override
    public void addChildView(View view) {
        // Uses the same fill-and-centre placement as the bitmap image in onBitmapReady.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        top_layout.addView(view, params);
    }

    @Override
    public boolean isReady() {
        JSONObject jsObj = null;
        try {
            String content = engine.getParam(XorDecoder.decode(
                    new byte[]{},
                    71));
            // Malformed content throws JSONException. That skips all sizing, but the footer steps
            // after the catch still run.
            jsObj = new JSONObject(content);
            AppLog.log(StringDecryptor.decrypt2(
                    new byte[]{},
                    154), StringDecryptor.decrypt2(
                    new byte[]{}, 221) + content);
            JSONObject templateJson = jsObj.optJSONObject(XorDecoder.decode(
                    new byte[]{},
                    214));
            JSONArray layer = jsObj.optJSONArray(StringDecryptor.decrypt2(
                    new byte[]{}, 180));
            // Sizing needs both a template object and at least one layer. Otherwise every child
            // keeps the size set in setupViews.
            if (layer != null && layer.length() > 0 && templateJson != null) {
                JSONObject backObj = layer.optJSONObject(0);
                JSONObject frontObj = null;
                if (layer.length() > 1) {
                    frontObj = layer.optJSONObject(1);
                    if (frontObj != null) {
                        String bg = frontObj.optString(XorDecoder.decode(
                                new byte[]{},
                                1));
                        // A colour is applied only when the string is non-empty and contains the
                        // decoded marker. Color.parseColor throws IllegalArgumentException on an
                        // unparsable value, and the JSONException handler does not catch it.
                        if (!TextUtils.isEmpty(bg) && bg.contains(StringDecryptor.decrypt2(
                                new byte[]{}, 204))) {
                            text_layout.setBackgroundColor(Color.parseColor(bg));
                        }
                    }
                }
                String bg = backObj.optString(StringDecryptor.decrypt2(
                        new byte[]{},
                        132));
                if (!TextUtils.isEmpty(bg) && bg.contains(XorDecoder.decode(
                        new byte[]{}, 125))) {
                    orangeView.setBackgroundColor(Color.parseColor(bg));
                }
                // optInt returns 0 for a missing key, so absent fields produce a rectangle at the
                // origin with zero size.
                int left = backObj.optInt(XorDecoder.decode(
                        new byte[]{}, 229));
                int top = backObj.optInt(XorDecoder.decode(
                        new byte[]{},
                        244));
                int width = backObj.optInt(StringDecryptor.decrypt2(
                        new byte[]{}, 223));
                int height = backObj.optInt(StringDecryptor.decrypt2(
                        new byte[]{}, 39));
                // The right and bottom edges are computed as origin plus extent.
                int right = left + width;
                int bottom = top + height;

                // These default to the back rectangle, so with one layer text_layout exactly
                // overlays orangeView.
                int greenLeft = left;
                int greenTop = top;
                int greenWidth = width;
                int greenHeight = height;
                int greenRight = right;
                int greenBottom = bottom;
                if (frontObj != null) {
                    greenLeft = frontObj.optInt(XorDecoder.decode(
                            new byte[]{},
                            173));
                    greenTop = frontObj.optInt(XorDecoder.decode(
                            new byte[]{},
                            66));
                    greenWidth = frontObj.optInt(StringDecryptor.decrypt2(
                            new byte[]{}, 181));
                    greenHeight = frontObj.optInt(StringDecryptor.decrypt2(
                            new byte[]{}, 230));
                    greenRight = greenLeft + greenWidth;
                    greenBottom = greenTop + greenHeight;
                }
                // This template rectangle positions top_layout, the image frame.
                int bgLeft = templateJson.optInt(StringDecryptor.decrypt2(
                        new byte[]{}, 144));
                int bgTop = templateJson.optInt(XorDecoder.decode(
                        new byte[]{},
                        142));
                int bgWidth = templateJson.optInt(StringDecryptor.decrypt2(
                        new byte[]{}, 113));
                int bgHeight = templateJson.optInt(XorDecoder.decode(
                        new byte[]{},
                        203));

                // This view covers the union of the back, front and image rectangles
                int bgRight = bgLeft + bgWidth;
                int bgBottom = bgTop + bgHeight;
                // Example: back (10,20,100x50) gives right 110 and bottom 70. Front (30,0,40x30)
                // gives 70 and 30. Template (0,10,120x40) gives 120 and 50. The union is then left
                // 0, top 0, right 120, bottom 70, which is 120x70.
                int commonLeft = Math.min(Math.min(left, greenLeft), bgLeft);
                int commonTop = Math.min(Math.min(top, greenTop), bgTop);
                int commonRight = Math.max(Math.max(right, greenRight), bgRight);
                int commonBottom = Math.max(Math.max(bottom, greenBottom), bgBottom);
                int width_sum = commonRight - commonLeft;
                int height_sum = commonBottom - commonTop;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        width_sum, height_sum);
                // These margins place this whole view in its parent at the union's top-left
                // corner.
                layoutParams.topMargin = commonTop;
                layoutParams.leftMargin = commonLeft;
                setLayoutParams(layoutParams);

                FrameLayout.LayoutParams redParams = new FrameLayout.LayoutParams(width, height);
                // Child margins are measured from the union's origin. In the example, orangeView
                // lands at (10,20), text_layout at (30,0) and top_layout at (0,10).
                redParams.topMargin = top - commonTop;
                redParams.leftMargin = left - commonLeft;
                orangeView.setLayoutParams(redParams);

                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                        greenWidth, greenHeight);
                textParams.topMargin = greenTop - commonTop;
                textParams.leftMargin = greenLeft - commonLeft;
                text_layout.setLayoutParams(textParams);

                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                        bgWidth, bgHeight);
                bgParams.topMargin = bgTop - commonTop;
                bgParams.leftMargin = bgLeft - commonLeft;
                top_layout.setLayoutParams(bgParams);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs whether or not the JSON was parsed. It pins the footer row to the image
        // frame's bottom-right corner at its natural size.
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(-2, -2);
        bottomParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        top_layout.addView(bottom_container, bottomParams);
        // Passes the footer row to the inherited addAdContent.
        addAdContent(bottom_container);
        // Records the three positioned views in the inherited childViews list, in the order colour
        // view, image frame, text view.
        childViews.add(orangeView);
        childViews.add(top_layout);
        childViews.add(text_layout);
        // Returns true whenever the method completes, including when parsing failed and the
        // default layout was kept.
        return true;
    }

}
