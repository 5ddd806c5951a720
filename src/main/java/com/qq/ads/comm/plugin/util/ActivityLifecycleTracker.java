/*
 * Singleton lifecycle callback that records, per task id, each activity's latest stage keyed by
 * its hashCode: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed during a
 * configuration change. The create, start, resume, pause and stop callbacks each write their stage
 * through recordState. onActivityCreated reads the task's last-inserted entry to tell a recreation
 * after a configuration change from a newly opened activity. Only the second case sets
 * foregroundActivityId, which onActivityDestroyed clears when that same activity goes away.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built tracker to
     * other threads.
     */
    private static volatile ActivityLifecycleTracker instance;
    /**
     * Inner maps keep insertion order; putting an activity again updates its stage without moving
     * it to the end.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> activityStates = new SparseArray<>();
    /**
     * 0 means no activity is marked foreground.
     */
    private int foregroundActivityId;

    private ActivityLifecycleTracker() {
    }

    private LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> stateMap = activityStates.get(activity.getTaskId());
        if (stateMap == null) {
            stateMap = new LinkedHashMap<>();
            activityStates.put(activity.getTaskId(), stateMap);
        }
        return stateMap;
    }

    private void recordState(Activity activity, int currentState) {
        int activityId = activity.hashCode();
        getStateMap(activity).put(activityId, currentState);
    }

    private void recordEvent(Activity activty, String event) {
    }

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the activity first recorded most recently in the task, with its current stage, or
     * null for an empty task map; calling it also creates that map.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Iterator<Map.Entry<Integer, Integer>> iterator = getStateMap(activity).entrySet().iterator();
        Map.Entry<Integer, Integer> entry = null;
        while (iterator.hasNext()) {
            entry = iterator.next();
        }
        return entry;
    }

    public int getForegroundActivityId() {
        return foregroundActivityId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Map.Entry<Integer, Integer> lastState = getLastState(activity);
        if (lastState != null) {
            // 如果上一个状态是onDestroy，可以认为是配置变更导致的create
            if (lastState.getValue() == 6) {
                // 移除重建以前的状态
                int previousId = lastState.getKey();
                // Example: A is destroyed mid configuration change (stage 6) and its recreation
                // arrives here, so A's stale entry is dropped and the new instance is then
                // recorded as 1.
                getStateMap(activity).remove(previousId);
            } else if (lastState.getValue() == 5) { // 如果上一个状态是不可见，则认为是创建下一个Activity
                // Example: A reaches stage 5, then B is created in the same task, so B's hash
                // becomes the foreground id.
                foregroundActivityId = activity.hashCode();
            }
        }
        recordEvent(activity, StringDecryptor.decrypt(new byte[]{}, 11));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Stage 6 keeps the entry so the next create can recognise the recreation; an ordinary
        // destroy drops it.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getStateMap(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == foregroundActivityId) {
            foregroundActivityId = 0;
        }
        recordEvent(activity, StringDecryptor.decrypt(new byte[]{}, 86));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, XorDecoder.decrypt(new byte[]{}, 31));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity,  XorDecoder.decrypt(new byte[]{},  81));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity,  XorDecoder.decrypt(new byte[]{}, 60));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity,  XorDecoder.decrypt(new byte[]{}, 184));
        recordState(activity, 5);
    }
}
