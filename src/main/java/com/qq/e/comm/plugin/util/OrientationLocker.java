/*
 * Locks activities to their current screen orientation and later restores what each had requested
 * before. lockOrientation acts only when an activity's requested orientation is one that lets the
 * screen turn freely, picks portrait, landscape or a reversed variant from the current
 * configuration and display rotation, and remembers the old value. restoreAll replays the
 * remembered values and clears them; the safe wrappers log IllegalStateException, which
 * setRequestedOrientation can throw on some platform versions, instead of propagating it.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import com.qq.ads.comm.plugin.util.DebugLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class OrientationLocker {

    /**
     * SCREEN_ORIENTATION_FULL_USER exists only from API 18, so it joins the set only there.
     */
    private static final Set<Integer> ALLOWED_ORIENTATIONS =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    Collections.unmodifiableSet(new HashSet(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_FULL_USER))) :
                    Collections.unmodifiableSet(new HashSet(Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR)));

    /**
     * Weak keys let a destroyed activity be collected even if restoreAll is never called.
     */
    private Map<Activity, Integer> activityOrientations = new WeakHashMap<Activity, Integer>(1);

    private boolean supportsOrientationLock() {
        // Reverse portrait and reverse landscape exist from API 9.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO;
    }

    public void safeLockOrientation(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            DebugLog.log(XorDecoder.decode(new byte[]{}, 36), e);
        }
    }

    public void safeUnlockOrientation() {
        try {
            restoreAll();
        } catch (IllegalStateException e) {
            DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 78), e);
        }
    }

    public void lockOrientation(Activity activity) {
        int previousOrientation = activity.getRequestedOrientation();
        // An activity already locked by this method now requests a fixed orientation, so a second
        // call before restoring neither changes it nor overwrites the saved original.
        if(ALLOWED_ORIENTATIONS.contains(previousOrientation)){
            int currentOrientation = activity.getResources().getConfiguration().orientation;
            int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            String orientationType = currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? StringDecryptor.decrypt2(new byte[]{}, 162) : StringDecryptor.decrypt2(new byte[]{}, 218);
            DebugLog.log(XorDecoder.decode(new byte[]{}, 212) + orientationType + XorDecoder.decode(new byte[]{}, 82) + displayRotation, new Object[0]);
            if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE){
                // Example: landscape at ROTATION_270 locks to reverse landscape; at ROTATION_90 it
                // locks to plain landscape.
                if(supportsOrientationLock() && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_270)){
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }else{
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }else{
                // In portrait, ROTATION_90 and ROTATION_180 count as upside-down and map to
                // reverse portrait.
                if(supportsOrientationLock() && (displayRotation == Surface.ROTATION_180 || displayRotation == Surface.ROTATION_90)){
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }else{
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            this.activityOrientations.put(activity, previousOrientation);
        }
    }

    /**
     * Each remembered activity gets back its previous requested orientation, then the map is
     * emptied so a repeat call does nothing.
     */
    public void restoreAll() {
        if(this.activityOrientations == null){
            DebugLog.log(XorDecoder.decode(new byte[]{}, 89));
            return;
        }
        if(this.activityOrientations.size() > 1){
            DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 69));
        }
        for (Activity activity : this.activityOrientations.keySet()) {
            if(activity != null){
                activity.setRequestedOrientation(this.activityOrientations.get(activity));
            }
        }
        this.activityOrientations.clear();
    }
}
