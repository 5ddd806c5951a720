/*
 * Loads and shows the SDK's reward video ads, one per AdItem, keyed by the item's id. loadAd
 * builds the SDK ad with a listener that passes readiness, failure, click, show and close events
 * to the item. showAd only plays an ad stored by an earlier loadAd for the same id; otherwise it
 * reports and finishes the item. The single rewarded flag is shared by all ads: showAd clears it,
 * the reward-verify callback sets it, and onAdClosed reads it to pick between showCached and an
 * event report.
 */
package ad.floaticon.manager;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.ad.report.AdStatReporter;
import ad.sdk.manager.ActivityHost;
import ad.sdk.manager.AdItem;
import ad.sdk.manager.AdManager2;
import app.log.AppLog;
import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

public class RewardVideoManager {

    /**
     * One entry per item id; SparseArray.put replaces any ad already stored for that id. Entries
     * leave only through onAdClosed, removeAd or release.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> ads = new SparseArray<>();

    // Set when the SDK verifies the reward for the ad currently shown.
    public boolean rewarded = false;

    public void loadAd(final AdItem item) {
        AdParams params = new AdParams.Builder(item.getPositionId()).build();
        // The ad is built with the application context from AdManager2, not an activity; an
        // activity is only passed later when showing.
        UnifiedVivoRewardVideoAd ad = new UnifiedVivoRewardVideoAd(AdManager2.getManager().getApplication(), params,
                new UnifiedVivoRewardVideoAdListener() {
                    @Override
                    public void onAdReady() {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 173), StringDecryptor.decrypt(new byte[]{}, 165) + item.getId());
                        item.markLoaded();
                        item.notifyLoaded();
                    }

                    @Override
                    public void onAdFailed(VivoAdError e) {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 131), StringDecryptor.decrypt(new byte[]{}, 124) + e.getCode() + StringDecryptor.decrypt(new byte[]{}, 32) + e.getMsg());
                        // The entry put into ads below stays after a failed load, so a later
                        // showAd for this id still finds this ad object.
                        item.reportError(StringDecryptor.decrypt(new byte[]{}, 235), "", "" + e.getCode(), e.getMsg());
                    }

                    @Override
                    public void onAdClose() {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 108), StringDecryptor.decrypt(new byte[]{}, 177));
                        onAdClosed(item);
                    }

                    @Override
                    public void onAdClick() {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 166), StringDecryptor.decrypt(new byte[]{}, 118));
                        item.notifyClick();
                    }

                    @Override
                    public void onRewardVerify() {
                        // A field of the manager, not of the item, so it covers whichever ad is
                        // showing at the moment.
                        rewarded = true;
                    }

                    @Override
                    public void onAdShow() {
                        AppLog.debug(StringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 43));
                        item.notifyShow();
                        // Static field, so each show overwrites the value left by the previous
                        // one.
                        AdStatReporter.pendingCount = item.getReportKey();
                        AppLog.info(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 207) + AdStatReporter.pendingCount);
                    }
                });
        // Stored before loadAd is called, so the ad is already in the map when onAdReady fires.
        ads.put(item.getId(), ad);
        ad.loadAd();
    }

    public boolean isReady() {
        // Returns false whatever ads have been loaded.
        return false;
    }

    public void showAd(AdItem item, ActivityHost activityHost) {
        // Cleared first so a reward from an earlier ad does not make this ad's close take the
        // rewarded path.
        rewarded = false;
        AppLog.info(StringDecryptor.decrypt(new byte[]{}, 1), StringDecryptor.decrypt(new byte[]{}, 235) + item.getId());
        // Null when this id was never loaded, or was already closed or removed.
        UnifiedVivoRewardVideoAd ad = ads.get(item.getId());
        if (ad != null) {
            ad.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 12));
                }

                @Override
                public void onVideoPlay() {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 130));
                }

                @Override
                public void onVideoPause() {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 234));
                }

                @Override
                public void onVideoError(VivoAdError e) {
                    AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 75), StringDecryptor.decrypt(new byte[]{}, 27) + e.toString());
                    item.reportEvent(StringDecoder.decode(new byte[]{}, 76), "", e.getCode() + StringDecryptor.decrypt(new byte[]{}, 37), e.getMsg());
                    // Finishes the item but leaves the ad in the map; only a close or removeAd
                    // drops it.
                    item.finish();
                }

                @Override
                public void onVideoCompletion() {
                    AppLog.debug(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 6));
                    AppLog.debug(StringDecryptor.decrypt(new byte[]{}, 199), StringDecryptor.decrypt(new byte[]{}, 14) + item.getId());
                }

                @Override
                public void onVideoCached() {
                }
            });
            ad.showAd(activityHost.getActivity());
        } else {
            // No ad stored for this id, so the item is reported and finished without showing
            // anything.
            item.reportEvent(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 80), "", "");
            item.finish();
        }
    }

    /**
     * Example: if onRewardVerify fired during playback, rewarded is true and showCached runs; if
     * the user closed early, it stays false and an event is reported. In both cases the item is
     * finished and its ad dropped, so a new show needs a fresh loadAd.
     */
    public void onAdClosed(AdItem item) {
        if (rewarded) {
            item.showCached();
        } else {
            item.reportEvent(StringDecryptor.decrypt(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 255), "", "");
        }
        item.finish();
        ads.remove(item.getId());
    }

    public void reset() {
    }

    public void resume() {
    }

    public void removeAd(AdItem item) {
        // Only drops the map entry; the SDK ad object itself receives no call.
        ads.remove(item.getId());
    }

    public void release(AdItem item) {
        removeAd(item);
    }

}
