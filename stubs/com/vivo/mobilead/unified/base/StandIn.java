package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared part of the stand-ins for the vivo ad SDK's public API (stubs/com/vivo/...), which is not part of this
 * project; this class is not in the SDK. Nothing is fetched: loads answer on the main thread, ready with a plain
 * placeholder view (one solid colour per ad type, a dark "close" or "skip" button where the user ends the ad).
 * Only a test's own call to answerFailed(true) makes every load answer failed (code FAIL_CODE).
 */
public final class StandIn {

    public static final int FAIL_CODE = 1;

    private static boolean failed = false;

    private StandIn() {
    }

    /** For tests only: whether the next loads answer failed. */
    public static void answerFailed(boolean answerFailed) {
        failed = answerFailed;
    }

    public static boolean failing() {
        return failed;
    }

    public static String failMessage(String positionId) {
        return "stand-in: no ad for position " + positionId;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static FrameLayout view(Context context, int colour) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(colour);
        return view;
    }

    /** Adds a dark button with a word at the given corner of the placeholder. */
    public static TextView button(FrameLayout parent, String word, int gravity, View.OnClickListener onClick) {
        TextView button = new TextView(parent.getContext());
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCC000000);
        int pad = dp(parent.getContext(), 4);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(onClick);
        parent.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /** Puts the view over the whole content of the activity. */
    public static void cover(Activity activity, View view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Runs shown once the view is on screen (now if it already is). */
    public static void whenShown(final View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
