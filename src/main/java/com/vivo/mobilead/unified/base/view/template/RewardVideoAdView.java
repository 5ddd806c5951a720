/*
 * Runs one rewarded video ad inside a template view tree: it finds the template's named views,
 * fills them from the ad data, starts the video and then reacts to player, touch and template
 * events until the ad ends. setAdData is the entry point; it reads the reward, skip and stall
 * thresholds, binds the overlay controller and calls initViews, which registers this object for
 * template events and starts playback. Player progress drives the shared flags: rewarded,
 * skipAvailable, videoError, completionReported and playFinished. Skipping, completion, a stall or
 * an error leads to onPlayEnd, and that step chooses between the end overlay, a jump to the detail
 * page, the end card, or a deep-link jump followed by closing the host activity.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog.popup.PopupDialogBuilder;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdVideoInfo;
import com.vivo.ad.model.AdVideoMeta;
import com.vivo.ad.view.EndCardDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import app.common.utils.JsonUtils;
import com.vivo.mobilead.cache3.FileCache;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.parser.ParserConfig;
import com.vivo.mobilead.player.VideoPlayListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.strings.StringTable;
import com.vivo.mobilead.unified.base.view.EndCardView;
import com.vivo.mobilead.unified.base.view.LoadingView;
import com.vivo.mobilead.unified.base.view.VideoEndCardView;
import com.vivo.mobilead.unified.base.view.endcard.ClickArea;
import com.vivo.mobilead.unified.base.view.endcard.EndCardBase;
import com.vivo.mobilead.unified.base.view.endcard.EndCardEvents;
import com.vivo.mobilead.unified.base.view.overlay.AdOverlayController;
import com.vivo.mobilead.unified.base.view.overlay.PlayerCallback;
import com.vivo.mobilead.unified.base.virtualview.InteractListener;
import com.vivo.mobilead.unified.base.vaf.VafHelper;
import com.vivo.mobilead.unified.base.view.AdFrameImageView;
import com.vivo.mobilead.unified.base.view.AdTextView;
import com.vivo.mobilead.unified.base.virtualview.widget.AdVideoView;
import com.vivo.mobilead.unified.base.virtualview.widget.InteractView;
import com.vivo.mobilead.unified.base.view.RatingView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdStateResolver;
import com.vivo.mobilead.util.AdStatsReporter;
import com.vivo.mobilead.util.AdStyleUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AppUtil;
import com.vivo.mobilead.util.ClickHandler;
import com.vivo.mobilead.util.ImageUtil;
import app.log.AppLog;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Listens both to template events (process) and to interaction-view results (onInteractSuccess,
 * onInteractFail, onViewClick). Every entry point reads and writes the same playback flags below,
 * so a change to the order in which one callback sets them can alter what a later skip, close or
 * click does.
 */
public class RewardVideoAdView extends BaseAdView implements IEventProcessor, InteractListener {
    /**
     * Last position and total length in milliseconds, as given by onVideoProgress. After
     * releaseVideo sets videoView to null, these fields take the player's place when positions are
     * reported.
     */
    public long currentPosition;
    public long duration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase coverView;
    public AdVideoView videoView;
    public AdTextView adTextView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage infoImage;
    private NativeText skipText;
    private NativeText countdownText;
    private NativeLine dividerLine;
    public InteractView interactView;
    public AdFrameImageView muteButton;
    public AdInfo adInfo;
    public BackUrlInfo backUrlInfo;
    public String sourceAppend;
    /**
     * One-thread poller created by startExposureCheck on each video start; it shuts itself down
     * after the exposure is reported, and stopPlay also shuts it down.
     */
    private ScheduledExecutorService exposureExecutor;
    public int adType;
    private boolean stallReported;
    public int clickAction;
    public String adRequestId;
    /**
     * Last window focus state. A network recovery while unfocused only sets pendingReplay, and the
     * replay runs when focus returns.
     */
    private boolean windowFocused;
    private String interactType;
    private int touchRawX;
    private int touchRawY;
    public boolean completionReported;
    private boolean videoError;
    private EndCardDialog endCardDialog;
    private boolean jumpHandled;
    private boolean clickReported;
    public boolean dialogShowing;
    /**
     * Set when the player cannot continue right now (an error with no network, or a network change
     * while unfocused). onWindowFocusChanged or resume clears it and restarts the player.
     */
    private boolean pendingReplay;
    /**
     * Player position captured on error; resume restarts from here when pendingReplay is set.
     */
    private long errorPosition;
    private boolean overlayEnabled = false;
    public boolean muted = false;
    private boolean playFinished = false;
    private boolean overlayLoadFailed = false;
    private boolean overlayLoaded = false;
    /**
     * Set once when the reward is granted by progress, completion, a zero reward time or an
     * end-card click. Every grant path checks it first, so onRewardVerify fires at most once per
     * view.
     */
    public volatile boolean rewarded = false;
    private boolean skipAvailable = false;
    public boolean overlayReady = false;
    /**
     * Percent of the video that must play before skipping is offered; it starts at 80 and
     * setAdData replaces it from the video meta.
     */
    private int skipPercent = 80;
    /**
     * Number of progress callbacks between stall checks; it starts at 5 and setAdData replaces it
     * from the video meta.
     */
    private int checkInterval = 5;
    /**
     * Seconds of playback that earn the reward; it starts at 30 and may be replaced by setAdData.
     * A value of 0 grants the reward as soon as the video starts.
     */
    private int rewardSeconds = 30;
    private int progressTicks = 0;
    private long lastCheckPosition = 0L;
    /**
     * Seconds shown by the countdown: the smaller of the video length and rewardSeconds, computed
     * when the player is prepared.
     */
    private int countdownSeconds = 0;
    /**
     * Main-thread handler used to delay showing the end overlay by overlayDelaySeconds.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private long overlayDelaySeconds = 0L;
    /**
     * Gate for template clicks. process swallows every event while this is false; it is false from
     * setAdData until the player is prepared, and again briefly near the end of the video.
     */
    private boolean posClickEnable = false;
    /**
     * When false, the mute action in process is ignored; stopPlay sets it back to true.
     */
    private boolean muteEnabled = true;
    private boolean startReported = false;
    private boolean exposureReported = false;
    /**
     * True when the overlay was opened after playback ended and false when it was opened mid-play
     * by a click. handleOverlayClose reads it to decide between resuming the video and closing the
     * ad.
     */
    private boolean overlayAtEnd = false;
    private boolean togglePaused = false;
    private ClickHandler.Callback clickCallback;
    private DialogInterface.OnShowListener dialogShowListener;
    private DialogInterface.OnDismissListener dialogDismissListener;
    public VideoPlayListener videoListener;
    private EndCardDialog.Listener endCardListener;
    private Context context;
    private AdContainer adContainer;
    private int layoutType;
    private boolean isVertical;
    private LoadingView loadingView;
    private EndCardBase<AdInfo> endCardView;
    public AdOverlayController overlayView;

    public RewardVideoAdView(Context context, AdContainer adContainer, int layoutType) {
        super(context);
        // Click interceptor passed to ClickHandler. It returns true after handling a click itself,
        // by opening the overlay or jumping to the detail page, and false when normal handling
        // should go on. The jumped flag selects between the rules for a first click and the rules
        // after a jump.
        clickCallback = new ClickHandler.Callback() {
            @Override
            public boolean intercept(AdInfo ad, boolean jumped) {
                // Before a jump, an enabled overlay takes priority over auto-jump: the overlay
                // opens mid-play with the video paused.
                if (!jumped) {
                    if (overlayEnabled) {
                        showEndOverlay(false);
                        return true;
                    }
                    if (ad.isAutoJump()) {
                        jumpHandled = true;
                        jumpToDetail(false);
                        return true;
                    }
                }
                // After a jump, only download type 1 is intercepted: with the overlay enabled it
                // opens, otherwise an auto-jump ad whose package is not installed goes to the
                // detail page.
                AdAppInfo appInfo = ad.getAppInfo();
                if (jumped && overlayEnabled && appInfo != null && appInfo.getDownloadType() == 1) {
                    showEndOverlay(false);
                    return true;
                }
                if (jumped && appInfo != null && appInfo.getDownloadType() == 1 && ad.isAutoJump()
                        && !AppUtil.isAppInstalled(RewardVideoAdView.this.context, appInfo.getPackageName())) {
                    jumpHandled = true;
                    jumpToDetail(false);
                    return true;
                }
                return false;
            }
        };
        dialogShowListener = new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                onDialogShow();
            }
        };
        dialogDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                onDialogDismiss();
            }
        };
        // Player listener that turns playback events into reward, countdown, skip, stall and
        // report state. startPlay attaches it to the video view.
        videoListener = new VideoPlayListener() {
            // Makes sure the delayed re-enable of clicks near the end is posted once for the life
            // of this listener, not on every late progress tick.
            public boolean clickEnableScheduled = false;
            public Runnable enableClickRunnable = new Runnable() {
                @Override
                public void run() {
                    enableClick();
                }
            };

            // Marks the error and opens both skip and clicks, so the user can leave or tap while
            // nothing plays, and then hides the countdown. It saves the player position; without a
            // network it sets pendingReplay so that focus or resume can restart from that point.
            @Override
            public void onVideoError(int code, int extra, String message) {
                skipAvailable = true;
                videoError = true;
                enableClick();
                showRewardedState();
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoError(new VivoAdError(StringTable.parseCodeF(code), message));
                }
                AdVideoView video = videoView;
                if (video != null) {
                    errorPosition = video.getLastPosition();
                }
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    pendingReplay = true;
                }
                AdStatsReporter.reportVideoError(adInfo, 1, sourceAppend, adRequestId);
            }

            // Once the length is known, the countdown becomes min(length, rewardSeconds); for
            // example a 15 s video with a 30 s reward counts down from 15. Clicks are enabled from
            // here on.
            @Override
            public void onVideoPrepared() {
                computeCountdown();
                updateCountdown(countdownSeconds, 0L);
                enableClick();
            }

            @Override
            public void onVideoCompletion() {
                onPlayComplete();
            }

            @Override
            public void onVideoPause() {
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoPlay();
                }
            }

            // Starts exposure polling, shows the start tip and grants the reward at once when
            // rewardSeconds is 0. The start event is sent to AdEventReporter only the first time,
            // while AdStatsReporter gets one on every start.
            @Override
            public void onVideoStart() {
                AdVideoView video = videoView;
                if (video != null) {
                    video.onPlayStarted();
                }
                MediaListener listener = mediaListener;
                if (listener != null) {
                    listener.onVideoStart();
                    mediaListener.onVideoPlay();
                }
                UnifiedVivoRewardVideoAdListener adListener = rewardListener;
                if (adListener != null) {
                    adListener.onAdShow();
                }
                if (!rewarded && rewardSeconds == 0) {
                    rewarded = true;
                    UnifiedVivoRewardVideoAdListener verifyListener = rewardListener;
                    if (verifyListener != null) {
                        verifyListener.onRewardVerify();
                    }
                    showRewardedState();
                }
                AdStatsReporter.reportVideoStart(adInfo, sourceAppend, adRequestId, "" + ParserConfig.Source.value);
                if (!startReported) {
                    startReported = true;
                    AdEventReporter.report(adInfo, AdEvent.Type.VIDEO_START, sourceAppend);
                }
                showStartTip();
                startExposureCheck();
            }

            // Runs on each progress tick. It blocks clicks in the last 500 ms, checks for a stall,
            // grants the reward, updates the countdown and opens skipping. Once a stall ends
            // playback it returns, so no later step runs on that tick.
            @Override
            public void onVideoProgress(long position, long total) {
                currentPosition = position;
                duration = total;
                // Blocks taps in the final 500 ms of the video and re-enables them 500 ms later,
                // so a tap does not land in the middle of the switch to the end screen.
                if (total - position <= 500L) {
                    disableClick();
                    if (!clickEnableScheduled) {
                        clickEnableScheduled = true;
                        RewardVideoAdView.this.postDelayed(enableClickRunnable, 500L);
                    }
                }
                progressTicks = progressTicks + 1;
                // Every few ticks, treat an unchanged position as a stalled player.
                if (progressTicks % checkInterval == 0) {
                    // A stall means the position moved less than one second since the last check.
                    // For example, with checkInterval 5, ticks 5 and 10 at 1200 ms and 1900 ms
                    // differ by 700 ms, so the video stops, reports error 40221 and ends. The
                    // first check compares against 0, so by that tick the position must be at
                    // least 1000 ms.
                    if (Math.abs(lastCheckPosition - position) < 1000L) {
                        stopPlay();
                        MediaListener listener = mediaListener;
                        if (listener != null) {
                            listener.onVideoError(new VivoAdError(40221,
                                    StringDecryptor.decrypt2(new byte[]{}, 124)));
                        }
                        AdVideoView video = videoView;
                        if (video != null) {
                            video.showError();
                        }
                        onPlayEnd(adInfo);
                        return;
                    }
                    lastCheckPosition = position;
                }
                // Whole elapsed seconds are compared with rewardSeconds; with 30, a position of
                // 29999 ms gives 29 and 30000 ms grants the reward.
                if (!rewarded && position / 1000L >= rewardSeconds) {
                    rewarded = true;
                    UnifiedVivoRewardVideoAdListener listener = rewardListener;
                    if (listener != null) {
                        listener.onRewardVerify();
                    }
                    showRewardedState();
                }
                // The countdown shows whole seconds left until the reward; countdownSeconds 15 at
                // position 4200 ms shows 11.
                if (!rewarded) {
                    updateCountdown(countdownSeconds, position / 1000L);
                }
                // Skipping opens once the next second would pass skipPercent. With total 15000 ms
                // and 80 percent, position 11000 gives 12000/15000 = 0.80, which is not above the
                // limit, while 11500 gives 0.833 and opens it.
                if (!skipAvailable && (float) (position + 1000L) / total > skipPercent / 100.0F) {
                    skipAvailable = true;
                    if (rewarded) {
                        showRewardedState();
                    } else {
                        showCountdownViews();
                    }
                }
            }

            // A network type other than 0 counts as recovery: the player prepares again at once if
            // the window has focus, otherwise the restart waits for focus.
            @Override
            public void onNetworkChanged(int type) {
                AdVideoView video = videoView;
                if (video != null && type != 0) {
                    if (windowFocused) {
                        video.prepare();
                    } else {
                        pendingReplay = true;
                    }
                }
            }

            // Only the first buffering event of this view is reported, with the stall time the
            // player gives, or 0 when the video view is gone.
            @Override
            public void onBuffering() {
                if (!stallReported) {
                    stallReported = true;
                    AdVideoView video = videoView;
                    long stall = video == null ? 0L : video.getStallDuration();
                    AdStatsReporter.reportVideoStall(adInfo, sourceAppend, adRequestId, "" + ParserConfig.Source.value, stall);
                }
            }
        };
        // The end-card dialog listener routes into the same pause and resume pair used by the
        // other dialogs.
        endCardListener = new EndCardDialog.Listener() {
            @Override
            public void dismiss() {
                onDialogDismiss();
            }

            @Override
            public void onShow() {
                onDialogShow();
            }
        };
        this.context = context;
        this.adContainer = adContainer;
        this.layoutType = layoutType;
        // Layout type 45 is treated as the vertical layout; the overlay callback in setAdData
        // behaves differently in that case.
        this.isVertical = layoutType == 45;
        this.loadingView = new LoadingView(context);
        this.endCardView = new EndCardView(context);
        this.overlayView = new AdOverlayController(context);
    }

    /**
     * Grants the reward if it was not granted yet. Returns true only when this call granted it and
     * a listener was told; it returns false when the reward already existed or no listener is set.
     */
    private boolean verifyReward() {
        boolean wasRewarded = this.rewarded;
        boolean notified = false;
        if (!wasRewarded) {
            this.rewarded = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
                notified = true;
            }
            showRewardedState();
        }
        return notified;
    }

    /**
     * Visibility 1 is the shown state used across this class. The skip control counts as visible
     * when its text is shown or the overlay is on screen, and showLoadingTip picks its message
     * from this.
     */
    private boolean isSkipVisible() {
        ViewBase view = skipText;
        if (view != null && view.getVisibility() == 1) {
            return true;
        }
        if (overlayView.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * After the reward, and also before the skip threshold when there was no error, skipping ends
     * playback through onPlayEnd. Only an unrewarded skip that is past the threshold, or that
     * follows an error, pauses the video and shows the end card instead.
     */
    private void handleSkip() {
        if (rewarded) {
            stopPlay();
            onPlayEnd(adInfo);
            return;
        }
        if (!skipAvailable && !videoError) {
            stopPlay();
            onPlayEnd(adInfo);
            return;
        }
        AdVideoView video = videoView;
        if (video != null) {
            video.pause();
        }
        showEndCard();
    }

    /**
     * Sends the exposure to both reporters at most once per view, whatever the number of video
     * starts.
     */
    private void reportExposure() {
        if (!exposureReported) {
            exposureReported = true;
            AdStatsReporter.reportExposure(adInfo, sourceAppend, adRequestId, "" + ParserConfig.Source.value, 1, interactType);
            AdEventReporter.report(adInfo, AdEvent.Type.EXPOSURE, sourceAppend);
        }
    }

    private void disableClick() {
        posClickEnable = false;
    }

    /**
     * Converts the player length from milliseconds to whole seconds by integer division before
     * taking the minimum; a 14999 ms video gives 14.
     */
    private void computeCountdown() {
        AdVideoView video = videoView;
        if (video != null) {
            countdownSeconds = Math.min(video.getDuration() / 1000, rewardSeconds);
        }
    }

    // Polls until playback has actually advanced, then reports the exposure once.
    private void startExposureCheck() {
        (exposureExecutor = new ScheduledThreadPoolExecutor(1)).scheduleAtFixedRate(new SafeRunnable() {
            // Runs on the poller thread every 100 ms from the start. It reads the live player
            // position, or the stored position once the video view is gone, and reports as soon as
            // it is above 0.
            @Override
            public void safelyRun() {
                AdVideoView video = videoView;
                if ((video == null ? (int) currentPosition : video.getCurrentPosition()) > 0) {
                    reportExposure();
                    exposureExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes as a user action, which finishAd reports differently from an automatic close.
     */
    private void close() {
        finishAd(false);
    }

    private void enableClick() {
        posClickEnable = true;
    }

    /**
     * Keeps the raw screen point of the latest touch; doClickAt and doClickBasic send it as the
     * click location. The value is stored after the children have handled the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        this.touchRawX = (int) motionEvent.getRawX();
        this.touchRawY = (int) motionEvent.getRawY();
        return dispatchTouchEvent;
    }

    /**
     * Regaining focus runs a pending replay once and clears the flag so it does not run again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.windowFocused = hasFocus;
        if (hasFocus) {
            AdVideoView video = videoView;
            if (pendingReplay && video != null) {
                video.prepare();
                pendingReplay = false;
            }
        }
    }

    /**
     * Handles template view events. It returns true for every event that has both a view and a
     * container, even when nothing is done, and false otherwise. While clicks are disabled, such
     * events are consumed and ignored.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase mVB = eventData.mVB;
            if (mVB != null && eventData.mContainer != null) {
                if (!posClickEnable) {
                    return true;
                }
                String action = mVB.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int x = eventData.x;
                int y = eventData.y;
                // Logs the action name with the view's visibility and its final decided
                // visibility, for debugging.
                String message = XorDecoder.decode(new byte[]{}, 174) + action + StringDecryptor.decrypt2(new byte[]{}, 60)
                        + eventData.mView.getVisibility() + XorDecoder.decode(new byte[]{}, 206)
                        + eventData.mVB.decideFinalVisibility();
                AppLog.d(XorDecoder.decode(new byte[]{}, 203), message);
                // The main click action goes through handleViewClick with the click info read from
                // the action parameter JSON. Any other non-empty action only sends a click record
                // to AdStatsReporter with its own parameter value, and a parse failure sends an
                // empty string.
                boolean isClick = XorDecoder.decode(new byte[]{}, 152).equals(action);
                // Gravity of the popup dialog: 48 top, 80 bottom, 17 center.
                int gravity = 48;
                String clickInfo = "";
                if (isClick) {
                    boolean autoDL = eventData.mVB.isAutoDL();
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParam = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject jsonObject = new JSONObject(actionParam);
                                clickInfo = JsonUtils.getStringOrDefault(jsonObject, StringDecryptor.decrypt2(
                                        new byte[]{65, 87, 48, 69, 90, 119, 120, 78, 80, 49, 111, 55, 10}, 98), "");
                            } catch (Exception e) {
                                String error = "" + e.getMessage();
                                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 55), error);
                            }
                        }
                    }
                    handleViewClick(autoDL, null, rawX, rawY, x, y, clickInfo, interactType, clickCallback);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    // A parse failure logs the error and reports an empty parameter instead of
                    // stopping event handling.
                    boolean autoDL = eventData.mVB.isAutoDL();
                    String param;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject jsonObject = new JSONObject(eventData.mVB.getActionParam());
                            param = JsonUtils.getStringOrDefault(jsonObject, XorDecoder.decode(
                                    new byte[]{-62, -82, -57, -92, -49, -114, -4, -103, -8}, 161), "");
                        } catch (Exception e) {
                            String error = StringDecryptor.decrypt2(new byte[]{}, 136) + e.getMessage();
                            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 130), error);
                            param = "";
                        }
                    } else {
                        param = "";
                    }
                    AdStatsReporter.reportClick(adInfo, param, rawX, rawY, x, y, clickAction, sourceAppend, adRequestId,
                            "" + ParserConfig.Source.value, 1, "", autoDL, -1, interactType);
                }
                // The info action opens a popup dialog only when the info image is shown, and the
                // event is consumed either way. The dialog's show and dismiss listeners pause and
                // resume playback.
                if (XorDecoder.decode(new byte[]{}, 205).equals(action)) {
                    ViewBase image = infoImage;
                    if (image != null && image.getVisibility() == 1) {
                        float offset;
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            try {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = new JSONObject(eventData.mVB.getActionParam());
                                    int position = JsonUtils.getIntOrDefault(jsonObject, StringDecryptor.decrypt2(
                                            new byte[]{73, 107, 115, 113, 82, 105, 108, 79, 65, 109, 48, 79, 98, 120,
                                                    116, 121, 72, 88, 77, 61, 10}, 70), 0);
                                    // The JSON position picks the gravity: 1 gives center (17), 2
                                    // gives bottom (80), 3 keeps top (48), and any other value
                                    // gives center. With no parameter the popup is centered with
                                    // offset 0.
                                    if (position != 1) {
                                        if (position == 2) {
                                            gravity = 80;
                                        } else if (position != 3) {
                                            gravity = 17;
                                        }
                                    } else {
                                        gravity = 17;
                                    }
                                } catch (Exception e) {
                                    // A parse failure falls back to center and rethrows, so the
                                    // outer handler also resets the offset to 0.
                                    gravity = 17;
                                    throw e;
                                }
                                offset = JsonUtils.getFloatOrDefault(jsonObject, XorDecoder.decode(new byte[]{}, 113), 0f);
                            } catch (Exception e) {
                                String error = XorDecoder.decode(new byte[]{}, 128) + e.getMessage();
                                AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 72), error);
                                offset = 0.0F;
                            }
                        } else {
                            offset = 0.0F;
                            gravity = 17;
                        }
                        new PopupDialogBuilder(context).setAdInfo(adInfo).setSourceAppend(sourceAppend)
                                .setOnShowListener(dialogShowListener).setOnDismissListener(dialogDismissListener)
                                .show(gravity, offset);
                        return true;
                    }
                    return true;
                }
                // Play and pause actions look up the video view by name in this event's own
                // container and act on it only when it is a video view.
                if (StringDecryptor.decrypt2(new byte[]{}, 79).equals(action)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase view = virtualView.findViewBaseByName(XorDecoder.decode(new byte[]{}, 177));
                        if (view instanceof AdVideoView) {
                            ((AdVideoView) view).start();
                        }
                    }
                } else if (XorDecoder.decode(new byte[]{}, 37).equals(action)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase view = virtualView.findViewBaseByName(XorDecoder.decode(new byte[]{}, 67));
                        if (view instanceof AdVideoView) {
                            ((AdVideoView) view).pause();
                        }
                    }
                }
                // The mute action flips muted and passes the new value to the player: muted false
                // becomes true and mutes it. The mute button image follows that value, and nothing
                // happens while muteEnabled is false.
                if (XorDecoder.decode(new byte[]{}, 90).equals(action)) {
                    if (!muteEnabled) {
                        return true;
                    }
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase view = virtualView.findViewBaseByName(XorDecoder.decode(new byte[]{}, 69));
                        if (view instanceof AdVideoView) {
                            ((AdVideoView) view).setMute(muted ^= true);
                            ViewBase button = virtualView.findViewBaseByName(XorDecoder.decode(new byte[]{}, 19));
                            if (button instanceof AdFrameImageView) {
                                AdFrameImageView frameImageView = (AdFrameImageView) button;
                                if (muted) {
                                    frameImageView.showMuted();
                                } else {
                                    frameImageView.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (StringDecryptor.decrypt2(new byte[]{}, 117).equals(action)) {
                    // Two dialog actions each report the dialog and show the end-card dialog, one
                    // full screen and one not.
                    AdStatsReporter.reportDialogShow(adInfo, sourceAppend);
                    showEndCardDialog(true);
                } else if (StringDecryptor.decrypt2(new byte[]{}, 228).equals(action)) {
                    AdStatsReporter.reportDialogShow(adInfo, sourceAppend);
                    showEndCardDialog(false);
                } else if (XorDecoder.decode(new byte[]{}, 93).equals(action)) {
                    AppLog.w(XorDecoder.decode(new byte[]{}, 203), XorDecoder.decode(new byte[]{}, 54));
                    onSkipClick();
                } else if (StringDecryptor.decrypt2(new byte[]{}, 16).equals(action)) {
                    AppLog.w(XorDecoder.decode(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 235));
                    handleOverlayClose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        this.rewardListener = listener;
    }

    /**
     * Shows the countdown, divider and skip text before the reward is granted, each only when it
     * is not already shown.
     */
    public void showCountdownViews() {
        ViewBase countdown = countdownText;
        if (countdown != null && countdown.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        ViewBase line = dividerLine;
        if (line != null && line.getVisibility() != 1) {
            dividerLine.setVisibility(1);
        }
        ViewBase skip = skipText;
        if (skip != null && skip.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    /**
     * Shows the loading view with a fixed start message on each video start.
     */
    public void showStartTip() {
        LoadingView loadingView = this.loadingView;
        if (loadingView == null) {
            return;
        }
        loadingView.show(XorDecoder.decode(new byte[]{}, 97));
    }

    /**
     * Clears the dialog flag before calling resume, because resume does nothing while a dialog is
     * flagged.
     */
    public void onDialogDismiss() {
        dialogShowing = false;
        resume();
    }

    /**
     * Sets the dialog flag, then pauses the video and overlay while any dialog is on screen.
     */
    public void onDialogShow() {
        dialogShowing = true;
        pause();
    }

    /**
     * A mid-play overlay (opened by a click while the overlay is enabled) closes by resuming the
     * interaction view and the video, restoring the cover and hiding the overlay. An overlay
     * opened at the end closes the whole ad as an automatic close. Exceptions are logged and
     * dropped.
     */
    public void handleOverlayClose() {
        try {
            if (!overlayAtEnd && overlayEnabled) {
                InteractView interactView = this.interactView;
                if (interactView != null) {
                    interactView.resume();
                }
                AdVideoView video = videoView;
                if (video != null) {
                    video.resume();
                }
                showCover();
                overlayView.hide();
            } else {
                InteractView interactView = this.interactView;
                if (interactView != null) {
                    interactView.stop();
                }
                finishAd(true);
                AdStatsReporter.reportInteractClose(adInfo, sourceAppend);
            }
        } catch (Exception e) {
            String error = XorDecoder.decode(new byte[]{}, 19) + e.getMessage();
            AppLog.e(StringDecryptor.decrypt2(new byte[]{}, 27), error);
        }
    }

    /**
     * Visibility 2 is the hidden state used across this class.
     */
    public void hideCover() {
        ViewBase viewBase = coverView;
        if (viewBase != null) {
            viewBase.setVisibility(2);
        }
    }

    /**
     * Stops the video and the exposure poller and hides loading. It also re-enables mute handling.
     * Failures while shutting down the poller are ignored, so the shutdown cannot break ending
     * playback.
     */
    public void stopPlay() {
        muteEnabled = true;
        hideLoading();
        AdVideoView video = videoView;
        if (video != null) {
            video.stop();
        }
        try {
            ScheduledExecutorService executor = this.exposureExecutor;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stops and hides the player and drops the reference, so later position reads fall back to
     * currentPosition and duration and later player calls are skipped.
     */
    public void releaseVideo() {
        AdVideoView video = videoView;
        if (video != null) {
            video.stop();
            video.setVisibility(2);
            videoView = null;
        }
    }

    /**
     * After playback has finished no loading tip is shown. Otherwise the message depends on
     * whether the skip control is visible.
     */
    public void showLoadingTip() {
        if (!playFinished && getContext() != null) {
            showLoading(isSkipVisible() ? StringDecryptor.decrypt2(new byte[]{}, 27)
                    : StringDecryptor.decrypt2(new byte[]{}, 33));
        }
    }

    /**
     * After the reward, or after an error, hides the countdown and divider and keeps the skip text
     * shown.
     */
    public void showRewardedState() {
        ViewBase countdown = countdownText;
        if (countdown != null && countdown.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        ViewBase line = dividerLine;
        if (line != null && line.getVisibility() != 2) {
            dividerLine.setVisibility(2);
        }
        ViewBase skip = skipText;
        if (skip != null && skip.getVisibility() != 1) {
            skipText.setVisibility(1);
        }
    }

    public void showCover() {
        ViewBase viewBase = coverView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
    }

    /**
     * Installs a fresh action listener on each show: 501 closes, 502 resumes playback, 503 is a
     * button click, 504 closes when an ad exists, and 505 is a whole-card click. 503 and 505 both
     * grant the reward through their click handlers.
     */
    public void showEndCard() {
        endCardView.setListener(new EndCardEvents.Listener() {
            @Override
            public void onAction(int action, ClickArea.Point point) {
                AdInfo ad = adInfo;
                switch (action) {
                    case 501:
                        close();
                        break;
                    case 502:
                        resume();
                        break;
                    case 503:
                        if (ad != null && point != null) {
                            onEndCardButtonClick(point.getX(), point.getY(), action, adInfo);
                        }
                        break;
                    case 504:
                        if (ad != null) {
                            close();
                        }
                        break;
                    case 505:
                        if (ad != null) {
                            onEndCardClick(point.getX(), point.getY(), action, ad);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        endCardView.setOnDismissListener(dialogDismissListener);
        endCardView.setOnShowListener(dialogShowListener);
        endCardView.show();
    }

    /**
     * Opens the end overlay; false means mid-play, which pauses the video first. With a delay
     * above 0, the controller first shows its loaded or fallback content, and the full show
     * follows after delay × 1000 ms, for example 3 s gives 3000 ms. With no delay it shows at
     * once. Errors are logged and dropped.
     */
    private void showEndOverlay(boolean overlayAtEnd) {
        try {
            this.overlayAtEnd = overlayAtEnd;
            if (!overlayAtEnd) {
                AdVideoView video = videoView;
                if (video != null) {
                    video.pause();
                }
            }
            InteractView interactView = this.interactView;
            if (interactView != null) {
                interactView.pause();
            }
            AdOverlayController controller = overlayView;
            if (controller != null) {
                if (overlayDelaySeconds > 0L) {
                    if (!overlayLoadFailed && overlayLoaded) {
                        controller.show();
                    } else {
                        controller.showFallback();
                    }
                    hideCover();
                    overlayView.prepareShow();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            overlayView.show();
                        }
                    }, overlayDelaySeconds * 1000L);
                } else {
                    hideCover();
                    overlayView.prepareShow();
                    overlayView.show();
                }
            }
        } catch (Exception e) {
            String error = StringDecryptor.decrypt2(new byte[]{}, 9) + e.getMessage();
            AppLog.e(XorDecoder.decode(new byte[]{}, 99), error);
        }
    }

    /**
     * Reports the sensor readings in the order x, z, y, or zeros when there is no interaction
     * view, then stops playback and tells the overlay to finish.
     */
    @Override
    public void onInteractSuccess() {
        InteractView interactView = this.interactView;
        double first;
        double second;
        double third;
        if (interactView != null) {
            first = interactView.getSensorX();
            second = this.interactView.getSensorZ();
            third = this.interactView.getSensorY();
        } else {
            first = 0.0;
            second = 0.0;
            third = 0.0;
        }
        AdStatsReporter.reportInteract(adInfo, sourceAppend, first, second, third);
        stopPlay();
        overlayView.finish();
    }

    /**
     * A failed interaction only shows the loading tip.
     */
    @Override
    public void onInteractFail() {
        showLoadingTip();
    }

    /**
     * Pauses both the video and the overlay; resume restores only one of them.
     */
    @Override
    public void pause() {
        AdVideoView video = videoView;
        if (video != null) {
            video.pause();
        }
        overlayView.pause();
    }

    /**
     * Does nothing while a dialog is shown or after a video error. A pending replay restarts the
     * player from errorPosition, and then either the active overlay or the video resumes, not
     * both.
     */
    @Override
    public void resume() {
        if (!dialogShowing && !videoError) {
            AdVideoView video = videoView;
            if (pendingReplay && video != null) {
                pendingReplay = false;
                video.stop();
                video.resumeFrom(errorPosition);
            }
            if (!overlayView.isActive()) {
                if (video != null) {
                    video.resume();
                }
            } else {
                overlayView.resume();
            }
        }
    }

    // A touch on the overlay's close text pauses the ad; the next one resumes it.
    public void togglePause() {
        togglePaused = !togglePaused;
        if (togglePaused) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * Grants the reward if needed and reports completion to the listener and to AdStatsReporter on
     * each call. The completion event goes to AdEventReporter only once, and then playback ends
     * through onPlayEnd.
     */
    public void onPlayComplete() {
        if (!rewarded) {
            rewarded = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
            }
            showRewardedState();
        }
        MediaListener listener = mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        AdVideoView video = videoView;
        int position = video == null ? (int) currentPosition : video.getCurrentPosition();
        int total = video == null ? (int) duration : video.getDuration();
        AdStatsReporter.reportVideoComplete(adInfo, position, total, 1, sourceAppend, adRequestId);
        if (!completionReported) {
            completionReported = true;
            AdEventReporter.report(adInfo, AdEvent.Type.VIDEO_COMPLETE, sourceAppend);
        }
        stopPlay();
        onPlayEnd(adInfo);
    }

    public void hideLoading() {
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * Entry point for the skip action from process.
     */
    public void onSkipClick() {
        handleSkip();
    }

    /**
     * The autoJump argument tells an automatic jump from one triggered by a click. afterPlay is
     * true only for a click-triggered jump after an error or completion. The type string marks a
     * clean completion (completed and no error) apart from every other case.
     */
    private void jumpToDetail(boolean autoJump) {
        String defaultType = StringDecryptor.decrypt2(new byte[]{}, 0);
        boolean afterPlay = !autoJump && (videoError || completionReported);
        String type = completionReported && !videoError ? XorDecoder.decode(new byte[]{}, 195) : defaultType;
        AdVideoView video = videoView;
        int position = video == null ? (int) currentPosition : video.getCurrentPosition();
        AppUtil.jumpToDetail(context, adInfo, false, false, backUrlInfo, sourceAppend, -1, 1, adType, afterPlay, type,
                position, autoJump);
    }

    /**
     * Tells the listener the ad closed and reports the close with the current position. A user
     * close uses codes 1 and 7; an automatic close uses -1 and 16 plus a type that marks a clean
     * completion. It then stops playback and finishes the host activity when the context is an
     * Activity.
     */
    private void finishAd(boolean autoClose) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClose();
        }
        AdVideoView video = videoView;
        int position;
        if (video == null) {
            position = 0;
        } else {
            position = video.getCurrentPosition();
        }
        if (!autoClose) {
            AdStatsReporter.reportAdClose(adInfo, sourceAppend, adRequestId, 1, position, 7);
        } else {
            String defaultType = StringDecryptor.decrypt2(new byte[]{}, 226);
            String type = completionReported && !videoError ? XorDecoder.decode(new byte[]{}, 9) : defaultType;
            AdStatsReporter.reportAdClose(adInfo, sourceAppend, adRequestId, -1, position, 16, type, -1);
        }
        stopPlay();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * Finds the title group, takes its title text and icon, and builds the title. When no icon
     * bitmap is cached, the source name is put before the title so the ad still shows who it is
     * from.
     */
    private void bindTitleViews(ViewBase viewBase, AdInfo ad, Context context) {
        ViewBase titleGroup = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 130));
        if (titleGroup != null) {
            ViewBase titleBase = titleGroup.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 30));
            if (titleBase instanceof NativeText) {
                titleText = (NativeText) titleBase;
            }
            ViewBase iconBase = titleGroup.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 164));
            if (iconBase instanceof NativeImage) {
                iconImage = (NativeImage) iconBase;
            }
        }
        String sourceName = ad.getSourceName();
        String title = ad.getTitle();
        if (title == null) {
            title = "";
        }
        Bitmap icon = FileCache.getInstance().getBitmap(ad.getIconUrl());
        // The source name is cut to 4 characters when it contains Chinese and to 8 otherwise; for
        // example a 13-letter Latin name keeps its first 8 letters.
        if (icon == null && !TextUtils.isEmpty(sourceName)) {
            if (StringUtil.containsChinese(sourceName)) {
                if (sourceName.length() > 4) {
                    sourceName = sourceName.substring(0, 4);
                }
            } else if (sourceName.length() > 8) {
                sourceName = sourceName.substring(0, 8);
            }
            title = sourceName + title;
        }
        // The overlay gets the same title and icon as the template, so both show the same text.
        setTitle(title, icon);
        ViewBase infoBase = null;
        if (titleGroup != null) {
            infoBase = titleGroup.findViewBaseByName(XorDecoder.decode(new byte[]{}, 6));
        }
        if (infoBase instanceof NativeImage) {
            NativeImage image = (NativeImage) infoBase;
            infoImage = image;
            // A default drawable is applied only when the template gave the info image no source.
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(ImageUtil.getDrawable(context, XorDecoder.decode(new byte[]{}, 15)), true);
            }
        }
        overlayView.setTitle(title, icon);
    }

    /**
     * Builds a new dialog on each call, attaches the shared listener that pauses and resumes
     * playback, and shows it if it is not already showing. Nothing happens without ad data.
     */
    private void showEndCardDialog(boolean fullScreen) {
        if (adInfo == null) {
            return;
        }
        EndCardDialog dialog = this.endCardDialog = new EndCardDialog(getContext(), adInfo, sourceAppend);
        EndCardDialog.Listener listener = this.endCardListener;
        if (listener != null) {
            dialog.setListener(listener);
        }
        Dialog shownDialog = this.endCardDialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.endCardDialog.show(fullScreen);
        }
    }

    /**
     * Must run before playback; it configures everything and starts the video. The steps are
     * ordered: thresholds are read before initViews starts the player, and the overlay is bound
     * before initViews hands it the views. The overlay starts loading last, after its callback is
     * set.
     */
    @Override
    public void setAdData(AdInfo ad, BackUrlInfo backUrlInfo, String source, int adType, int extra) {
        this.adInfo = ad;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = source;
        this.adRequestId = ad.getRequestId();
        this.adType = adType;
        this.overlayEnabled = AdStateResolver.hasEndOverlay(ad);
        if (ad != null) {
            if (ad.getVideoMeta() != null && context != null) {
                // A video-style end card is used only when the end-card style is 1 and the mode is
                // not 1; otherwise the default card is made. With no video meta the card from the
                // constructor is kept.
                if (ad.getVideoMeta().getEndCardStyle() == 1 && ad.getVideoMeta().getEndCardMode() != 1) {
                    this.endCardView = new VideoEndCardView(context);
                } else {
                    this.endCardView = new EndCardView(context);
                }
            }
            EndCardBase<AdInfo> card = this.endCardView;
            if (card != null) {
                card.bind(ad);
            }
        }
        // Clicks stay blocked until onVideoPrepared enables them.
        disableClick();
        AdVideoMeta meta = ad.getVideoMeta();
        if (meta != null) {
            skipPercent = meta.getSkipPercent();
            checkInterval = meta.getCheckInterval();
            meta.getRewardType();
            rewardSeconds = meta.getRewardSeconds();
            overlayDelaySeconds = meta.getOverlayDelay();
        }
        overlayView.bind(ad, source, backUrlInfo, adType, extra);
        initViews(ad, null, context);
        overlayView.setOverlayEnabled(overlayEnabled);
        overlayView.setVertical(isVertical);
        // Overlay load results. In the vertical layout a failure only clears overlayReady; in the
        // other layout it sets overlayLoadFailed, which makes a delayed showEndOverlay use the
        // fallback, and the failure is reported once. Clicks are reported only in the vertical
        // layout.
        overlayView.setCallback(new PlayerCallback() {
            private boolean reported = false;

            @Override
            public void onLoadFailed(String message) {
                if (isVertical) {
                    overlayReady = false;
                } else {
                    overlayLoadFailed = true;
                    if (!reported) {
                        AdInfo current = adInfo;
                        AdStatsReporter.reportOverlayEvent(current, StringDecryptor.decrypt2(new byte[]{}, 211), source, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoaded() {
                overlayReady = true;
                overlayLoaded = true;
            }

            @Override
            public void onClick(int area, boolean autoDL) {
                if (isVertical) {
                    reportAdEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "", autoDL, -1);
                    UnifiedVivoRewardVideoAdListener listener = rewardListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        overlayView.load();
    }

    /**
     * Handles a card click from the end card. Action 505 runs the full click with the interceptor
     * and grants the reward; any other action runs the basic click. The listener's onAdClick fires
     * in both cases.
     */
    public void onEndCardClick(int x, int y, int action, AdInfo ad) {
        boolean autoDownload = AdTypeUtil.shouldAutoDownloadOnCard(ad);
        if (action == 505) {
            doClick(autoDownload, 4, 1, x, y, clickCallback, action);
            verifyReward();
        } else {
            doClickBasic(autoDownload, 4, 1, x, y);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Looks up the template views by name in the container and binds each one that has the
     * expected type. It then registers for template events, adds the container view and starts
     * playback. Registration and playback happen only when the container has a VafContext.
     */
    private void initViews(AdInfo ad, AdParams adParams, Context context) {
        if (adParams != null) {
            sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = adContainer.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                // The cover starts shown; hideCover and showCover switch it around the end
                // overlay.
                ViewBase cover = virtualView.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 93));
                coverView = cover;
                if (cover != null) {
                    cover.setVisibility(1);
                }
                overlayView.bindViews(this, virtualView);
                ViewBase videoBase = virtualView.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 231));
                if (videoBase instanceof AdVideoView) {
                    AdVideoView video = (AdVideoView) videoBase;
                    videoView = video;
                    // Material URLs are set first and the ad-level cover and source after them,
                    // with the mute state applied last.
                    video.setAutoPlay(true);
                    AdMaterial material = ad.getVideoMaterial();
                    if (material != null) {
                        video.setSource(material.getSourceUrl());
                        video.setCover(material.getCoverUrl());
                    }
                    video.setCover(ad.getCoverInfo());
                    video.setSource(ad.getSourceInfo());
                    video.setFullScreen(true);
                    video.setMute(muted);
                }
                // The mute button is kept only for material style 4; for other styles it is
                // hidden.
                boolean showMute = AdStyleUtil.getMaterialStyle(ad) == 4;
                ViewBase muteBase = virtualView.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 150));
                if (muteBase instanceof AdFrameImageView) {
                    AdFrameImageView button = muteButton = (AdFrameImageView) muteBase;
                    if (showMute) {
                        String muteImage = button.getMuteImage();
                        String unmuteImage = muteButton.getUnmuteImage();
                        // When the template has no mute or unmute image, a built-in pair is used
                        // instead. The frames are set only when both bitmaps load.
                        if (com.vivo.advv.TextUtils.isEmpty(muteImage) || com.vivo.advv.TextUtils.isEmpty(unmuteImage)) {
                            muteImage = XorDecoder.decode(new byte[]{}, 154);
                            unmuteImage = XorDecoder.decode(new byte[]{}, 150);
                        }
                        Bitmap muteBitmap = ImageUtil.getBitmap(context, muteImage);
                        Bitmap unmuteBitmap = ImageUtil.getBitmap(context, unmuteImage);
                        if (muteBitmap != null && unmuteBitmap != null) {
                            muteButton.setFrames(new Bitmap[]{muteBitmap, unmuteBitmap});
                        }
                        if (muted) {
                            muteButton.showMuted();
                        } else {
                            muteButton.showUnmuted();
                        }
                    } else {
                        muteBase.setVisibility(2);
                    }
                }
                bindTitleViews(virtualView, ad, context);
                bindCountdownViews(virtualView);
                bindAppInfoViews(virtualView, ad);
                bindRatingViews(virtualView, ad, context);
                overlayView.attach(context);
                ViewBase textBase = virtualView.findViewBaseByName(XorDecoder.decode(new byte[]{}, 85));
                if (textBase instanceof AdTextView) {
                    (adTextView = (AdTextView) textBase).updateContent(ad);
                }
                overlayView.setupViews();
                // The interaction view provides the interaction type sent with exposure and click
                // reports, and its results come back to this object.
                ViewBase interactBase = virtualView.findViewBaseByName(XorDecoder.decode(new byte[]{}, 36));
                if (interactBase instanceof InteractView) {
                    interactType = (interactView = (InteractView) interactBase).getInteractType();
                    interactView.setListener(this);
                    ViewBase interactArea = virtualView.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 101));
                    interactView.bind(adInfo, interactArea);
                }
            }
            AdContainer container = adContainer;
            if (container != null) {
                VafContext vafContext = container.getVafContext();
                if (vafContext != null) {
                    // Registers for event type 0, so process receives the template's events, and
                    // adds the view before playback starts.
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    startPlay(ad);
                }
            }
        }
    }

    /**
     * Ends playback and chooses what comes next. playFinished stops later loading tips. Without a
     * deep link the ad shows the end overlay, auto-jumps and closes, or shows the overlay
     * controller's end card with a report. With a deep link it jumps to the detail page and closes
     * as a user close.
     */
    private void onPlayEnd(AdInfo ad) {
        InteractView interactView = this.interactView;
        if (interactView != null) {
            interactView.stop();
        }
        playFinished = true;
        if (TextUtils.isEmpty(ad.getDeepLinkUrl())) {
            releaseVideo();
            if (overlayEnabled) {
                showEndOverlay(true);
            } else if (ad.isAutoJump()) {
                jumpToDetail(true);
                finishAd(true);
            } else {
                ViewBase viewBase = coverView;
                if (viewBase != null) {
                    viewBase.setVisibility(2);
                }
                overlayView.showEndCard();
                String source = this.sourceAppend;
                AdStatsReporter.reportOverlayEvent(ad, XorDecoder.decode(new byte[]{}, 194), source, "");
            }
        } else {
            releaseVideo();
            AppUtil.jumpToDetail(getContext(), ad, false, false, backUrlInfo, this.sourceAppend, -1, 1, adType, false, "",
                    -1, false);
            close();
        }
    }

    /**
     * Binds the skip text, divider and countdown hidden; progress, errors and the reward decide
     * later which of them appear. The skip text gets a default label only when the template has
     * none.
     */
    private void bindCountdownViews(ViewBase viewBase) {
        ViewBase skipBase = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 102));
        if (skipBase instanceof NativeText) {
            skipBase.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((skipText = (NativeText) skipBase).getText())) {
                skipText.setText(StringDecryptor.decrypt2(new byte[]{}, 35));
            }
        }
        ViewBase lineBase = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 159));
        if (lineBase instanceof NativeLine) {
            lineBase.setVisibility(2);
            dividerLine = (NativeLine) lineBase;
        }
        ViewBase countdownBase = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 43));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * Without a bitmap the icon is hidden rather than left empty. An empty title keeps the
     * template's text.
     */
    public void setTitle(String title, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase icon = iconImage;
            if (icon != null) {
                icon.setBitmap(bitmap);
            }
        } else {
            ViewBase icon = iconImage;
            if (icon != null) {
                icon.setVisibility(2);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Fills the rating, score, downloads and rating icon only for ads with app info; without app
     * info every rating view, including the score label, is hidden.
     */
    private void bindRatingViews(ViewBase viewBase, AdInfo ad, Context context) {
        AdAppInfo appInfo = ad.getAppInfo();
        ViewBase ratingBase = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 187));
        ViewBase scoreBase = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 96));
        ViewBase scoreLabel = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 214));
        ViewBase downloadsBase = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 162));
        ViewBase ratingIcon = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 67));
        if (appInfo != null) {
            // Score is clamped to the range 4..5.
            float score = 5.0F;
            // For example, a raw score of 3.2 gives 4.0, 4.6 stays 4.6, and 5.3 gives 5.0.
            float clamped = 4.0F;
            if (appInfo != null) {
                float raw = appInfo.getScore();
                if (!(raw < 4.0F)) {
                    clamped = raw;
                }
                if (!(clamped > 5.0F)) {
                    score = clamped;
                }
            } else {
                score = 4.0F;
            }
            if (ratingBase instanceof RatingView) {
                ((RatingView) ratingBase).setRating(score);
            }
            if (scoreBase instanceof NativeText) {
                NativeText text = (NativeText) scoreBase;
                // A template text that is already set wins; only empty fields get the computed
                // score or download count.
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText("" + score);
                }
            }
            if (downloadsBase instanceof NativeText) {
                NativeText text = (NativeText) downloadsBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    String downloads = appInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloads)) {
                        text.setText(downloads + StringDecryptor.decrypt2(new byte[]{}, 217));
                    }
                }
            }
            if (ratingIcon instanceof NativeImage) {
                NativeImage image = (NativeImage) ratingIcon;
                if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                    image.setImageDrawable(ImageUtil.getDrawable(context, StringDecryptor.decrypt2(new byte[]{}, 125)), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }
            if (scoreBase != null) {
                scoreBase.setVisibility(2);
            }
            if (scoreLabel != null) {
                scoreLabel.setVisibility(2);
            }
            if (downloadsBase != null) {
                downloadsBase.setVisibility(2);
            }
            if (ratingIcon != null) {
                ratingIcon.setVisibility(2);
            }
        }
    }

    /**
     * Playback starts only when the material has a non-empty video URL and a video view was bound.
     * The listener is attached before prepare and start, so no early callback is missed.
     */
    private void startPlay(AdInfo ad) {
        AdMaterial material = ad.getVideoMaterial();
        if (material != null) {
            String videoUrl = material.getVideoUrl();
            AdVideoView video = videoView;
            if (!TextUtils.isEmpty(videoUrl) && video != null) {
                video.setSource(material.getSourceUrl());
                video.setCover(material.getCoverUrl());
                video.setCover(ad.getCoverInfo());
                video.setSource(ad.getSourceInfo());
                video.setMute(muted);
                video.setVideoListener(videoListener);
                video.prepare();
                video.start();
            }
        }
    }

    /**
     * Shows the app details only when AdInfoUtil allows it and otherwise hides all six fields.
     * Text from the template is kept; only empty fields are filled.
     */
    private void bindAppInfoViews(ViewBase viewBase, AdInfo ad) {
        ViewBase nameBase = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 45));
        ViewBase versionBase = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 195));
        ViewBase sizeBase = viewBase.findViewBaseByName(XorDecoder.decode(new byte[]{}, 48));
        ViewBase permissionBase = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 147));
        ViewBase privacyBase = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 115));
        ViewBase developerBase = viewBase.findViewBaseByName(StringDecryptor.decrypt2(new byte[]{}, 39));
        if (!AdInfoUtil.shouldShowAppInfo(ad)) {
            if (nameBase != null) {
                nameBase.setVisibility(2);
            }
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }
            if (permissionBase != null) {
                permissionBase.setVisibility(2);
            }
            if (privacyBase != null) {
                privacyBase.setVisibility(2);
            }
            if (developerBase != null) {
                developerBase.setVisibility(2);
            }
        } else {
            AdAppInfo appInfo = ad.getAppInfo();
            if (nameBase instanceof NativeText) {
                NativeText text = (NativeText) nameBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getName());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText text = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(XorDecoder.decode(new byte[]{}, 72) + appInfo.getVersionName());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText text = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    // The size is divided by 1024 with integer division before the unit suffix is
                    // added; for example 5000 becomes 4.
                    text.setText(appInfo.getSize() / 1024L + StringDecryptor.decrypt2(new byte[]{}, 22));
                }
            }
            if (permissionBase instanceof NativeText) {
                NativeText text = (NativeText) permissionBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(XorDecoder.decode(new byte[]{}, 160));
                }
            }
            if (privacyBase instanceof NativeText) {
                NativeText text = (NativeText) privacyBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(XorDecoder.decode(new byte[]{}, 28));
                }
            }
            if (developerBase instanceof NativeText) {
                NativeText text = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                    text.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * Short form of doClickAt with zero sensor values and no flag.
     */
    private void doClick(boolean autoDL, int area, int mode, int x, int y, ClickHandler.Callback callback, int action) {
        doClickAt(autoDL, area, mode, x, y, 0.0, 0.0, false, action, callback);
    }

    /**
     * Works only while the context is an Activity that is not finishing. Mode 2 is passed as a
     * button click. The interceptor gets its chance inside ClickHandler, and then the click is
     * reported with the last touch point.
     */
    private void doClickAt(boolean autoDL, int area, int mode, int x, int y, double d2, double d3, boolean flag, int action,
            ClickHandler.Callback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean fromButton = mode == 2;
            ClickHandler.handleClick(context, adInfo, autoDL, fromButton, area, mode, sourceAppend, adRequestId, backUrlInfo, 1, adType,
                    callback);
            reportAdEvent(touchRawX, touchRawY, x, y, d2, d3, area, mode, flag, "", autoDL, action);
        }
    }

    /**
     * Like doClickAt but with no interceptor. It reports a fixed click string and action -2.
     */
    private void doClickBasic(boolean autoDL, int area, int mode, int x, int y) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean fromButton = mode == 2;
            ClickHandler.handleClick(context, adInfo, autoDL, fromButton, area, mode, sourceAppend, adRequestId, backUrlInfo, 1, adType);
            reportAdEvent(touchRawX, touchRawY, x, y, 0.0, 0.0, area, mode, false,
                    StringDecryptor.decrypt2(new byte[]{}, 87), autoDL, -2);
        }
    }

    /**
     * Handles a button click from the end card. Action 503 runs the full click with the
     * interceptor and grants the reward; any other action runs the basic click in mode 2. The
     * listener's onAdClick fires in both cases.
     */
    public void onEndCardButtonClick(int x, int y, int action, AdInfo ad) {
        boolean autoDownload = AdTypeUtil.shouldAutoDownloadOnButton(ad);
        if (action == 503) {
            doClick(autoDownload, 4, 1, x, y, clickCallback, action);
            verifyReward();
        } else {
            doClickBasic(autoDownload, 4, 2, x, y);
        }
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showLoading(String text) {
        LoadingView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.show(text);
        }
    }

    /**
     * Shows total minus elapsed between fixed text pieces and makes the countdown visible. A
     * negative total or elapsed value is ignored.
     */
    public void updateCountdown(long total, long elapsed) {
        if (total >= 0L && elapsed >= 0L) {
            ViewBase view = countdownText;
            if (view != null) {
                if (view.getVisibility() != 1) {
                    countdownText.setVisibility(1);
                }
                countdownText.setText(XorDecoder.decode(new byte[]{}, 143) + (total - elapsed)
                        + StringDecryptor.decrypt2(new byte[]{}, 62));
            }
        }
    }

    /**
     * Both coordinate overloads forward to handleViewClick and ignore the view and extra values.
     */
    @Override
    public void onViewClick(ViewBase viewBase, boolean autoDL, String clickInfo, int rawX, int rawY, int x, int y) {
        handleViewClick(autoDL, null, rawX, rawY, x, y, clickInfo, interactType, clickCallback);
    }

    @Override
    public void onViewClick(ViewBase viewBase, boolean autoDL, String clickInfo, int type, double value, int rawX,
            int rawY, int x, int y) {
        handleViewClick(autoDL, null, rawX, rawY, x, y, clickInfo, interactType, clickCallback);
    }

    /**
     * No touch point is available here, so fixed negative coordinates are passed and the view's
     * action string serves as click info.
     */
    @Override
    public void onViewClick(ViewBase viewBase, AdInfo2 adInfo2, boolean autoDL) {
        handleViewClick(autoDL, adInfo2, -999, -999, -99, -999, VafHelper.getActionString(viewBase), interactType,
                clickCallback);
    }

    /**
     * Tells the listener first, then, if the Activity is still active, hands the click to
     * ClickHandler with the interceptor. The returned action is kept in clickAction and sent with
     * this and later click reports.
     */
    private void handleViewClick(boolean autoDL, AdInfo2 adInfo2, int rawX, int rawY, int x, int y, String clickInfo, String interactType,
            ClickHandler.Callback callback) {
        UnifiedVivoRewardVideoAdListener listener = rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            clickAction = ClickHandler.handleClick(context, adInfo, autoDL, false, -1, -1, sourceAppend, adRequestId,
                    backUrlInfo, 1, adType, callback);
            reportClick(adInfo2, rawX, rawY, x, y, clickInfo, "", autoDL, -1, interactType);
        }
    }

    /**
     * The first click per view is sent to AdEventReporter only when the stored preference flag is
     * not set, and the flag is then saved. The detailed stats record goes to AdStatsReporter on
     * every call.
     */
    public void reportClick(AdInfo2 adInfo2, int rawX, int rawY, int x, int y, String clickInfo, String area, boolean autoDL, int action,
            String interactType) {
        if (!this.clickReported && !SettingsManager.getPrefs()
                .getBoolean(StringDecryptor.decrypt2(new byte[]{}, 194), false)) {
            this.clickReported = true;
            AdEventReporter.report(adInfo, AdEvent.Type.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, adInfo2,
                    sourceAppend);
            SettingsManager prefs = SettingsManager.getPrefs();
            boolean reported = this.clickReported;
            prefs.putBoolean(XorDecoder.decode(new byte[]{}, 27), reported);
        }
        AdStatsReporter.reportClick(adInfo, clickInfo, rawX, rawY, x, y, clickAction, sourceAppend, adRequestId,
                "" + ParserConfig.Source.value, 1, area, autoDL, action, interactType);
    }

    /**
     * Same once-only rule as reportClick, but the event carries the two sensor values in an
     * AdInfo2 built from the ad id. The stats record is sent on every call with the stored
     * clickAction.
     */
    public void reportAdEvent(int rawX, int rawY, int x, int y, double d2, double d3, int area, int type, boolean flag, String clickInfo,
            boolean autoDL, int action) {
        if (!this.clickReported && !SettingsManager.getPrefs()
                .getBoolean(StringDecryptor.decrypt2(new byte[]{}, 52), false)) {
            this.clickReported = true;
            AdInfo2 adInfo2 = new AdInfo2(this.adInfo.getAdId());
            adInfo2.a(d2);
            adInfo2.b(d3);
            AdEventReporter.report(this.adInfo, AdEvent.Type.CLICK, rawX, rawY, x, y, -999, -999, -999, -999, adInfo2,
                    sourceAppend);
            SettingsManager prefs = SettingsManager.getPrefs();
            boolean reported = this.clickReported;
            prefs.putBoolean(StringDecryptor.decrypt2(new byte[]{}, 142), reported);
        }
        AdInfo adInfo = this.adInfo;
        Map<String, String> hashMap = new HashMap<>();
        if ((action == 3 || action == 4 || action == 505 || action == 503) && adInfo != null && adInfo.getVideoMeta() != null
                && adInfo.getVideoMeta().getEndCardStyle() == 1) {
            List<AdVideoInfo> videoInfos = adInfo.getVideoMeta().getVideoInfos();
            if (videoInfos != null && videoInfos.size() > 0) {
                AdVideoInfo adVideoInfo = videoInfos.get(0);
                if (adVideoInfo != null) {
                    int countdown = adVideoInfo.getCountdown();
                    if (action != 505 && action != 503) {
                        if (countdown > 0) {
                            String value = String.valueOf(countdown);
                            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 6), value);
                        }
                    } else if (countdown >= 10) {
                        String value = String.valueOf(10);
                        hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 217), value);
                    }
                }
            }
        }
        if (action == 505) {
            String value = String.valueOf(0);
            hashMap.put(StringDecryptor.decrypt2(new byte[]{}, 214), value);
        } else if (action == 503) {
            String value = String.valueOf(1);
            hashMap.put(XorDecoder.decode(new byte[]{}, 145), value);
        }
        AdStatsReporter.reportClickEvent(this.adInfo, -1, area, type, rawX, rawY, x, y, clickAction, sourceAppend, adRequestId,
                "" + ParserConfig.Source.value, 1, flag, clickInfo, -999, autoDL);
    }

    /**
     * Nothing happens when an interaction starts; only success and failure change playback.
     */
    @Override
    public void onInteractStart() {
    }
}
