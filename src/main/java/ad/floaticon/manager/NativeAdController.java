/*
 * Loads native ads for ad items, places each rendered view in the SDK's ad container and keeps
 * video playback in step with the host activity. loadAD may hold back the very first request until
 * three seconds after SDK init. loadNativeAD then starts a request whose NativeAdLoadListener
 * fills an AdInfo. Once the layout is ready, registerView moves the view into a
 * VivoNativeAdContainer and registers it with the response. Per-item data is kept in SparseArrays
 * keyed by item id, while a single video view field is shared by close, pause, resume and destroy.
 */
package ad.floaticon.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jh.kxxfk.jtxxl.vivo.R;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import ad.sdk.vivo.init.SdkManager;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import ad.sdk.model.AdInfo;
import ads.bridge.AdBridge;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.dispatch.view.ViewRecycler;

import java.util.ArrayList;
import java.util.List;

public class NativeAdController {
    private static final String TAG = null;
    private Activity currentActivity;
    //存放，原生广告信息中
    SparseArray<AdInfo> mNativeBeans = new SparseArray<>();
    //存放，原生广告的view
    SparseArray<View> mNativeViews = new SparseArray<>();
    private SparseArray<AdItem> msgParams = new SparseArray<>();//存放消息实例
    /**
     * Holds the video view from the latest video registerView; a later video ad replaces it, and
     * the lifecycle methods act on this one alone.
     */
    private NativeVideoView tVideoView;
    /**
     * Cleared by the first loadAD call, so the startup delay can apply at most once per
     * controller.
     */
    private boolean isFirstTime = true;
    /**
     * Set by a class-name check after the video view first lays out; onResume reads it to choose
     * whether to pause before starting.
     */
    public boolean isQQVideo;

    private int plaqueWidth = -1;

    public NativeAdController() {
        // Only resume events for the activity captured in registerView are acted on, so playback
        // resumes when the ad's screen returns.
        AdBridge.instance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // currentActivity stays null until the first registerView, so resumes before any
                // ad is registered do nothing.
                if (currentActivity != null && currentActivity == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 手动注册创意交互区域
     */
    final void registerView(ViewGroup view, List<View> clickViews, AdItem adItem, ViewGroup.LayoutParams params, AdInfo adInfo) {
        // Assumes the AdInfo was filled by NativeAdLoadListener, which stores a NativeResponse.
        NativeResponse ad = (NativeResponse) adInfo.getResponse();

        // Without a response there is nothing to bind; the error goes to the item and the view is
        // left untouched.
        if (ad == null) {
            adItem.reportError(app.crypto.strings.XorDecoder.decode(new byte[]{}, 189), app.crypto.strings.XorDecoder.decode(new byte[]{}, 48), "", "");
            return;
        }
        // Remembered so the lifecycle callback can tell when this ad's screen resumes.
        currentActivity = AdManager2.getManager().getCurrentActivity();

        VivoNativeAdContainer wrapper = new VivoNativeAdContainer(AdBridge.instance().getApplication());
        ViewGroup parent = (ViewGroup) view.getParent();

        // Attached view: the container takes the view's place in its parent, using the given
        // params or the view's own when null, and the view moves inside it.
        if (null != parent) {
            ViewGroup.LayoutParams copyParams = null == params ? view.getLayoutParams() : params;
            parent.removeView(view);
            parent.addView(wrapper, copyParams);
            wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));//添加布局

        } else {
            // Detached view: children are first copied into lists, because removing them while
            // indexing by getChildCount would shift positions and skip some.
            List<View> cviews = new ArrayList<>();
            List<ViewGroup.LayoutParams> cparams = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++) {
                cviews.add(view.getChildAt(i));
                cparams.add(view.getChildAt(i).getLayoutParams());
            }
            for (int i = 0; i < cviews.size(); i++) {
                // A child that fails to move is logged and left out; the remaining children still
                // move.
                try {
                    View childView = cviews.get(i);
                    view.removeView(childView);
                    wrapper.addView(childView, cparams.get(i));
                } catch (Exception e) {
                    AppLog.logWarning(app.crypto.strings.XorDecoder.decode(new byte[]{}, 185),
                            app.crypto.strings.XorDecoder.decode(new byte[]{}, 54) + e.getMessage());
                }
            }

            // The container is then put back into the emptied view, full width and centred.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            view.addView(wrapper, layoutParams);
        }
        // Only for the one view type checked here is a media view passed along; every other case
        // uses the two-argument registerView.
        if (TextUtils.equals(adInfo.getViewType(), app.crypto.strings.XorDecoder.decode(new byte[]{}, 67))) {

            NativeVideoView videoView = (NativeVideoView) adInfo.getVideoView();
            if (null != videoView) {
                tVideoView = videoView;
                // The listener removes itself on its first call, so the class-name check runs once
                // per registered video.
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        View view = wrapper.findViewById(R.id.dwx);
                        // If the container has no children or the marker view is missing,
                        // isQQVideo keeps its previous value.
                        if (wrapper.getChildCount() > 0 && null != view) {
                            if (((ViewGroup) wrapper.getChildAt(0)).getClass().getName().contains(StringDecryptor.decrypt2(new byte[]{}, 228))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });

                // Stored only for video ads; clearTimeOutAd removes it again.
                msgParams.put(adItem.getId(), adItem);
                ad.registerView(wrapper, wrapper, videoView);
            } else {
                ad.registerView(wrapper, wrapper);
            }
        } else {
            //非视频
            ad.registerView(wrapper, wrapper);
        }
    }

    /**
     * 定时器还没渲染就结束
     */
    public void clearTimeOutAd(AdItem adItem) {
        // Drops every stored entry for an item whose timer ran out before rendering.
        int id = adItem.getId();
        mNativeBeans.remove(id);
        msgParams.remove(id);
        // The view is fetched and recycled before its entry is removed, since after removal the
        // lookup would return nothing.
        ViewRecycler.recycle(mNativeViews.get(id));
        mNativeViews.remove(adItem.getId());
    }

    //广告关闭时调用
    public void closeMsg(AdItem params) {
        // Pauses, then releases the player. The field is nulled so later pause, resume or close
        // calls skip the released player.
        if (null != tVideoView) {
            tVideoView.pause();
            tVideoView.release();
            tVideoView = null;
            AppLog.logInfo(app.crypto.strings.XorDecoder.decode(new byte[]{}, 106), app.crypto.strings.XorDecoder.decode(new byte[]{}, 13));
        }
        // Reset whether or not a video was held.
        isQQVideo = false;
    }

    public void loadAD(AdItem adItem) {
        AppLog.logInfo(app.crypto.strings.XorDecoder.decode(new byte[]{}, 122), app.crypto.strings.XorDecoder.decode(new byte[]{}, 39) + adItem.getId() + StringDecryptor.decrypt2(new byte[]{}, 96) + adItem.getType());

        // Example: init at 1000 ms and first call at 2200 ms gives an interval of 1200. The load
        // is then posted 1800 ms later, which is 3000 ms after init. An interval of 0 or less, or
        // 3000 or more, loads at once.
        if (isFirstTime) {
            AppLog.logDebug(StringDecryptor.decrypt2(new byte[]{}, 127), StringDecryptor.decrypt2(new byte[]{}, 53));
            isFirstTime = false;
            //获取时间差
            long interval = System.currentTimeMillis() - SdkManager.getInstance().getInitTime();
            if (interval < 3000L && interval > 0L) {
                TaskScheduler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLog.logDebug(app.crypto.strings.XorDecoder.decode(new byte[]{}, 206), StringDecryptor.decrypt2(new byte[]{}, 21));
                        loadNativeAD(adItem);
                    }
                }, 3000L - interval);
                // Returning here stops the direct load below from also running.
                return;
            }
        }
        loadNativeAD(adItem);
    }

    //加载广告的入口
    public void loadNativeAD(AdItem adItem) {
        // An item whose parameter equals the compared value is skipped and no request is made.
        if (TextUtils.equals(adItem.getParam(XorDecoder.decode(new byte[]{}, 130)), XorDecoder.decode(new byte[]{}, 178))) {
            return;
        }
        AppLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 122), XorDecoder.decode(new byte[]{}, 29) + adItem.getId() + XorDecoder.decode(new byte[]{}, 49) + adItem.getType());

        // The request is built from the item's position id alone.
        NativeAdParams.Builder builder = new NativeAdParams.Builder(adItem.getPositionId());

        NativeAdParams params = builder.build();
        // A new listener per request ties the SDK callbacks to this one item and to this
        // controller.
        VivoNativeAd adManager = new VivoNativeAd(AdBridge.instance().getActivity(), params, new NativeAdLoadListener(this, adItem));
        adManager.loadAd();
    }

    public void onDestroy() {
        // Releases the player without nulling the field, unlike closeMsg.
        if (null != tVideoView) {
            tVideoView.release();
            isQQVideo = false;
        }
    }

    public void onPause() {
        if (null != tVideoView) {
            AppLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 41), StringDecryptor.decrypt2(new byte[]{}, 36));
            tVideoView.pause();
        }
    }

    public void onResume() {
        if (null != tVideoView) {
            AppLog.logInfo(StringDecryptor.decrypt2(new byte[]{}, 2), XorDecoder.decode(new byte[]{}, 157) + isQQVideo);
            try {
                // When isQQVideo is false the player is paused before start; when true start is
                // called directly. Errors are printed and otherwise ignored.
                if (!isQQVideo) {
                    tVideoView.pause();
                }
                tVideoView.start();
            } catch (Throwable tb) {
                tb.printStackTrace();
            }
        }
    }
}
