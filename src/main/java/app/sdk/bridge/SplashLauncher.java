/*
 * Drives the launcher activity through consent, permissions and the hand-off to the main activity,
 * keeping the launch Uri and extras between the steps. handleCreate runs first. When consent is
 * missing, it sets an ExitManager gate whose listener goes on once the agreement screen releases
 * or closes it. requestPermissions either starts the main activity at once or leaves the rest to
 * the permission answer. showSplash stands apart: it lays the splash over any live activity and
 * removes it after SplashManager's duration.
 */
package app.sdk.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dallavio.AgreementActivity;
import com.vivo.unionsdk.account.ReportManager;

import java.util.ArrayList;
import java.util.List;

import app.common.utils.PermissionUtils;
import app.common.utils.TaskScheduler;
import app.helper.vivo.VivoInitHelper;
import app.manifest.xml.SplashManager;
import app.ui.ExitManager;
import sdk.channel.common.app.config.GameConfig;

/**
 * The launch hand-over from the launcher to the game screen: the app's splash on the launcher, the consent screen
 * while consent has not been given (the launcher waits on ExitManager's gate), the permission request (code 1, its
 * answer comes back through the launcher's onRequestPermissionsResult), then the main activity with the launch data.
 * Consent given here releases the union SDK's start, which its init held without it. Refusing consent ends the
 * program. showSplash shows the splash over the game.
 */
public class SplashLauncher {

    private static final SplashLauncher INSTANCE = new SplashLauncher();

    /** The manifest's permissions that are asked at start. */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Held from handleCreate until launchMainActivity, which may run much later, after consent and
     * permissions; a second handleCreate overwrites them.
     */
    private Uri launchData;
    private Bundle launchExtras;

    private SplashLauncher() {
    }

    public static SplashLauncher getInstance() {
        return INSTANCE;
    }

    /** The launcher is up: it shows the app's splash while the start goes on. */
    public void onResumed(Activity launcher) {
        // When there is no splash view, the launcher keeps its current content.
        View splash = SplashManager.getInstance().createSplashView(launcher, false);
        if (splash != null) {
            launcher.setContentView(splash);
        }
    }

    /** Keeps the launch data for the main activity and goes on to consent or, once given, to the permissions. */
    public void handleCreate(final Activity launcher, Uri data, Bundle extras) {
        launchData = data;
        launchExtras = extras;
        final ExitManager exitManager = ExitManager.getInstance(launcher);
        // With consent already stored, the gate and the agreement screen are skipped.
        if (exitManager.isConsented()) {
            requestPermissions(launcher);
            return;
        }
        // The gate is kept in ExitManager's attemptCount field; both listener paths clear it, so a
        // used gate is not left behind.
        exitManager.attemptCount = new ExitManager.Gate(new ExitManager.Gate.Listener() {
            @Override
            public void onReleased() {
                exitManager.attemptCount = null;
                // The report is skipped when VivoInitHelper says init has not finished, and the
                // flow goes on either way.
                if (VivoInitHelper.getInstance().isInitialized()) {
                    ReportManager.getInstance().report(launcher);
                }
                requestPermissions(launcher);
            }

            @Override
            public void onClosed() {
                exitManager.attemptCount = null;
                // finishAffinity ends the launcher and the activities below it in its task.
                launcher.finishAffinity();
            }
        });
        // The launcher stays underneath while AgreementActivity runs; the flow goes on only
        // through the gate's callbacks.
        launcher.startActivity(new Intent(launcher, AgreementActivity.class));
    }

    /** Asks for the permissions not yet granted (code 1); with none to ask, the main activity starts. */
    private void requestPermissions(Activity launcher) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // A permission is missing only if the manifest declares it and it is not granted, so
            // undeclared ones are never asked for. For example, with phone state granted and
            // storage declared but denied, only storage is requested.
            if (PermissionUtils.hasManifestPermission(launcher, permission)
                    && !PermissionUtils.isPermissionGranted(launcher, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            launchMainActivity(launcher);
        } else {
            // Here the launcher stays open, and the main activity starts only after the permission
            // answer.
            PermissionUtils.requestPermissions(launcher, missing.toArray(new String[0]));
        }
    }

    /** Starts the main activity with the launch data and extras, and ends the launcher. */
    public void launchMainActivity(Activity launcher) {
        // The main activity's class name comes from GameConfig and is resolved in the launcher's
        // package.
        Intent intent = new Intent().setClassName(launcher, GameConfig.getInstance().getMainActivityName());
        // Data and extras are copied only when set, so a plain launch sends only the class.
        if (launchData != null) {
            intent.setData(launchData);
        }
        if (launchExtras != null) {
            intent.putExtras(launchExtras);
        }
        launcher.startActivity(intent);
        // finish ends only the launcher; the main activity started above stays.
        launcher.finish();
    }

    /** Shows the app's splash over the activity's content for the splash config's show duration. */
    public void showSplash(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final View splash = SplashManager.getInstance().createSplashView(activity, false);
        if (splash == null) {
            return;
        }
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // Added as the last child of the content frame at full size, so it covers the activity's
        // own views.
        content.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The view and its parent are captured, so the delayed removal needs no activity lookup.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(splash);
            }
        }, SplashManager.getInstance().getShowDuration());
    }
}
