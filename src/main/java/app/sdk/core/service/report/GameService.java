/*
 * Offers the game one shared GameService whose ad-config, feedback, login and report calls only
 * write their arguments to the log. The one working service is the word filter: filterWords masks
 * each configured word, and updateWordFilter builds that word list from the comma-separated
 * filterWords config value. The list is built lazily on the first filterWords call. Both methods
 * are synchronized, so a reload never runs while a text is being masked.
 */
package app.sdk.core.service.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.log.AppLog;
import app.manifest.xml.SplashManager;

/**
 * The game server's services for the game: the ad config, the word filter, the feedback page and the game-system
 * login and reports. The game server is not part of this project: its requests are logged, and the word filter is
 * kept here, over the words of the app's config (SplashManager's config map, filterWords, comma-separated).
 */
public class GameService {

    private static final String TAG = "GameService";
    private static final GameService INSTANCE = new GameService();

    /**
     * Null until the first load; after that a list, possibly empty, of trimmed non-blank words in
     * config order.
     */
    private List<String> words;

    public static GameService getInstance() {
        return INSTANCE;
    }

    public void updateAdConfig() {
        AppLog.info(TAG, "no game server: the ad config stays as loaded");
    }

    /** The text with each filtered word masked by as many '*'. */
    public synchronized String filterWords(String text) {
        // The list is loaded before the null check, so even a null text fills the word list on
        // first use.
        if (words == null) {
            updateWordFilter();
        }
        if (text == null) {
            return null;
        }
        // Words are replaced in config order over the already masked text: with words foo and oo,
        // "food" becomes "***d" after foo, and oo then finds nothing.
        for (String word : words) {
            // The mask has the word's length, e.g. "bad" becomes "***", so the text keeps its
            // length.
            char[] mask = new char[word.length()];
            Arrays.fill(mask, '*');
            text = text.replace(word, new String(mask));
        }
        return text;
    }

    /** Reads the filtered words again from the app's config. */
    public synchronized void updateWordFilter() {
        // A new list replaces the old one, so words removed from the config stop being masked.
        words = new ArrayList<>();
        for (String word : SplashManager.getInstance().getConfigOrEmpty("filterWords").split(",")) {
            // Blank pieces are dropped: " foo, ,bar" gives foo and bar.
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
    }

    public void openFeedback(String tag, String param) {
        AppLog.info(TAG, "no game server for the feedback page: " + tag + " " + param);
    }

    public void reportGameSystem(int stage, String server, int level, int accountId, int vipLevel, String roleName,
                                 String diamond, String coin) {
        AppLog.info(TAG, "no game server for the report: stage " + stage + " server " + server + " level " + level
                + " account " + accountId + " vip " + vipLevel + " role " + roleName + " diamond " + diamond
                + " coin " + coin);
    }

    public void loginGameSystem(int stage, String uid, String gameId, String macId, String idfa, int userType,
                                int level, int accountId, int userId, String notice, String channelUrl, String extra,
                                String des) {
        AppLog.info(TAG, "no game server for the login: stage " + stage + " uid " + uid + " game " + gameId
                + " mac " + macId + " idfa " + idfa + " user type " + userType + " level " + level + " account "
                + accountId + " user " + userId + " notice " + notice + " channel " + channelUrl + " extra " + extra
                + " " + des);
    }
}
