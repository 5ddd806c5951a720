package ad.core.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlCommandHandler implements ScriptLoader {
    public final VideoController bridge;

    public HtmlCommandHandler(VideoController bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean load(JsCallback callback, String scheme) {
        Uri uri = Uri.parse(scheme);
        String commandName = uri.getHost();

        JSONObject args = null;
        try {
            String argsQueryString = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(argsQueryString)) {
                args = new JSONObject(argsQueryString);
            }
        } catch (Exception e) {
            Logger.logError("HtmlBasedWebViewCommandHandler", "", "args parse failed", e);
            return true;
        }
        if (args == null) return true;

        String callbackId = null;
        try {
            callbackId = args.getString("__callbackId");
        } catch (JSONException e) {
            // ignore
        }

        String result = null;

        switch (commandName) {
            case "loadAdInfo":
                result = bridge.getUrl();
                if (result == null) return true;
                break;
            case "sendRequest":
                String sendRequestUrl;
                try {
                    sendRequestUrl = args.getString("url");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "sendRequest", e);
                    return true;
                }
                result = String.valueOf(bridge.getDuration(sendRequestUrl));
                break;
            case "sendRequestForClickUrl":
                String click;
                try {
                    click = args.getString("url");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "sendRequestForClickUrl", e);
                    return true;
                }
                bridge.play(click);
                return true;
            case "sendViewLog":
                String params;
                try {
                    params = args.getString("queryString");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "sendViewLog", e);
                    return true;
                }

                QueryParams queryParams = new QueryParams(params);
                boolean isSkipped;
                float time;
                try {
                    isSkipped = !queryParams.getBoolean("view_completed");
                    time = queryParams.getFloat("view_time");
                } catch (NoSuchElementException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "sendViewLog", e);
                    return true;
                }
                bridge.show(params, isSkipped, time);
                return true;
            case "openStoreWithId":
               String storeUrl;
                try {
                    storeUrl = args.getString("");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "openStoreWithId", e);
                    return true;
                }
                bridge.seek(storeUrl);
                return true;
            case "openClickUrl":
                String url;
                try {
                    url = args.getString("url");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "openClickUrl", e);
                    return true;
                }
                bridge.setUrl(url);
                return true;
            case "closeAd":
                boolean value;
                try {
                    value = args.getBoolean("showEndCard");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "closeAd", e);
                    return true;
                }
                bridge.setMuted(value);
                return true;
            case "requestOrientation":
                int code;
                try {
                    code = args.getInt("orientation");
                } catch (JSONException e) {
                    Logger.logError("HtmlBasedWebViewCommandHandler", "", "requestOrientation", e);
                    return true;
                }
                Orientation orientation = Orientation.fromCode(code);
                bridge.setOrientation(orientation);
                return true;
            default:
                return true;
        }

        callback.invoke(callbackId, result);
        return true;
    }
}
