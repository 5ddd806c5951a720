/*
 * Tests the launch path DeeplinkActivity runs. On a first start it opens AgreementActivity; once
 * consent is given and both permissions are granted, it starts GameActivity and finishes. A
 * refusal ends the launch, and a later start with permissions already held goes straight to the
 * game. The consent screen is never run, so agree() and the refusal test act through ExitManager,
 * which the launcher follows. The launch intent's extras become SdkBridge's launch option and
 * travel on to the game, and a last test builds every manifest activity to catch missing
 * resources.
 */
package com.quanerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;

import com.dallavio.AgreementActivity;
import com.fenroria.GameActivity;

import app.common.utils.KeyValueStore;
import app.sdk.bridge.SdkBridge;
import app.ui.ExitManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start from the launcher: consent, permissions and the game screen, as the program joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkActivityTest {

    /**
     * The two permissions the launcher asks for. grantOnRequest checks that READ_PHONE_STATE comes
     * first.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the store's keys are hidden strings that fall together: a value another part left would be read as the
        // splash's label type (README)
        KeyValueStore.clear();
    }

    private static Activity launch(Intent intent) {
        // setup runs create through resume, so the launcher has made its first choice before this
        // returns.
        return Robolectric.buildActivity(DeeplinkActivity.class, intent).setup().get();
    }

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** What the consent screen's agree button does (the screen itself stops at its hidden colours). */
    private void agree() {
        // The two calls together act as the agree button: clearState first, then releasing
        // attemptCount lets the launcher go on to the permission request.
        ExitManager.getInstance(app).clearState();
        ExitManager.getInstance(app).attemptCount.release();
    }

    private void grantOnRequest(Activity launcher) {
        // The request must already have been made by this point, with READ_PHONE_STATE first.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(launcher).getLastRequestedPermission()
                .requestedPermissions[0]);
        // Granted in the shadow app before the result callback, so the callback's grants and any
        // later permission check agree.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Request code 1 with both grants, delivered the way the system would.
        launcher.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void aFirstStartAsksConsentThenPermissionsAndReachesTheGameScreenOnce() {
        Activity launcher = launch(launcherIntent());
        // With no consent stored, the first start opens the consent screen.
        Intent consent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), consent.getComponent().getClassName());

        agree();
        grantOnRequest(launcher);

        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The launcher finishes once it has handed off to the game.
        assertTrue(launcher.isFinishing());
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class, game).setup();
        // Idled so work the game screen queued has run before isInit is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SdkBridge.getInstance().isInit);
        screen.pause().stop().destroy();
    }

    @Test
    public void refusingConsentEndsTheProgram() {
        Activity launcher = launch(launcherIntent());
        shadowOf(launcher).getNextStartedActivity();

        // The refusal path: clearSession, then closing attemptCount. The launcher then finishes
        // without starting anything or asking for permissions.
        ExitManager.getInstance(app).clearSession();
        ExitManager.getInstance(app).attemptCount.close();

        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    @Test
    public void aSecondStartGoesStraightToTheGameScreen() {
        // Consent stored and permissions held, as after an earlier start.
        ExitManager.getInstance(app).clearState();
        shadowOf(app).grantPermissions(PERMISSIONS);

        Activity launcher = launch(launcherIntent());

        Intent game = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // No permission request is made, because all are already granted.
        assertNull(shadowOf(launcher).getLastRequestedPermission());
    }

    // The deep link's own scheme and host are hidden strings, so its query parameters are not taken; the launch
    // intent's extras are, and go on to the game screen
    @Test
    public void theLaunchExtrasReachTheGameAsItsLaunchOption() throws Exception {
        ExitManager.getInstance(app).clearState();
        shadowOf(app).grantPermissions(PERMISSIONS);

        Activity launcher = launch(launcherIntent().putExtra("campaign", "winter").putExtra("level", 12));

        JSONObject option = new JSONObject(SdkBridge.getInstance().getLaunchOption());
        assertEquals("winter", option.getString("campaign"));
        // getString reads "12" whether the option holds the number or text.
        assertEquals("12", option.getString("level"));
        // The same extras are also passed on to the game screen's intent.
        assertEquals("winter", shadowOf(launcher).getNextStartedActivity().getStringExtra("campaign"));
    }

    // The consent screen stops at its hidden colours: its own test shows that it gets past its resources first
    @Test
    public void eachActivityInTheManifestOpensWithoutAMissingResource() throws Exception {
        ExitManager.getInstance(app).clearState();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A floor on the count, so a manifest read that found few activities cannot let the loop
        // pass almost empty.
        assertTrue(activities.length >= 8);
        for (ActivityInfo info : activities) {
            if (info.name.equals(AgreementActivity.class.getName())) {
                continue;
            }
            try {
                // Each activity is built with an empty intent and set up. A missing resource
                // surfaces as Resources.NotFoundException and is rethrown with the activity's
                // name, while other exceptions propagate unchanged.
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(info.name).asSubclass(Activity.class), new Intent()).setup();
                assertNotNull(controller.get().getWindow().getDecorView());
            } catch (Resources.NotFoundException e) {
                throw new AssertionError(info.name + " misses a resource", e);
            }
        }
    }
}
