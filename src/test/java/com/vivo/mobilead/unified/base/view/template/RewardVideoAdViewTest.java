/*
 * Runs a reward-video template screen on the Robolectric main looper against a 4000 ms media
 * source with a 2-second reward point, and records the listener's callbacks in the order they
 * arrive. The test builds a view tree of a player, a countdown text and a close text, tagging each
 * with name and action attributes. It wraps that tree in the container the screen is built from,
 * then supplies ad data and advances the clock in steps, checking when show and reward are heard.
 * At the end it checks that the player is released, the countdown is still empty, and a tap on the
 * close text reports a click without finishing the activity.
 */
package com.vivo.mobilead.unified.base.view.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ad.sdk.vivo.init.SdkManager;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.Container;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.virtualview.widget.AdVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The reward-video template screen (job 6) with the stand-in virtual-view engine and a 4 s video. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdViewTest {

    /**
     * Attribute keys are passed as the hash code of the attribute's name, which is the int form
     * setAttribute takes here.
     */
    private static final int NAME = "name".hashCode();
    private static final int ACTION = "action".hashCode();

    /**
     * Each assertion compares the whole list, so both the order and any repeated callback count.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Advances the main looper's clock by millis and runs every task due by then, so timers and
     * player progress fire at known points; play(0) runs only what is already due.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void videoPlaysToItsRewardButTheTemplateViewsAndActionsAreHidden() throws Exception {
        SdkManager.getInstance().init(RuntimeEnvironment.getApplication(), "app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The nanoTime suffix gives each run its own source, so the media info registered below
        // applies to this video alone.
        String video = "http://127.0.0.1/ad" + System.nanoTime() + ".mp4";
        // The player reports a 4000 ms duration with a preparation delay of 0, so playback can
        // start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // the template names its views and actions as the screen looks them up (hidden strings): the video, the
        // countdown, and the close text with the close action
        VafContext vaf = new VafContext(activity);
        ViewBase root = new ViewBase(vaf, null);
        AdVideoView player = new AdVideoView(vaf, null);
        player.setAttribute(NAME, StringDecryptor.decrypt2(new byte[]{}, 231));
        root.addView(player);
        NativeText countdown = new NativeText(vaf, null);
        countdown.setAttribute(NAME, StringDecryptor.decrypt2(new byte[]{}, 43));
        root.addView(countdown);
        NativeText close = new NativeText(vaf, null);
        close.setAttribute(NAME, XorDecoder.decode(new byte[]{}, 183));
        close.setAttribute(ACTION, StringDecryptor.decrypt2(new byte[]{}, 16));
        close.setText("close");
        root.addView(close);
        RewardVideoAdView screen = new RewardVideoAdView(activity, new AdContainer(vaf, new Container(vaf, root)), 44);
        screen.setRewardVideoAdListener(new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                heard.add("failed");
            }

            @Override
            public void onAdClose() {
                heard.add("close");
            }

            @Override
            public void onAdClick() {
                heard.add("click");
            }

            @Override
            public void onRewardVerify() {
                heard.add("reward");
            }

            @Override
            public void onAdShow() {
                heard.add("show");
            }
        });
        activity.setContentView(screen);

        // With rewardSeconds 2, the reward should come after 2000 ms of play: it is not heard at
        // 1000 ms, and it is heard at 2000 ms.
        screen.setAdData(new AdInfo(new JSONObject().put("adId", "ad").put("title", "Game")
                .put("videoMaterial", new JSONObject().put("videoUrl", video))
                .put("videoMeta", new JSONObject().put("rewardSeconds", 2))), null, "src", 9, 0);
        play(0);
        assertEquals(List.of("show"), heard);
        play(1000);
        assertEquals(List.of("show"), heard);
        play(1000);
        assertEquals(List.of("show", "reward"), heard);
        // This brings the total to 4500 ms, past the 4000 ms duration, so completion has been
        // handled before the next check.
        play(2500);
        // the video has ended and its player is let go
        assertNull(screen.videoView);

        // every view is looked up by one hidden name, which finds the first of them, the video: the countdown
        // never shows, and the close text's tap is taken as a tap on the ad (told once), which closes nothing
        assertNull(countdown.getText());
        // The tap goes through the Android view behind the virtual text, the same path a real
        // touch would take.
        close.getNativeView().performClick();
        assertEquals(List.of("show", "reward", "click"), heard);
        assertFalse(activity.isFinishing());
    }
}
