/*
 * Robolectric tests that drive GameActivity through its lifecycle and check two things it sets
 * off: the ad SDK's start, which flushes an ad load queued before that start, and the ads notice
 * dialog, which is shown on a start while ads are on and never while they are off. setUp binds
 * AdBridge and KeyValueStore to the test Application and clears stored state, so each test begins
 * like a first run. tearDown restores the ad switch and ends any screen still running. startGame
 * is the shared path: it ends the previous screen, resets SdkBridge's init flag and brings a new
 * GameActivity up to visible.
 */
package com.fenroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.jh.kxxfk.jtxxl.vivo.R;

import ad.floaticon.manager.VivoAdManager;
import ad.sdk.manager.AdItem;
import ad.sdk.vivo.init.SdkManager;
import app.ads.dialog.ConfirmDialog;
import app.common.utils.KeyValueStore;
import app.manifest.xml.SplashManager;
import app.sdk.bridge.SdkBridge;
import ads.bridge.AdBridge;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Application's modules as the game screen starts them: the ad SDK's start and the ads notice.
 */
@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    /**
     * The screen startGame built last. The next startGame and tearDown use it to end that screen's
     * lifecycle. It is null when a test built no screen.
     */
    private ActivityController<GameActivity> screen;

    @Before
    public void setUp() {
        // This must run first, because the preference clear below takes its context from
        // AdBridge.getContext().
        AdBridge.instance().init(RuntimeEnvironment.getApplication());
        KeyValueStore.init(RuntimeEnvironment.getApplication());
        // the store's keys are hidden strings that fall together: a value another part left would be read as the
        // splash's label type (README)
        KeyValueStore.clear();
        // the ads notice keeps its confirmation in a store whose name and key are hidden ("" both here)
        AdBridge.instance().getContext().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() {
        // The ad switch outlives a single test, so setting it back to true stops the ads-off test
        // from leaking into later ones.
        SplashManager.getInstance().setAdEnabled(true);
        if (screen != null) {
            // Runs the remaining lifecycle steps in order, so the activity is destroyed rather
            // than left resumed for the next test.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Writes a private field by reflection. getDeclaredField looks only at the owner's own class,
     * so a field inherited from a superclass would throw NoSuchFieldException.
     */
    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * Reads a private field the same way. The result is the field's object itself, so later
     * changes to that object are visible through it.
     */
    private static Object getField(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The game screen of a new start: SdkBridge starts the SDKs again on its first resume. */
    private GameActivity startGame() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Reset so the new screen's first resume takes the start-up path again, instead of seeing
        // the previous start as already done.
        SdkBridge.getInstance().isInit = false;
        screen = Robolectric.buildActivity(GameActivity.class).create();
        // AdBridge follows the first Application of the JVM; tell it of this game screen as that one would
        AdBridge.instance().onActivityCreated(screen.get(), null);
        // visible() attaches the window. The 100 ms of main-looper time then lets posted work,
        // such as the notice dialog, run before the test checks it.
        screen.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen.get();
    }

    /**
     * Narrows every dialog Robolectric recorded as shown during this test down to ConfirmDialogs.
     * A dialog that was later dismissed stays in that record.
     */
    private static List<Dialog> adsNotices() {
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ConfirmDialog)
                .collect(Collectors.toList());
    }

    @Test
    public void theGameScreenStartsTheAdSdkAndTheAdLoadedBeforeTheStartIsLoaded() throws Exception {
        // a start before which the SDK has not started in this process
        setField(SdkManager.getInstance(), "initSuccess", false);
        // positionId is the key under which the manager parks the item, as the map lookup below
        // checks.
        AdItem waiting = new AdItem(new HashMap<>(Collections.singletonMap("positionId", "pos-early")));
        VivoAdManager.getInstance().loadAD(waiting);
        // This is a live reference to the manager's map, so the check after the start sees the
        // entry it removed.
        Map<?, ?> parked = (Map<?, ?>) getField(VivoAdManager.getInstance(), "adParamMap");
        assertEquals(waiting, parked.get("pos-early"));

        // Creating the screen alone is enough to start the SDK and flush the parked item. The
        // screen is destroyed at once and never stored in the field.
        Robolectric.buildActivity(GameActivity.class).create().destroy();

        assertTrue(SdkManager.getInstance().isInitSuccess());
        assertFalse(parked.containsKey("pos-early"));
    }

    @Test
    public void withAdsOnTheStartShowsTheAdsNoticeUntilItIsConfirmed() {
        // Set explicitly, so the test does not depend on tearDown's default.
        SplashManager.getInstance().setAdEnabled(true);
        startGame();
        assertEquals(1, adsNotices().size());
        Dialog notice = adsNotices().get(0);
        assertTrue(notice.isShowing());

        // z6s is the notice's confirm button. Clicking it dismisses the dialog and records the
        // confirmation for later starts.
        notice.findViewById(R.id.z6s).performClick();
        assertFalse(notice.isShowing());

        startGame();
        // The shown-dialog record still holds the dismissed notice, so a count that stays at one
        // means the confirmed notice was not shown again.
        assertEquals(1, adsNotices().size());
    }

    @Test
    public void withAdsOffTheStartShowsNoAdsNotice() {
        SplashManager.getInstance().setAdEnabled(false);
        startGame();
        assertTrue(adsNotices().isEmpty());
    }
}
