/*
 * Two-step show accounting: check decides from source, type and flags whether a show counts, and
 * markShown receives the counted view.
 */
package adsdk.core.common.support.events.listeners;

import android.view.View;

/**
 * Decides whether an ad's show is counted, and is handed the view it counts.
 */
public interface AdShowChecker {

    boolean check(String source, String type, boolean directShow, boolean arg3, boolean arg4);

    void markShown(View view, int adId, String source, String type);
}
