/*
 * Reports analytics events through EventReporter, with a level-driven milestone report and a
 * helper that posts to a URL in the background. setReportLevel raises the static REPORT_TYPE and
 * stamps REPORT_TIME on the first raise. For levels 1 to 3 it picks an event and sends it with the
 * CPU ABI and the elapsed time; one of those events also sends an extra event first and a
 * usage-time event gated by a stored int. The logEvent helpers all end in sendEvent, which copies
 * the params and hands them to EventReporter. fetchAndNotify runs an HTTP POST on the shared
 * thread pool and passes the body, or an empty string, to a callback.
 */
package ads.bridge;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.EventReporter;

import app.config.ThreadPoolManager;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpResponse;
import app.common.utils.KeyValueStore;
import app.log.AppLog;
import app.analytics.UsageTimer;
import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EventLogger{

    /**
     * Highest level accepted so far; starting at -1 lets level 0 and above pass the first check.
     */
    public static int REPORT_TYPE = -1;

    /**
     * Baseline for elapsed-time reports, set on the first accepted level and zero until then.
     */
    public static long REPORT_TIME;

    public static long getStartTimeMillis(){
        return REPORT_TIME;
    }

    /**
     * Levels only move upward: a level equal to or below REPORT_TYPE is ignored, so calling 2 then
     * 1 reports only 2. A raised level outside 1 to 3 still updates REPORT_TYPE but leaves the
     * event empty, so nothing is sent.
     */
    public static void setReportLevel(final int level){
        if(level > REPORT_TYPE){
            REPORT_TYPE = level;
            if(REPORT_TIME == 0){
                REPORT_TIME = System.currentTimeMillis();
            }
            String reportEvent = "";
            switch (REPORT_TYPE){
                case 1:
                    reportEvent = StringDecryptor.decrypt2(new byte[]{}, 85);
                    break;
                case 2:
                    reportEvent = XorDecoder.decode(new byte[]{}, 112);
                    break;
                case 3:
                    reportEvent = StringDecryptor.decrypt2(new byte[]{}, 54);
                    break;
            }

            if(reportEvent.length() > 0){
                ArrayMap<String, String> map = new ArrayMap<String, String>(1);
                String abi = Build.CPU_ABI;
                map.put(StringDecryptor.decrypt2(new byte[]{}, 212), abi);

                // elapsed time, rounded down to 100 ms and capped at 10 minutes
                long reportTime = System.currentTimeMillis() - REPORT_TIME;
                // Example: 12,345 ms becomes 12,300; 700,000 ms becomes 600,000; a negative span,
                // from a clock moved backward, becomes -1.
                if(reportTime <= 10 * 60 * 1000){
                    if(reportTime < 0){
                        reportTime = -1L;
                    }else{
                        reportTime = (reportTime / 100) * 100;
                    }
                }else{
                    reportTime = 10 * 60 * 1000L;
                }
                String time = "" + reportTime;
                map.put(XorDecoder.decode(new byte[]{}, 70), time);

                // For this one event, a second event is sent first with the same params map.
                if(reportEvent.equals(XorDecoder.decode(new byte[]{}, 124))){
                    String adsOpenEvent = XorDecoder.decode(new byte[]{}, 176);
                    logEvent(adsOpenEvent, map);
                }
                logEvent(reportEvent, map);

                if(TextUtils.equals(reportEvent, XorDecoder.decode(new byte[]{}, 124))) {
                    // The stored int defaults to 0, so with nothing stored the usage-time event
                    // below is sent and 1 is written.
                    String hasReport = KeyValueStore.getInt(XorDecoder.decode(new byte[]{}, 60), 0) + "";
                    if (hasReport.equals("0")) {
                        Map<String, String> map3 = new HashMap<>();
                        String temp =  UsageTimer.shared().getElapsedMillis() + "";
                        map3.put(XorDecoder.decode(new byte[]{}, 169), temp);

                        KeyValueStore.putInt(XorDecoder.decode(new byte[]{}, 20), 1);

                        String eventKey = StringDecryptor.decrypt2(new byte[]{}, 25);
                        logEvent(eventKey, map3);
                    }
                }


            }

        }
    }

    public static void logEvent(final String event, Map<String, String> map){
        sendEvent(event, map, false);
    }

    /**
     * The event name doubles as the only param key, e.g. logEventPair("a", "b") sends event a with
     * {a=b}.
     */
    public static void logEventPair(final String key, final String value){
        ArrayMap<String,String> mp = new ArrayMap<String,String>(1);
        mp.put(key, value);
        logEvent(key, mp);
    }

    public static void logEventName(final String event){
        logEventPair(event,event);
    }

    /**
     * A null map sends the event with empty params; entries are copied into a new Map<String,
     * Object> rather than passing the caller's map on.
     */
    public static void sendEvent(final String event, Map<String, String> map, boolean sync){
        Map<String, Object> syncMap = new HashMap<>();
        if(null != map){
            Set<String> keys = map.keySet();
            for(String key : keys){
                syncMap.put(key, map.get(key));
            }
        }
        String reportLog = StringDecryptor.decrypt2(new byte[]{}, 52) + event;
        AppLog.debug(XorDecoder.decode(new byte[]{}, 103), reportLog);
        EventReporter.reportEventWithParams(event, syncMap);
    }

    public interface ResultCallback{
        void onResult(String data);
    }

    public static void fetchAndNotify(final String url, final ResultCallback callback){
        String log = StringDecryptor.decrypt2(new byte[]{}, 33) + url;
        AppLog.debug(XorDecoder.decode(new byte[]{}, 242), log);
        // The POST runs inside the pooled task, so the callback is invoked from that task rather
        // than from the caller of fetchAndNotify.
        ThreadPoolManager.shared().execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = new HttpApi().postString(url, "");
                // Only status 200 yields the body; any other code gives the callback an empty
                // string, so a failure looks the same as an empty body.
                if(200 == response.getCode()){
                    String message = StringDecryptor.decrypt2(new byte[]{}, 100) + response.getBodyText();
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 242), message);
                    if(null != callback){
                        callback.onResult(response.getBodyText());
                    }
                }else{
                    if(null != callback){
                        callback.onResult("");
                    }
                    AppLog.debug(XorDecoder.decode(new byte[]{}, 186), StringDecryptor.decrypt2(new byte[]{}, 56));
                }
            }
        });
    }
}
