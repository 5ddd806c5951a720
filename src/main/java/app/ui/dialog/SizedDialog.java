/*
 * Builds a dialog from the given style and layout, then sizes its window from dp values. A value
 * equal to WRAP_CONTENT (-2) is passed through untouched, and any other value is converted to
 * pixels through DensityUtil.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import app.base.sdk.common.display.DensityUtil;

/**
 * 固定大小的对话框：给定样式与布局，窗口宽高以 dp 计（-2 表示自适应内容）。
 */
public class SizedDialog extends Dialog {

    public SizedDialog(Context context, float widthDp, float heightDp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        getWindow().setLayout(toWindowSize(context, widthDp), toWindowSize(context, heightDp));
    }

    private static int toWindowSize(Context context, float dp) {
        return dp == WindowManager.LayoutParams.WRAP_CONTENT ? WindowManager.LayoutParams.WRAP_CONTENT
                : DensityUtil.dpToPx(context, dp);
    }
}
