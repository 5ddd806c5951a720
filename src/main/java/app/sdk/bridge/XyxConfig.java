package app.sdk.bridge;

import android.text.TextUtils;

import app.log.AppLog;
import app.manifest.xml.SplashManager;
import app.net.http.client.HttpApi;
import app.net.http.client.HttpClientManager;
import app.net.http.client.HttpResponse;

/**
 * The union (mini-game) config: its text from the app's config (SplashManager's config map, xyxConfig), the
 * callback that hears the union's sign-in info and products, and the report of a promoted game's click, which
 * requests the click's tracking url.
 */
public class XyxConfig {

    private static final String TAG = "XyxConfig";
    private static final XyxConfig INSTANCE = new XyxConfig();

    private Callback callback;

    public interface Callback {
        void onSetInfo(int result, String resultJson);

        void onSetProduct(int result, String resultJson);
    }

    public static XyxConfig getInstance() {
        return INSTANCE;
    }

    public String getConfigString() {
        return SplashManager.getInstance().getConfigOrEmpty("xyxConfig");
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** A successful click is counted at its tracking url. */
    public void reportExposure(boolean result, final String turl) {
        if (!result || TextUtils.isEmpty(turl)) {
            AppLog.info(TAG, "exposure not reported: " + result + " " + turl);
            return;
        }
        HttpClientManager.getInstance().enqueueGet(turl, null, new HttpApi.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                AppLog.info(TAG, "exposure " + turl + ": " + response.getCode());
            }
        }, "");
    }
}
