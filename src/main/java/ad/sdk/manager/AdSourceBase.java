/*
 * Base class for one ad provider: it holds optional agents for banner, interstitial, splash,
 * reward video and message ads, plus an init agent, and routes each AdItem by its type key to the
 * matching agent for loading, showing, closing or clearing timeouts. Subclasses fill in the agent
 * fields they support; a null agent makes the matching call do nothing. loadAD holds off
 * dispatching until the init agent reports initialized and until any configured first-load delay
 * has passed. Type keys no branch knows go back to the item through onError.
 */
package ad.sdk.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import ad.sdk.core.agent.BannerAgent;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.InterstitialAgent;
import ad.sdk.core.agent.MessageAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SessionTracker;
import ad.sdk.core.agent.SplashAgent;
import ad.sdk.model.AdInfo;

public abstract class AdSourceBase {

    /**
     * Set while the base constructor runs, so an override of getLogTag should return a value that
     * does not rely on subclass fields, which are not assigned yet at that point.
     */
    public String   TAG  = getLogTag();

    /**
     * 横幅
     */
    public BannerAgent       baseBannerAgent;
    /**
     * 初始化
     */
    public InitAgent         baseInitAgent;
    /**
     * 插屏
     */
    public InterstitialAgent baseIntersitialAgent;
    /**
     * 消息中心
     */
    public MessageAgent      baseMsgAgent;
    /**
     * 激励视频
     */
    public RewardVideoAgent  baseRewardVideoAgent;
    /**
     * 开屏
     */
    public SplashAgent       baseSplashAgent;

    /**
     * First-load delay in seconds; loadAD turns it into milliseconds and sets it back to 0 after
     * using it once.
     */
    private   int     delayLoadAdTime = 0;

    /**
     * Returns true by default; subclasses override it for provider-specific setup.
     */
    public boolean init(Activity context) {
        return true;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public void applicationAttachBaseContext(Application application, Context context) {

    }

    public void applicationOnCreate(Application application) {
    }

    public void loadAndShowAD(final AdItem adItem) {
    }

    /**
     * 加载广告商
     */
    public void loadAdSource(SettingsStore settings) {
        // Starts init only when an init agent exists and has not finished; the callback passed is
        // empty, so loadAD finds out about completion by checking initialized again later.
        if (baseInitAgent != null && !baseInitAgent.initialized) {

            baseInitAgent.init(settings, new InitAgent.InitCallback() {

            });
        }
    }

    /**
     * activity生命周期
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * 具体广告商获取：广告的类型
     */
    public abstract String getName();

    /**
     * 具体广告商子类日志打印的tag
     */
    public String getLogTag() {
        return AdSourceBase.class.getSimpleName();
    }

    /**
     * Returns null by default, for providers without native ads.
     */
    public AdInfo getNativeAd(AdItem adInfo) {
        return null;
    }

    public void openSplash(String KEY_PLACE_ID, String KEY_AD_ID, String KEY_EXTRA_MSG, String KEY_TITLE) {

        if (baseSplashAgent != null) {
            // Passes the init agent to the splash agent before opening, so the splash agent has it
            // in hand.
            baseSplashAgent.initAgent = this.baseInitAgent;
            baseSplashAgent.openSplash(KEY_PLACE_ID, KEY_AD_ID, KEY_EXTRA_MSG, KEY_TITLE);

        } else {
            AppLog.e(TAG, XorDecoder.decode(new byte[]{}, 108));
        }
    }

    public abstract void checkAD(AdItem adItem);

    /**
     * 打开广告
     */
    public void openAD(final AdItem adItem, ActivityHost activityHost) {

        // 打开广告
        AppLog.d(TAG, StringDecryptor.decrypt2(new byte[]{}, 35) + adItem.getType());
        // getType must not be null, since equals is called on it in each branch below.
        String type = adItem.getType();
        // Items with this type key are accepted but nothing is shown.
        if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 213))) {
            // 该类型不做处理
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 189))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.showBanner(adItem, activityHost);
            }
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 30))) {
            if (baseIntersitialAgent != null) {
                // The interstitial agent serves both the normal and the full-screen interstitial
                // branches.
                baseIntersitialAgent.showInterstitial(adItem);
            }
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 27))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.showSplash(adItem, activityHost);
            }
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 212))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.showRewardVideo(adItem);
            }
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 217))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showFullInterstitial(adItem);
            }
        } else {
            // Any type key no branch matches is reported to the item's own error callback, not
            // thrown.
            adItem.onError("", StringDecryptor.decrypt2(new byte[]{}, 177));
        }
    }

    /**
     * 加载广告
     */
    public void loadAD(final AdItem adItem) {

        // 默认加载广告
        AppLog.d(TAG, XorDecoder.decode(new byte[]{}, 167) + adItem.getType());
        String key = adItem.getType();
        // Java groups this as (init agent exists and not initialized) or (delay not zero), so
        // either condition alone postpones the load.
        if (baseInitAgent != null && !baseInitAgent.initialized || delayLoadAdTime != 0) {
            AppLog.d(TAG, adItem.getSourceName() + StringDecryptor.decrypt2(new byte[]{}, 219) + adItem.getType());
            long firstLoadDelay;
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                // While init is pending the load retries every 2000 ms, with no limit on how many
                // times, and delayLoadAdTime stays as it is until init is done.
                firstLoadDelay = 2000;
            } else {
                // For example, with delayLoadAdTime at 3 and init done, the wait is 3000 ms, the
                // field is cleared, and the retry then goes straight to dispatchAd.
                firstLoadDelay = delayLoadAdTime * 1000;
                delayLoadAdTime = 0;
            }
            TaskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-enters loadAD, not dispatchAd, so the init and delay checks run again on
                    // the retry.
                    loadAD(adItem);
                }
            }, firstLoadDelay);
        } else {
            // Reached only when init is done, or there is no init agent, and no delay is pending.
            dispatchAd(key, adItem);
        }
    }

    // 按广告类型分发到对应的代理加载
    private void dispatchAd(String key, AdItem adItem) {
        // The message agent serves several type keys, each mapped to its own load method.
        if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 113))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMessageList(adItem);
            }
        } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 241))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadBanner(adItem);
            }
        } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 6))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadInterstitial(adItem);
            }
        } else if (key.equals(XorDecoder.decode(new byte[]{}, 140))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadSplash(adItem);
            }
        } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 167))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMessageFeed(adItem);
            }
        } else if (key.equals(XorDecoder.decode(new byte[]{}, 194))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMessageCard(adItem);
            }
        } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 200))
                || key.equals(XorDecoder.decode(new byte[]{}, 120))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMessage(adItem);
            }
        } else if (key.equals(StringDecryptor.decrypt2(new byte[]{}, 29))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadRewardVideo(adItem);
            }
        } else if (key.equals(XorDecoder.decode(new byte[]{}, 205))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadMessageBar(adItem);
            }
        } else if (key.equals(XorDecoder.decode(new byte[]{}, 105))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadFullInterstitial(adItem);
            }
        } else {
            // Type keys with no loader are reported to the item's error callback.
            adItem.onError("", XorDecoder.decode(new byte[]{}, 171));
        }
    }

    /**
     * 清除超时广告
     */
    public void clearTimeOutAd(AdItem adItem) {
        AppLog.d(TAG, StringDecryptor.decrypt2(new byte[]{}, 179) + adItem.getType());
        String type = adItem.getType();
        // Each agent assigned below is a SessionTracker, so one clearTimeOut call at the end works
        // for every ad type.
        SessionTracker agent;
        // Repeats the same check in the message-agent group.
        if (type.equals(XorDecoder.decode(new byte[]{}, 207))
                || type.equals(XorDecoder.decode(new byte[]{}, 244))
                || type.equals(StringDecryptor.decrypt2(new byte[]{}, 22))
                || type.equals(StringDecryptor.decrypt2(new byte[]{}, 208))
                || type.equals(XorDecoder.decode(new byte[]{}, 244))
                || type.equals(StringDecryptor.decrypt2(new byte[]{}, 95))
                || type.equals(XorDecoder.decode(new byte[]{}, 193))) {
            agent = baseMsgAgent;
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 216))) {
            agent = baseBannerAgent;
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 139))
                || type.equals(XorDecoder.decode(new byte[]{}, 44))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 181))) {
            agent = baseSplashAgent;
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 199))) {
            agent = baseRewardVideoAgent;
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 205))) {
            agent = baseMsgAgent;
        } else {
            // A type key that matches nothing is reported as an error and the method stops before
            // any agent is touched.
            adItem.onError("", XorDecoder.decode(new byte[]{}, 163));
            return;
        }
        // A known type whose agent is not set is skipped without an error, unlike an unknown type.
        if (agent == null) {
            return;
        }
        // Timeouts are cleared by the item's request id, so only that request's pending timeout is
        // affected.
        agent.clearTimeOut(adItem.getRequestId());
    }

    /**
     * 关闭广告
     */
    public void closeAD(final AdItem adItem) {
        // 关闭广告
        AppLog.d(TAG, StringDecryptor.decrypt2(new byte[]{}, 91) + adItem.getType());
        String type = adItem.getType();
        // Only banner, interstitial, splash, reward video and full-screen interstitial can be
        // closed here; message types fall to the error branch.
        if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 35))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeBanner(adItem);
            }
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 84))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeInterstitial(adItem);
            }
        } else if (type.equals(XorDecoder.decode(new byte[]{}, 172))) {
            if (baseSplashAgent != null) {
                // Splash close takes no item, so the splash agent closes whatever splash it is
                // showing.
                baseSplashAgent.closeSplash();
            }
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 211))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeRewardVideo(adItem);
            }
        } else if (type.equals(StringDecryptor.decrypt2(new byte[]{}, 5))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeFullInterstitial(adItem);
            }
        } else {
            // Reports type keys with no close path through the item's error callback.
            adItem.onError("", StringDecryptor.decrypt2(new byte[]{}, 59));
        }
    }
}
