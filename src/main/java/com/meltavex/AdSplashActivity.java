/*
 * Shows a full-screen native image ad chosen by an int intent extra, fetching its data through
 * NativeBridge and letting NativeImageAdView hand the ad view back through an ActivityHost
 * callback. A 15-second countdown runs first, and after it the close button appears. Closing
 * notifies the ad view, shows the banner for the same ad id and finishes the activity, while back
 * presses are ignored throughout.
 */
package com.meltavex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletro.CountdownCircleView;
import com.jh.kxxfk.jtxxl.vivo.R;

import ad.sdk.model.AdInfo;
import ad.banner.layout.NativeImageAdView;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdManager2;
import ad.sdk.manager.NativeBridge;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.XorDecoder;

public class AdSplashActivity extends Activity {
    public static final String TAG = AdSplashActivity.class.getSimpleName();
    public LinearLayout adContainer;
    public LinearLayout fallbackContainer;
    public CountdownCircleView countdownView;
    public ImageView closeButton;
    public NativeImageAdView adLoader;
    public AdInfo adData;
    public int adId;

    /**
     * Needs the views bound in onCreate first; after 15000 ms the delayed task swaps the countdown
     * for the close button.
     */
    public final void startCountdown() {
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, 15000L);

        countdownView.setVisibility(View.VISIBLE);
        // Posted to the view's queue so the countdown is configured once the view is attached,
        // using the same 15-second span as the delayed swap.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTotalMillis(15000L);
                countdownView.startCountdown(15L);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clearing adLoader after the first close turns later clicks into no-ops, so
                    // the close callback and banner run only once.
                    if (adLoader != null) {
                        adLoader.onAdClosed();
                        AdManager2.getManager().getAdById(adId).showBanner();
                        adLoader = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.info(TAG, XorDecoder.decode(new byte[]{}, 6));
        setContentView(R.layout.a1u);
        // A value of -1 marks a missing extra, which ends the activity before any view lookup or
        // ad setup.
        adId = getIntent().getIntExtra(XorDecoder.decode(new byte[]{}, 44), -1);
        if (adId == -1) {
            AppLog.info(TAG, XorDecoder.decode(new byte[]{}, 165));
            finish();
        } else {
            adData = (AdInfo) NativeBridge.getInstance().getDataById(adId);
            // adLoader must exist before bindView runs, because bindView asks it for the text
            // layout.
            adLoader = new NativeImageAdView(this, adData);

            // The containers are looked up before onAdLoaded is called, since its bindView
            // callback adds views to them.
            adContainer = findViewById(R.id.lfn);
            fallbackContainer = findViewById(R.id.qlz);
            countdownView = findViewById(R.id.hb4);
            closeButton = findViewById(R.id.eza);

            adLoader.onAdLoaded(new ActivityHost() {
                @Override
                public Activity getActivity() {
                    return AdSplashActivity.this;
                }

                @Override
                public void bindView(View view, String tag) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Views arriving without layout params get match-parent on both axes (-1, -1).
                    if (params == null) {
                        params = new FrameLayout.LayoutParams(-1, -1);
                    }

                    view.setLayoutParams(params);
                    // Both containers are cleared before adding, so a repeated bindView replaces
                    // the views instead of stacking them.
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                    fallbackContainer.removeAllViews();
                    fallbackContainer.addView(adLoader.getTextLayout());
                }
            });

            startCountdown();
        }
    }

    @Override
    public void onBackPressed() {
        // Disable back button during ad display
    }
}
