/*
 * Abstract contract an analytics backend implements: Application and activity lifecycle, page
 * timing, custom events, game levels, player level, payments, purchases, item use, rewards and
 * sign-in all reach it as calls. Every method is abstract except the final three, which do nothing
 * unless overridden, so a backend handles the account id and the common or custom parameters only
 * if it wants them.
 */
package app.core.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 业务上报监听者：AnalyticsDispatcher 按配置加载并逐个转发
 */
public abstract class AnalyticsListener {

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void setDebugMode(boolean bool);

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onPageStart(String page);

    public abstract void onPageEnd(String page);

    /**
     * The three event overloads carry a bare id, an id with a label, or an id with string
     * parameters; an implementation must accept all three forms.
     */
    public abstract void event(Context context, String id);

    public abstract void event(Context context, String id, String label);

    public abstract void event(Context context, String eventId, HashMap<String, String> param);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> params, int acc);

    public abstract void startLevel(String levelId);

    public abstract void finishLevel(String levelId, String arg1);

    public abstract void failLevel(String levelId, String arg1);

    public abstract void setPlayerLevel(int level);

    /**
     * The first pay reports cash together with virtual coin; the second also names the item, its
     * amount and its price, both with an int source.
     */
    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setFirstLaunchEvent(Context context, List<String> array);

    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> param) {
    }

    public void trackCustomParameter(String param) {
    }
}
