/*
 * Starts the app in Robolectric the way a tap on the launcher icon does, then follows each
 * activity it starts and prints the visible texts of every screen. startFromTheLauncher builds the
 * launcher activity and takes each next started intent from its shadow. Along the way it clears
 * the consent step by hand and grants any requested permissions before it opens the game screen.
 * open, printScreen and collectTexts share one path: build and set up an activity, idle the main
 * looper so posted work runs, then walk the decor view tree for text.
 */
package com.quanerel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ExitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: the program started from its launcher icon, as a user starts it, with Robolectric as the host.
 * It follows each activity that the program starts, answers as a user would (agree, allow) and prints what each
 * screen shows, with the dialogs left open on the game screen. Run it with {@code mvn -B test -Dtest=StartExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Writes to standard output, which the Maven run shows; the fixed prefix marks the lines this
     * example prints among the rest.
     */
    private static void print(String line) {
        System.out.println("[start] " + line);
    }

    /** The texts of a screen's views, in order. */
    private static void printScreen(String name, View view) {
        // An empty builder means no shown, non-empty TextView was found anywhere in the tree, and
        // that case prints (no text) instead of nothing.
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        print(name + " shows: " + (texts.length() == 0 ? "(no text)" : texts));
    }

    /**
     * Depth-first: a view's own text comes before its children's, so texts print in the tree's
     * pre-order. Buttons count too, being TextView subclasses, and isShown is false when the view
     * or any ancestor is not VISIBLE. Each text is quoted and followed by a space, so two views
     * with Play and Exit give "Play" "Exit" .
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append('"').append(((TextView) view).getText()).append("\" ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The class is loaded by the intent's component name and must extend Activity, or asSubclass
     * throws ClassCastException; a null intent or one with no component fails with
     * NullPointerException. setup takes the activity through create, start and resume, and the
     * idle afterwards runs what those steps posted before the screen is read.
     */
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        printScreen(screen.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void startFromTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        print("launcher icon tapped");
        Activity launcher = Robolectric.buildActivity(DeeplinkActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        printScreen("DeeplinkActivity", launcher.getWindow().getDecorView());

        // getNextStartedActivity removes the oldest intent the launcher started, so each call
        // moves on; null means it started nothing more.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().endsWith("AgreementActivity")) {
            // A consent screen that throws while being created is only reported, because the
            // agreement is then done directly through ExitManager below.
            try {
                open(next);
            } catch (RuntimeException e) {
                print("AgreementActivity stops while it is created: " + e + " (its link colours are hidden strings)");
            }
            print("the player agrees (what the consent screen's agree button does)");
            // The launcher's started intents are read again after ExitManager's state is cleared
            // and its attemptCount released.
            ExitManager.getInstance(app).clearState();
            ExitManager.getInstance(app).attemptCount.release();
            next = shadowOf(launcher).getNextStartedActivity();
        }

        // Only when the launcher asked for permissions: all of them are granted in the shadow
        // application, and the result goes back with request code 1 and PERMISSION_GRANTED for
        // each, as the system answers after the user allows.
        if (shadowOf(launcher).getLastRequestedPermission() != null) {
            String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
            print("permissions asked: " + String.join(", ", asked) + "; the player allows them");
            shadowOf(app).grantPermissions(asked);
            int[] granted = new int[asked.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            launcher.onRequestPermissionsResult(1, asked, granted);
            next = shadowOf(launcher).getNextStartedActivity();
        }

        // Clearing the log here leaves only what the game screen logs under UnitySendMessage for
        // the loop below.
        ShadowLog.clear();
        Activity game = open(next);
        print("launcher finished: " + launcher.isFinishing());
        // Moves the main looper's clock on by 4 s, running every delayed post due in that time, so
        // the later screen and dialogs are what the game shows by then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("UnitySendMessage")) {
            print("sent to the game: " + log.msg);
        }
        printScreen(game.getClass().getSimpleName() + " after 4 s", game.getWindow().getDecorView());
        // getShownDialogs lists every dialog shown so far, dismissed ones included; isShowing
        // keeps only those still open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                printScreen("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }
    }
}
