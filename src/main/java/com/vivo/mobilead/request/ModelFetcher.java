/*
 * Fetches an AdModel for one position id. The constructor builds a JsonRequest for
 * ApiUrls.AD_MODEL_URL from the id and the current StateUtils.getState() value. call() executes it
 * through HttpRequest, parses it with AdObjectParser, and reports the model or the
 * RequestException code and message to the optional ModelCallback.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdObjectParser;
import com.vivo.mobilead.util.StateUtils;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.XorDecoder;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class ModelFetcher implements Callable<AdModel> {

    private ModelCallback callback;
    private JsonRequest request;

    public ModelFetcher(String positionId, ModelCallback callback) {
        this.callback = callback;
        HashMap<String,String> params = new HashMap<>();
        params.put(XorDecoder.decode(new byte[]{}, 105), positionId);
        // The state is read when the fetcher is constructed, not when call() runs.
        String positionStr = String.valueOf(StateUtils.getState());
        params.put(StringDecryptor.decrypt2(new byte[]{}, 195), positionStr);
        request = new JsonRequest(2, ApiUrls.AD_MODEL_URL, params, null, new AdObjectParser());
    }

    @Override
    public AdModel call() throws Exception {
        HttpRequest httpRequest = new HttpRequest(request);
        try {
            AdModel adModel = (AdModel) httpRequest.execute();
            if (null != callback) {
                callback.onSuccess(adModel);
            }
            return adModel;
        } catch (RequestException e) {
            if (null != callback) {
                callback.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
        }

        // Null means the request failed with a RequestException, and the callback has already been
        // told.
        return null;
    }
}
