/*
 * Builds the parameter map for an ad-list request in the constructor and sends it only when call()
 * runs, so each instance is meant to run as a Callable, for example on an executor. The
 * constructor gathers caller arguments, a SettingsManager value, device state, app size and an
 * IdCache value into a HashMap, then wraps it in a JsonRequest for ApiUrls.AD_LIST_URL with an
 * AdListParser built from adCount and provider. call() runs that request through HttpRequest and
 * hands either the parsed list or the RequestException's code and message to the optional
 * ListCallback.
 */
package com.vivo.mobilead.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.idcache.IdCache;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdContextManager;
import com.vivo.mobilead.manager.AppSizeManager;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.DeviceManager;
import com.vivo.mobilead.util.EncryptHelper;
import com.vivo.mobilead.util.StateUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AdListFetcher implements Callable<List<AdInfo>> {

    /**
     * Built once in the constructor; every call() wraps this same request in a new HttpRequest.
     */
    private JsonRequest request;
    /**
     * May be null, in which case call() only returns the result.
     */
    private ListCallback listener;

    /**
     * Several arguments use sentinels: adHeightDp of -1, positionNum of 0 and an empty adPosId
     * each leave their key out of the map.
     */
    public AdListFetcher(String adID,
                         String token,
                         int adCount,
                         int cType,
                         int openType,
                         int adWidth,
                         int adHeight,
                         Map<String, String> thirdParams,
                         HashMap<String, String> clickPoint,
                         ListCallback listener,
                         int provider,
                         int adHeightDp,
                         String requestId,
                         String adPosId,
                         int positionNum,
                         int videoPolicy) {
        this.listener = listener;
        HashMap<String,String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 163), adID);
        params.put(XorDecoder.decode(new byte[]{}, 78), requestId);
        // Caller extras go in before the fixed keys below, so any later put with the same key
        // replaces the caller's value.
        if (null != thirdParams) {
            params.putAll(thirdParams);
        }
        if (adHeightDp != -1) {
            String cTypeStr = String.valueOf(adHeightDp);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 226), cTypeStr);
        }
        if (!TextUtils.isEmpty(adPosId)) {
            params.put(XorDecoder.decode(new byte[]{}, 233), adPosId);
        }
        if (positionNum != 0) {
            String positionNumStr = String.valueOf(positionNum);
            params.put(XorDecoder.decode(new byte[]{}, 195), positionNumStr);
        }


        String pubToken = String.valueOf(videoPolicy);
        params.put(StringDecryptor.decrypt2(new byte[]{}, 43), pubToken);
        // A null or empty token becomes "" so the map never holds a null token.
        String tk = token;
        if(TextUtils.isEmpty(tk)){
            tk = "";
        }
        // adCount picks one extra field. 2 sends a count read from SettingsManager (default 1)
        // plus a fixed second entry, 4 sends cType, 5 sends provider, and any other value, such as
        // 1 or 3, sends StateUtils.getState().
        switch (adCount){
            case 2:
                String count = String.valueOf(SettingsManager.getInstance().getInt(StringDecryptor.decrypt2(new byte[]{}, 100), 1));
                params.put(StringDecryptor.decrypt2(new byte[]{}, 160), count);
                params.put(XorDecoder.decode(new byte[]{}, 208), XorDecoder.decode(new byte[]{}, 4));
                break;
            case 4:
                String rowStr = String.valueOf(cType);
                params.put(XorDecoder.decode(new byte[]{}, 136), rowStr);
                break;
            case 5:
                String providerStr = String.valueOf(provider);
                params.put(StringDecryptor.decrypt2(new byte[]{}, 76), providerStr);
                break;
            default:
                String headHiddenValueStr = String.valueOf(StateUtils.getState());
                params.put(XorDecoder.decode(new byte[]{}, 3), headHiddenValueStr);
                break;
        }

        String posStr = String.valueOf(openType);
        params.put(XorDecoder.decode(new byte[]{}, 198), posStr);
        params.put(XorDecoder.decode(new byte[]{}, 136), tk);

        // clickPoint is turned into JSON and then Base64 encoded; an empty JSON result skips the
        // key.
        String json = HttpUtils.mapToJson(clickPoint);

        if (!TextUtils.isEmpty(json)) {
            String data = HttpUtils.base64Encode(json);
            params.put(XorDecoder.decode(new byte[]{}, 48), data);
        }
        String deviceId = DeviceManager.getInstance().getDeviceId();
        params.put(StringDecryptor.decrypt2(new byte[]{}, 50), deviceId);



        // The encrypted value is derived from adCount and is added only when
        // SystemUtils.isVivoPhone() and isFeatureEnabled() are both true.
        if(SystemUtils.isVivoPhone()) {//vivo机型
            if (DeviceManager.getInstance().isFeatureEnabled())
            {
                String encValue = EncryptHelper.getInstance().getEncryptedValue(adCount);
                params.put(XorDecoder.decode(new byte[]{}, 49), encValue);
            }
        }


        // Without a context from AdContextManager, both the app size entries and the IdCache entry
        // are left out.
        Context context = AdContextManager.getInstance().getContext();
        if (null != context) {
            AppSize size = AppSizeManager.getInstance().getAppSize(context);
            if(null != size){
                final int width = size.getWidth();
                final int height = size.getHeight();
                String appWidthStr = String.valueOf(width);
                params.put(StringDecryptor.decrypt2(new byte[]{}, 43), appWidthStr);
                String appHeightStr = String.valueOf(height);
                params.put(XorDecoder.decode(new byte[]{}, 215), appHeightStr);
            }
            if(SystemUtils.isVivoPhone()) {//vivo机型
                String buffer = IdCache.obtainId(context, null);
                params.put(XorDecoder.decode(new byte[]{}, 34), buffer);
            }
        }
        // adWidth is sent only for openType 2 together with adCount 5, while adHeight on the next
        // lines is always sent.
        if (2 == openType && 5 == adCount) {
            String adWidthValueStr = String.valueOf(adWidth);
            params.put(StringDecryptor.decrypt2(new byte[]{}, 61), adWidthValueStr);
        }
        String videoPolicyValueStr = String.valueOf(adHeight);
        params.put(XorDecoder.decode(new byte[]{}, 56), videoPolicyValueStr);

        // The same adCount and provider that chose the fields above are also handed to
        // AdListParser.
        request = new JsonRequest(2, ApiUrls.AD_LIST_URL, params, null, new AdListParser(adCount, provider));
    }

    @Override
    public List<AdInfo> call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            // Only RequestException is caught below, so any other exception, including a failed
            // cast, propagates from call() without reaching the listener.
            List<AdInfo> adInfoList = (List<AdInfo>) httpRequest.execute();
            if (null != listener) {
                listener.onSuccess(adInfoList);
            }
            return adInfoList;
        } catch (RequestException e) {
            if (null != listener) {
                listener.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }

        // Reached only after a RequestException: the Future's caller gets null while the listener
        // has already received the error.
        return null;
    }
}
