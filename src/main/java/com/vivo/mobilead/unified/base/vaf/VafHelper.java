/*
 * Turns layout-description values for the virtual view framework into pixel units and sizing
 * figures. parseRect checks a bracketed four-part string, converts each part by its suffix through
 * a raw float, toPixel or dp2px, and returns a RectSpec or null on any failure. getActionString
 * reads one string field from a view's JSON action parameter and gives "" on any failure.
 * getSizeByType supplies a per-type minimum width that getScaleRatio uses to clamp the requested
 * express width before dividing it by the screen width in dp.
 */
package com.vivo.mobilead.unified.base.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.RectSpec;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import app.common.utils.JsonUtils;
import com.vivo.mobilead.unified.base.AdParams;
import app.base.sdk.common.display.DensityUtil;
import com.vivo.mobilead.util.NetworkUtil;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import org.json.JSONObject;

public final class VafHelper {

    // Parses a bracketed list of four values; each value may carry a unit suffix.
    public static RectSpec parseRect(VafContext vafContext, String rectText) {
        // A null input skips all parsing and falls through to the final return null.
        if (rectText != null) {
            String trim = rectText.trim();
            // Both delimiters must be present, otherwise an error is logged; the substring then
            // strips exactly one character from each end before splitting.
            if (trim.startsWith(StringDecryptor.decrypt2(new byte[]{}, 139)) && trim.endsWith(StringDecryptor.decrypt2(new byte[]{}, 89))) {
                String[] split = trim.substring(1, trim.length() - 1).split(XorDecoder.decode(new byte[]{}, 151));
                // Any other part count is logged together with the count and yields null.
                if (split.length == 4) {
                    float[] values = new float[split.length];
                    int length = 0;
                    // The index moves on only after a part converts; a thrown parse error breaks
                    // out early, leaving length below split.length.
                    while (true) {
                        try {
                            if (length >= split.length) {
                                break;
                            }
                            if (split[length].endsWith(StringDecryptor.decrypt2(new byte[]{}, 87))) {
                                // length() - 2 + 1 equals length() - 1, so only the last character
                                // is dropped: a five-character part parses its first four.
                                values[length] = Float.parseFloat(split[length].substring(0, split[length].length() - 2 + 1));
                            } else if (split[length].endsWith(XorDecoder.decode(new byte[]{}, 201))) {
                                // Drops the last character the same way, then converts through
                                // toPixel, which returns a whole number.
                                values[length] = toPixel(vafContext, Float.parseFloat(split[length].substring(0, split[length].length() - 2 + 1)));
                            } else {
                                // A part with neither suffix is read as dp and converted to
                                // pixels.
                                values[length] = Utils.dp2px(Float.parseFloat(split[length]));
                            }
                        } catch (Exception e) {
                            break;
                        }
                        length++;
                    }
                    // A part that failed to parse discards the whole result rather than returning
                    // a partly filled rect.
                    if (length != split.length) {
                        return null;
                    }
                    // Values are assigned in string order: left, top, right, bottom.
                    RectSpec rect = new RectSpec();
                    rect.setLeft(values[0]);
                    rect.setTop(values[1]);
                    rect.setRight(values[2]);
                    rect.setBottom(values[3]);
                    return rect;
                } else {
                    VVLog.e(XorDecoder.decode(new byte[]{}, 55), StringDecryptor.decrypt2(new byte[]{}, 234) + split.length);
                }
            } else {
                VVLog.e(XorDecoder.decode(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 15));
            }
        }
        return null;
    }

    /**
     * With no context or no view manager the value is simply truncated, so 12.9 becomes 12 instead
     * of being scaled.
     */
    public static int toPixel(VafContext vafContext, double value) {
        if (vafContext == null) {
            return (int) value;
        }
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager != null ? viewManager.rp2px(value) : (int) value;
    }

    public static String getActionString(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParam = viewBase.getActionParam();
        // Emptiness is checked by both the platform helper and the framework helper; either one
        // reporting empty gives "".
        if (TextUtils.isEmpty(actionParam) || com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(actionParam);
            // Malformed JSON or a missing key both end in "", so callers never receive null.
            return JsonUtils.getStringOrDefault(jsonObject, StringDecryptor.decrypt2(new byte[]{}, 215), "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a new width and height pair on each call; types 5, 6 and any unknown type share 240
     * by 210, and only type 7 is taller than it is wide. getScaleRatio reads only the width.
     */
    public static int[] getSizeByType(int type) {
        switch (type) {
            case 1:
                return new int[]{240, 173};
            case 2:
                return new int[]{240, 125};
            case 3:
                return new int[]{240, 100};
            case 4:
                return new int[]{240, 100};
            case 5:
                return new int[]{240, 210};
            case 6:
                return new int[]{240, 210};
            case 7:
                return new int[]{131, 292};
            default:
                return new int[]{240, 210};
        }
    }

    public static float getScaleRatio(AdParams adParams, Context context, int type) {
        if (adParams == null || context == null) {
            return 1.0f;
        }
        // Screen width is converted from pixels to dp so it shares units with the widths below;
        // zero is rejected to avoid dividing by it.
        int screenWidth = DensityUtil.px2dp(context, NetworkUtil.getScreenWidth(context));
        if (screenWidth == 0) {
            return 1.0f;
        }
        int[] sizeByType = getSizeByType(type);
        // 360 is used when the params report -1, meaning no express width was set.
        int width = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            width = adParams.getNativeExpressWidth();
        }
        // The screen cap is tested first, so the type minimum applies only to widths within the
        // screen. Screen 392 dp, requested 200: type 7 (min 131) keeps 200 for about 0.51, type 1
        // (min 240) raises it to 240 for about 0.61. Screen 200 with requested 150 and min 240
        // gives 1.2, above 1.
        if (width > screenWidth) {
            width = screenWidth;
        } else if (width < sizeByType[0]) {
            width = sizeByType[0];
        }
        return ((float) width) / ((float) screenWidth);
    }
}
