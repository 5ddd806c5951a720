/*
 * Detects whether the current network intercepts plain HTTP traffic, as a captive portal would, by
 * fetching a probe URL and looking at the reply. A caller uses isPortal or startCheckIfIdle, which
 * go through startCheck, then runProbe, probeUrl, openConnection, readResponse and handleRedirect.
 * The outcome is kept in mState together with the network name it was measured on (mSsid). Waiting
 * callers and the worker that finishes the check share mLock. The class has two singletons, built
 * with modes 1 and 2, and each keeps its own state and probe URL.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.log.AppLog;
import com.vivo.ic.dm.network.HttpFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Each instance keeps its mode, which is passed to HttpFactory when connections are made and also
 * chooses whether runProbe checks the network type.
 */
public class NetworkPortalChecker {
    /**
     * mState starts at STATE_IDLE, becomes STATE_RUNNING in startCheck, and is then set to
     * STATE_FAILED or STATE_SUCCESS by the worker; nothing here moves it back to STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;

    public static final int STATUS_NONE = 0;
    public static final int MAX_REDIRECTS = 7;
    /**
     * Used as both the connect and the read timeout, so one probe request can block for roughly
     * twelve seconds at most.
     */
    private static final int CONNECT_TIMEOUT_MS = 6000;
    private static final int DEFAULT_LIMIT = 6;

    private int mMode;
    private static NetworkPortalChecker sInstance;
    private static NetworkPortalChecker sBackupInstance;

    /**
     * The worker in startCheck notifies on this monitor after it publishes a result, and isPortal
     * waits on it.
     */
    private final Object mLock = new Object();
    private static final int MAX_ATTEMPTS = 3;

    /**
     * Volatile because the worker thread writes it while other threads read it outside the lock,
     * for example in startCheck and startCheckIfIdle.
     */
    private volatile int mState = STATE_IDLE;
    /**
     * Holds the network name (Wi-Fi SSID or SIM operator digits) seen when the last check
     * finished, so isPortal can tell whether the network has changed.
     */
    private String mSsid = null;
    private static final String[] PORTAL_PATTERNS = {};
    /**
     * Stays null until it is resolved. An empty string marks "no probe URL available", and
     * runProbe then returns false at once.
     */
    public String mPortalUrl = null;

    public static final String DEFAULT_PROBE_URL =
            StringDecryptor.decrypt2(
                    new byte[]{}
                    , 160);

    private static final String PORTAL_CONFIG_KEY =
            StringDecryptor.decrypt2(new byte[]{}
                    , 50);

    private static final String SECONDARY_KEY =
            StringDecryptor.decrypt2(new byte[]{}
                    , 2);

    /**
     * Chooses the probe URL from a system property. Any value other than one particular string
     * fixes mPortalUrl now; otherwise mPortalUrl stays null and runProbe builds it later from
     * ConfigStore.
     */
    private NetworkPortalChecker(int mode) {
        mMode = mode;
        String url =
                getPropertyOrDefault(StringDecryptor.decrypt2(
                        new byte[]{}
                        , 103),
                        StringDecryptor.decrypt2(new byte[]{}
                                , 76));
        // When the property is missing, getPropertyOrDefault returns the default, and that default
        // is what gets compared here.
        if (!url.equals(StringDecryptor.decrypt2(
                new byte[]{}
                , 252))) {
            mPortalUrl = StringDecryptor.decrypt2(
                    new byte[]{}
                    , 38);
        }
    }

    /**
     * Lazy singleton with double-checked locking. This instance uses mode 1, so runProbe checks
     * the network type before it probes.
     */
    public static NetworkPortalChecker getInstance() {
        if (sInstance == null) {
            synchronized (NetworkPortalChecker.class) {
                if (sInstance == null) {
                    sInstance = new NetworkPortalChecker(1);
                }
            }
        }
        return sInstance;
    }

    /**
     * A second, independent singleton in mode 2. runProbe skips the network-type check for it, and
     * it has its own state, lock and probe URL.
     */
    public static NetworkPortalChecker getBackupInstance() {
        if (sBackupInstance == null) {
            synchronized (NetworkPortalChecker.class) {
                if (sBackupInstance == null) {
                    sBackupInstance = new NetworkPortalChecker(2);
                }
            }
        }
        return sBackupInstance;
    }

    /**
     * Reads a value through reflection by looking up a class and calling one of its static
     * String-argument methods. Any Throwable along the way, or a null or empty result, yields
     * defaultValue.
     */
    private static String getPropertyOrDefault(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c =
                    Class.forName(StringDecryptor.decrypt2(
                            new byte[]{}
                            , 43));
            Method get =
                    c.getMethod(XorDecoder.decode(new byte[]{}
                            , 118), String.class);
            // The receiver is null because the method is called as a static method.
            value = (String) (get.invoke(null, key));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Returns the SSID only when the active network is Wi-Fi. It returns null for no context, no
     * service, no active network, a non-Wi-Fi network, missing connection info, or any exception.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(XorDecoder.decode(new byte[]{}
                                    , 33));
            if (null == cm) {
                return null;
            }
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            // A null NetworkInfo means no active network, and that is handled the same as a
            // non-Wi-Fi connection.
            if (netInfo != null && ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                WifiManager wifiManager =
                        (WifiManager) context.getApplicationContext()
                                .getSystemService(XorDecoder.decode(new byte[]{}
                                        , 78));
                if (null == wifiManager) {
                    return null;
                }
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (null == wifiInfo) {
                    return null;
                }
                String ssid = wifiInfo.getSSID();
                return ssid;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds a network name from the SIM operator code. It returns "0" when there is no
     * TelephonyManager, when the code is null or shorter than five characters, or when parsing
     * fails, and it returns null only if the outer lookup throws.
     */
    private String getSimMccMnc(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm =
                    (TelephonyManager) context
                            .getSystemService(XorDecoder.decode(new byte[]{}
                                    , 94));
            if (tm == null) {
                return String.valueOf(0);
            }
            String operator = tm.getSimOperator();

            if (operator == null || operator.length() < 5) {
                return String.valueOf(0);
            }

            StringBuilder mccMnc = new StringBuilder();
            try {
                int len = operator.length();
                // Only the first six characters are examined, which is enough for a three-digit
                // MCC plus a MNC of up to three digits.
                if (len > 6) {
                    len = 6;
                }

                // Non-digits before the first digit are skipped, and the first non-digit after
                // that ends the scan. For example, a seven-character code "310260x" is cut to
                // "310260", and " 46001" gives "46001".
                for (int i = 0; i < len; i++) {
                    if (!Character.isDigit(operator.charAt(i))) {
                        if (mccMnc.length() > 0) {
                            break;
                        }
                    } else {
                        mccMnc.append(operator.charAt(i));
                    }
                }
                return mccMnc.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Wi-Fi networks are identified by SSID. When there is no SSID, the SIM operator digits are
     * used, so the name can also be "0" or null.
     */
    private String getNetworkName(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            ssid = getSimMccMnc(context);
        }
        return ssid;
    }

    /**
     * Because mState never returns to STATE_IDLE, this can start at most one check in the life of
     * the instance. After that it does nothing.
     */
    public void startCheckIfIdle(Context context) {
        if (mState == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns true only if the latest finished check left STATE_SUCCESS. On the main thread it may
     * block for up to five seconds while a background check runs.
     */
    public boolean isPortal(Context context) {
        boolean portal = false;

        String ssid = getNetworkName(context);

        // A new check is skipped only when the network name matches the one from the last finished
        // check and that check ended in STATE_FAILED. Every other case starts one, including a
        // repeat on the same network after STATE_SUCCESS.
        if (mSsid == null || !mSsid.equals(ssid) || mState != STATE_FAILED) {
            startCheck(context);

            synchronized (mLock) {
                // Off the main thread, startCheck has already run the probe inline, so the state
                // is final and no wait happens. On the main thread the probe is posted to a
                // worker, and this waits until it calls notifyAll or the 5000 ms run out.
                if (mState != STATE_FAILED && mState != STATE_SUCCESS) {
                    try {
                        mLock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // After a timeout the state may still be STATE_RUNNING, and that reads as false.
        portal = (mState == STATE_SUCCESS);

        return portal;
    }

    /**
     * 网络重定向状态
     */
    public static class RedirectState {
        /**
         * Relative Location headers are resolved against this first URL, not against currentUrl.
         */
        public String originalUrl;
        public String currentUrl;
        /**
         * Counts redirects that were followed. handleRedirect stops following once it reaches
         * MAX_REDIRECTS.
         */
        public int redirectCount;
    }

    /**
     * 重定向信号
     */
    public static class RedirectSignal extends Throwable {
    }

    /**
     * Resolves the probe URL on first use, then probes it, subject to the network type unless mode
     * is 2.
     */
    private  boolean runProbe(Context context, int mode) {
        if (mPortalUrl == null) {
            String url = ConfigStore.getInstance()
                    .getString(StringDecryptor.decrypt2(
                            new byte[]{}
                            , 50), null);
            // With no configured value, mPortalUrl becomes empty. That empty value is kept, so
            // this instance never reads ConfigStore again and every later probe returns false.
            if (url == null) {
                mPortalUrl = "";
            } else {
                // The configured value is wrapped between a fixed prefix and a fixed suffix to
                // form the full URL.
                mPortalUrl = XorDecoder.decode(new byte[]{}
                        , 1)
                        + url
                        + StringDecryptor.decrypt2(
                            new byte[]{}
                            , 254);
            }
        }

        if (TextUtils.isEmpty(mPortalUrl)) {
            return false;
        }


        // mode 2 probes without checking the active network type
        if (mode == 2) {
            return probeUrl(mode);
        }

        ConnectivityManager cm =
                (ConnectivityManager) context
                        .getSystemService(XorDecoder.decode(new byte[]{}
                                , 67));
        NetworkInfo info = cm.getActiveNetworkInfo();


        // A mobile data connection is never probed and counts as no portal.
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return false;
        }

        // Only a Wi-Fi network in the CONNECTED state is probed. No active network, or any other
        // type or state, gives false.
        if (info != null && info.getState() == NetworkInfo.State.CONNECTED && info.getType() ==
                ConnectivityManager.TYPE_WIFI) {
            return probeUrl(mode);
        }

        return false;
    }

    /**
     * 检测 URL
     *
     * @param mode 模式
     * @return 是否成功
     */
    private boolean probeUrl(int mode) {
        boolean explicitlyMetered = false;
        RedirectState jumpState = new RedirectState();
        jumpState.currentUrl = mPortalUrl;
        jumpState.originalUrl = mPortalUrl;

        boolean done = false;
        int pingCount = 0;
        // Each redirect and each timeout uses one of ten passes. A timeout also ends the loop once
        // pingCount reaches MAX_ATTEMPTS, and timeouts and redirects share that count. For
        // example, two redirects followed by a timeout make pingCount 3, which stops the probe.
        while (pingCount < 10 && !done) {
            HttpURLConnection connection = null;
            try {
                connection = openConnection(jumpState.currentUrl, mode);
                // HttpFactory may return no connection, and that ends the probe as no portal.
                if (connection == null) {
                    return false;
                }
                explicitlyMetered = readResponse(jumpState, connection);
                done = true;
            } catch (RedirectSignal r) {
                AppLog.i(StringDecryptor.decrypt2(
                        new byte[]{}
                        , 8), XorDecoder.decode(new byte[]{}
                        , 224) + pingCount);
                pingCount++;
            } catch (SocketTimeoutException ste) {
                AppLog.i(StringDecryptor.decrypt2(
                        new byte[]{}
                        , 133), StringDecryptor.decrypt2(
                        new byte[]{}
                        , 99) + pingCount);
                pingCount++;
                if (pingCount >= MAX_ATTEMPTS) {
                    done = true;
                    explicitlyMetered = false;
                }
            } catch (Exception e) {
                AppLog.i(XorDecoder.decode(new byte[]{}
                        , 21), XorDecoder.decode(new byte[]{}
                        , 15) + e);
                e.printStackTrace();
                break;
            } finally {
                // Runs on every pass, including a redirect, so each connection is released before
                // the next one is opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        AppLog.i(StringDecryptor.decrypt2(
                new byte[]{}
                , 85), XorDecoder.decode(new byte[]{}
                , 142)
                + explicitlyMetered + StringDecryptor.decrypt2(
                new byte[]{}
                , 128) + mMode);
        return explicitlyMetered ? true : false;
    }


    /**
     * 打开连接
     */
    private HttpURLConnection openConnection(String url, int mode) throws IOException {
        // Only creates and configures the connection. The network request starts later, when
        // readResponse calls getResponseCode.
        HttpURLConnection conn =
                (HttpURLConnection) HttpFactory.getInstance().createConnection(
                        new URL(url), null,
                        mode);
        if (conn == null) {
            return null;
        }
        // Both timeouts use the same value, so either phase can raise SocketTimeoutException.
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        conn.setReadTimeout(CONNECT_TIMEOUT_MS);
        conn.setRequestProperty(XorDecoder.decode(new byte[]{}
                , 116)
                , XorDecoder.decode(new byte[]{}
                        , 199));

        conn.setRequestProperty(StringDecryptor.decrypt2(
                new byte[]{}
                , 207), StringDecryptor.decrypt2(
                new byte[]{}
                , 191));
        conn.setDoOutput(true);
        conn.setDoInput(true);

        return conn;
    }

    /**
     * 读取响应数据
     */
    private boolean readResponse(RedirectState jumpState, HttpURLConnection conn) throws
            RedirectSignal {
        int httpResponseCode;
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        try {
            httpResponseCode = conn.getResponseCode();
            AppLog.d(XorDecoder.decode(new byte[]{}
                    , 78), XorDecoder.decode(new byte[]{}
                    , 131)
                    + httpResponseCode);
            // A 200 or 204 response counts as a portal only if the body matches a pattern.
            // Redirect codes are followed through handleRedirect, and any other code returns
            // false.
            switch (httpResponseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_NO_CONTENT:
                    inputStream = conn.getInputStream();
                    // Lines are appended without separators, so a pattern cannot depend on line
                    // breaks in the body.
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream,
                            XorDecoder.decode(new byte[]{}
                                    , 168)));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    String respText = response.toString();
                    AppLog.d(StringDecryptor.decrypt2(
                            new byte[]{}
                            , 234), XorDecoder.decode(new byte[]{}
                            , 78) + respText);
                    boolean hasContent = false;
                    if (!TextUtils.isEmpty(respText)) {
                        // Each pattern is compiled case-insensitively, and the first one found
                        // anywhere in the body decides the result.
                        for (String pattern : PORTAL_PATTERNS) {
                            Pattern regexPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                            Matcher matcher = regexPattern.matcher(respText);
                            if (matcher.find()) {
                                AppLog.d(XorDecoder.decode(new byte[]{}
                                        , 54), StringDecryptor.decrypt2(
                                        new byte[]{}
                                        , 113) + matcher.group());
                                hasContent = true;
                                break;
                            }
                        }
                    }
                    if (hasContent)
                        return true;
                    // A 200 or 204 body with no match leaves the switch and returns false at the
                    // end of the method.
                    break;
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                case 307://HTTP_TEMP_REDIRECT
                    // There is no break here on purpose. If handleRedirect returns without
                    // throwing (limit reached, no Location header, or a bad URI), control falls
                    // into default and returns false.
                    handleRedirect(jumpState, conn, httpResponseCode);
                default:
                    return false;
            }
        } catch (SSLPeerUnverifiedException spuv) {
            AppLog.i(XorDecoder.decode(new byte[]{}, 187),  StringDecryptor.decrypt2(
                    new byte[]{}
                    , 155) + spuv);
            // an unverified SSL peer counts as a positive result
            return true;
        } catch (IOException io) {
            // This also catches SocketTimeoutException from getResponseCode, because it is an
            // IOException, and that case gives false here instead of reaching probeUrl's timeout
            // handler.
            AppLog.i(XorDecoder.decode(new byte[]{}, 140), XorDecoder.decode(new byte[]{}
                    , 235) + io);
            io.printStackTrace();
        } finally {
            // The stream and the reader are closed separately, and a failure on one does not stop
            // the other from being closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 处理重定向
     *
     * @param jumpState 跳转状态
     * @param conn      连接
     * @param code      代码
     */
    private void handleRedirect(RedirectState jumpState, HttpURLConnection conn, int code)
            throws RedirectSignal {
        AppLog.i(StringDecryptor.decrypt2(
                new byte[]{}
                , 0), XorDecoder.decode(new byte[]{}
                , 56)
                + code);
        // Once MAX_REDIRECTS redirects have been followed, this returns quietly and readResponse
        // reports false.
        if (jumpState.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        // A redirect without a Location header cannot be followed and ends the probe as no portal.
        String loc =
                conn.getHeaderField(StringDecryptor.decrypt2(
                        new byte[]{}
                        , 82));
        if (TextUtils.isEmpty(loc)) {
            return;
        }
        AppLog.d(XorDecoder.decode(new byte[]{}
                , 127), StringDecryptor.decrypt2(
                new byte[]{}
                , 99) + loc);
        try {
            // URI.resolve keeps an absolute Location as given. A relative one takes its scheme and
            // host from originalUrl.
            URI newLocation = new URI(jumpState.originalUrl).resolve(new URI(loc));
            loc = newLocation.toString();
        } catch (URISyntaxException e) {
            AppLog.d(XorDecoder.decode(new byte[]{}
                    , 63), XorDecoder.decode(new byte[]{}
                    , 206)
                    + loc + XorDecoder.decode(new byte[]{}
                    , 218) + jumpState.originalUrl);
            return;
        }
        // The state is updated before throwing, so probeUrl's next pass opens the new URL.
        jumpState.redirectCount++;
        jumpState.currentUrl = loc;
        throw new RedirectSignal();
    }

    /**
     * Static accessors that the anonymous Runnable in startCheck uses to read and write this
     * instance's private fields.
     */
    public static int setState(NetworkPortalChecker networkPortalChecker, int
            state) {
        networkPortalChecker.mState = state;
        return state;
    }

    public static String setSsid(NetworkPortalChecker networkPortalChecker,
                                  String ssid) {
        networkPortalChecker.mSsid = ssid;
        return ssid;
    }

    public static String getNetworkId(NetworkPortalChecker networkPortalChecker,
                                       Context context) {
        String networkId = networkPortalChecker.getNetworkName(context);
        return networkId;
    }

    public static int getState(NetworkPortalChecker networkPortalChecker) {
        int state = networkPortalChecker.mState;
        return state;
    }

    public static String getSsid(NetworkPortalChecker networkPortalChecker) {
        String string = networkPortalChecker.mSsid;
        return string;
    }

    public static Object getLock(NetworkPortalChecker networkPortalChecker) {
        Object lock = networkPortalChecker.mLock;
        return lock;
    }

    public static int getMode(NetworkPortalChecker networkPortalChecker) {
        int mode = networkPortalChecker.mMode;
        return mode;
    }

    /**
     * Runs the probe synchronously on the calling thread and returns whether a portal was
     * detected.
     */
    public static boolean checkPortal(NetworkPortalChecker networkPortalChecker,
                                       Context context,
                                       int mode) {
        boolean portal = networkPortalChecker.runProbe(context, mode);
        return portal;
    }

    public void startCheck(Context context) {
        // A check that is already running is not started again. Callers in isPortal then wait on
        // that check's result through mLock.
        if (mState == STATE_RUNNING) {
            AppLog.i(StringDecryptor.decrypt2(
                    new byte[]{}
                    , 67), XorDecoder.decode(new byte[]{}
                    , 87)
                    + mMode);
            return;
        }

        // STATE_RUNNING is set before the worker starts, so isPortal sees a state that is not
        // final and waits for the notify.
        mState = STATE_RUNNING;

        Runnable netCheck = new Runnable() {
            @Override
            public void run() {
                // The network is probed first. The name is read only after the result is known, so
                // mSsid describes the network at the end of the check.
                boolean portal = checkPortal(NetworkPortalChecker.this, context, getMode(NetworkPortalChecker.this));

                // The state and the name are published under the lock that isPortal waits on, so a
                // waiter always sees both together.
                synchronized (getLock(NetworkPortalChecker.this)) {
                    setState(NetworkPortalChecker.this, portal ? STATE_SUCCESS : STATE_FAILED);
                    setSsid(NetworkPortalChecker.this, getNetworkId(NetworkPortalChecker.this, context));
                    AppLog.i(XorDecoder.decode(new byte[]{}
                            , 21), XorDecoder.decode(new byte[]{}
                            , 54) + getSsid(NetworkPortalChecker.this) + StringDecryptor.decrypt2(
                            new byte[]{}
                            , 130) + getState(NetworkPortalChecker.this));
                    // Wakes every thread blocked in isPortal, including threads waiting on the
                    // same instance from other callers.
                    getLock(NetworkPortalChecker.this).notifyAll();
                }
            }
        };

        // On the main thread the probe is handed to ThreadManager, because Android does not allow
        // network I/O on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(netCheck, XorDecoder.decode(new byte[]{}
                    , 17));
        } else {
            // Any other thread runs the probe inline, so startCheck returns only after the state
            // is final.
            netCheck.run();
        }
    }
}
