/*
 * Follows the device sensor to switch an Activity between portrait, landscape and reverse
 * landscape, but only while a system setting read with default 0 equals 1. toggleOrientation
 * forces a manual switch and sets rotationPending. While that flag is set, sensor readings issue
 * no requests and only confirm once the device physically matches. The Activity is held weakly,
 * and events arrive only after setListening(true). release disables the listener and drops the
 * Activity.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.lang.ref.WeakReference;

public class OrientationLocker {

  /**
   * Set by toggleOrientation and cleared when a sensor reading confirms the manual choice or
   * triggers an automatic switch.
   */
  private boolean rotationPending;
  /**
   * Records that a reading confirmed landscape after a manual toggle; the landscape toggle clears
   * it.
   */
  private boolean landscapeLocked;
  /**
   * Records that a reading confirmed portrait after a manual toggle; the portrait toggle clears
   * it.
   */
  private boolean portraitLocked;

  private WeakReference<Activity> activityRef;
  private OrientationEventListener orientationListener;

  private int orientationState; //0:portrait 1:landscape 2:reverse-landscape
  private int pendingOrientation; //1:portrait 0:landscape or reverse-landscape
  private boolean listening;
  private OrientationCallback callback;

  public OrientationLocker(Activity activity) {
    this.activityRef = new WeakReference<>(activity);
    // The listener is built from the application context, so it holds no Activity reference
    // itself.
    createOrientationListener(activity.getApplicationContext());
  }

  private void createOrientationListener(final Context context) {
    if (orientationListener == null) {
      orientationListener = new OrientationEventListener(context) {
        @Override
        public void onOrientationChanged(int orientation) {
          if ((Settings.System.getInt(context.getContentResolver(), XorDecoder.decode(new byte[]{}, 199), 0) == 1)) {
            // Bands: 0–30 or 330 and up is portrait, 240–300 landscape, 61–119 reverse landscape.
            // Other angles, such as 45 or ORIENTATION_UNKNOWN (-1), change nothing, giving a dead
            // zone between bands.
            if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
              //portrait
              if (rotationPending) {
                // After toggling to landscape while held upright, the state is 1 and
                // landscapeLocked is false, so portrait readings return here. The screen stays
                // landscape until a landscape reading confirms it.
                if (orientationState > 0 && !landscapeLocked) {
                  return;
                }

                portraitLocked = true;
                rotationPending = false;
                orientationState = 0;
                return;
              }

              if (orientationState > 0) {
                //landscape -> portrait
                pendingOrientation = 1;
                if (callback != null) {
                  callback.onPortrait();
                }

                if (activityRef != null && activityRef.get() != null) {
                  activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                  orientationState = 0;
                  rotationPending = false;
                }
              }
            } else if (orientation >= 240 && orientation <= 300) {
              //landscape
              if (rotationPending) {
                // A pending toggle is confirmed only if the requested state is already landscape
                // or portrait was confirmed earlier; otherwise the reading is ignored.
                if (orientationState == 1 || portraitLocked) {
                  landscapeLocked = true;
                  rotationPending = false;
                  orientationState = 1;
                }
                return;
              }

              // Already landscape, so no repeated request or callback.
              if (orientationState == 1) {
                return;
              }

              pendingOrientation = 0;
              if (callback != null) {
                callback.onLandscape();
              }

              // State is updated only when the Activity is still reachable, so a collected
              // Activity leaves it unchanged.
              if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                orientationState = 1;
                rotationPending = false;
              }
            } else if (orientation > 60 && orientation < 120) {
              //reverse-landscape
              if (rotationPending) {
                if (orientationState == 2 || portraitLocked) {
                  landscapeLocked = true;
                  rotationPending = false;
                  orientationState = 2;
                }
                return;
              }

              if (orientationState == 2) {
                return;
              }

              pendingOrientation = 0;
              if (callback != null) {
                callback.onReverseLandscape();
              }

              if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                orientationState = 2;
                rotationPending = false;
              }
            }
          }
        }
      };
    }
  }

  /**
   * Later toggleOrientation calls only log, because activityRef is null. The callback is kept.
   */
  public void release() {
    if (orientationListener != null) {
      orientationListener.disable();
      activityRef = null;
    }
  }

  public void setCallback(OrientationCallback callback) {
    this.callback = callback;
  }

  /**
   * Must be called with true before any sensor events arrive.
   */
  public void setListening(boolean listening) {
    this.listening = listening;
    if (listening) {
      orientationListener.enable();
    } else {
      orientationListener.disable();
    }
  }

  /**
   * Any nonzero state, including reverse landscape, toggles to portrait. rotationPending is set
   * even if the Activity has been collected. Clearing the matching confirmed flag makes the sensor
   * re-confirm before automatic switching resumes.
   */
  public void toggleOrientation() {
    if (activityRef == null) {
      DebugLog.log(StringDecryptor.decrypt2(new byte[]{}, 62));
    } else {
      rotationPending = true;
      if (orientationState == 0) {
        if (activityRef != null && activityRef.get() != null) {
          activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          if (callback != null) {
            callback.onLandscape();
          }

          orientationState = 1;
          landscapeLocked = false;
        }
      } else {
        if (activityRef != null && activityRef.get() != null) {
          activityRef.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          if (callback != null) {
            callback.onPortrait();
          }

          orientationState = 0;
          portraitLocked = false;
        }
      }
    }
  }

  /**
   * On the sensor path, these fire before setRequestedOrientation; toggleOrientation fires them
   * after it.
   */
  public interface OrientationCallback {

    void onReverseLandscape();

    void onPortrait();

    void onLandscape();
  }
}
