/*
 * Gathers fields from an ad object into a parameter map and reports it in two ways. A delayed task
 * builds the map and fires an analytics event with it. The task also hands the map to a background
 * reporter when more than two entries were gathered and a stored JSON switch is set. The static
 * pendingCount is carried into the next report and cleared once a report is built without error.
 */
package app.ad.report;

import android.text.TextUtils;

import app.common.utils.KeyValueStore;
import com.vivo.ad.model.b;

import app.dispatch.hub.AdEventHub;
import app.dispatch.hub.handler.EventReporter;
import app.log.AppLog;
import app.common.utils.TaskScheduler;
import ads.bridge.AdBridge;
import com.lanmezo.analytics.AnalyticsDispatcher;
import app.guard.strings.cipher.impl.StringCipher;
import app.guard.strings.cipher.impl.StringCodec;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatReporter {
    /**
     * Added to the map as a string only when nonzero. For example, 3 is sent as "3" and then reset
     * to 0. It stays unchanged when building the report throws.
     */
    public static int pendingCount;

    // Reporting is on only when the stored JSON config carries a flag equal to 1.
    private static boolean isReportEnabled() {
        String rawValue = KeyValueStore.getString(StringCodec.decode(new byte[]{}, 248));
        boolean enabled = false;
        if (TextUtils.isEmpty(rawValue)) {
            AppLog.log(StringCipher.decrypt(new byte[]{}, 52), StringCipher.decrypt(new byte[]{}, 26));
        } else {
            try {
                JSONObject config = new JSONObject(rawValue);
                if (config.has(StringCipher.decrypt(new byte[]{}, 86))) {
                    int flag = config.getInt(StringCipher.decrypt(new byte[]{}, 20));
                    AppLog.log(StringCodec.decode(new byte[]{}, 70), StringCodec.decode(new byte[]{}, 206) + flag);
                    if (flag == 1) {
                        enabled = true;
                    }
                }
            } catch (JSONException ex) {
                // Malformed JSON, or a flag that getInt cannot read as an int, ends here and
                // leaves the result false.
                ex.printStackTrace();
            }
        }
        return enabled;
    }

    public static void reportAdInfo(final b adInfo) {
        // The map is built one second later on the scheduler, not on the caller's thread, so the
        // ad object is read at that later time.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppLog.log(StringCipher.decrypt(new byte[]{}, 23), StringCipher.decrypt(new byte[]{}, 156));
                try {
                    HashMap params = new HashMap<>();
                    params.put(StringCodec.decode(new byte[]{}, 111), adInfo.F());
                    params.put(StringCipher.decrypt(new byte[]{}, 111), "" + adInfo.l());
                    params.put(StringCipher.decrypt(new byte[]{}, 229), "" + adInfo.j());
                    // This entry takes one of two fixed values. The second is used only when C()
                    // is present and its a() equals 1.
                    params.put(StringCipher.decrypt(new byte[]{}, 82), (adInfo.C() == null || adInfo.C().a() != 1) ? StringCodec.decode(new byte[]{}, 60) : StringCodec.decode(new byte[]{}, 163));
                    if (adInfo.T() != null) {
                        // At most one branch runs. It takes a JSON field from T().e() when that
                        // text holds the marker, else f() as text, else B().d() under two keys
                        // plus an optional field parsed from r().
                        if (adInfo.T().e().contains(StringCipher.decrypt(new byte[]{}, 237))) {
                            JSONObject extraJson = new JSONObject(adInfo.T().e());
                            params.put(StringCipher.decrypt(new byte[]{}, 34), extraJson.optString(StringCipher.decrypt(new byte[]{}, 100)));
                        } else if (adInfo.f() != null) {
                            params.put(StringCodec.decode(new byte[]{}, 189), adInfo.f().toString());
                        } else if (adInfo.B() != null && !TextUtils.isEmpty(adInfo.B().d())) {
                            params.put(StringCipher.decrypt(new byte[]{}, 230), adInfo.B().d());
                            params.put(StringCodec.decode(new byte[]{}, 94), adInfo.B().d());
                            if (!TextUtils.isEmpty(adInfo.B().r())) {
                                params.put(StringCipher.decrypt(new byte[]{}, 94), new JSONObject(adInfo.B().r()).optString(StringCodec.decode(new byte[]{}, 132)));
                            }
                        }
                    }
                    // T().e() is also stored raw, whichever branch ran.
                    if (adInfo.T() != null) {
                        params.put(StringCipher.decrypt(new byte[]{}, 132), adInfo.T().e());
                    }
                    if (AdStatReporter.pendingCount != 0) {
                        params.put(StringCipher.decrypt(new byte[]{}, 157), "" + AdStatReporter.pendingCount);
                    }
                    // The threshold counts entries, so small maps skip the background reporter
                    // while the analytics event below still fires.
                    if (params.size() > 2) {
                        AdStatReporter.sendReport(params);
                    }
                    AnalyticsDispatcher.getInstance().event(AdBridge.instance().getContext(), StringCipher.decrypt(new byte[]{}, 242), params);
                    AdStatReporter.pendingCount = 0;
                } catch (Exception ex) {
                    // Any failure, including a null e() or bad JSON, skips the event and leaves
                    // pendingCount as it was.
                    AppLog.log(StringCodec.decode(new byte[]{}, 225), StringCipher.decrypt(new byte[]{}, 254));
                }
            }
        }, 1000L);
    }

    // Hands the parameters to the registered reporter on a background thread.
    public static void sendReport(final HashMap params) {
        // The switch is read from storage on the caller's thread on every call, before any thread
        // starts.
        if (!isReportEnabled()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no reporter registered, the map is dropped without notice.
                EventReporter reporter = AdEventHub.eventReporter;
                if (reporter != null) {
                    reporter.report(AdBridge.instance().getApplication(), StringCodec.decode(new byte[]{}, 136), params);
                }
            }
        }).start();
        // This is logged right after the thread starts, whether or not a reporter exists.
        AppLog.log(StringCodec.decode(new byte[]{}, 105), StringCipher.decrypt(new byte[]{}, 105) + params.toString());
    }
}
