package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the game engine's player view (the engine is not part of this project): a plain view. Each message
 * that the Java side sends to the game through UnitySendMessage is written to logcat under the tag "UnitySendMessage"
 * as "object.method message", so that a run or a test can read it. destroy() ends the activity that shows the player.
 */
public class UnityPlayer extends View {

    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("UnitySendMessage", object + "." + method + " " + message);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
