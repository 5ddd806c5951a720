/*
 * Captures and restores a bit mask that describes the hosting activity's action bar, its window
 * fullscreen flag and the player's mute state. enterFullScreen switches to fullscreen with sound
 * on. getFullScreenState builds the mask and setFullScreenState applies a saved one, so the pair
 * can record the state before entering fullscreen and put it back afterwards. The activity is
 * found by unwrapping the ContextWrapper chain. Two support checks require a named class to load
 * and API level 14 or higher.
 */
package com.qq.ads.comm.plugin.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.qq.e.comm.plugin.player.PlayerController;
import com.qq.e.comm.plugin.player.PlayerManager;

import app.crypto.strings.StringDecryptor;

public class FullScreenUtil {

	// State bits: 1/2 action bar shown/hidden, 4/8 player muted/unmuted,
	// 0x10/0x20 window without/with FLAG_FULLSCREEN.
	public static int getFullScreenState(Context context) {
		// The result stays 0 when there is neither a player nor an activity.
		int i = 0;
		PlayerManager playermanager = PlayerManager.from(context);
		if (playermanager != null) {
			i = 0 | (isMuted(playermanager) ? 4 : 8);
		}
		Activity activity = getActivityFromContext(context);
		if (activity != null) {
			int j;
			ActionBar actionbar = activity.getActionBar();
			if (actionbar != null) {
				j = i | (actionbar.isShowing() ? 1 : 2);
			} else {
				j = i;
			}
			android.view.WindowManager.LayoutParams layoutparams = activity.getWindow().getAttributes();
			if (layoutparams != null) {
				// 0x400 is the window FLAG_FULLSCREEN bit. For example, a shown action bar, an
				// unmuted player and a fullscreen window give 1|8|0x20 = 0x29.
				j = (0x400 & layoutparams.flags) > 0 ? j | 0x20 : j | 0x10;
			}
			i = j;
		}
		return i;
	}

	public static void setFullScreenState(Context context, int i) {
		PlayerManager playermanager = PlayerManager.from(context);
		boolean flag;
		if (playermanager != null) {
			// When both bits of a pair are set, mute (4) wins over unmute (8), hide (2) wins over
			// show (1), and clear (0x10) wins over add (0x20). When neither bit is set, that part
			// is left unchanged.
			if ((i & 4) > 0) {
				flag = true;
				setMute(playermanager, flag);
			} else if ((i & 8) > 0) {
				flag = false;
				setMute(playermanager, flag);
			}
		}
		Activity activity = getActivityFromContext(context);
		if (activity != null) {
			ActionBar actionbar = activity.getActionBar();
			if (actionbar != null)
				if ((i & 2) > 0)
					actionbar.hide();
				else if ((i & 1) > 0)
					actionbar.show();
			if ((i & 0x10) > 0)
				activity.getWindow().clearFlags(1024);
			else if ((i & 0x20) > 0)
				activity.getWindow().addFlags(1024);
		}
	}

	private static void setMute(PlayerManager playerManager, boolean flag) {
		PlayerController playerController = playerManager.getController();
		if (playerController != null) {
			// Auto-mute is switched off before the explicit mute or unmute, whichever way flag
			// points.
			playerController.setAutoMute(false);
			if (flag)
				playerController.mute();
			else
				playerController.unmute();
		}
	}

	public static boolean isFullScreenSupported() {
		boolean flag = true;
		try {
			// Returns true only when the named class loads and the API level is at least 14. A
			// ClassNotFoundException gives false.
			Class.forName(StringDecryptor.decrypt2(new byte[] {  }, 227));
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				return false;
		} catch (ClassNotFoundException e) {
			return false;
		}
		return flag;
	}

	public static Activity getActivityFromContext(Context context) {
		Activity activity = null;
		if (context != null) {
			// The recursion ends at an Activity or at a context that is not a wrapper. An
			// application context therefore yields null.
			if (context instanceof Activity)
				activity = (Activity) context;
			else if (context instanceof ContextWrapper)
				activity = getActivityFromContext(((ContextWrapper) context).getBaseContext());
		}
		return activity;
	}

	public static boolean isIcsOrLater() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	private static boolean isMuted(PlayerManager playerManager) {
		PlayerController playerController = playerManager.getController();
		// A missing controller counts as not muted, so getFullScreenState records bit 8 in that
		// case.
		return playerController != null ? playerController.isMuted() : false;
	}

	public static void enterFullScreen(Context context) {
		PlayerManager playermanager = PlayerManager.from(context);
		// Entering fullscreen always unmutes the player and turns off auto-mute.
		if (playermanager != null)
			setMute(playermanager, false);
		Activity activity = getActivityFromContext(context);
		if (activity != null) {
			ActionBar actionbar = activity.getActionBar();
			if (actionbar != null)
				actionbar.hide();
			// Sets FLAG_FULLSCREEN (1024) and leaves the other window flags as they are.
			activity.getWindow().setFlags(1024, 1024);
		}
	}

	public static boolean isWindowSupported() {
		boolean flag = true;
		try {
			// Uses the same check as isFullScreenSupported, with a different class name.
			Class.forName(StringDecryptor.decrypt2(new byte[] { }, 31));
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				return false;
		} catch (ClassNotFoundException e) {
			return false;
		}
		return flag;
	}

}
