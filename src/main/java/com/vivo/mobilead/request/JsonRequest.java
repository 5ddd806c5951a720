/*
 * Builds a request whose parameters carry device information and turns a JSON response into an
 * object through an optional parser. getUrl computes the request URL once and caches it. For
 * priority 1 it folds the params into the URL; otherwise it keeps the URL and may add encrypted
 * copies of selected params to the map. getHeaders returns that same map, so its contents depend
 * on whether getUrl has already run. Failures become RequestException code 402120 for malformed
 * JSON and 402121 otherwise.
 */
package com.vivo.mobilead.request;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ExceptionReporter;
import com.vivo.mobilead.parser.BaseJsonParser;
import com.vivo.mobilead.util.CryptoUtil;
import app.log.AppLog;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest {
    private BaseJsonParser parser;
    public HashMap<String, String> params;
    private String cachedResult;

    /**
     * A null params map is replaced by an empty one before device info is added.
     * setCancelled(true) makes getUrl take its encrypting branches unless the flag is changed
     * later.
     */
    public JsonRequest(int priority, String url, HashMap<String, String> params, ResponseListener listener, BaseJsonParser parser) {
        super(priority, url, listener);
        this.params = params;
        this.parser = parser;
        this.setCancelled(true);
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        CommonParams.addDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(ResponseData resData) throws RequestException {
        try {
            byte[] data = new byte[0];
            try {
                // A read failure is only printed, and data stays as the empty array.
                data = HttpUtils.readStream(resData.inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The charset comes from the response headers, with the decoded name as the fallback.
            String result = new String(data, HttpUtils.resolveCharset(resData.headers, StringDecryptor.decrypt2(new byte[]{}, 253)));
            JSONObject paramsJson;
            try {
                String d = HttpUtils.unchanged(result);
                paramsJson = new JSONObject(d);
                AppLog.debug(XorDecoder.decode(new byte[]{}, 96), XorDecoder.decode(new byte[]{}, 181) + d);
            } catch (JSONException e) {
                AppLog.error(XorDecoder.decode(new byte[]{}, 90), XorDecoder.decode(new byte[]{}, 49), e);
                throw new RequestException(402120, XorDecoder.decode(new byte[]{}, 19));
            } catch (Exception e) {
                AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 80), StringDecryptor.decrypt2(new byte[]{}, 163), e);
                throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 145));
            }

            // Without a parser, a well-formed response still yields null.
            return this.parser != null ? this.parser.parse(paramsJson) : null;
        } catch (UnsupportedEncodingException e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 170), StringDecryptor.decrypt2(new byte[]{}, 111), e);
        } catch (JSONException e) {
            AppLog.error(StringDecryptor.decrypt2(new byte[]{}, 173), StringDecryptor.decrypt2(new byte[]{}, 133), e);
        }

        throw new RequestException(402121, XorDecoder.decode(new byte[]{}, 152));
    }

    @Override
    public Map<String, String> getHeaders() {
        // This is the live params map, including the device info and, after a non-1 priority
        // getUrl, the encrypted entries with their plain keys removed.
        return this.params;
    }

    @Override
    public String getUrl() {
        // The URL is built only while nothing is cached, so the encryption and the HttpUtils calls
        // below run once per request.
        if (TextUtils.isEmpty(this.cachedResult)) {
            CryptoUtil cu = CryptoUtil.getInstance();
            String url = super.getUrl();
            boolean success = true;
            String encryptedParams = "";
            if (this.getPriority() == 1) {
                String urlAll = CommonParams.replaceParams(url, this.params);
                String b64 = "";
                // If key generation or encryption throws, success turns false and the unencrypted
                // branch below is used instead.
                if (this.isCancelled()) {
                    try {
                        byte[] key = cu.generateKey();
                        b64 = cu.encrypt(urlAll, key);
                        success = true;
                    } catch (Throwable e) {
                        String msg = StringDecryptor.decrypt2(new byte[]{}, 224) + e.getMessage();
                        AppLog.w(XorDecoder.decode(new byte[]{}, 92), msg);
                        success = false;
                    }
                }

                if (this.isCancelled() && success) {
                    encryptedParams = HttpUtils.postWithParams(urlAll, false, b64, false);
                    this.cachedResult = HttpUtils.appendParam(b64, XorDecoder.decode(new byte[]{}, 223), encryptedParams);
                } else {
                    encryptedParams = HttpUtils.postWithParams(urlAll, true, "", false);
                    this.cachedResult = HttpUtils.appendParam(urlAll, XorDecoder.decode(new byte[]{}, 221), encryptedParams);
                }

                AppLog.debug(XorDecoder.decode(new byte[]{}, 78), XorDecoder.decode(new byte[]{}, 29) + this.cachedResult);
            } else {
                // The URL itself is kept unchanged; the selected params are encrypted into the map
                // instead.
                this.cachedResult = url;
                if (this.isCancelled()) {
                    try {
                        byte[] key = cu.generateKey();
                        // A throw anywhere here leaves the map as it was, because putAll runs only
                        // after encryption succeeds.
                        Map<String, String> encryptedParamMap = cu.encryptMap(CommonParams.filterParams(this.params, CommonParams.getKeys()), key);
                        if (encryptedParamMap != null && encryptedParamMap.size() > 0) {
                            this.params.putAll(encryptedParamMap);
                        }
                    } catch (Throwable e) {
                        ExceptionReporter.getInstance().report(e);
                        String msg = StringDecryptor.decrypt2(new byte[]{}, 108) + e.getMessage();
                        AppLog.w(XorDecoder.decode(new byte[]{}, 74), msg);
                        success = false;
                    }
                }

                HttpUtils.postForm(this.cachedResult, this.params);
                // The plain values are removed once their encrypted form has been added.
                if (this.isCancelled() && success) {
                    // Each key from CommonParams.getKeys is removed, even one that was missing
                    // from the map.
                    for (String key : CommonParams.getKeys()) {
                        this.params.remove(key);
                    }
                }
            }

            // setDone gets false only when an encryption step threw.
            this.setDone(success);
        }

        return this.cachedResult;
    }
}
