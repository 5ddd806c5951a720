/*
 * Evaluates configured menu rules against named events and, when a menu's placed items satisfy its
 * checks, fires callbacks and reports that menu over HTTP. One shared instance keeps usage-time
 * counters (total, per saved date, per process session, and within a day of a stored timestamp):
 * startRestore loads them from KeyValueStore and accumulateTime advances them. trackEvent filters
 * the event name, records durations, starts a five-second timer that feeds a synthetic event back
 * into trackEvent, and runs every rule type on each item of every loaded menu. Items that pass are
 * placed into their child or path maps; validateChildMaps checks those maps, and applyMenuResult
 * then notifies the callbacks, resets the consumed entries and calls reportMenuEvent, which posts
 * on a thread pool with up to three attempts. startRestore should run before events arrive,
 * because accumulateTime adds nothing while lastTickSeconds is still zero.
 */
package app.menu.callback;

import android.text.TextUtils;

import app.analytics.AnalyticsManager;
import com.reyun.tracking.utils.az;

import app.analytics3.Analytics;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.common.utils.StringCodec;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import app.config.ThreadPoolManager;
import app.menu.model.Menu;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All rule state lives in public mutable fields, and every persisted counter goes through
 * KeyValueStore under keys built from decoder calls plus item name and tag, so the stored values
 * outlive the process.
 */
public class TrackManager {

    /**
     * Created lazily by the first getInstance call and never replaced afterwards, so every caller
     * and the timer thread share the same counters and callbacks.
     */
    public static TrackManager instance;
    /**
     * Read only by applyMenuResult; either callback may be left null, and the matching
     * notification is then skipped.
     */
    public DoneCallback doneCallback;
    public ErrorCallback errorCallback;
    /**
     * The timer is created at most once and is never cancelled in this class; timerStarted is set
     * before the timer exists so repeated startTimer calls return early.
     */
    public Timer timer;
    public boolean timerStarted = false;
    /**
     * Seconds accumulated across all sessions; loaded in startRestore, grown and persisted by
     * accumulateTime, and compared with spacing when a kind-1 item has sort 1.
     */
    public long totalSeconds = 0L;
    /**
     * Grows only while isSavedDateToday holds; used by sort 2, which also re-checks the date at
     * decision time.
     */
    public long accountSeconds = 0L;
    /**
     * Not persisted, so it starts at zero in every process; it is the counter behind sort 3.
     */
    public long sessionSeconds = 0L;
    /**
     * Grows only while isWithinDay holds and is reset to zero by startRestore once that window has
     * passed; sort 4 compares it with a strict greater-than.
     */
    public long recentSeconds = 0L;
    /**
     * Epoch seconds of the last accounting point; zero means accumulateTime has no origin and adds
     * nothing.
     */
    public long lastTickSeconds = 0L;

    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public void setDoneCallback(
        DoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }

    public void setErrorCallback(
        ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Seeds a stored date on the first run, loads the persisted counters into the fields, clears
     * the within-day counter when its window is over, and logs the loaded values. It also sets the
     * tick origin, so it has to run before counting can start.
     */
    public void startRestore() {
        String string18 =
            KeyValueStore.getString(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    207), "");
        // The date is written only when the stored string is empty, so a later run keeps the date
        // from the earliest run instead of overwriting it.
        if (TextUtils.isEmpty(string18)) {
            String currentDate =
                currentDate();
            KeyValueStore.putString(
                ((XorDecoder) null).decode(new byte[]{}, 80), currentDate);
        }
        // The origin is set to now, so time that passed while the process was not running is never
        // counted; accumulateTime measures only from this point.
        lastTickSeconds =
            System.currentTimeMillis() / 1000L;
        totalSeconds =
            KeyValueStore.getLong(
                ((XorDecoder) null).decode(new byte[]{},
                    246), 0L);
        accountSeconds =
            KeyValueStore.getLong(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    153), 0L);
        recentSeconds =
            KeyValueStore.getLong(
                ((XorDecoder) null).decode(new byte[]{},
                    186), 0L);
        // isWithinDay is false when its stored timestamp is missing, more than 24 hours old or in
        // the future; in each of these cases the recent counter restarts at zero both in memory
        // and in storage.
        if (!isWithinDay()) {
            recentSeconds = 0L;
            KeyValueStore.putLong(
                ((XorDecoder) null).decode(new byte[]{},
                    237), 0L);
        }
        String sb = ((XorDecoder) null).decode(new byte[]{}, 229) +
            lastTickSeconds
            + ((XorDecoder) null).decode(new byte[]{},
            53) +
            totalSeconds
            + ((XorDecoder) null).decode(new byte[]{},
            89) +
            accountSeconds
            + ((StringDecryptor) null).decrypt2(new byte[]{},
            6) +
            recentSeconds;
        AppLog.log(((StringDecryptor) null).decrypt2(new byte[]{},
            62), sb);
    }

    /**
     * Idempotent: only the first call schedules the timer, which is why trackEvent can call it on
     * every event.
     */
    public final void startTimer() {
        if (timerStarted) {
            return;
        }
        timerStarted = true;
        if (timer != null) {
            return;
        }
        timer = new Timer();
        AppLog.logDebug(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                215),
            ((XorDecoder) null).decode(new byte[]{},
                103));
        // After a 5-second delay and then every 5 seconds, the Timer thread calls trackEvent with
        // one decoded name and a null map. The rules and counters are therefore also reached from
        // that thread, and the null map means map-based rules treat these ticks as not applicable.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                trackEvent(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        215),
                    null);
            }
        }, 5000L, 5000L);
    }

    /**
     * Entry point for every event, including the timer's own ticks. Nothing happens until
     * MenuManager reports loaded; after the name filter, durations are recorded, the timer is
     * started, and each item of each menu is run through all rule types before the menu itself is
     * validated. menuName must be non-null because equals and contains are called on it.
     */
    public void trackEvent(String menuName,
                           HashMap<String, String> map) {
        if (!MenuManager.getInstance().loaded) {
            return;
        }
        // Names equal to one of three decoded values, or containing either of two decoded
        // substrings, skip all processing, including duration recording and starting the timer.
        if (!menuName.equals(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                104)) &&
            !menuName.equals(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    128)) &&
            !menuName.equals(
                ((XorDecoder) null).decode(new byte[]{},
                    112)) &&
            !menuName.contains(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    116)) &&
            !menuName.contains(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    91))) {
            // Runs before the empty-menu check, so duration counters keep growing even when no
            // menus are configured.
            recordDuration(menuName, map);
            CopyOnWriteArrayList<Menu> list = MenuManager.getInstance().menus;
            // With an empty menu list the method returns before startTimer, so the periodic tick
            // begins only after some event arrives while at least one menu is loaded.
            if (list.size() <= 0) {
                return;
            }
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    3),
                ((XorDecoder) null).decode(new byte[]{},
                    245));
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    160),
                ((XorDecoder) null).decode(new byte[]{},
                    240));
            String sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                    254) +
                menuName;
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    3),
                sb);
            startTimer();
            for (Menu menu : list) {
                List<Menu.MenuItem> children = menu.getChildren();
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        92),
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        98));
                String sb2 = ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            210) +
                    menu.getTitle();
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        116),
                    sb2);
                // Each item goes through every rule type; applyAllRules uses the individual
                // results only for its log line, and placement happens inside the type methods.
                for (Menu.MenuItem item : children) {
                    applyAllRules(menuName, map, item);
                }
                // Checked once per menu after all its items have been processed; applyMenuResult
                // receives false here, so it takes the per-menu path that notifies, reports and
                // clears the consumed entries.
                if (validateChildMaps(menu)) {
                    applyMenuResult(false, menu);
                }
            }
        }
    }

    /**
     * Adds the wall-clock seconds elapsed since lastTickSeconds to the counters. Example:
     * lastTickSeconds 1000 and now 1012 give a delta of 12; session and total grow by 12 and total
     * is persisted, account grows and is persisted only if isSavedDateToday holds, and recent only
     * if isWithinDay holds.
     */
    public final void accumulateTime() {
        if (lastTickSeconds > 0L) {
            long now =
                System.currentTimeMillis() / 1000L;
            long delta = now - lastTickSeconds;
            // A zero or negative delta (same second, or the clock moved back) adds nothing, but
            // the origin is still moved to the current time below.
            if (delta > 0L) {
                sessionSeconds += delta;
                long total = totalSeconds += delta;
                KeyValueStore.putLong(
                    ((XorDecoder) null).decode(new byte[]{},
                        5), total);
                // isSavedDateToday and isWithinDay are read again on every tick, so the account
                // and recent counters stop growing as soon as the stored date or the stored
                // timestamp falls outside its window.
                if (isSavedDateToday()) {
                    long account = accountSeconds += delta;
                    KeyValueStore.putLong(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            94), account);
                }
                if (isWithinDay()) {
                    long recent = recentSeconds += delta;
                    KeyValueStore.putLong(
                        ((XorDecoder) null).decode(new byte[]{},
                            100),
                        recent);
                }
            }
            // Moving the origin even when the delta was not positive keeps a backward clock jump
            // from being subtracted later, and keeps the next delta limited to the time since this
            // call.
            lastTickSeconds =
                System.currentTimeMillis() / 1000L;
        }
    }

    /**
     * Only the decoded timer event name with a non-null map does anything. Because the timer's own
     * ticks pass a null map, they never add here; only external calls that carry the duration
     * entry do.
     */
    public final void recordDuration(String menuName,
                                     HashMap<String, String> map) {
        if (menuName.equals(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                215))) {
            if (map != null) {
                String string =
                    map.get(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            209));
                if (!TextUtils.isEmpty(string)) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text, which
                    // propagates out of trackEvent and stops processing of that event.
                    int duration =
                        Integer.parseInt(string);
                    long addLongCounter =
                        addLongCounter(
                            ((XorDecoder) null).decode(new byte[]{},
                                6),
                            duration, 0);
                    String sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                            244) +
                        addLongCounter;
                    AppLog.log(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            40),
                        sb);
                    return;
                }
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        27),
                    ((XorDecoder) null).decode(new byte[]{},
                        171));
            }
        }
    }

    /**
     * Runs the rule types in a fixed order: three, two, six, seven, five, four, one. Each method
     * checks the item kind itself, so only the method for the item's kind places the item or
     * changes counters; the others return their not-applicable value, and those booleans are used
     * only for the log line.
     */
    public void applyAllRules(String menuName,
                              HashMap<String, String> map,
                              Menu.MenuItem item) {
        boolean three =
            applyTypeThree(item, menuName, map);
        boolean two =
            applyTypeTwo(item, menuName, map);
        boolean six =
            applyTypeSix(item, menuName, map);
        boolean seven =
            applyTypeSeven(item, menuName, map);
        boolean five =
            applyTypeFive(item, menuName, map);
        boolean four =
            applyTypeFour(item, menuName, map);
        applyTypeOne(item, menuName, map);
        String sb = ((XorDecoder) null).decode(new byte[]{},
                127) +
            three +
            ((XorDecoder) null).decode(new byte[]{},
                237) +
            two +
            ((StringDecryptor) null).decrypt2(new byte[]{},
                244) +
            six +
            ((XorDecoder) null).decode(new byte[]{},
                167) +
            five +
            ((StringDecryptor) null).decrypt2(new byte[]{},
                28) +
            four +
            ((XorDecoder) null).decode(new byte[]{},
                228) +
            seven;
        AppLog.log(
            ((XorDecoder) null).decode(new byte[]{},
                209),
            sb);
    }

    /**
     * Time-based rule for kind 1. It first brings the counters up to date with accumulateTime,
     * then lets sort choose the counter: 1 total >= spacing, 2 account >= spacing while the saved
     * date is today, 3 session >= spacing, 4 recent > spacing. Example: sort 3, spacing 60 and 75
     * session seconds place the item if the chance roll passed.
     */
    public final void applyTypeOne(Menu.MenuItem item,
                                   String menuName,
                                   HashMap<String, String> map) {
        if (1 == item.getKind()) {
            // Called before the counters are read, so the comparison below sees time up to this
            // moment, including on each five-second timer tick.
            accumulateTime();
            int spacing = item.getSpacing();
            int sort = item.getSort();
            String tag = item.getTag();
            String action = item.getAction();
            // rollChance is evaluated before the sort test, so its first-seen recording happens on
            // every call for a kind-1 item, even when the time threshold is not met.
            boolean fileIsValid = rollChance(item,
                map);
            String sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                    157) +
                tag +
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    236) +
                action +
                ((XorDecoder) null).decode(new byte[]{},
                    210) +
                sort +
                ((XorDecoder) null).decode(new byte[]{},
                    234) +
                spacing;
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    2),
                sb);
            String sb2 = ((XorDecoder) null).decode(new byte[]{}, 154) +
                totalSeconds
                + ((StringDecryptor) null).decrypt2(new byte[]{},
                242) +
                accountSeconds
                + ((StringDecryptor) null).decrypt2(new byte[]{},
                253) +
                sessionSeconds
                + ((XorDecoder) null).decode(new byte[]{},
                166) +
                recentSeconds
                + ((XorDecoder) null).decode(new byte[]{},
                214) +
                fileIsValid;
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    31),
                sb2);
            boolean isSuccess = false;
            // Sort values other than 1 to 4 never succeed, and the item is left unplaced.
            if (sort == 1 &&
                totalSeconds >= spacing &&
                fileIsValid) {
                // A non-matching action, including a null one, goes to addPath; only the decoded
                // action value sends the item to addChild. Each sort branch compares against its
                // own decoded value.
                if (!((XorDecoder) null)
                    .decode(new byte[]{}, 116)
                    .equals(action)) {
                    item.addPath(tag, item);
                } else {
                    item.addChild(tag, item);
                }
                isSuccess = true;
            } else if (sort == 2 &&
                isSavedDateToday() &&
                accountSeconds >= spacing &&
                fileIsValid) {
                if (!((XorDecoder) null)
                    .decode(new byte[]{},
                        255)
                    .equals(action)) {
                    item.addPath(tag, item);
                } else {
                    item.addChild(tag, item);
                }
                isSuccess = true;
            } else if (sort == 3 &&
                sessionSeconds >= spacing &&
                fileIsValid) {
                if (!((StringDecryptor) null)
                    .decrypt2(new byte[]{},
                        24)
                    .equals(action)) {
                    item.addPath(tag, item);
                } else {
                    item.addChild(tag, item);
                }
                isSuccess = true;
            } else if (sort == 4 &&
                recentSeconds > spacing &&
                fileIsValid) {
                if (!((StringDecryptor) null)
                    .decrypt2(new byte[]{},
                        140)
                    .equals(action)) {
                    item.addPath(tag, item);
                } else {
                    item.addChild(tag, item);
                }
                isSuccess = true;
            }
            String sb3 = ((XorDecoder) null)
                    .decode(new byte[]{}, 106) +
                isSuccess;
            AppLog.log(
                ((XorDecoder) null).decode(new byte[]{},
                    106),
                sb3);
        }
    }

    /**
     * Returns true when the source does not match, the map is null or the kind is not 2, so a rule
     * that does not apply reads as passing. For kind 2 it needs a nonzero group, a version equal
     * to resolveType(map) and a decoded key present in the map; it then calls checkCondition and,
     * if that passes, matchesRequirement and rollChance.
     */
    public final boolean applyTypeTwo(Menu.MenuItem item,
                                      String menuName,
                                      HashMap<String, String> map) {
        // isSourceMatch already returns false for a null map, so map is non-null inside this
        // block.
        if (isSourceMatch(menuName, map) &&
            map != null) {
            int kind = item.getKind();
            String tag = item.getTag();
            String name = item.getName();
            if (2 == kind) {
                int group = item.getGroup();
                // resolveType calls toLowerCase on a map value, so it throws NullPointerException
                // when its decoded entry is missing from the map.
                int resolveType =
                    resolveType(map);
                boolean containsKey = map.containsKey(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        127));
                String sb =
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            75) +
                        name +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            112) +
                        tag +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                82) +
                            group
                            +
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                    94) +
                                resolveType
                                +
                                ((XorDecoder) null).decode(new byte[]{},
                                    119) +
                                containsKey;
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        70),
                    sb);
                // When this gate fails, the method logs and falls through to return true, so a
                // kind-2 item with the wrong version counts as not applicable rather than failed.
                if (group != 0 && item.getVersion() == resolveType &&
                    containsKey) {
                    boolean success = checkCondition(
                        group,
                        item, map);
                    if (success) {
                        String action = item.getAction();
                        boolean fileIsValid =
                            passesTypeTwoChecks(
                                item,
                                menuName,
                                map);
                        String sb2 = ((XorDecoder) null)
                                .decode(new byte[]{},
                                    109) +
                            success
                            +
                            ((XorDecoder) null).decode(new byte[]{},
                                    232) +
                                name
                                +
                                ((StringDecryptor) null).decrypt2(new byte[]{},
                                        37) +
                                    tag
                                    +
                                    ((StringDecryptor) null).decrypt2(new byte[]{},
                                            250) +
                                        fileIsValid;
                        AppLog.log(
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                121),
                            sb2);
                        if (fileIsValid) {
                            if (((StringDecryptor) null)
                                .decrypt2(new byte[]{},
                                    134)
                                .equals(action)) {
                                item.addChild(tag, item);
                            } else {
                                item.addPath(tag, item);
                            }
                            String sb3 = ((XorDecoder) null)
                                    .decode(new byte[]{},
                                        41) +
                                name
                                +
                                ((XorDecoder) null).decode(new byte[]{},
                                        99) +
                                    tag;
                            AppLog.log(
                                ((XorDecoder) null).decode(new byte[]{},
                                    86),
                                sb3);
                            return true;
                        }
                        String sb3 = ((StringDecryptor) null)
                                .decrypt2(new byte[]{},
                                    45) +
                            name
                            +
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                    18) +
                                tag;
                        AppLog.log(
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                53),
                            sb3);
                        return false;
                    }
                    // checkCondition returned false here, so false is returned without running the
                    // requirement or chance checks.
                    return success;
                }
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        82),
                    ((XorDecoder) null).decode(new byte[]{},
                        235));
            }
        }
        return true;
    }

    /**
     * Kind-3 rule: a version of 0 matches any resolved type, while a nonzero version must equal
     * resolveType(map). Example: version 2 with a resolved type of 5 logs and returns false;
     * version 0 goes straight to the checks.
     */
    public final boolean applyTypeThree(Menu.MenuItem item,
                                        String menuName,
                                        HashMap<String, String> map) {
        if (isSourceMatch(menuName, map) &&
            map != null) {
            int kind = item.getKind();
            String tag = item.getTag();
            String name = item.getName();
            int version = item.getVersion();
            // Computed before the kind test, so for any item on a matching source the map must
            // hold the entry resolveType reads, or the call throws.
            int state = resolveType(map);
            boolean isSuccess = false;
            if (3 == kind) {
                if (version != 0 && version != state) {
                    String sb =
                        ((XorDecoder) null).decode(new byte[]{}, 31) +
                        name
                        +
                        ((XorDecoder) null).decode(new byte[]{},
                                123) +
                            tag;
                    AppLog.log(
                        ((XorDecoder) null).decode(new byte[]{},
                            212),
                        sb);
                    return false;
                }
                String action = item.getAction();
                // Short-circuit order: matchesRequirement first, then meetsLimit, which increments
                // its stored counter, then rollChance. The limit counter grows only when the
                // requirement matches, and the chance roll runs only once the limit is reached.
                boolean fileIsValid =
                    passesTypeThreeChecks(
                        item,
                        menuName,
                        map);
                String sb = ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            60) +
                    name
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            41) +
                        tag
                        +
                        ((XorDecoder) null).decode(new byte[]{},
                                185) +
                            kind
                            +
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                    36) +
                                state
                                +
                                ((XorDecoder) null).decode(new byte[]{},
                                        39) +
                                    version
                                    +
                                    ((StringDecryptor) null).decrypt2(new byte[]{},
                                            13) +
                                        fileIsValid;
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        222),
                    sb);
                if (fileIsValid) {
                    if (((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            29)
                        .equals(action)) {
                        item.addChild(tag, item);
                    } else {
                        item.addPath(tag, item);
                    }
                    isSuccess = true;
                    String sb2 = ((XorDecoder) null).decode(new byte[]{},
                            170) +
                        name
                        +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                20) +
                            tag;
                    AppLog.log(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            88),
                        sb2);
                } else {
                    String sb2 =
                        ((XorDecoder) null).decode(new byte[]{}, 51) +
                        name
                        +
                        ((XorDecoder) null).decode(new byte[]{}, 5) +
                            tag;
                    AppLog.log(
                        ((XorDecoder) null).decode(new byte[]{},
                            99),
                        sb2);
                }
                return isSuccess;
            }
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    140),
                ((XorDecoder) null).decode(new byte[]{}, 244));
            // A non-kind-3 item on a matching source is only logged and counts as not applicable.
            return true;
        }
        return true;
    }

    /**
     * Kind-4 rule: the item applies when its url equals the event name ignoring case. Unlike most
     * other types, a kind-4 item whose url does not match returns false; items of other kinds
     * return true.
     */
    public final boolean applyTypeFour(Menu.MenuItem item,
                                       String menuName,
                                       HashMap<String, String> map) {
        if (4 == item.getKind()) {
            // For kind-4 items the url must be non-null, because equalsIgnoreCase is called on it
            // and not on menuName.
            String url = item.getUrl();
            String tag = item.getTag();
            String name = item.getName();
            String sb;
            String logTag;
            if (url.equalsIgnoreCase(menuName)) {
                boolean fileIsValid = passesTypeFourChecks(
                    item, menuName,
                    map);
                String sb2 = ((XorDecoder) null).decode(new byte[]{},
                        158) +
                    name
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            249) +
                        tag
                        +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                60) +
                            url
                            +
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                    111) +
                                fileIsValid;
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        140),
                    sb2);
                if (fileIsValid) {
                    String action = item.getAction();
                    if (((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            117)
                        .equals(action)) {
                        item.addChild(tag, item);
                    } else {
                        item.addPath(tag, item);
                    }
                    String sb3 = ((XorDecoder) null).decode(new byte[]{},
                            74) +
                        name
                        +
                        ((XorDecoder) null).decode(new byte[]{},
                                220) +
                            tag;
                    AppLog.log(
                        ((XorDecoder) null).decode(new byte[]{},
                            144),
                        sb3);
                    return true;
                }
                sb = ((XorDecoder) null).decode(new byte[]{},
                        140) +
                    name
                    +
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            52) +
                        tag;
                logTag = ((StringDecryptor) null).decrypt2(new byte[]{},
                    64);
            } else {
                sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                        148) +
                    url;
                logTag = ((XorDecoder) null).decode(new byte[]{}, 90);
            }
            AppLog.log(logTag, sb);
            // Reached both when the checks fail and when the url does not match, with the log tag
            // and message chosen in the branch above.
            return false;
        }
        return true;
    }

    /**
     * Kind-5 rule: derives a type and a remainder string from the event name. Three decoded
     * markers give types 2, 3 and 1, each removing a decoded prefix; no marker gives type 0 with
     * an empty remainder. The item applies only when its order equals that type and its icon
     * equals the remainder, ignoring case.
     */
    public final boolean applyTypeFive(Menu.MenuItem item,
                                       String source,
                                       HashMap<String, String> map) {
        int kind = item.getKind();
        String tag = item.getTag();
        String sb;
        String logTag;
        if (5 == kind) {
            int type;
            String prefix;
            String str = "";
            // Markers are tested in this order, so a name containing more than one marker takes
            // the type of the first one matched.
            if (source.contains(
                ((StringDecryptor) null).decrypt2(
                    new byte[]{}, 194))) {
                type = 2;
                prefix = ((XorDecoder) null)
                    .decode(new byte[]{}, 145);
                str = source.replace(
                    prefix,
                    "");
            } else if (source.contains(
                ((StringDecryptor) null).decrypt2(
                    new byte[]{}, 198))) {
                type = 3;
                prefix = ((XorDecoder) null).decode(
                    new byte[]{}, 252);
                str = source.replace(
                    prefix,
                    "");
            } else if (source.contains(
                ((XorDecoder) null).decode(
                    new byte[]{}, 113))) {
                str = source.replace(
                    ((XorDecoder) null).decode(
                        new byte[]{}, 12),
                    ""
                );
                type = 1;
            } else {
                type = 0;
            }
            // An empty remainder (no marker, or a name that was only the removed prefix) skips
            // evaluation; the method logs and returns true at the end.
            if (!TextUtils.isEmpty(str)) {
                String name = item.getName();
                int order = item.getOrder();
                String icon = item.getIcon();
                String sb2 = ((XorDecoder) null).decode(
                    new byte[]{},
                    60) +
                str
                +
                ((XorDecoder) null).decode(new byte[]{},
                        57) +
                    icon
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            82) +
                        type
                        +
                        ((XorDecoder) null).decode(new byte[]{},
                                218) +
                            order;
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        227),
                    sb2);
                // A mismatch returns false without logging. Example: a name with the second marker
                // gives type 3; an item with order 3 and an icon equal to the remainder goes on to
                // the checks, while order 2 returns false.
                if (type != order || !str.equalsIgnoreCase(icon)) {
                    return false;
                }
                String action = item.getAction();
                boolean fileIsValid =
                    passesTypeFiveChecks(item,
                        source, map);
                String msg = ((XorDecoder) null).decode(
                    new byte[]{},
                    228) +
                    fileIsValid;
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        79),
                    msg);
                // A failed limit or chance check returns false here; a passing item is placed and
                // then falls through to the shared log and return true.
                if (!fileIsValid) {
                    String sb3 = ((StringDecryptor) null)
                            .decrypt2(new byte[]{},
                                    123) +
                        name
                        +
                        ((XorDecoder) null).decode(
                            new byte[]{},
                            205) +
                        tag;
                    AppLog.log(
                        ((XorDecoder) null).decode(new byte[]{},
                            162),
                        sb3);
                    return false;
                }
                if (((StringDecryptor) null)
                    .decrypt2(new byte[]{},
                        240)
                    .equals(action)) {
                    item.addChild(tag, item);
                } else {
                    item.addPath(tag, item);
                }
                sb = ((StringDecryptor) null).decrypt2(
                    new byte[]{},
                    66) +
                    name
                    +
                    ((StringDecryptor) null)
                        .decrypt2(
                            new byte[]{},
                            117)
                    +
                    tag
                    +
                    ((XorDecoder) null).decode(
                        new byte[]{},
                        215) +
                    action;
                logTag = ((StringDecryptor) null)
                    .decrypt2(
                        new byte[]{}, 89);
            } else {
                sb = ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            80) +
                    tag
                    +
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        20);
                logTag = ((StringDecryptor) null).decrypt2(new byte[]{},
                    56);
            }
        } else {
            sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                            115) +
                    tag
                    +
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        178);
            logTag = ((XorDecoder) null)
                .decode(new byte[]{}, 231);
        }
        AppLog.log(
            logTag, sb);
        // Every path that reaches this point returns true, covering both a placed kind-5 item and
        // a rule that did not apply.
        return true;
    }

    /**
     * Counter rule for kind 6: adds a parsed map value to a stored int keyed by a decoded prefix
     * plus the tag, and runs the checks once the running sum reaches flags. Example: flags 10 and
     * events carrying 4, 4 and 3 give sums 4, 8 and 11, so only the third event goes on to the
     * checks.
     */
    public final boolean applyTypeSix(Menu.MenuItem item,
                                      String menuName,
                                      HashMap<String, String> map) {
        if (isSourceMatch(menuName, map) &&
            map != null) {
            int kind = item.getKind();
            String tag = item.getTag();
            String name = item.getName();
            boolean isSuccess = false;
            // Both the kind and the presence of a decoded key must hold; otherwise the item is
            // logged below and counts as not applicable.
            if (6 == kind && map.containsKey(
                ((XorDecoder) null).decode(new byte[]{},
                    240))) {
                String sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                        1) +
                    name
                    +
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            117) +
                        tag;
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        100),
                    sb);
                // Integer.parseInt throws NumberFormatException when the value it reads is missing
                // or not numeric, and that exception leaves trackEvent.
                int parseInt = Integer.parseInt(map.get(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            93)));
                // The sum keeps growing across events and is never reset by this method, so once
                // flags is reached every later event also runs the checks.
                int addIntCounter = addIntCounter(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            237) +
                        item.getTag(),
                    parseInt, 0);
                int flags = item.getFlags();
                String sb2 = ((XorDecoder) null).decode(
                    new byte[]{},
                    102) +
                    addIntCounter
                    +
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            162) +
                        flags;
                AppLog.log(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        49),
                    sb2);
                if (addIntCounter >= flags) {
                    String action = item.getAction();
                    boolean fileIsValid =
                        passesTypeSixChecks(
                            item,
                            menuName, map);
                    String sb3 = ((XorDecoder) null)
                            .decode(new byte[]{},
                                36) +
                        name
                        +
                        ((XorDecoder) null).decode(new byte[]{},
                                129) +
                            tag
                            +
                            ((XorDecoder) null).decode(new byte[]{},
                                    149) +
                                action
                                +
                                ((XorDecoder) null).decode(new byte[]{},
                                        21) +
                                    fileIsValid;
                    AppLog.log(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            129),
                        sb3);
                    if (fileIsValid) {
                        if (((StringDecryptor) null)
                            .decrypt2(new byte[]{},
                                106)
                            .equals(action)) {
                            item.addChild(tag, item);
                        } else {
                            item.addPath(tag, item);
                        }
                        isSuccess = true;
                        String sb4 = ((XorDecoder) null)
                                .decode(new byte[]{},
                                    231) +
                            name
                            +
                            ((XorDecoder) null).decode(new byte[]{},
                                    129) +
                                tag;
                        AppLog.log(
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                251),
                            sb4);
                    } else {
                        String sb4 = ((StringDecryptor) null)
                                .decrypt2(new byte[]{},
                                    193) +
                            name
                            +
                            ((XorDecoder) null).decode(new byte[]{},
                                    180) +
                                tag;
                        AppLog.log(
                            ((XorDecoder) null).decode(new byte[]{},
                                248),
                            sb4);
                    }
                    // Returns the result of the checks, so a kind-6 item that reached its
                    // threshold but failed the chance roll reports false.
                    return isSuccess;
                }
                String sb3 = ((XorDecoder) null).decode(new byte[]{},
                        146) +
                    name
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            27) +
                        tag;
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        192),
                    sb3);
                // Below the threshold the item is logged and reported as failed, not as not
                // applicable.
                return false;
            }
            String sb =
                ((StringDecryptor) null).decrypt2(new byte[]{},
                            225) +
                    name
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            38) +
                        tag;
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    116),
                sb);
            return true;
        }
        return true;
    }

    /**
     * Applies only to one decoded event name with a non-null map; for a kind-7 item it runs
     * requirement, limit and chance checks with no extra condition of its own. Every other case
     * returns true.
     */
    public final boolean applyTypeSeven(Menu.MenuItem item,
                                        String menuName,
                                        HashMap<String, String> map) {
        if (menuName.equals(
            ((XorDecoder) null).decode(new byte[]{},
                114)) &&
            map != null) {
            int kind = item.getKind();
            String tag = item.getTag();
            String name = item.getName();
            boolean isSuccess = false;
            if (7 == item.getKind()) {
                String action = item.getAction();
                boolean fileIsValid =
                    passesTypeSevenChecks(item,
                        menuName, map);
                String sb = ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            60) +
                    name
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            253) +
                        kind
                        +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                186) +
                            tag
                            +
                            ((StringDecryptor) null).decrypt2(new byte[]{},
                                    162) +
                                fileIsValid;
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        63),
                    sb);
                if (fileIsValid) {
                    if (((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            85)
                        .equals(action)) {
                        item.addChild(tag, item);
                    } else {
                        item.addPath(tag, item);
                    }
                    isSuccess = true;
                    String sb2 = ((StringDecryptor) null)
                            .decrypt2(new byte[]{},
                                253) +
                        name
                        +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                243) +
                            tag;
                    AppLog.log(
                        ((XorDecoder) null).decode(new byte[]{},
                            86),
                        sb2);
                } else {
                    String sb2 = ((XorDecoder) null).decode(new byte[]{},
                            115) +
                        name
                        +
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            135) +
                            tag;
                    AppLog.log(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                            170),
                        sb2);
                }
                return isSuccess;
            }
        }
        return true;
    }

    /**
     * Threshold test chosen by group, using a parsed map value. A per-name counter is incremented
     * on every call, whatever the group, but only group 3 reads it. Groups other than 1 to 4
     * return false; group 0 never arrives here because applyTypeTwo filters it out.
     */
    public final boolean checkCondition(int group,
                                        Menu.MenuItem item,
                                        HashMap<String, String> map) {
        // The caller guarantees a non-null map, but a missing or non-numeric value makes parseInt
        // throw NumberFormatException.
        int parseInt = Integer.parseInt(
            map.get(
                ((XorDecoder) null).decode(new byte[]{},
                        247)));
        String countKey = ((XorDecoder) null)
                .decode(new byte[]{}, 26) +
            item.getName();
        int count = incrementCounter(countKey, 0);
        // Group 2: the value must reach flags, and only then is a name+tag counter incremented and
        // compared with spacing; a value below flags neither increments nor resets that counter.
        if (group != 1) {
            if (group == 2) {
                String sb2 = ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            151) +
                    item.getName()
                    + item.getTag();
                int flags = item.getFlags();
                return parseInt >= flags &&
                    incrementCounter(
                        sb2, 0) >= item.getSpacing();
            }
            if (group == 3) {
                // Group 3: only the first spacing calls are considered. Each adds the value to a
                // running sum, and the average sum/spacing must reach flags. Example: spacing 2,
                // flags 30 and values 40 then 30 give 40/2=20 (fail) and 70/2=35 (pass); the third
                // call has count 3 and fails. With counters starting at 0 the count is at least 1,
                // so spacing 0 always returns false.
                if (count <= item.getSpacing()) {
                    float t = addIntCounter(
                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                196) +
                            item.getGroup() + item.getTag(),
                        parseInt, 0);
                    int flags2 = item.getFlags();
                    return t * 1.0f / item.getSpacing() >= flags2;
                }
                return false;
            }
            // Group 4: a running sum keyed by prefix, group and tag must reach flags; it is never
            // reset here, so once it is reached the condition keeps passing.
            return group == 4 &&
                addIntCounter(
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            124) +
                        item.getGroup() + item.getTag(),
                    parseInt, 0) >= item.getFlags();
        }
        // Group 1: each value at or above flags increments a counter that must reach spacing; a
        // lower value sets it to -1. Example with spacing 2 from a fresh start: two qualifying
        // values give 1 and 2 (pass). After a low value, the next qualifying values give 0, 1 and
        // 2, so one extra event is needed.
        String sb3 = ((XorDecoder) null)
                .decode(new byte[]{}, 94) +
            item.getName()
            + item.getTag();
        int flags3 = item.getFlags();
        if (parseInt >= flags3) {
            return incrementCounter(
                sb3,
                0) >= item.getSpacing();
        }
        saveInt(sb3, -1);
        return false;
    }

    /**
     * Read-add-write on one stored int that returns the new total; the default applies only when
     * the key is absent, and overflowing totals wrap as Java int arithmetic does.
     */
    public final int addIntCounter(String key,
                                   int amount,
                                   int defaultValue) {
        int number = KeyValueStore.getInt(key,
                defaultValue)
            + amount;
        KeyValueStore.putInt(key, number);
        return number;
    }

    /**
     * Same as addIntCounter but stored as a long; the int amount and default are widened before
     * the addition, so the total does not wrap at the int range.
     */
    public final long addLongCounter(String key,
                                     int amount,
                                     int defaultValue) {
        long longValue = KeyValueStore.getLong(key,
                defaultValue)
            + amount;
        KeyValueStore.putLong(key, longValue);
        return longValue;
    }

    public final void saveInt(String key,
                              int value) {
        KeyValueStore.putInt(key, value);
    }

    /**
     * Adds one and returns the new value, so a fresh key with default 0 yields 1 on its first
     * call; checkCondition and meetsLimit compare this value against spacing.
     */
    public final int incrementCounter(String key,
                                      int defaultValue) {
        int number = KeyValueStore.getInt(key,
                defaultValue)
            + 1;
        KeyValueStore.putInt(key, number);
        return number;
    }

    /**
     * A menu passes when, for every item, a non-empty siblings map is matched by at least as many
     * child entries, and a non-empty ancestors map is matched by a non-empty path map. Items where
     * either map of a pair is null skip that check, and a menu with no items passes. Example: 3
     * siblings and 2 children fail the menu.
     */
    public final boolean validateChildMaps(Menu menu) {
        boolean pathsValid = true;
        boolean isValid = true;
        for (Menu.MenuItem item : menu.getChildren()) {
            ConcurrentHashMap<String, Menu.MenuItem> siblings =
                item.getSiblings();
            ConcurrentHashMap<String, Menu.MenuItem> childMap =
                item.getChildMap();
            // The two checks are independent: a failure in one item is remembered, and the loop
            // still visits and logs the remaining items.
            if (siblings != null && childMap != null) {
                int size = siblings.size();
                int size2 = childMap.size();
                AppLog.log(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            160),
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        213));
                AppLog.log(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            52),
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        242));
                AppLog.log(
                    ((XorDecoder) null)
                        .decode(new byte[]{},
                            198),
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        128));
                String sb = item.getName() +
                    ((XorDecoder) null).decode(
                        new byte[]{},
                        231) +
                    size
                    +
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            221) +
                    size2;
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        56),
                    sb);
                if (size > 0) {
                    if (size > size2) {
                        AppLog.log(
                            ((StringDecryptor) null)
                                .decrypt2(new byte[]{},
                                    4),
                            ((XorDecoder) null)
                                .decode(new byte[]{},
                                    200));
                        isValid = false;
                    }
                }
            }
            ConcurrentHashMap<String, Menu.MenuItem> ancestors =
                item.getAncestors();
            ConcurrentHashMap<String, Menu.MenuItem> pathMap =
                item.getPathMap();
            if (ancestors != null && pathMap != null) {
                int size3 = ancestors.size();
                int size4 = pathMap.size();
                String sb2 = item.getName()
                    + ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            84)
                    + size3
                    + ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            46)
                    + size4;
                AppLog.log(
                    ((XorDecoder) null)
                        .decode(new byte[]{},
                            254),
                    sb2);
                // The path check compares only emptiness, not counts, so one path entry satisfies
                // any number of ancestors.
                if (size3 > 0) {
                    if (size4 <= 0) {
                        AppLog.log(
                            ((XorDecoder) null)
                                .decode(new byte[]{},
                                    132),
                            ((XorDecoder) null)
                                .decode(new byte[]{},
                                    80));
                        pathsValid = false;
                    }
                }
            }
        }
        String sb = menu.getTitle()
            + ((XorDecoder) null).decode(
            new byte[]{},
            90)
            + isValid
            + ((XorDecoder) null).decode(
            new byte[]{},
            125)
            + pathsValid;
        AppLog.log(
            ((StringDecryptor) null)
                .decrypt2(new byte[]{},
                    191),
            sb);
        // Both flags must hold; trackEvent calls applyMenuResult only on true.
        return isValid && pathsValid;
    }

    /**
     * A nonzero active flag from AnalyticsManager stops everything after a log line. With z true,
     * a decoded boolean is stored and errorCallback gets a decoded message (both only when
     * errorCallback is set), doneCallback.already runs, and the menu is ignored. With z false and
     * a menu, the callbacks are notified, the menu is reported, and consumed child and path
     * entries are cleared.
     */
    public void applyMenuResult(boolean z,
                                Menu menu) {
        int activeFlag = AnalyticsManager.getInstance().getActiveFlag();
        if (activeFlag != 0) {
            String sb = ((XorDecoder) null).decode(new byte[]{}, 231) + activeFlag
                + ((XorDecoder) null).decode(new byte[]{}, 60);
            AppLog.log(((XorDecoder) null).decode(new byte[]{}, 78), sb);
            return;
        }
        if (z) {
            String sb = ((XorDecoder) null).decode(new byte[]{}, 29) + z;
            AppLog.log(((XorDecoder) null).decode(new byte[]{}, 227), sb);
            if (errorCallback != null) {
                KeyValueStore.putBoolean(((XorDecoder) null).decode(new byte[]{}, 178), true);
                errorCallback.fail(((XorDecoder) null).decode(new byte[]{}, 28));
            }
            DoneCallback callback = doneCallback;
            if (callback != null) {
                callback.already();
            }
            return;
        }
        // A null menu on the z-false path does nothing at all, so neither callback is notified.
        if (menu == null) {
            return;
        }
        List<Menu.MenuItem> children = menu.getChildren();
        if (errorCallback != null) {
            String title = menu.getTitle();
            String sb = ((XorDecoder) null).decode(new byte[]{}, 24) + title;
            AppLog.log(((XorDecoder) null).decode(new byte[]{}, 148), sb);
            errorCallback.fail(title);
            // doneCallback.already runs here only for one decoded title and only when
            // errorCallback is set, because this check is nested inside that branch.
            if (((XorDecoder) null).decode(new byte[]{}, 156).equals(title)) {
                DoneCallback callback = doneCallback;
                if (callback != null) {
                    callback.already();
                }
            }
        }
        // Reporting happens whether or not any callback is set, and before the consumed entries
        // are removed.
        reportMenuEvent(menu);
        for (Menu.MenuItem child : children) {
            ConcurrentHashMap<String, Menu.MenuItem> childMap = child.getChildMap();
            if (childMap != null && childMap.size() > 0) {
                // ConcurrentHashMap key iterators are weakly consistent and do not throw
                // ConcurrentModificationException, so entries can be removed from the child while
                // this loop runs.
                for (String key : childMap.keySet()) {
                    Menu.MenuItem entry = childMap.get(key);
                    String name = entry.getName();
                    String tag = entry.getTag();
                    if (((StringDecryptor) null).decrypt2(new byte[]{}, 95).equals(name)) {
                        KeyValueStore.putBoolean(((XorDecoder) null).decode(new byte[]{}, 238), true);
                    }
                    // Each consumed entry resets a counter keyed by a decoded prefix plus its name
                    // and tag to 0 before it is removed from the child.
                    saveInt(((StringDecryptor) null).decrypt2(new byte[]{}, 194) + name + tag, 0);
                    child.removeChild(key);
                    String flagKey = ((StringDecryptor) null).decrypt2(new byte[]{}, 239)
                        + name + tag;
                    // The flag is stored only when the containing child's frequency is 1, 2 or 5,
                    // which are the frequencies for which rollChance requires its shown value to
                    // be 0.
                    if (1 != child.getFrequency() && 2 != child.getFrequency() && 5 != child.getFrequency()) {
                        continue;
                    }
                    KeyValueStore.putInt(flagKey, 1);
                }
            }
            ConcurrentHashMap<String, Menu.MenuItem> pathMap = child.getPathMap();
            if (pathMap != null && pathMap.size() > 0) {
                for (String key : pathMap.keySet()) {
                    Menu.MenuItem entry = pathMap.get(key);
                    String name = entry.getName();
                    String tag = entry.getTag();
                    if (((StringDecryptor) null).decrypt2(new byte[]{}, 90).equals(name)) {
                        KeyValueStore.putBoolean(((XorDecoder) null).decode(new byte[]{}, 130), true);
                    }
                    saveInt(((StringDecryptor) null).decrypt2(new byte[]{}, 85) + name + tag, 0);
                    child.removePath(key);
                    String flagKey = ((StringDecryptor) null).decrypt2(new byte[]{}, 16) + name + tag;
                    if (1 != child.getFrequency() && 2 != child.getFrequency() && 5 != child.getFrequency()) {
                        continue;
                    }
                    KeyValueStore.putInt(flagKey, 1);
                }
            }
        }
    }

    /**
     * Posts only menus of type 1, 2 or 5; any other type is logged and skipped. The labels carry
     * the menu title and id, and the title is passed as both the event name and the tracking code.
     * Throwables raised while preparing the request are printed and swallowed, but the try does
     * not cover the asynchronous post.
     */
    public final void reportMenuEvent(Menu menu) {
        try {
            int type = menu.getType();
            // only these menu types are reported
            if (1 != type && 2 != type && 5 != type) {
                AppLog.log(((XorDecoder) null).decode(new byte[]{}, 1),
                    ((XorDecoder) null).decode(new byte[]{}, 179) + menu.getTitle()
                        + ((XorDecoder) null).decode(new byte[]{}, 163));
                return;
            }
            HashMap<String, Object> labels = new HashMap<>();
            labels.put(((XorDecoder) null).decode(new byte[]{}, 214), menu.getTitle());
            labels.put(((StringDecryptor) null).decrypt2(new byte[]{}, 245), menu.getId());
            postWithRetry(menu.getTitle(), menu.getTitle(), labels, new ResponseCallback() {
                @Override
                public void onResult(int responseCode, String eventName, String website,
                                     HashMap<String, Object> attrs) {
                    String sb = ((StringDecryptor) null).decrypt2(new byte[]{}, 10) + responseCode
                        + ((XorDecoder) null).decode(new byte[]{}, 109) + website
                        + ((StringDecryptor) null).decrypt2(new byte[]{}, 9) + attrs;
                    AppLog.log(((StringDecryptor) null).decrypt2(new byte[]{}, 147), sb);
                    // The code is the int read from the response body by postWithRetry, or 204
                    // after an exception, so a failed post never reaches Analytics.
                    if (responseCode == 200) {
                        Analytics.trackEventWithParams(((StringDecryptor) null).decrypt2(new byte[]{}, 190), attrs);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the map has a non-empty decoded source entry and the event name equals the
     * decoded name expected for it: one name when the source contains a decoded marker, another
     * when it does not. A null map or an empty source gives false.
     */
    public final boolean isSourceMatch(String menuName,
                                       HashMap<String, String> map) {
        if (map != null) {
            String source = map.get(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    145));
            if (!TextUtils.isEmpty(source)) {
                if (source
                    .contains(
                        ((XorDecoder) null)
                            .decode(new byte[]{},
                                237))) {
                    if (menuName.equals(
                        ((XorDecoder) null)
                            .decode(new byte[]{},
                                240))) {
                        return true;
                    }
                } else if (menuName.equals(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            147))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lowercases a map value with the default locale and maps it to a number through the first
     * substring test that matches: 2, then 1 (one substring present and another absent), 3 (both
     * present), 4, 5 (either of two), 6 (either of two), and otherwise -1, which is logged. Throws
     * NullPointerException when the entry is missing.
     */
    public final int resolveType(HashMap<String, String> map) {
        String lowerCase =
            map.get(
                ((XorDecoder) null).decode(new byte[]{},
                    142)).toLowerCase();
        // Order decides ties: a value that passes the first test returns 2 even when a later test
        // would also match.
        int type = lowerCase.contains(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                250))
            ? 2
            : (lowerCase
                .contains(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            179)) && !lowerCase
                .contains(
                    ((XorDecoder) null).decode(new byte[]{},
                        47)))
                ? 1
            : lowerCase.contains(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                179))
            ? 3
            : lowerCase
                .contains(
                    ((XorDecoder) null).decode(new byte[]{},
                        86))
                ? 4
                : (lowerCase
                .contains(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            167)) || lowerCase
                .contains(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            171)))
                ? 5
                : (lowerCase
                .contains(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            20)) || lowerCase
                .contains(
                    ((StringDecryptor) null)
                        .decrypt2(new byte[]{},
                            97)))
                ? 6
                : -1;
        if (type == -1) {
            String sb = ((StringDecryptor) null)
                    .decrypt2(new byte[]{},
                        58) +
                lowerCase;
            AppLog.log(
                ((XorDecoder) null).decode(
                    new byte[]{}, 176),
                sb);
        }
        return type;
    }

    /**
     * Compares the item's vs with a decoded attribute from attrs, using exact case-sensitive
     * equality. The comparison applies only when the attribute is non-empty and vs is non-empty
     * and differs from a decoded sentinel; otherwise the check passes. vs must be non-null
     * whenever the attribute is present, because vs.equals runs before the emptiness test.
     */
    public final boolean matchesRequirement(
        Menu.MenuItem item, String menuName,
        HashMap<String, String> attrs) {
        String tag = item.getTag();
        String attr =
            attrs.get(
                ((StringDecryptor) null)
                    .decrypt2(new byte[]{},
                        142));
        String vs = item.getVs();
        // attrs must be non-null; every caller that reaches this method has already checked the
        // map for null.
        if (!TextUtils.isEmpty(attr)
            && !vs.equals(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    228))
            && !TextUtils.isEmpty(vs)) {
            String sb = ((StringDecryptor) null).decrypt2(new byte[]{},
                    94) +
                menuName
                + ((StringDecryptor) null).decrypt2(new byte[]{},
                    96) +
                tag
                + ((StringDecryptor) null).decrypt2(new byte[]{},
                    23) +
                vs
                + ((XorDecoder) null).decode(new byte[]{},
                    180) +
                attr;
            AppLog.log(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    171),
                sb);
            if (attr.equals(vs)) {
                AppLog.log(
                    ((XorDecoder) null).decode(new byte[]{},
                        125),
                    ((XorDecoder) null).decode(new byte[]{},
                        52));
                return true;
            }
            String sb2 = ((XorDecoder) null).decode(new byte[]{},
                    137) +
                tag;
            AppLog.log(
                ((XorDecoder) null).decode(new byte[]{},
                    138),
                sb2);
            return false;
        }
        return true;
    }

    /**
     * Spacing 0 turns the limit off. Otherwise a stored name+tag counter is incremented on each
     * call and the check passes once it reaches spacing. Example with spacing 3: calls 1 and 2
     * fail, and call 3 and later pass, since this method never resets the counter. A negative
     * spacing passes on the first call.
     */
    public final boolean meetsLimit(
        Menu.MenuItem menuItem, String menuName,
        HashMap<String, String> attrs) {
        int limit = menuItem.getSpacing();
        if (limit == 0) {
            return true;
        }
        String name = menuItem.getName();
        String header = menuItem.getTag();
        String sb3 = ((XorDecoder) null).decode(
                new byte[]{}, 97) +
            name +
            header;
        // The counter grows even on calls that fail, which is what lets repeated events eventually
        // reach the limit.
        int valueChanged =
            incrementCounter(sb3,
                0);
        String sb = ((StringDecryptor) null)
                .decrypt2(new byte[]{},
                    53) +
            menuName
            +
            ((StringDecryptor) null).decrypt2(new byte[]{},
                    243) +
                header
                +
                ((StringDecryptor) null).decrypt2(new byte[]{},
                        112) +
                    valueChanged
                    +
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                            11) +
                        limit;
        AppLog.log(
            ((XorDecoder) null).decode(new byte[]{},
                123),
            sb);
        if (valueChanged >= limit) {
            return true;
        }
        String sb2 = ((StringDecryptor) null)
                .decrypt2(new byte[]{},
                    227) +
            menuName
            +
            ((XorDecoder) null).decode(new byte[]{},
                    132) +
                header
                +
                ((XorDecoder) null).decode(new byte[]{},
                        197) +
                    valueChanged
                    +
                    ((XorDecoder) null).decode(new byte[]{},
                            151) +
                        limit;
        AppLog.log(
            ((XorDecoder) null).decode(new byte[]{},
                175),
            sb2);
        return false;
    }

    /**
     * Stores the current time in milliseconds once, and only for frequencies 5 and 6; later calls
     * keep the first stored value. Other frequencies store nothing, so isRecentlyStored reads 0
     * for them.
     */
    public final void recordFirstSeen(String key,
                                      int kind) {
        if ((5 == kind || 6 == kind)
            && KeyValueStore.getLong(key, 0L) == 0L) {
            KeyValueStore.putLong(
                key,
                System.currentTimeMillis());
        }
    }

    /**
     * Milliseconds since a stored timestamp, true within 24 hours (86,400,000 ms). A missing
     * timestamp gives an elapsed time equal to the current epoch time and so false; a future
     * timestamp gives a negative elapsed time and so true.
     */
    public final boolean isRecentlyStored(String id) {
        long elapsed =
            System.currentTimeMillis() -
                KeyValueStore.getLong(id, 0L);
        String sb =
            ((StringDecryptor) null).decrypt2(new byte[]{},
                    142) +
                elapsed;
        AppLog.log(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                13),
            sb);
        return elapsed <= 86400000L;
    }

    /**
     * Formats the current time with a decoded pattern; the Locale affects only locale-sensitive
     * fields, and the device's default time zone decides the date.
     */
    public final String currentDate() {
        return new SimpleDateFormat(
            ((XorDecoder) null).decode(new byte[]{},
                241),
            Locale.CHINA)
            .format(
                new Date(
                    System.currentTimeMillis()));
    }

    /**
     * A plain string comparison between the stored date and currentDate, so any difference in
     * format between them makes it false.
     */
    public final boolean isSavedDateToday() {
        String savedDate =
            KeyValueStore.getString(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    104), "");
        String date =
            currentDate();
        String sb = ((XorDecoder) null).decode(new byte[]{},
                237) +
            savedDate
            + ((XorDecoder) null).decode(
            new byte[]{},
            142) +
            date;
        AppLog.log(
            ((StringDecryptor) null).decrypt2(new byte[]{},
                26),
            sb);
        return savedDate.equals(date);
    }

    /**
     * Unlike isRecentlyStored, the elapsed time must be strictly positive: a missing timestamp
     * (elapsed equals the epoch time), a future one, or one equal to now gives false.
     */
    public final boolean isWithinDay() {
        long elapsed = System.currentTimeMillis() -
            KeyValueStore.getLong(
                ((XorDecoder) null).decode(new byte[]{},
                    26), 0L);
        return elapsed > 0L && elapsed <= 86400000L;
    }

    /**
     * Kind 2 skips meetsLimit and relies on checkCondition for its counting; rollChance runs only
     * if the requirement matches.
     */
    public final boolean passesTypeTwoChecks(Menu.MenuItem item,
                                             String menuName,
                                             HashMap<String, String> map) {
        return matchesRequirement(item, menuName, map) &&
            rollChance(item, map);
    }

    public final boolean passesTypeThreeChecks(Menu.MenuItem item,
                                               String menuName,
                                               HashMap<String, String> map) {
        return matchesRequirement(item, menuName, map) &&
            meetsLimit(item, menuName, map) &&
            rollChance(item, map);
    }

    /**
     * Kinds four and five skip matchesRequirement, so they do not read the map and work with the
     * timer's null map.
     */
    public final boolean passesTypeFourChecks(Menu.MenuItem item,
                                              String menuName,
                                              HashMap<String, String> map) {
        return meetsLimit(item, menuName, map) &&
            rollChance(item, map);
    }

    public final boolean passesTypeFiveChecks(Menu.MenuItem item,
                                              String menuName,
                                              HashMap<String, String> map) {
        return meetsLimit(item, menuName, map) &&
            rollChance(item, map);
    }

    public final boolean passesTypeSixChecks(Menu.MenuItem item,
                                             String menuName,
                                             HashMap<String, String> map) {
        return matchesRequirement(item, menuName, map) &&
            meetsLimit(item, menuName, map) &&
            rollChance(item, map);
    }

    public final boolean passesTypeSevenChecks(Menu.MenuItem item,
                                               String menuName,
                                               HashMap<String, String> map) {
        return matchesRequirement(item, menuName, map) &&
            meetsLimit(item, menuName, map) &&
            rollChance(item, map);
    }

    /**
     * Runs on the ThreadPoolManager executor. Each attempt rebuilds the payload and calls get2; on
     * a 200 status it parses the body as JSON and calls the callback once with an int field from
     * it. After three non-200 attempts no callback is made. Any throwable reports 204 with a null
     * website to a non-null callback, including one thrown by the callback itself, which can then
     * be called a second time.
     */
    public final void postWithRetry(String menuName,
                                    String trackingCode,
                                    HashMap<String, Object> trackingLabels,
                                    ResponseCallback responseCallback) {
        ((ThreadPoolManager) null)
            .getExecutor().execute(
            new Runnable() {
                @Override
                public void run() {
                    try {
                        // up to three attempts; a non-200 response is retried at once
                        int attemptsLeft = 3;
                        // The payload is rebuilt on every attempt, so each retry carries freshly
                        // collected values.
                        while (attemptsLeft > 0) {
                            String encodedPayload = banhxeo(TrackManager.this,
                                menuName);
                            String message = ((StringDecryptor) null).decrypt2(new byte[]{},
                                16);
                            StringBuilder sb = new StringBuilder();
                            AppLog.log(
                                message,
                                sb.append(
                                        ((XorDecoder) null).decode(new byte[]{},
                                            128))
                                    .append(menuName)
                                    .append(
                                        ((StringDecryptor) null).decrypt2(new byte[]{},
                                            133))
                                    .append(encodedPayload)
                                    .toString());
                            HttpResponse httpResponse = HttpClientManager.getInstance()
                                .get2(encodedPayload);
                            // A non-200 status is retried at once, with no delay between attempts.
                            if (httpResponse.getCode() != 200) {
                                attemptsLeft--;
                                continue;
                            }
                            String message2 = ((XorDecoder) null).decode(
                                new byte[]{},
                                77);
                            StringBuilder sb2 = new StringBuilder();
                            AppLog.logDebug(
                                message2,
                                sb2.append(((StringDecryptor) null).decrypt2(new byte[]{},
                                        85))
                                    .append(httpResponse.getBodyText())
                                    .toString());
                            // optInt returns 0 when the field is absent or not numeric, so the
                            // callback receives 0 and not an exception; invalid JSON in the body
                            // throws and ends in the 204 path.
                            responseCallback
                                .onResult(
                                    new JSONObject(httpResponse.getBodyText())
                                        .optInt(
                                            ((StringDecryptor) null).decrypt2(
                                                new byte[]{},
                                                228)),
                                    menuName,
                                    trackingCode,
                                    trackingLabels);
                            break;
                        }
                        // The sleep follows the loop on both the success and the exhausted paths,
                        // holding the executor thread for two seconds before the task ends.
                        Thread.sleep(2000L);
                    } catch (Throwable th) {
                        if (responseCallback != null) {
                            responseCallback.onResult(204,
                                menuName, null, trackingLabels);
                        }
                        StringBuilder sb3 = new StringBuilder();
                        AppLog.logError(
                            ((XorDecoder) null).decode(
                                new byte[]{},
                                171),
                            sb3.append(((XorDecoder) null).decode(new byte[]{},
                                    135))
                                .append(th)
                                .toString());
                        th.printStackTrace();
                    }
                }
            });
    }

    /**
     * Builds a JSON object from five values returned by az calls, one decoded constant and the
     * event name, encodes its text with StringCodec, and appends it to a prefix built by az from
     * two decoded arguments. A JSONException yields an empty string, and postWithRetry still
     * passes that to get2.
     */
    public final String buildPayload(String menuName) {
        String payload;
        try {
            JSONObject trackingData = new JSONObject();
            trackingData.put(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    42),
                az.kiln());
            trackingData.put(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    140),
                az.CZoRunbW());
            trackingData.put(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    110),
                az.HXwuwy());
            trackingData.put(
                ((XorDecoder) null).decode(new byte[]{},
                    159),
                az.vAhMWEbdYGcilqOKZMG());
            trackingData.put(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    112),
                az.FnAlfqXY());
            trackingData.put(
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    26),
                ((StringDecryptor) null).decrypt2(new byte[]{},
                    232));
            trackingData.put(
                ((XorDecoder) null).decode(new byte[]{},
                    82),
                menuName);
            payload =
                az.LnQrCEFDwyLAM(
                    ((XorDecoder) null).decode(new byte[]{},
                        141),
                    ((StringDecryptor) null).decrypt2(new byte[]{},
                        181)) +
                    StringCodec.encode(
                        trackingData.toString());
        } catch (JSONException error) {
            error.printStackTrace();
            payload = "";
        }
        return payload;
    }

    /**
     * Static forwarder to buildPayload; postWithRetry calls it with TrackManager.this from inside
     * its Runnable.
     */
    public static String banhxeo(TrackManager trackManager, String event) {
        return trackManager.buildPayload(event);
    }

    /**
     * Probability outside 1 to 99 counts as 100, and the roll is uniform in [0, 100), so 100
     * always passes. Example: probability 30 passes a roll of 27.4 and fails 31.0. Frequency then
     * adds conditions: 1 today and never shown, 2 never shown, 3 today, 4 the roll alone, 5 first
     * seen within 24 hours and never shown, 6 first seen within 24 hours. Other frequencies always
     * fail.
     */
    public boolean rollChance(Menu.MenuItem item,
                              HashMap<String, String> map) {
        int probability = item.getProbability();
        if (probability <= 0 || probability >= 100) {
            probability = 100;
        }
        double roll = Math.random() * 100.0;
        int frequency = item.getFrequency();
        String tag = item.getTag();
        String name = item.getName();
        String firstSeenKey = ((StringDecryptor) null).decrypt2(new byte[]{},
            209) + name + tag;
        // Recording comes before isRecentlyStored, so on the first call for frequency 5 or 6 the
        // elapsed time is near zero and the item counts as recent.
        recordFirstSeen(firstSeenKey, frequency);
        String shownKey = ((StringDecryptor) null).decrypt2(new byte[]{},
            133) + name + tag;
        boolean passed = false;
        // The shown value is only read here; it changes only through other writers of its key.
        int shown = KeyValueStore.getInt(shownKey, 0);
        boolean today = isSavedDateToday();
        boolean recent = isRecentlyStored(firstSeenKey);
        String sb = ((StringDecryptor) null).decrypt2(new byte[]{}, 7) + tag
            + ((XorDecoder) null).decode(new byte[]{}, 48) + probability
            + ((XorDecoder) null).decode(new byte[]{}, 250) + roll
            + ((StringDecryptor) null).decrypt2(new byte[]{}, 132) + frequency
            + ((StringDecryptor) null).decrypt2(new byte[]{}, 237) + shown
            + ((StringDecryptor) null).decrypt2(new byte[]{}, 179) + today
            + ((XorDecoder) null).decode(new byte[]{}, 123) + recent;
        AppLog.log(((XorDecoder) null).decode(new byte[]{}, 193), sb);
        // each frequency type adds its own condition to the probability roll
        if (1 == frequency && roll <= probability && today && shown == 0
            || 2 == frequency && roll <= probability && shown == 0
            || 3 == frequency && roll <= probability && today
            || 4 == frequency && roll <= probability
            || 5 == frequency && roll <= probability && recent && shown == 0
            || 6 == frequency && roll <= probability && recent) {
            passed = true;
        }
        String sb2 = ((XorDecoder) null).decode(new byte[]{}, 216) + tag
            + ((StringDecryptor) null).decrypt2(new byte[]{}, 97) + passed;
        AppLog.log(((XorDecoder) null).decode(new byte[]{}, 59), sb2);
        // The result feeds the type checks directly, so one failed roll makes that event leave the
        // item unplaced, and the next event rolls again.
        return passed;
    }
}
