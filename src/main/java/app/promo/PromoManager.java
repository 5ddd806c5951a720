/*
 * One shared instance that holds whether ads are on, as set by scheduleCheck. showDialog reads the
 * player's stored confirmation through ConfigReader and builds a new ConfirmDialog with the psp
 * style each time all its conditions hold.
 */
package app.promo;

import android.app.Activity;

import com.jh.kxxfk.jtxxl.vivo.R;

import ads.bridge.AdBridge;
import app.ads.dialog.ConfirmDialog;
import app.common.utils.ConfigReader;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

/**
 * The ads notice (app.ads.dialog.ConfirmDialog): while ads are on, it is shown on the activity on top until the player
 * confirms it once.
 */
public final class PromoManager {

    private static final PromoManager INSTANCE = new PromoManager();

    /**
     * False until scheduleCheck is called, so showDialog does nothing before then.
     */
    private boolean adEnabled = false;

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        return INSTANCE;
    }

    /** Whether ads are on, and with them the notice. */
    public void scheduleCheck(boolean enabled) {
        this.adEnabled = enabled;
    }

    public void showDialog() {
        Activity activity = AdBridge.instance().getCurrentActivity();
        // the flag ConfirmDialog writes when the player confirms
        boolean confirmed = ConfigReader.getBoolean(XorDecoder.decode(new byte[]{}, 236),
                StringDecryptor.decrypt2(new byte[]{}, 232), false);
        // All four must hold; for example, with ads on but the stored flag already true, nothing
        // is shown.
        if (adEnabled && !confirmed && activity != null && !activity.isFinishing()) {
            new ConfirmDialog(activity, R.style.psp).show();
        }
    }
}
