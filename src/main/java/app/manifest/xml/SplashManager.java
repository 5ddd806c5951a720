/*
 * Holds splash-screen settings in one process-wide instance, fills them once from an XML config,
 * and builds the splash view from those settings. loadRemoteConfig reads the XML from a stored
 * config, from an asset named in settings, or from a fixed asset. It turns each element child of
 * the root into a configMap entry and copies the entries into typed fields through the setters.
 * buildSplashView reads those fields through getInstance to choose the image, the scale type and a
 * column of centred text labels. applyFullscreen, applyCutoutMode and hideSystemUi adjust an
 * Activity window, and resolveLabel and showDetailDialog supply the text and the dialog behind the
 * label icon. buildSplashView does not load anything itself, so loadRemoteConfig must run first or
 * the field defaults below are what the view uses.
 */
package app.manifest.xml;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.kxxfk.jtxxl.vivo.R;
import app.common.utils.KeyValueStore;
import com.reyun.tracking.utils.az;

import ads.bridge.AdBridge;
import app.log.upload.RemoteConfig;
import app.settings.SettingsManager;
import app.widget.AutoSizeTextView;
import app.common.utils.Analytics;
import app.common.utils.ConfigLoader;
import app.log.AppLog;
import app.core.lib.util.common.ScreenUtils;
import app.common.utils.NetworkUtils;
import app.base.sdk.common.display.DensityUtil;
import app.crypto.strings.codec.impl.AltStringDecryptor;
import app.crypto.strings.StringDecryptor;
import app.db.setup.DbInitializer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds the splash configuration and builds the splash view.
 */
public class SplashManager {
    /**
     * Shared instance, created on the first getInstance call; buildSplashView and the helpers read
     * every setting through it rather than through this, so settings written on another instance
     * are ignored.
     */
    public static SplashManager instance;
    public String firstLine;
    public String secondLine;
    public int startDelay;
    public int showDuration;
    /**
     * Filled by loadRemoteConfig from one delimited config value; stays null until that runs and
     * the key is present.
     */
    public String[] urlList;
    /**
     * Read by buildSplashView as the label column's bottom margin in raw pixels; -1, the value
     * loadRemoteConfig writes when the key is absent, selects the 30 dp default margin instead.
     */
    public int repeatCount;
    public int layoutStyle;
    public String bannerPath;
    /**
     * Applied as the text colour of all six splash labels, not as a background; loadRemoteConfig
     * defaults it to -16777216, which is opaque black (Color.BLACK).
     */
    public int backgroundColor;
    public String clickUrl;
    public int requestCode;
    public String footerText;
    public String bannerText;
    public String splashUrl;
    public boolean secondLineVisible;
    /**
     * Maps each element name of the config root to its text content; getConfigString and
     * getConfigOrEmpty read from it, and a later element with the same name overwrites an earlier
     * one.
     */
    public ArrayMap<String, String> configMap = new ArrayMap<>();
    /**
     * The boolean fields below keep their initial value whenever the matching config key is
     * missing or empty, because loadRemoteConfig passes the current value as the default.
     */
    public boolean forceReload = false;
    public boolean closeButtonVisible = true;
    public boolean autoPlay = true;
    public boolean notchEnabled = true;
    public boolean debugEnabled = false;
    public boolean skipAllowed = false;
    public boolean fullscreenEnabled = true;
    public boolean cacheOnly = false;
    public boolean swipeEnabled = true;
    /**
     * Default of 1000 survives loading unless the config supplies a number for it.
     */
    public int retryInterval = 1000;
    public boolean dismissOnOutside = false;
    public boolean adEnabled = true;
    /**
     * Set at the start of loadRemoteConfig so the config is read at most once per process, even if
     * that first read fails.
     */
    public boolean loadStarted = false;
    public boolean autoClose = false;
    public String splashImagePath = "";
    public String linkText = "";
    public boolean forceShow = false;
    public boolean isImmersive = false;
    public boolean preloadEnabled = false;
    public String fallbackLabel = "";
    public boolean tapToDismiss = false;

    /**
     * Lazily creates the single instance with no locking, so the first call is expected to come
     * from one thread.
     */
    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setPlaceholder(String placeholder) {
    }

    /**
     * Returns one of three results: a black full-screen ImageView when fullScreenMode is set, null
     * when debug mode is on, or an inflated layout with the configured image and labels.
     * hasSensitiveExtra only controls whether the label icon may show. Each non-null result gets
     * the corner-tap listener below.
     */
    public View buildSplashView(final Context context, boolean fullScreenMode, boolean hasSensitiveExtra) {
        AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 40), StringDecryptor.decrypt(new byte[]{}, 125));
        View view;
        if (fullScreenMode) {
            // -1, -1 is MATCH_PARENT in both directions, so the image fills its parent and FIT_XY
            // stretches the picture to it.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
            ImageView fullImageView = new ImageView(context);
            fullImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            fullImageView.setLayoutParams(layoutParams);
            fullImageView.setBackgroundColor(Color.BLACK);
            view = fullImageView;
        } else if (getInstance().isDebugEnabled()) {
            // A null result also skips the touch listener, because it is attached only to non-null
            // views.
            view = null;
        } else {
            // A manifest meta-data string picks the scale type; a value matching none of the three
            // compared strings leaves the FIT_XY default.
            String metaDataString = NetworkUtils.getMetaDataString(context, StringDecryptor.decrypt(new byte[]{}, 32));
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
            if (metaDataString.equals(AltStringDecryptor.decrypt(new byte[]{}, 199))) {
                scaleType = ImageView.ScaleType.FIT_CENTER;
            } else if (metaDataString.equals(AltStringDecryptor.decrypt(new byte[]{}, 7))) {
                scaleType = ImageView.ScaleType.FIT_XY;
            } else if (metaDataString.equals(AltStringDecryptor.decrypt(new byte[]{}, 237))) {
                scaleType = ImageView.ScaleType.CENTER_CROP;
            }
            // A layout resource found by name in the app's own package takes over the whole
            // splash; it is inflated as is, with no image, labels or extra text applied, and only
            // the touch listener is added.
            int identifier = context.getResources().getIdentifier(StringDecryptor.decrypt(new byte[]{}, 174),
                    StringDecryptor.decrypt(new byte[]{}, 165), context.getPackageName());
            if (identifier > 0) {
                view = View.inflate(context, identifier, null);
            } else {
                View view2 = View.inflate(context, R.layout.c5b, null);
                view = view2;
                ImageView imageView = view2.findViewById(R.id.t2e);
                imageView.setScaleType(scaleType);
                if (scaleType == ImageView.ScaleType.FIT_XY) {
                    // Only FIT_XY gets match-parent params, so the stretched image covers the
                    // frame; the other scale types keep the layout's own sizing.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
                // A configured asset path wins over the built-in backgrounds; an IOException is
                // only printed and leaves the image as the layout defines it.
                if (!TextUtils.isEmpty(getInstance().getBannerPath())) {
                    try {
                        InputStream open = context.getAssets().open(getInstance().getBannerPath());
                        Bitmap decodeStream = BitmapFactory.decodeStream(open);
                        open.close();
                        imageView.setImageBitmap(decodeStream);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                } else {
                    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                    int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                    AppLog.debug(AltStringDecryptor.decrypt(new byte[]{}, 69),
                            AltStringDecryptor.decrypt(new byte[]{}, 158) + widthPixels
                                    + StringDecryptor.decrypt(new byte[]{}, 78) + heightPixels);
                    // Orientation-independent aspect ratio, short side over long side: 1080x2340
                    // gives about 0.46 and picks the first drawable, while 1600x2000 gives exactly
                    // 0.8 and picks the second.
                    double shortSide = widthPixels < heightPixels ? widthPixels : heightPixels;
                    double longSide = widthPixels < heightPixels ? heightPixels : widthPixels;
                    double safeDivide = ScreenUtils.safeDivide(shortSide, longSide, 1);
                    AppLog.debug(AltStringDecryptor.decrypt(new byte[]{}, 28), StringDecryptor.decrypt(new byte[]{}, 70) + safeDivide);
                    // Narrow screens get the tall background, wider ones the other
                    int drawableId = safeDivide < 0.8d ? R.drawable.maj : R.drawable.ou5;
                    if (drawableId > 0) {
                        imageView.setImageResource(drawableId);
                    }
                }

                // The column's layout params are cast to FrameLayout.LayoutParams below, so this
                // view must sit directly inside a FrameLayout.
                LinearLayout linearLayout = view2.findViewById(R.id.yd5);
                int sideMargin = DensityUtil.dip2px(context, 6.0f);
                int bottomMargin = DensityUtil.dip2px(context, 30.0f);

                int orientation;
                // Label size in sp is 14 in landscape and 12 otherwise, including undefined
                // orientation.
                int textSize = (orientation = context.getResources().getConfiguration().orientation) == Configuration.ORIENTATION_LANDSCAPE ? 14 : (orientation == Configuration.ORIENTATION_PORTRAIT ? 12 : 12);

                // The whole label column, with its icon, is built only when the dismiss-on-outside
                // setting is true; otherwise the layout keeps its original children.
                if (getInstance().isDismissOnOutside()) {
                    // A configured value other than -1 is used directly in pixels, unscaled; -1
                    // falls back to 30 dp converted to pixels.
                    if (getInstance().getRepeatCount() != -1) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                        lp.setMargins(sideMargin, 0, sideMargin, getInstance().getRepeatCount());
                        linearLayout.setLayoutParams(lp);
                    } else {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
                        lp.setMargins(sideMargin, 0, sideMargin, bottomMargin);
                        linearLayout.setLayoutParams(lp);
                    }

                    TextView tvAppName = new TextView(context);
                    tvAppName.setMaxLines(1);
                    // Gravity 17 is Gravity.CENTER, typeface style 1 is bold, and text-size unit 2
                    // is sp.
                    tvAppName.setGravity(17);
                    tvAppName.setTypeface(Typeface.defaultFromStyle(1));
                    tvAppName.setTextColor(context.getResources().getColor(android.R.color.black));
                    tvAppName.setText(context.getResources().getString(R.string.b33));
                    tvAppName.setTextSize(2, 16.0f);

                    // AutoSizeTextView is given a 14 dp ceiling and an 8 dp floor in pixels, plus
                    // 6 dp side padding, so one-line text can shrink to fit.
                    final AutoSizeTextView tvProductName = new AutoSizeTextView(context);
                    tvProductName.setMaxLines(1);
                    tvProductName.setGravity(17);
                    tvProductName.setTextColor(context.getResources().getColor(android.R.color.black));
                    tvProductName.setMaxTextSize(DensityUtil.dip2px(context, 14.0f));
                    tvProductName.setMinTextSize(DensityUtil.dip2px(context, 8.0f));
                    tvProductName.setSidePadding(DensityUtil.dip2px(context, 6.0f));
                    // Starts hidden; the runnable posted below makes it visible 100 ms later.
                    tvProductName.setVisibility(View.GONE);
                    tvProductName.setTextSize(2, textSize);
                    tvProductName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvProductName.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView tvCompanyName = new AutoSizeTextView(context);
                    tvCompanyName.setMaxLines(1);
                    tvCompanyName.setGravity(17);
                    tvCompanyName.setTextColor(context.getResources().getColor(android.R.color.black));
                    tvCompanyName.setMaxTextSize(DensityUtil.dip2px(context, 14.0f));
                    tvCompanyName.setMinTextSize(DensityUtil.dip2px(context, 8.0f));
                    tvCompanyName.setSidePadding(DensityUtil.dip2px(context, 6.0f));
                    tvCompanyName.setVisibility(View.GONE);
                    tvCompanyName.setTextSize(2, textSize);
                    tvCompanyName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvCompanyName.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView tvDistributorName = new AutoSizeTextView(context);
                    tvDistributorName.setMaxLines(1);
                    tvDistributorName.setGravity(17);
                    tvDistributorName.setTextColor(context.getResources().getColor(android.R.color.black));
                    tvDistributorName.setMaxTextSize(DensityUtil.dip2px(context, 14.0f));
                    tvDistributorName.setMinTextSize(DensityUtil.dip2px(context, 8.0f));
                    tvDistributorName.setSidePadding(DensityUtil.dip2px(context, 6.0f));
                    // Unlike the product and company views, this view and the two below are not
                    // hidden first; their delayed runnables still set them visible.
                    tvDistributorName.setTextSize(2, textSize);
                    tvDistributorName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvDistributorName.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView tvPageNumber = new AutoSizeTextView(context);
                    tvPageNumber.setMaxLines(1);
                    tvPageNumber.setGravity(17);
                    tvPageNumber.setTextColor(context.getResources().getColor(android.R.color.black));
                    tvPageNumber.setMaxTextSize(DensityUtil.dip2px(context, 14.0f));
                    tvPageNumber.setMinTextSize(DensityUtil.dip2px(context, 8.0f));
                    tvPageNumber.setSidePadding(DensityUtil.dip2px(context, 6.0f));
                    tvPageNumber.setTextSize(2, textSize);
                    tvPageNumber.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvPageNumber.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView tvPreviewText = new AutoSizeTextView(context);
                    tvPreviewText.setMaxLines(1);
                    tvPreviewText.setGravity(17);
                    tvPreviewText.setTextColor(context.getResources().getColor(android.R.color.black));
                    tvPreviewText.setMaxTextSize(DensityUtil.dip2px(context, 14.0f));
                    tvPreviewText.setMinTextSize(DensityUtil.dip2px(context, 8.0f));
                    tvPreviewText.setSidePadding(DensityUtil.dip2px(context, 6.0f));
                    tvPreviewText.setTextSize(2, textSize);
                    tvPreviewText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvPreviewText.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    // The product name's character count is the target width that the following
                    // three lines are padded towards.
                    String productName = context.getResources().getString(R.string.dw5);
                    tvProductName.setText(productName);

                    tvCompanyName.setText(R.string.k88);

                    // Each line is padded on both sides so it roughly matches the width of the product name;
                    // letters and digits count as half a character
                    String woker = getInstance().getFirstLine() + AltStringDecryptor.decrypt(new byte[]{}, 176) + getInstance().getSecondLine();
                    if (!TextUtils.isEmpty(woker)) {
                        float initLength = 0.0F;
                        for (int i = woker.length() - 1; i >= 0; i--) {
                            char c = woker.charAt(i);
                            if ((Character.isDigit(c)) || ((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z'))) {
                                initLength = (float)(initLength + 0.5D);
                            } else {
                                initLength += 1.0F;
                            }
                        }

                        // Lines at least as wide as the product name are left unpadded.
                        if (productName.length() > initLength) {
                            // The +1 before truncation means padCount is at least 1 whenever this
                            // branch runs.
                            int padCount = (int) ((productName.length() - initLength) / 2.0f + 1.0f);
                            if (padCount > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < padCount; i++) {
                                    stringBuffer.append(AltStringDecryptor.decrypt(new byte[]{}, 87));
                                }

                                woker = stringBuffer.toString() + woker + stringBuffer.toString();
                            }
                        }
                        tvDistributorName.setText(woker);
                    }

                    // Same weighting and padding as the line above, applied to the splash URL and
                    // banner text joined by a separator.
                    String caalback = getInstance().getSplashUrl() + AltStringDecryptor.decrypt(new byte[]{}, 206) + getInstance().getBannerText();
                    if (!TextUtils.isEmpty(caalback)) {
                        float initLength = 0.0F;
                        for (int i = caalback.length() - 1; i >= 0; i--) {
                            char ch = caalback.charAt(i);
                            if ((Character.isDigit(ch)) || ((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z'))) {
                                initLength = (float)(initLength + 0.5D);
                            } else {
                                initLength += 1.0F;
                            }
                        }

                        if (productName.length() > initLength) {
                            int padCount = (int) ((productName.length() - initLength) / 2.0f + 1.0f);
                            if (padCount > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < padCount; i++) {
                                    stringBuffer.append(AltStringDecryptor.decrypt(new byte[]{}, 244));
                                }

                                caalback = stringBuffer.toString() + caalback + stringBuffer.toString();
                            }
                        }
                        tvPageNumber.setText(caalback);
                    }

                    // Footer text is padded the same way, but on its own with no separator; it is
                    // set on the view whether or not it was padded.
                    String tvCurrentBid = getInstance().getFooterText();
                    if (!TextUtils.isEmpty(tvCurrentBid)) {
                        float initLength = 0.0F;
                        for (int i = tvCurrentBid.length() - 1; i >= 0; i--) {
                            char ch = tvCurrentBid.charAt(i);
                            if ((Character.isDigit(ch)) || ((ch >= 'A') && (ch <= 'Z')) || ((ch >= 'a') && (ch <= 'z'))) {
                                initLength = (float)(initLength + 0.5D);
                            } else {
                                initLength += 1.0F;
                            }
                        }

                        if (productName.length() > initLength) {
                            int padCount = (int)((productName.length() - initLength) / 2.0F + 1.0F);
                            AppLog.info(StringDecryptor.decrypt(new byte[]{}, 86), StringDecryptor.decrypt(new byte[]{}, 26) + padCount);
                            if (padCount > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < padCount; i++) {
                                    stringBuffer.append(StringDecryptor.decrypt(new byte[]{}, 205));
                                }
                                tvCurrentBid = stringBuffer.toString() + tvCurrentBid + stringBuffer.toString();
                            }
                            tvPreviewText.setText(tvCurrentBid);
                        } else {
                            tvPreviewText.setText(tvCurrentBid);
                        }
                    }

                    // Overrides the black colour set at creation with the configured colour for
                    // every label.
                    tvAppName.setTextColor(getInstance().getBackgroundColor());
                    tvProductName.setTextColor(getInstance().getBackgroundColor());
                    tvCompanyName.setTextColor(getInstance().getBackgroundColor());
                    tvDistributorName.setTextColor(getInstance().getBackgroundColor());
                    tvPageNumber.setTextColor(getInstance().getBackgroundColor());
                    tvPreviewText.setTextColor(getInstance().getBackgroundColor());

                    // The app-name, product and company lines show only when the product name is
                    // non-empty and ads are enabled.
                    int textColor = tvProductName.getText().length() > 0 && getInstance().isAdEnabled() ? View.VISIBLE : View.GONE;
                    tvAppName.setVisibility(textColor);
                    tvProductName.setVisibility(textColor);
                    tvCompanyName.setVisibility(textColor);

                    final LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
                    // Clears the layout's own children so only the views added below appear, in
                    // the order added.
                    linearLayout.removeAllViews();
                    // Read once here and captured by the click listener, so a later change to the
                    // stored type does not affect this view. Types 1 to 3 each pick an icon; any
                    // other value hides it.
                    final int titleText = getInstance().getLabelType();
                    final ImageView detailIcon = new ImageView(context);
                    if (titleText == 1) {
                        detailIcon.setVisibility(View.VISIBLE);
                        detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.q24));
                    } else if (titleText == 2) {
                        detailIcon.setVisibility(View.VISIBLE);
                        detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i2l));
                    } else if (titleText == 3) {
                        detailIcon.setVisibility(View.VISIBLE);
                        detailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.v4s));
                    } else {
                        detailIcon.setVisibility(View.GONE);
                    }

                    // Callers passing false always get a hidden icon whatever the label type;
                    // createSplashView always passes true.
                    if (!hasSensitiveExtra) {
                        detailIcon.setVisibility(View.GONE);
                    }

                    detailIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No dialog opens when resolveLabel returns an empty string.
                            String showText = resolveLabel(context, titleText);
                            if (!TextUtils.isEmpty(showText)) {
                                showDetailDialog(context, showText);
                            }
                        }
                    });


                    int splashIconWidth = DensityUtil.dip2px(context, 40.0f);
                    int splashiconHeight = DensityUtil.dip2px(context, 50.0f);
                    // Icon box is 40 x 50 dp with a 20 dp gap below it; gravity 1 is
                    // Gravity.CENTER_HORIZONTAL.
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(splashIconWidth, splashiconHeight);
                    lp.bottomMargin = DensityUtil.dip2px(context, 20.0f);
                    lp.gravity = 1;
                    linearLayout.addView(detailIcon, lp);

                    linearLayout.addView(tvAppName, lp2);
                    linearLayout.addView(tvProductName, lp2);
                    linearLayout.addView(tvCompanyName, lp2);
                    // The distributor line is added only when at least one of its two source lines
                    // is non-empty; otherwise it stays out of the column entirely.
                    if (TextUtils.isEmpty(getInstance().getFirstLine()) && TextUtils.isEmpty(getInstance().getSecondLine())) {
                        tvDistributorName.setVisibility(View.GONE);
                    } else {
                        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 229), StringDecryptor.decrypt(new byte[]{}, 241));
                        linearLayout.addView(tvDistributorName, lp2);
                    }

                    // Likewise the page-number line needs the splash URL or the banner text.
                    if (TextUtils.isEmpty(getInstance().getSplashUrl()) && TextUtils.isEmpty(getInstance().getBannerText())) {
                        tvPageNumber.setVisibility(View.GONE);
                    } else {
                        linearLayout.addView(tvPageNumber, lp2);
                    }

                    if (!TextUtils.isEmpty(getInstance().getFooterText())) {
                        linearLayout.addView(tvPreviewText, lp2);
                    } else {
                        tvPreviewText.setVisibility(View.GONE);
                    }
                }

                // The string returned by az.muxQGIv is shown in the layout's own text view, which
                // is hidden when that string is empty.
                final String sensitiveText = az.muxQGIv();
                final TextView textView = view2.findViewById(R.id.oru);
                if (!TextUtils.isEmpty(sensitiveText)) {
                    textView.setText(sensitiveText);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }

        // Applies to all three kinds of non-null view, including the plain full-screen image and a
        // custom layout.
        if (view != null) {
            // Three taps in the top-left corner run the database initializer once
            view.setOnTouchListener(new View.OnTouchListener() {
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // getX and getY are relative to this view, so the hot zone is the 200 x
                        // 200 pixel square at its top-left corner, independent of density.
                        float rawX = event.getX();
                        float rawY = event.getY();
                        AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 248), AltStringDecryptor.decrypt(new byte[]{}, 232) + tapCount);
                        if (rawX < 200.0F && rawY < 200.0F) {
                            tapCount++;
                            if (tapCount >= 3) {
                                // After the third tap the counter jumps to -1000, so a further
                                // 1003 corner taps would be needed to fire again.
                                tapCount = -1000;
                                try {
                                    // Uses the context held by AdBridge rather than the one passed
                                    // to buildSplashView; any exception is printed and the touch
                                    // is still consumed.
                                    DbInitializer.init(AdBridge.instance().getContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppLog.debug(AltStringDecryptor.decrypt(new byte[]{}, 248), StringDecryptor.decrypt(new byte[]{}, 230) + az.flAMbrIIfj());
                            }
                        }
                    }
                    // Returning true consumes every touch that reaches the root itself, so its own
                    // click handling never runs; child views that handle a touch first, such as
                    // the label icon, still get theirs.
                    return true;
                }
            });
        }

        return view;
    }

    public void setStartDelay(int mp) {
        this.startDelay = mp;
    }

    public void setFullscreenEnabled(boolean show) {
        this.fullscreenEnabled = show;
    }

    public void setSwipeEnabled(boolean swipeToSkip) {
        this.swipeEnabled = swipeToSkip;
    }

    public int getRetryInterval() {
        return this.retryInterval;
    }

    public boolean isAdEnabled() {
        return this.adEnabled;
    }

    public void setSkipAllowed(boolean as) {
        this.skipAllowed = as;
    }

    public boolean isAutoClose() {
        return this.autoClose;
    }

    public int getRepeatCount() {
        return this.repeatCount;
    }

    public void setAdEnabled(boolean show) {
        this.adEnabled = show;
    }

    public void setPreloadEnabled(boolean preloadSwitch) {
        this.preloadEnabled = preloadSwitch;
    }

    public void setTapToDismiss(boolean tap) {
        this.tapToDismiss = tap;
    }

    public boolean isDismissOnOutside() {
        return this.dismissOnOutside;
    }

    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    public void setAutoClose(boolean oneClick) {
        this.autoClose = oneClick;
    }

    public String getFirstLine() {
        return this.firstLine;
    }

    /**
     * Returns the default below API 19 (KitKat), when the key is absent, or when its stored value
     * is null; otherwise returns the stored text unchanged, which may be empty.
     */
    public final String getConfigString(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !getConfigMap().containsKey(key) || getConfigMap().get(key) == null) {
            return defaultValue;
        }
        return getConfigMap().get(key);
    }

    /**
     * Does nothing unless the swipe setting is on. Flag 1024 is FLAG_FULLSCREEN; the cutout mode
     * is applied only when full-screen is enabled, and the system bars are then hidden.
     */
    public void applyFullscreen(Activity act) {
        if (getInstance().isSwipeEnabled()) {
            act.getWindow().setFlags(1024, 1024);
            if (getInstance().isFullscreenEnabled()) {
                applyCutoutMode(act);
            }
            hideSystemUi(act);
        }
    }

    public ArrayMap<String, String> getConfigMap() {
        return this.configMap;
    }

    public int getStartDelay() {
        return this.startDelay;
    }

    public boolean isSwipeEnabled() {
        return this.swipeEnabled;
    }

    public String getBannerText() {
        return this.bannerText;
    }

    public boolean isFullscreenEnabled() {
        return this.fullscreenEnabled;
    }

    public void setRequestCode(int something) {
        this.requestCode = something;
    }

    public boolean isForceShow() {
        return this.forceShow;
    }

    public boolean isImmersive() {
        return this.isImmersive;
    }

    /**
     * Used by resolveLabel when no label text is stored locally.
     */
    public String getDefaultText() {
        return RemoteConfig.obtainInstance().getExtraInfo();
    }

    public void setShowDuration(int duration) {
        this.showDuration = duration;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public boolean isPreloadEnabled() {
        return this.preloadEnabled;
    }


    public String getFooterText() {
        return this.footerText;
    }


    public void setBannerText(String bannerText) {
        this.bannerText = bannerText;
    }

    /**
     * Below KitKat the immersive flags do not exist, so the method returns without changes.
     */
    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // 5894 is 0x1706: IMMERSIVE_STICKY, LAYOUT_FULLSCREEN, LAYOUT_HIDE_NAVIGATION,
        // LAYOUT_STABLE, FULLSCREEN and HIDE_NAVIGATION combined.
        activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Display-cutout attributes exist from API 28 (Android P); on older versions the window is
     * left alone.
     */
    public void applyCutoutMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            int dw = activity.getResources().getDisplayMetrics().widthPixels;
            int dh = activity.getResources().getDisplayMetrics().heightPixels;
            AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 92),
                    StringDecryptor.decrypt(new byte[]{}, 19) + dw + StringDecryptor.decrypt(new byte[]{}, 94) + dh);
            double sr = dw < dh ? dw : dh;
            // Same short-over-long ratio as buildSplashView, so both agree on which screens count
            // as narrow, below 0.8.
            sr = ScreenUtils.safeDivide(sr, (dw < dh) ? dh : dw, 1);
            AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 133), AltStringDecryptor.decrypt(new byte[]{}, 20) + sr);
            if (sr < 0.8) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                // Mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, letting the window extend
                // into a cutout on the short edges.
                attributes.layoutInDisplayCutoutMode = 1;
                activity.getWindow().setAttributes(attributes);
            }
        }
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    public String getSplashUrl() {
        return this.splashUrl;
    }

    /**
     * Returns "" for a missing key, otherwise the stored text.
     */
    public String getConfigOrEmpty(String key) {
        if (getConfigMap() == null || !getConfigMap().containsKey(key)) {
            return "";
        }
        return getConfigMap().get(key);
    }


    /**
     * A stored value wins and must be numeric, or Integer.parseInt throws NumberFormatException;
     * with nothing stored, RemoteConfig's retry limit is used as the type.
     */
    public int getLabelType() {
        String stored = KeyValueStore.getString(AltStringDecryptor.decrypt(new byte[]{}, 235));
        return TextUtils.isEmpty(stored) ? RemoteConfig.obtainInstance().getRetryLimit() : Integer.parseInt(stored);
    }


    public void setOptionalTag(String optionalTag) {
    }


    public void setNotchEnabled(boolean notchEnabled) {
        this.notchEnabled = notchEnabled;
    }

    public final int parseHexColor(String colorString, int defaultColor) {
        // Expects bare hex with no leading #. Parsing as long lets full ARGB values pass:
        // "FF000000" is 4278190080, which the int cast turns into -16777216. Invalid text throws
        // NumberFormatException.
        return !TextUtils.isEmpty(colorString) ? (int) Long.parseLong(colorString, 16) : defaultColor;
    }


    public void setSecondLine(String secondLine) {
        this.secondLine = secondLine;
    }

    public boolean isCloseButtonVisible() {
        return this.closeButtonVisible;
    }

    public void setSecondLineVisible(boolean visible) {
        this.secondLineVisible = visible;
    }

    public void setCloseButtonVisible(boolean closeFrmClick) {
        this.closeButtonVisible = closeFrmClick;
    }


    public final int parseIntOrDefault(String value, int defaultValue) {
        // Non-numeric text throws NumberFormatException; inside loadRemoteConfig that ends the
        // whole run of setters, because one catch surrounds them all.
        return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : defaultValue;
    }

    public void setSplashImagePath(String splashImagePath) {
        this.splashImagePath = splashImagePath;
    }

    public boolean isCacheOnly() {
        return this.cacheOnly;
    }

    public boolean isSecondLineVisible() {
        return this.secondLineVisible;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public boolean isTapToDismiss() {
        return this.tapToDismiss;
    }

    /**
     * The dialog can be closed only through the button with id gsb, because back-press and
     * outside-touch cancelling are both turned off below.
     */
    public void showDetailDialog(Context context, String text) {
        final Dialog dialog = new Dialog(context, R.style.psp);
        View inflate = LayoutInflater.from(context).inflate(R.layout.qbq,
                null);
        ((TextView) inflate.findViewById(R.id.e1h))
                .setText(context.getResources().getString(R.string.tgu));
        final TextView textViewObject = (TextView) inflate
                .findViewById(R.id.oan);
        textViewObject.setScrollbarFadingEnabled(false);
        // 获取屏幕尺寸
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;

        // Example: on a 2340-pixel-tall screen the text area stops at 1170 pixels and scrolls
        // beyond that.
        textViewObject.setMaxHeight((int) (heightPixels * 0.5)); // 设置文本区域最大高度为屏幕高度的 50%

        // 设置 TextView 可以滚动
        textViewObject.setMovementMethod(ScrollingMovementMethod.getInstance());

        textViewObject.setText(text);
        TextView textView2 = inflate.findViewById(R.id.gsb);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float start = 0;
                float end = 1;
                float period = 300;
                ObjectAnimator.ofFloat(v, View.ALPHA, start, end, period).start();

                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Width is set after show so it overrides the size the content view would give; a
        // 1080-pixel-wide screen gives an 864-pixel dialog.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        double widthMultiple = 0.8;
        lp.width = (int) (width * widthMultiple);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }


    public void setDebugEnabled(boolean debugHint) {
        this.debugEnabled = debugHint;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }


    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setCacheOnly(boolean cacheOnly) {
        this.cacheOnly = cacheOnly;
    }

    public void setLayoutStyle(int layoutIndex) {
        this.layoutStyle = layoutIndex;
    }


    /*完成所有filed赋值*/
    public void loadRemoteConfig(Context context) {
        if (loadStarted)
            return;
        else
            loadStarted = true;
        InputStream inputStream;
        String filename2;
        try {
            // The stored file name decides the source: a non-empty stored config string comes
            // first, then a fixed asset when the name is empty or matches one compared value,
            // otherwise the named asset.
            filename2 = SettingsManager.getShared().readPlain(StringDecryptor.decrypt(new byte[]{}, 209));
            String readConfig = ConfigLoader.readConfig(context, filename2);
            if (!TextUtils.isEmpty(readConfig)) {
                try {
                    // The stored config is decoded twice with Analytics.decode; if that throws,
                    // the raw string is parsed as XML directly.
                    inputStream = new ByteArrayInputStream(new String(Analytics.decode(new String(Analytics.decode(readConfig))))
                            .getBytes(StringDecryptor.decrypt(new byte[]{}, 133)));
                } catch (Throwable unused) {
                    inputStream = new ByteArrayInputStream(readConfig.getBytes(AltStringDecryptor.decrypt(new byte[]{}, 119)));
                }
            } else if (TextUtils.isEmpty(filename2) || filename2.equals(AltStringDecryptor.decrypt(new byte[]{}, 185))) {
                inputStream = context.getAssets().open(StringDecryptor.decrypt(new byte[]{}, 106));
            } else {
                InputStreamReader inputStreamReader = new InputStreamReader(
                        context.getAssets().open(filename2));
                BufferedReader bufferReader = new BufferedReader(
                        inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer();
                while (true) {
                    // Lines are joined without their line breaks before the same double decoding,
                    // so the encoded asset must survive newline removal.
                    String buff = bufferReader.readLine();
                    if (buff == null) {
                        break;
                    }
                    stringBuffer.append(buff);
                }
                bufferReader.close();
                filename2 = new String(Analytics.decode(new String(Analytics.decode(stringBuffer.toString()))));
                AppLog.debug(AltStringDecryptor.decrypt(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 217) + filename2);
                inputStream = new ByteArrayInputStream(filename2.getBytes(AltStringDecryptor.decrypt(new byte[]{}, 242)));
            }
        } catch (Exception e2) {
            return;
        }

        try {
            Element rootNode = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
            if (rootNode != null) {
                NodeList attrNodes = rootNode.getChildNodes();
                if (attrNodes != null) {
                    for (int i = 0; i < attrNodes.getLength(); i++) {
                        // Node type 1 is ELEMENT_NODE, so text, comment and other nodes between
                        // elements are skipped; nested children of an element are flattened into
                        // its text content.
                        if (attrNodes.item(i).getNodeType() == 1) {
                            getConfigMap().put(attrNodes.item(i).getNodeName(), attrNodes.item(i).getTextContent());
                        }
                    }
                }
                // layoutStyle becomes 0 only when the value equals one fixed string, ignoring
                // case; a missing or different value gives 1.
                setLayoutStyle(!getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 189), "")
                        .equalsIgnoreCase(StringDecryptor.decrypt(new byte[]{}, 36)) ? 1 : 0);
                // For the boolean settings an empty value keeps the current field; any non-empty
                // text other than "true", in any case, sets false.
                setForceReload(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 206), ""), this.forceReload));
                setClickUrl(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 59), ""));
                setBannerPath(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 140), ""));
                setPlaceholder(getConfigString(StringDecryptor.decrypt(new byte[]{}, 80), ""));
                setCloseButtonVisible(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 236), ""), this.closeButtonVisible));
                setAutoPlay(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 11), ""), this.autoPlay));
                setNotchEnabled(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 0), ""), this.notchEnabled));
                setDebugEnabled(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 184), ""), this.debugEnabled));
                setSkipAllowed(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 197), ""), this.skipAllowed));
                setFullscreenEnabled(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 56), ""), this.fullscreenEnabled));
                setCacheOnly(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 170), ""), this.cacheOnly));
                setSwipeEnabled(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 214), ""), this.swipeEnabled));
                // Missing duration falls back to 3000 rather than to the current field, so a
                // reload without the key resets it.
                setShowDuration(parseIntOrDefault(getConfigString(StringDecryptor.decrypt(new byte[]{}, 30), ""), 3000));
                setRetryInterval(parseIntOrDefault(getConfigString(StringDecryptor.decrypt(new byte[]{}, 180), ""), getInstance().getRetryInterval()));
                setLayoutHint(parseIntOrDefault(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 175), ""), 0));
                setRequestCode(parseIntOrDefault(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 19), ""), 0));
                // -1 marks an unset start delay, as with repeatCount below.
                setStartDelay(parseIntOrDefault(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 33), ""), -1));
                // Unlike the other booleans, this one defaults to false rather than to the current
                // field value.
                setSecondLineVisible(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 127), ""), false));
                setDismissOnOutside(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 59), ""), this.dismissOnOutside));
                setAdEnabled(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 181), ""), this.adEnabled));
                setFirstLine(getConfigString(StringDecryptor.decrypt(new byte[]{}, 60), ""));
                setSecondLine(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 40), ""));
                setSplashUrl(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 165), ""));
                setBannerText(getConfigString(StringDecryptor.decrypt(new byte[]{}, 230), ""));
                setFooterText(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 39), ""));
                // A missing colour gives opaque black, matching the colour buildSplashView first
                // gives its labels.
                setBackgroundColor(parseHexColor(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 241), ""), -16777216));
                setRepeatCount(parseIntOrDefault(getConfigString(StringDecryptor.decrypt(new byte[]{}, 54), ""), -1));
                setAutoClose(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 200), ""), this.autoClose));
                setForceShow(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 141), ""), this.forceShow));
                setImmersive(parseBooleanOr(getConfigString(StringDecryptor.decrypt(new byte[]{}, 230), ""), this.isImmersive));
                setPreloadEnabled(parseBooleanOr(getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 62), ""), this.preloadEnabled));
                setSplashImagePath(getConfigString(StringDecryptor.decrypt(new byte[]{}, 84), ""));
                setLinkText(getConfigString(StringDecryptor.decrypt(new byte[]{}, 5), ""));
                setReserved(parseIntOrDefault(getConfigString(StringDecryptor.decrypt(new byte[]{}, 166), ""), 0));
                setOptionalTag(getConfigString(StringDecryptor.decrypt(new byte[]{}, 172), ""));
                setFallbackLabel(getConfigString(StringDecryptor.decrypt(new byte[]{}, 51), ""));
                // A null default lets the code tell a missing key apart from an empty value:
                // missing gives an empty array, while present but with an empty list leaves
                // urlList unchanged.
                String imgStyle = getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 114), null);
                if (imgStyle != null) {
                    String urlList = getConfigString(AltStringDecryptor.decrypt(new byte[]{}, 83), "");
                    if (!TextUtils.isEmpty(urlList)) {
                        // String.split treats the separator as a regular expression and drops
                        // trailing empty entries.
                        String[] set = urlList.split(AltStringDecryptor.decrypt(new byte[]{}, 49));
                        setUrlList(set);
                    }
                } else {
                    setUrlList(new String[]{});
                }
            }
        } catch (Exception e) {
        }
    }

    public void setFirstLine(String firstLine) {
        this.firstLine = firstLine;
    }


    public void setReserved(int value) {
    }

    /*首先判断是否是空，否则转换*/
    public final boolean parseBooleanOr(String value, boolean defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public int getRequestCode() {
        return this.requestCode;
    }


    public String getSplashImagePath() {
        return this.splashImagePath;
    }

    public int getShowDuration() {
        return this.showDuration;
    }

    public void setLayoutHint(int value) {
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public String[] getUrlList() {
        return this.urlList;
    }

    public void setImmersive(boolean isImmersive) {
        this.isImmersive = isImmersive;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getLayoutStyle() {
        return this.layoutStyle;
    }

    public String getBannerPath() {
        return this.bannerPath;
    }


    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Example traces: target 1 returns the stored text, or the default text, even if empty; target
     * 2 with label type 2 does the same but falls back to the resource string when both are empty;
     * target 2 with any other label type always returns the resource string.
     */
    public String resolveLabel(Context context, int target) {
        AppLog.info(AltStringDecryptor.decrypt(new byte[]{}, 141), StringDecryptor.decrypt(new byte[]{}, 25) + target);
        int labelType = getInstance().getLabelType();
        String showText;
        // Only target 2 is checked against the current label type; every other target reads the
        // stored text.
        if (target != 2 || labelType == target) {
            showText = KeyValueStore.getString(StringDecryptor.decrypt(new byte[]{}, 152));
            if (TextUtils.isEmpty(showText)) {
                showText = getInstance().getDefaultText();
            }
            AppLog.info(AltStringDecryptor.decrypt(new byte[]{}, 157), AltStringDecryptor.decrypt(new byte[]{}, 88) + showText);
            if (target != 2 || !TextUtils.isEmpty(showText)) {
                return showText;
            }
        }
        showText = context.getResources().getString(R.string.sv0);
        return showText;
    }

    public String getFallbackLabel() {
        return this.fallbackLabel;
    }


    public void setRetryInterval(int interval) {
        this.retryInterval = interval;
    }

    public void setFallbackLabel(String fallbackLabel) {
        this.fallbackLabel = fallbackLabel;
    }

    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    public String getLinkText() {
        return this.linkText;
    }

    public void setUrlList(String[] urlList) {
        this.urlList = urlList;
    }

    public String getSecondLine() {
        return this.secondLine;
    }

    /**
     * Passes isBackground as fullScreenMode, so true yields the bare black image view; the icon is
     * always allowed.
     */
    public View createSplashView(Context context, boolean isBackground) {
        return buildSplashView(context, isBackground, true);
    }

    public void setDismissOnOutside(boolean dismissOnOutside) {
        this.dismissOnOutside = dismissOnOutside;
    }


    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public boolean isSkipAllowed() {
        return this.skipAllowed;
    }


}
