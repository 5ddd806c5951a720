/*
 * Renders text for a virtual-view node through a RoundedImageTextView, with styling, line metrics,
 * a background colour or image, and text chosen by the ad's state. The setAttribute and
 * setRPAttribute overloads only record values: they store them in fields, converting sizes to
 * pixels, or defer expression values to the view cache. onParseValueFinished then applies the
 * stored values to the renderer in one pass and sets the text. updateContent later picks one of
 * four state texts from the state AdStateResolver reports, applies a background colour or a
 * fetched image, and replaces the shown text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdStateResolver;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.cache.ResourceCache;
import com.vivo.mobilead.util.media.loader.callback.ImageLoadCallback;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.File;

/**
 * 文本
 */
public class AdTextView extends NativeViewBase {

    private String text;
    /**
     * Black unless a colour attribute sets it; it is applied in onParseValueFinished.
     */
    private int textColor = Color.BLACK;
    /**
     * Pixels after dp or rp conversion, before the view's scale factor; it is multiplied by
     * mScaleFactor only when applied.
     */
    private int fontSize;
    private boolean isHtml = false;
    private int maxLines;
    /**
     * A bit set read in onParseValueFinished: 1 is fake bold, 2 is a bold-italic typeface style, 4
     * is underline and 8 is strike-through.
     */
    private int textStyle;
    /**
     * An index into TextUtils.TruncateAt.values() in enum order, so 2 selects END; -1 leaves the
     * renderer's default.
     */
    private int ellipsizeIndex = -1;
    private RoundedImageTextView renderer;

    private float lineSpacingMultiplier = 1f; // 行间距系数
    private float lineSpacingExtra = 0f; // 行间距额外空间
    /**
     * NaN means no explicit line height; any number makes setRealText wrap the text in a
     * line-height span.
     */
    private float lineHeight = Float.NaN; // 行高

    /**
     * MAX_VALUE marks a limit as unset, so only limits that an attribute changed reach the
     * renderer.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset; once set, it overrides maxWidth and maxHeight.
     */
    private int maxEms = -1;
    /**
     * Mapped through ImageBase.IMAGE_SCALE_TYPE when parsing finishes.
     */
    public int scaleType = 1;
    /**
     * Created on the first text that has a line height and reused for later texts.
     */
    public NativeText.VVLineHeightSpannableStringBuilder spannableBuilder;

    /**
     * 0 means unset, and updateContent then uses a colour from resources instead.
     */
    private int bgColor;
    private int bgColorAttrId;
    private String bgImageUrl;
    private int bgImageAttrId;

    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new AdTextView(context, viewCache);
        }
    }

    /**
     * Candidate texts for ad states 1 to 4; updateContent picks one of them.
     */
    private String textState1;
    private String textState2;
    private String textState3;
    private String textState4;
    private int stateAttrId;
    private int textState1AttrId;
    private int textState2AttrId;
    private int textState3AttrId;
    private int textState4AttrId;
    private int tapAttrId;

    public AdTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        renderer = new RoundedImageTextView(context.forViewConstruction());
        this.__mNative = renderer;

        // Attribute keys that are not compile-time constants are turned into ids once here, so
        // setAttribute compares them in else-if chains rather than switch cases.
        StringLoader stringLoader = context.getStringLoader();
        bgImageAttrId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 110), false);
        tapAttrId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 39), false);
        bgColorAttrId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 56), false);
        stateAttrId = stringLoader.getStringId(StringDecryptor.decrypt(new byte[]{}, 93), false);
        textState1AttrId = stringLoader.getStringId(StringDecryptor.decrypt(new byte[]{}, 16), false);
        textState2AttrId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 199), false);
        textState3AttrId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 212), false);
        textState4AttrId = stringLoader.getStringId(XorDecoder.decode(new byte[]{}, 126), false);
    }

    @Override
    public void onParseValueFinished(float scaleValue) {
        super.onParseValueFinished(scaleValue);

        // The RTL flip happens before the gravity bits are mapped below, so the mapping sees the
        // resolved side.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        renderer.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

        // When maxEms is set, the width and height caps are skipped even if present. Example:
        // maxWidth 200 with mScaleFactor 1.5 becomes 300 pixels, and the int cast drops any
        // fraction.
        if (maxEms != -1) {
            renderer.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                renderer.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                renderer.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }


        // The size is passed in pixels, the unit the scaled value is already in.
        renderer.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, fontSize * mScaleFactor);

        // Corner radii are scaled and truncated to whole pixels.
        renderer.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        renderer.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        renderer.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        renderer.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        renderer.setTextColor(textColor);

        // Anti-aliasing is always on, and style bits add to it. Example: textStyle 5 has bits 1
        // and 4, giving anti-alias, fake bold and underline.
        int paintFlag = Paint.ANTI_ALIAS_FLAG;
        if ((textStyle & 1) != 0) {
            paintFlag |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((textStyle & 8) != 0) {
            paintFlag |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyle & 4) != 0) {
            paintFlag |= Paint.UNDERLINE_TEXT_FLAG;
        }
        renderer.setPaintFlags(paintFlag);

        // Bit 2 requests the BOLD_ITALIC style with a null typeface, not italic alone.
        if ((textStyle & 2) != 0) {
            renderer.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }

        // A value of 0 or less leaves the line count untouched.
        if (maxLines > 0) {
            renderer.setLines(maxLines);
        }

        if (ellipsizeIndex >= 0) {
            renderer.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // map the virtual view gravity bits to Android gravity
        int txtGravity = 0;
        // The first horizontal bit set wins, checked in the order left, right, centre; vertical
        // bits work the same way with top, bottom, centre. Example: mGravity 0x24 gives
        // CENTER_HORIZONTAL | CENTER_VERTICAL.
        if ((mGravity & 1) != 0) {
            txtGravity = Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            txtGravity = Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            txtGravity = Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 8) != 0) {
            txtGravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            txtGravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            txtGravity |= Gravity.CENTER_VERTICAL;
        }

        renderer.setGravity(txtGravity);
        renderer.setLineSpacingValues(lineSpacingExtra, lineSpacingMultiplier);

        // Null or empty text is rendered as an empty string, so earlier text is cleared.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Keys the base class handles win; only unclaimed keys reach the checks below, and every
        // branch that matches reports success.
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            // An expression value goes to the view cache with a type code to be bound later;
            // literal text is stored for onParseValueFinished.
            if (3556653 == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    text = value;
                }

                succ = true;
            } else if (-1003668786 == key) {
                // These numeric keys, when given as strings, are only recorded in the view cache;
                // the same keys set fields when they arrive through the int or float overloads.
                mViewCache.put(this, -1003668786, value, 1);
                succ = true;
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
                succ = true;
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
                succ = true;
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
                succ = true;
            } else if (bgImageAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrl = value;
                }

                succ = true;
            } else if (tapAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }

                succ = true;
            } else if (bgColorAttrId == key) {
                mViewCache.put(this, key, value, 3);
                succ = true;
            } else if (stateAttrId == key) {
                mViewCache.put(this, key, value, 3);
                succ = true;
            } else if (textState1AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    textState1 = value;
                }
                succ = true;
            } else if (textState2AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    textState2 = value;
                }
                succ = true;
            } else if (textState3AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    textState3 = value;
                }
                succ = true;
            } else if (textState4AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    textState4 = value;
                }
                succ = true;
            } else if (-675792745 == key) {
                // accepted without being stored
                succ = true;
            }
        }
        return succ;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Size keys here hold dp values converted with Utils.dp2px; counts, indices, flags and
        // colours are stored as given.
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            if (-1003668786 == key) {
                fontSize = Utils.dp2px(value);
                succ = true;
            } else if (-1063571914 == key) {
                textColor = value;
                succ = true;
            } else if (-1048634236 == key) {
                textStyle = value;
                succ = true;
            } else if (102977279 == key) {
                maxLines = value;
                succ = true;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
                succ = true;
            } else if (506010071 == key) {
                // Any positive value turns HTML parsing on; 0 or a negative value turns it off.
                isHtml = value > 0;
                succ = true;
            } else if (-667362093 == key) {
                // An integer multiplier is widened to float, so this overload can only pass whole
                // multiples.
                lineSpacingMultiplier = value;
                succ = true;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
                succ = true;
            } else if (390232059 == key) {
                renderer.setMaxLines(value);
                succ = true;
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
                succ = true;
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
                succ = true;
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
                succ = true;
            } else if (-1081163577 == key) {
                maxEms = value;
                succ = true;
            } else if (-1877911644 == key) {
                scaleType = value;
                succ = true;
            } else if (bgColorAttrId == key) {
                bgColor = value;
                succ = true;
            } else if (stateAttrId == key) {
                succ = true;
            }
        }
        return succ;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean succ = super.setAttribute(key, value);
        if (!succ) {
            switch (key) {
                case -1003668786:
                    // Font size is rounded to whole dp before conversion, so 13.6 becomes 14 dp;
                    // line height below converts the float without rounding.
                    fontSize = Utils.dp2px(Math.round(value));
                    succ = true;
                    break;
                case -667362093:
                    lineSpacingMultiplier = value;
                    succ = true;
                    break;
                case -1118334530:
                    lineSpacingExtra = value;
                    succ = true;
                    break;
                case 506010071:
                    isHtml = value > 0;
                    succ = true;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    succ = true;
                    break;
            }
        }
        return succ;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // rp values convert through rp2px instead of dp2px; here only font size, max height, max
        // width and line height accept them.
        boolean succ = super.setRPAttribute(key, value);
        if (!succ) {
            switch (key) {
                case -1003668786:
                    //fontsize
                    fontSize = rp2px(value);
                    succ = true;
                    break;
                case -906066005:
                    //txt_max_height
                    maxHeight = rp2px(value);
                    succ = true;
                    break;
                case 400381634:
                    //txt_max_width
                    maxWidth = rp2px(value);
                    succ = true;
                    break;
                case -515807685:
                    //txt_line_height
                    lineHeight = rp2px(value);
                    succ = true;
                    break;
            }
        }
        return succ;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // Float rp values cover only font size and line height.
        boolean succ = super.setRPAttribute(key, value);
        if (!succ) {
            switch (key) {
                case -1003668786:
                    //fontsize
                    fontSize = rp2px(value);
                    succ = true;
                    break;
                case -515807685:
                    //txt_line_height
                    lineHeight = rp2px(value);
                    succ = true;
                    break;
            }
        }
        return succ;
    }

    /**
     * Called from both onParseValueFinished and updateContent. It reads the current isHtml,
     * lineHeight and mScaleFactor, so those must be set before it runs.
     */
    public void setRealText(String reference) {
        CharSequence realText = reference;
        // HTML is parsed into styled text before any line-height span wraps it.
        if (isHtml) {
            realText = Html.fromHtml(reference);
        }
        if (!Float.isNaN(lineHeight)) {
            if (spannableBuilder == null) {
                spannableBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            // Line height is scaled like the other sizes, and the single builder is refilled each
            // time.
            spannableBuilder.setContent(realText, lineHeight * mScaleFactor);
            renderer.setText(spannableBuilder);
        } else {
            renderer.setText(realText);
        }
    }

    /**
     * If adInfo, the framework context or its Android context is null, the call returns with
     * nothing changed.
     */
    public void updateContent(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        VafContext vafContext = mContext;
        if (vafContext == null) {
            return;
        }
        Context context = vafContext.forViewConstruction();
        if (context == null) {
            return;
        }
        int state = AdStateResolver.getAdState(context, adInfo);
        String realText = "";
        // States other than 1 to 4 leave the text empty; a state whose text was never set yields
        // null.
        if (state == 1) {
            realText = textState1;
        } else if (state == 2) {
            realText = textState2;
        } else if (state == 3) {
            realText = textState3;
        } else if (state == 4) {
            realText = textState4;
        }
        // Stored so that a later parse pass shows the same state text.
        text = realText;

        // Copied into final locals because the anonymous callback below reads them.
        final String bgImgUrl = bgImageUrl;
        int bgColorValue;
        // A bgColor of 0 counts as unset, so a resource colour looked up by a decoded name is used
        // instead.
        if (bgColor == 0) {
            bgColorValue = ResourceUtils.getColor(StringDecryptor.decrypt(new byte[]{}, 217));
        } else {
            bgColorValue = bgColor;
        }
        final int fallbackBgColor = bgColorValue;
        // With no image URL, the colour is applied at once; with a URL, the colour is used only if
        // loading fails.
        if (com.vivo.advv.TextUtils.isEmpty(bgImgUrl)) {
            renderer.setTvBg(fallbackBgColor);
        } else {
            ResourceCache.getInstance().fetchWithCallback(bgImgUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String key, byte[] bytes, File file) {
                    super.onFileLoaded(key, bytes, file);
                    // The colour background is reset to 0 before the loaded file or bitmap is
                    // applied.
                    renderer.setTvBg(0);
                    renderer.loadImage(bytes, file);
                }

                @Override
                public void onBitmapLoaded(String key, Bitmap bitmap) {
                    super.onBitmapLoaded(key, bitmap);
                    renderer.setTvBg(0);
                    renderer.setPicBg(bitmap);
                }

                @Override
                public void onFailed(VivoAdError error) {
                    renderer.setTvBg(fallbackBgColor);
                }
            });
        }


        // The text is set straight away; the background image callbacks may arrive after this.
        setRealText(realText);
    }
}
