/*
 * Sends reports to a remote server on background threads and keeps values from the server's
 * replies in shared fields on the instance. Each report method stores appId, builds a parameter
 * map from baseParams plus the caller's values, signs it with signParams, and passes it to
 * postJsonAsync or postFormAsync. Those methods POST the map and call a ResponseCallback with
 * code, message and status. A reply can also overwrite responseCode, delay, total and interval.
 * Listeners added with addListener are each called once with the session value and then removed.
 */
package app.idcard;

import android.text.TextUtils;
import android.util.Log;

import com.talmetec.EventReporter;
import com.reyun.tracking.utils.az;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;
import ads.bridge.AdBridge;
import callback.vivo.ErrorListener;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpResponse;
import app.log.AppLog;
import app.common.utils.NetworkUtils;
import app.common.utils.StringCodec;
import app.ui.model.ResultInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 接口： 数据上报
 *
 */
public class ReportClient {


    /**
     * Appended last in signParams, so every signature depends on it. It is public, static and
     * mutable, so changing it changes all signatures computed afterwards.
     */
    public static String signKey = XorDecoder.decode(new byte[]{}, 42);

    /**
     * Shared instance that getInstance creates on first use; being public, it can also be set or
     * cleared directly.
     */
    public static ReportClient instance = null;

    static {
        // The decoded values are discarded
        XorDecoder.decode(new byte[]{}, 147);
        XorDecoder.decode(new byte[]{}, 179);
        XorDecoder.decode(new byte[]{}, 225);
        XorDecoder.decode(new byte[]{}, 168);
        StringDecryptor.decrypt2(new byte[]{}, 90);
        StringDecryptor.decrypt2(new byte[]{}, 167);
        StringDecryptor.decrypt2(new byte[]{}, 190);
    }


    /**
     * Holds the last status read from a 200 reply by either post method. It is written on the
     * worker threads, not on the caller's thread.
     */
    public int responseCode;

    /**
     * Set by each report method before it builds parameters; baseParams adds it to the map only
     * when it is non-empty.
     */
    public String appId = "";

    /**
     * delay stores the absolute value of the reply field. total is increased locally by
     * reportCount, and a reply carrying that field replaces it outright.
     */
    public int delay = 0;
    public int total = 0;
    /**
     * Changes only when a 200 reply contains the matching field; until then it keeps the default
     * of 0.
     */
    public int interval;


    /**
     * A copy-on-write list lets setSession remove listeners while it loops over them. The loop
     * walks a snapshot, so removals do not skip any listener.
     */
    public CopyOnWriteArrayList<ErrorListener> listeners = new CopyOnWriteArrayList<ErrorListener>();


    /**
     * The last ResultInfo passed to setSession; addListener replays it to new listeners when its
     * value is non-empty.
     */
    public ResultInfo session;


    /**
     * Digests the string's bytes in the platform default charset and writes each byte as two
     * lowercase hex digits. For example, byte 0x0A gives "a", which is padded to "0a", and byte -1
     * masked with 0xff gives "ff". Any exception, including an unavailable algorithm or a null
     * input, is printed and the method returns "".
     */
    public String hexDigest(String plainText) {
        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance(XorDecoder.decode(new byte[]{}, 249));
            md.update(plainText.getBytes());
            byte b[] = md.digest();

            StringBuilder buf = new StringBuilder("");
            for (int offset = 0; offset < b.length; offset++) {
                String hex = Integer.toHexString(b[offset] & 0xff);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            str = buf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Static wrapper that requestRemote's anonymous thread uses to reach buildDeviceInfo on the
     * enclosing instance.
     */
    public static String deviceInfo(ReportClient r) {
        return r.buildDeviceInfo();
    }


    /**
     * Catching Throwable means a missing class and a linkage error both give false. When the class
     * is found, Class.forName also initializes it.
     */
    public static boolean isClassPresent(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs a fixed series of checks in order and stops at the first one that succeeds. Most of the
     * checks are class lookups through isClassPresent.
     */
    public static boolean hasKnownMarkers() {
        boolean found = isClassPresent(StringDecryptor.decrypt2(new byte[]{}, 249));
        if (!found) {
            found = isClassPresent(XorDecoder.decode(new byte[]{}, 53));
        }
        if (!found) {
            // Any non-empty meta-data value counts as a hit. This check needs AdBridge.instance()
            // to supply a context, and it runs only when the first two lookups fail.
            String metaValue = NetworkUtils.getMetaDataString(AdBridge.instance().getContext(), StringDecryptor.decrypt2(new byte[]{}, 195));
            if (!TextUtils.isEmpty(metaValue)) {
                found = true;
            }
        }
        if (!found) {
            found = isClassPresent(XorDecoder.decode(new byte[]{}, 217));
        }
        if (!found) {
            found = isClassPresent(StringDecryptor.decrypt2(new byte[]{}, 144));
        }
        if (!found) {
            found = isClassPresent(StringDecryptor.decrypt2(new byte[]{}, 237));
        }
        if (!found) {
            found = isClassPresent(XorDecoder.decode(new byte[]{}, 129));
        }
        if (!found) {
            found = isClassPresent(StringDecryptor.decrypt2(new byte[]{}, 193));
        }
        if (!found) {
            found = isClassPresent(StringDecryptor.decrypt2(new byte[]{}, 159));
        }
        return found;
    }




    /**
     * Called once per post request, on that request's worker thread, with the values gathered so
     * far or with their defaults.
     */
    public interface ResponseCallback {
        public void onResponse(int code, String message, int responseCode);
    }

    /**
     * Receives the reply body text and the HTTP code from requestRemote, on its worker thread.
     */
    public interface SendCallback {
        public void onSend(String body, int code);
    }

    /**
     * Creates the shared instance on the first call and returns that same object while the
     * instance field is unchanged.
     */
    public static ReportClient getInstance() {
        if (instance == null) {
            instance = new ReportClient();
        }
        return instance;
    }

    /**
     * The int is turned into a decimal string (5 becomes "5"), put into signed event parameters,
     * and sent with postJsonAsync.
     */
    public void postEvent(String event, int value, ResponseCallback responseCallback) {
        String url = StringDecryptor.decrypt2(new byte[]{}, 108);
        HashMap<String, String> maps = buildEventParams(event, value + "");
        postJsonAsync(url, maps, responseCallback);
    }

    /**
     * Joins fixed decoded strings with az results in a set order. requestRemote puts this text at
     * the start of its request body, so changing the order changes what the server receives.
     */
    public final String buildDeviceInfo() {
        String info = "";
        info = info + StringDecryptor.decrypt2(new byte[]{}, 163);
        info += az.CZoRunbW();
        info += XorDecoder.decode(new byte[]{}, 44);
        info += XorDecoder.decode(new byte[]{}, 194);
        info += az.kiln();
        info += StringDecryptor.decrypt2(new byte[]{}, 193);
        info += StringDecryptor.decrypt2(new byte[]{}, 197);
        info += az.vAhMWEbdYGcilqOKZMG();
        info += XorDecoder.decode(new byte[]{}, 244);
        info += XorDecoder.decode(new byte[]{}, 197);
        info += az.eZjbnWVDNdxToZCxQ();
        info += XorDecoder.decode(new byte[]{}, 223);
        info += StringDecryptor.decrypt2(new byte[]{}, 27);
        info += az.rDzcuB();
        info += XorDecoder.decode(new byte[]{}, 100);
        info += az.sSAOBCyGjRVSfx();
        info += StringDecryptor.decrypt2(new byte[]{}, 207);
        info += az.OpoDCSIFdSD();
        info += StringDecryptor.decrypt2(new byte[]{}, 29);
        info += az.wtvEQR();
        info += XorDecoder.decode(new byte[]{}, 107);
        info += az.HXwuwy();
        info += StringDecryptor.decrypt2(new byte[]{}, 8);
        info += az.FnAlfqXY();
        info += XorDecoder.decode(new byte[]{}, 242);
        return info;
    }

    /**
     * Returns at once and does the request on a new thread for each call. The full address is the
     * result of az.LnQrCEFDwyLAM followed by the caller's url.
     */
    public final void postJsonAsync(final String url, final HashMap<String, String> params, final ResponseCallback responseCallback) {
        final String serverUrl = az.LnQrCEFDwyLAM(XorDecoder.decode(new byte[]{}, 100), StringDecryptor.decrypt2(new byte[]{}, 185)) + url;
        new Thread(new Runnable() {
            public void run() {
                // Every value in the map starts as a string.
                JSONObject json = new JSONObject(params);

                try {
                    // When the key is present, its string value is replaced with an int. A
                    // non-numeric value throws NumberFormatException, which this catch does not
                    // handle, so the thread ends before sending and the callback never runs.
                    if (json.has(StringDecryptor.decrypt2(new byte[]{}, 51))) {
                        String ro = json.getString(StringDecryptor.decrypt2(new byte[]{}, 100));
                        json.remove(XorDecoder.decode(new byte[]{}, 13));
                        json.put(StringDecryptor.decrypt2(new byte[]{}, 14), Integer.parseInt(ro));
                        Log.v(XorDecoder.decode(new byte[]{}, 3), "" + ro);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppLog.info(XorDecoder.decode(new byte[]{}, 90), StringDecryptor.decrypt2(new byte[]{}, 78) + json.toString());
                // DataOutputStream.writeBytes keeps only the low eight bits of each char, so the
                // encoded text should contain only single-byte characters.
                String encodeString = StringCodec.encode(json.toString());

                HttpURLConnection conn = null;
                DataOutputStream out = null;
                BufferedReader reader = null;

                // These are the values the callback gets when the reply is not 200 or lacks the
                // matching fields.
                int code = 1;
                String message = XorDecoder.decode(new byte[]{}, 67);
                int status = 0;

                try {
                    URL url2 = new URL(serverUrl);
                    conn = (HttpURLConnection) url2.openConnection();
                    // Output must be enabled before getOutputStream can send the body, and caching
                    // is disabled so each report reaches the server.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(XorDecoder.decode(new byte[]{}, 57));
                    conn.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 104), XorDecoder.decode(new byte[]{}, 2));
                    conn.connect();

                    out = new DataOutputStream(conn.getOutputStream());
                    out.writeBytes(encodeString);
                    out.flush();


                    // Only a 200 reply is read. Any other code skips parsing and still reaches the
                    // normal tail, so the callback gets the defaults.
                    if (conn.getResponseCode() == 200) {

                        InputStream is = conn.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        String inputjson = builder.toString();

                        // The reply's lines are joined without newlines. A body that is not JSON
                        // throws here, before any field is read, and the Exception path reports
                        // the defaults.
                        JSONObject jsonObject = new JSONObject(inputjson);

                        if (jsonObject.has(XorDecoder.decode(new byte[]{}, 103))) {
                            code = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 26));
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 17))) {
                            message = jsonObject.getString(StringDecryptor.decrypt2(new byte[]{}, 194));
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 19))) {
                            status = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 44));
                            // The status is kept on the instance as well, so callers can read it
                            // later without a callback.
                            responseCode = status;
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 214))) {
                            delay = Math.abs(jsonObject.getInt(XorDecoder.decode(new byte[]{}, 55)));
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 205))) {
                            total = jsonObject.getInt(StringDecryptor.decrypt2(new byte[]{}, 66));
                        }

                        if (jsonObject.has(XorDecoder.decode(new byte[]{}, 37))) {
                            interval = jsonObject.getInt(StringDecryptor.decrypt2(new byte[]{}, 29));
                        }
                    }
                } catch (Exception e) {
                    // The error path disconnects, logs, calls the callback with whatever was
                    // parsed so far, and closes the streams. It then returns so the shared tail
                    // below does not run a second time. For example, if code and message parse but
                    // status is not an int, the callback gets those two values and status 0.
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }

                    AppLog.warn(XorDecoder.decode(new byte[]{}, 71), StringDecryptor.decrypt2(new byte[]{}, 207) + code + XorDecoder.decode(new byte[]{}, 62) + message + XorDecoder.decode(new byte[]{}, 126) + status + XorDecoder.decode(new byte[]{}, 252) + delay + StringDecryptor.decrypt2(new byte[]{}, 76) + ReportClient.this.total);

                    if (responseCallback != null) {
                        responseCallback.onResponse(code, message, status);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                } catch (Throwable e) {
                    // Errors are reported as well and then rethrown
                    if (conn != null) {
                        conn.disconnect();
                    }

                    AppLog.warn(XorDecoder.decode(new byte[]{}, 176), XorDecoder.decode(new byte[]{}, 224) + code + XorDecoder.decode(new byte[]{}, 142) + message + XorDecoder.decode(new byte[]{}, 175) + status + XorDecoder.decode(new byte[]{}, 76) + delay + XorDecoder.decode(new byte[]{}, 126) + ReportClient.this.total);

                    if (responseCallback != null) {
                        responseCallback.onResponse(code, message, status);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Only Error and other non-Exception throwables get here, because Exception is
                    // caught first. The callback has already run, and rethrowing ends the worker
                    // thread.
                    throw e;
                }

                // Normal tail, reached after a 200 reply is parsed or after a non-200 reply is
                // skipped.
                if (conn != null) {
                    conn.disconnect();
                }

                AppLog.warn(XorDecoder.decode(new byte[]{}, 20), XorDecoder.decode(new byte[]{}, 91) + code + XorDecoder.decode(new byte[]{}, 231) + message + XorDecoder.decode(new byte[]{}, 225) + status + StringDecryptor.decrypt2(new byte[]{}, 110) + delay + StringDecryptor.decrypt2(new byte[]{}, 70) + ReportClient.this.total);

                if (responseCallback != null) {
                    responseCallback.onResponse(code, message, status);
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Works the same way as postJsonAsync, but it uses its own URL prefix and writes the JSON text
     * as raw bytes instead of passing it through StringCodec.
     */
    public final void postFormAsync(final String url, final HashMap<String, String> params, final ResponseCallback responseCallback) {
        final String serverUrl = az.LnQrCEFDwyLAM(StringDecryptor.decrypt2(new byte[]{}, 53), StringDecryptor.decrypt2(new byte[]{}, 92)) + url;

        new Thread(new Runnable() {
            public void run() {
                JSONObject json = new JSONObject(params);
                try {
                    // Converts the same kind of field to an int; a non-numeric value ends the
                    // thread before sending, as in postJsonAsync.
                    if (json.has(XorDecoder.decode(new byte[]{}, 234))) {
                        String ro = json.getString(StringDecryptor.decrypt2(new byte[]{}, 161));
                        json.remove(StringDecryptor.decrypt2(new byte[]{}, 119));
                        json.put(XorDecoder.decode(new byte[]{}, 235), Integer.parseInt(ro));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 126), StringDecryptor.decrypt2(new byte[]{}, 97) + json.toString());
                HttpURLConnection conn = null;
                DataOutputStream out = null;

                BufferedReader reader = null;

                int code = 1;
                String message = XorDecoder.decode(new byte[]{}, 221);
                int status = 0;

                try {
                    URL url2 = new URL(serverUrl);
                    conn = (HttpURLConnection) url2.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod(StringDecryptor.decrypt2(new byte[]{}, 137));
                    conn.setRequestProperty(StringDecryptor.decrypt2(new byte[]{}, 139), XorDecoder.decode(new byte[]{}, 116));
                    conn.connect();

                    out = new DataOutputStream(conn.getOutputStream());
                    // getBytes uses the platform default charset, so multi-byte characters are
                    // kept, unlike writeBytes.
                    byte[] str = json.toString().getBytes();
                    out.write(str);
                    out.flush();

                    // A non-200 reply leaves code, message and status at their defaults for the
                    // callback.
                    if (conn.getResponseCode() == 200) {


                        InputStream is = conn.getInputStream();
                        reader = new BufferedReader(new InputStreamReader(is));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        String inputjson = builder.toString();
                        JSONObject jsonObject = new JSONObject(inputjson);

                        if (jsonObject.has(XorDecoder.decode(new byte[]{}, 245))) {
                            code = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 87));
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 106))) {
                            message = jsonObject.getString(StringDecryptor.decrypt2(new byte[]{}, 56));
                        }

                        if (jsonObject.has(XorDecoder.decode(new byte[]{}, 177))) {
                            status = jsonObject.getInt(StringDecryptor.decrypt2(new byte[]{}, 175));
                            responseCode = status;
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 27))) {
                            delay = Math.abs(jsonObject.getInt(XorDecoder.decode(new byte[]{}, 122)));
                        }

                        if (jsonObject.has(XorDecoder.decode(new byte[]{}, 238))) {
                            total = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 227));
                        }

                        if (jsonObject.has(StringDecryptor.decrypt2(new byte[]{}, 118))) {
                            interval = jsonObject.getInt(XorDecoder.decode(new byte[]{}, 135));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                    AppLog.warn(StringDecryptor.decrypt2(new byte[]{}, 6), StringDecryptor.decrypt2(new byte[]{}, 74) + code + XorDecoder.decode(new byte[]{}, 16) + message + StringDecryptor.decrypt2(new byte[]{}, 196) + status + XorDecoder.decode(new byte[]{}, 12) + delay + StringDecryptor.decrypt2(new byte[]{}, 64) + ReportClient.this.total);

                    if (responseCallback != null) {
                        responseCallback.onResponse(code, message, status);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    return;
                } catch (Throwable e) {
                    // Errors are reported as well and then rethrown
                    if (conn != null) {
                        conn.disconnect();
                    }
                    AppLog.warn(XorDecoder.decode(new byte[]{}, 24), XorDecoder.decode(new byte[]{}, 209) + code + StringDecryptor.decrypt2(new byte[]{}, 189) + message + StringDecryptor.decrypt2(new byte[]{}, 201) + status + StringDecryptor.decrypt2(new byte[]{}, 84) + delay + XorDecoder.decode(new byte[]{}, 136) + ReportClient.this.total);

                    if (responseCallback != null) {
                        responseCallback.onResponse(code, message, status);
                    }

                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    throw e;
                }

                // Normal tail: disconnect, log, and one callback, and then the streams are closed.
                if (conn != null) {
                    conn.disconnect();
                }
                AppLog.warn(XorDecoder.decode(new byte[]{}, 146), XorDecoder.decode(new byte[]{}, 79) + code + XorDecoder.decode(new byte[]{}, 20) + message + XorDecoder.decode(new byte[]{}, 62) + status + XorDecoder.decode(new byte[]{}, 235) + delay + StringDecryptor.decrypt2(new byte[]{}, 32) + ReportClient.this.total);

                if (responseCallback != null) {
                    responseCallback.onResponse(code, message, status);
                }

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * Builds a GET address from az.LnQrCEFDwyLAM and the StringCodec-encoded body, and runs it on
     * a new thread. The body is buildDeviceInfo text, a separator, first, another separator,
     * second and a suffix. A null first or second is joined as the text "null". Nothing here
     * catches exceptions, so a failure in any step ends the thread without calling sendCallback.
     */
    public void requestRemote(final String first, final String second, final SendCallback sendCallback) {
        new Thread() {
            public void run() {


                String api = az.LnQrCEFDwyLAM(StringDecryptor.decrypt2(new byte[]{}, 232), StringDecryptor.decrypt2(new byte[]{}, 59));

                String body = deviceInfo(ReportClient.this) + XorDecoder.decode(new byte[]{}, 189);

                body = body + first + XorDecoder.decode(new byte[]{}, 199);
                body = body + second;
                String encodeString = body + StringDecryptor.decrypt2(new byte[]{}, 71);
                encodeString = api + StringDecryptor.decrypt2(new byte[]{}, 114) + StringCodec.encode(encodeString);

                HttpResponse response = new HttpApi().get(encodeString);
                int code = response.getCode();
                // Runs after every completed request, whatever its code.
                EventReporter.reportEvent(XorDecoder.decode(new byte[]{}, 202));
                String body1 = response.getBodyText();

                if (sendCallback != null) {
                    sendCallback.onSend(body1, code);
                }

                AppLog.info(StringDecryptor.decrypt2(new byte[]{}, 225), XorDecoder.decode(new byte[]{}, 207) + body1);
            }
        }.start();
    }


    /**
     * Returns a new map on each call, so callers can add entries without affecting one another. It
     * holds seven values from az, one entry with an empty value, and appId when that is non-empty.
     */
    public final HashMap<String, String> baseParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 131), az.eZjbnWVDNdxToZCxQ());
        params.put(XorDecoder.decode(new byte[]{}, 43), az.kiln());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 242), az.CZoRunbW());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 148), az.vAhMWEbdYGcilqOKZMG());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 243), az.rDzcuB());
        params.put(XorDecoder.decode(new byte[]{}, 141), az.FnAlfqXY());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 255), az.HXwuwy());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 224), "");
        if (appId != null && appId.length() > 0) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 151), appId);
        }
        return params;
    }

    /**
     * deviceId is always put, even when it is null or empty, while userId and extra are put only
     * when non-empty. The signature is computed before its own entry is added, so it never covers
     * itself.
     */
    public final HashMap<String, String> buildParams(String deviceId, String userId, String extra) {
        HashMap<String, String> params = baseParams();
        params.put(XorDecoder.decode(new byte[]{}, 141), deviceId);
        if (userId != null && userId.length() > 0) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 71), userId);
        }
        if (extra != null && extra.length() > 0) {
            params.put(XorDecoder.decode(new byte[]{}, 126), extra);
        }
        params.put(StringDecryptor.decrypt2(new byte[]{}, 231), signParams(params));
        return params;
    }

    /**
     * Turns a missing key or a null value into "", so that key adds nothing to the signature text.
     */
    public final String getParamOrEmpty(HashMap<String, String> params, String key) {
        return params.get(key) != null ? params.get(key) : "";
    }

    /**
     * Joins the values of fixed keys in a fixed order, adds signKey, and hashes the result. Keys
     * read with params.get add the text "null" when they are missing, while keys read through
     * getParamOrEmpty add nothing. For example, "a" followed by a missing get-key gives "anull",
     * but a missing getParamOrEmpty key leaves "a". Changing the order or the helper changes the
     * digest for the same input. If hexDigest fails, the signature is "".
     */
    public final String signParams(HashMap<String, String> params) {
        String tempSign = "";
        tempSign = tempSign + params.get(StringDecryptor.decrypt2(new byte[]{}, 32));
        tempSign = tempSign + params.get(StringDecryptor.decrypt2(new byte[]{}, 133));
        tempSign = tempSign + params.get(StringDecryptor.decrypt2(new byte[]{}, 126));
        tempSign = tempSign + params.get(XorDecoder.decode(new byte[]{}, 8));
        tempSign = tempSign + getParamOrEmpty(params, StringDecryptor.decrypt2(new byte[]{}, 32));
        tempSign = tempSign + getParamOrEmpty(params, XorDecoder.decode(new byte[]{}, 69));
        tempSign = tempSign + getParamOrEmpty(params, XorDecoder.decode(new byte[]{}, 111));
        tempSign = tempSign + getParamOrEmpty(params, StringDecryptor.decrypt2(new byte[]{}, 240));
        tempSign = tempSign + params.get(StringDecryptor.decrypt2(new byte[]{}, 213));
        tempSign = tempSign + getParamOrEmpty(params, XorDecoder.decode(new byte[]{}, 204));
        tempSign = tempSign + getParamOrEmpty(params, XorDecoder.decode(new byte[]{}, 34));
        tempSign = tempSign + signKey;
        // hexDigest already writes lowercase hex, so toLowerCase leaves the text unchanged.
        return this.hexDigest(tempSign).toLowerCase();
    }


    /**
     * The appId argument is copied into the field before buildParams runs, because baseParams
     * reads the field. userId is passed as "" and is therefore left out.
     */
    public void reportInstall(String appId, String deviceId, String extra, ResponseCallback responseCallback) {
        this.appId = appId;
        String url = XorDecoder.decode(new byte[]{}, 226);
        postJsonAsync(url, buildParams(deviceId, "", extra), responseCallback);
    }

    /**
     * Adds count to total before sending, and int overflow wraps around. A reply that carries a
     * total replaces this sum later, on the worker thread.
     */
    public void reportCount(int count, final ResponseCallback responseCallback) {
        total += count;
        postEvent(XorDecoder.decode(new byte[]{}, 17), count, responseCallback);
    }

    /**
     * Both userId and extra are empty, so the map holds only the base values, deviceId and the
     * signature.
     */
    public void reportLaunch(String appId, String deviceId, final ResponseCallback responseCallback) {
        this.appId = appId;
        String url = StringDecryptor.decrypt2(new byte[]{}, 77);
        postJsonAsync(url, buildParams(deviceId, "", ""), responseCallback);
    }

    /**
     * The only report method that uses postFormAsync, so its body is raw JSON rather than
     * StringCodec output.
     */
    public void reportEvent(String appId, String deviceId, String userId, String extra, ResponseCallback responseCallback) {
        this.appId = appId;
        String url = XorDecoder.decode(new byte[]{}, 96);
        postFormAsync(url, buildParams(deviceId, userId, extra), responseCallback);
    }

    /**
     * Both the event and value entries are added only when event is non-empty. value is stored as
     * given, even when it is empty. The signature is then computed over the result.
     */
    public final HashMap<String, String> buildEventParams(String event, String value) {
        HashMap<String, String> params = baseParams();
        if (event != null && event.length() > 0) {
            params.put(StringDecryptor.decrypt2(new byte[]{}, 166), event);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 173), value);
        }
        params.put(XorDecoder.decode(new byte[]{}, 197), signParams(params));
        return params;
    }


    /**
     * Duplicates, judged by equals, are not added again. When a session with a non-empty value
     * already exists, setSession is run again, which notifies and removes every registered
     * listener, not only the new one.
     */
    public void addListener(ErrorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (this.session != null && !TextUtils.isEmpty(this.session.getValue())) {
            setSession(this.session);
        }
    }


    /**
     * Each non-null listener is called with the session value, or with "" when the session or its
     * value is null, and is then removed, so each listener is notified only once. For example,
     * with value "x" and listeners A and B, both get onError("x") and the list ends up empty. Null
     * entries are skipped and stay in the list.
     */
    public void setSession(ResultInfo resultInfo) {
        this.session = resultInfo;

        for (ErrorListener listener : listeners) {

            if (listener == null) {
                continue;
            }

            String result = "";

            if (this.session != null) {
                result = this.session.getValue();
            }

            if (result == null) {
                result = "";
            }

            listener.onError(result);
            listeners.remove(listener);
        }
    }
}
