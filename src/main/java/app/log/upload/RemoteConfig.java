/*
 * One shared instance that answers fixed values and opens policy pages by their index in
 * SplashManager's url list, through MessageLauncher.
 */
package app.log.upload;

import android.app.Activity;

import app.manifest.xml.SplashManager;
import app.model.MessageLauncher;

/**
 * The remote values behind the splash age label and the consent screen. Nothing in this project fetches them, so it
 * answers the defaults: no extra label text, label type 0 (no age icon) and status -1 (none fetched). The policy pages
 * the consent screen's links open are the splash config's url list, in order: the user agreement, the privacy policy
 * and the extra agreement; each opens in the web page screen.
 */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig obtainInstance() {
        return INSTANCE;
    }

    public String getExtraInfo() {
        return "";
    }

    public int getRetryLimit() {
        return 0;
    }

    public int getStatusCode() {
        return -1;
    }

    /**
     * companyIndex is ignored by all three openers; each uses only its own fixed index.
     */
    public void openFallbackPage(Activity activity, int companyIndex) {
        openPage(activity, 0);
    }

    public void openAltPage(Activity activity, int companyIndex) {
        openPage(activity, 1);
    }

    public void openBasePage(Activity activity, int companyIndex) {
        openPage(activity, 2);
    }

    private static void openPage(Activity activity, int page) {
        String[] pages = SplashManager.getInstance().getUrlList();
        // A missing list, or one too short for the index, opens nothing; for example, with two
        // urls, openBasePage (index 2) does nothing.
        if (pages != null && pages.length > page) {
            MessageLauncher.instance().launch(activity, pages[page]);
        }
    }
}
