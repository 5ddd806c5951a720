/*
 * Gets the parsed AdModel, or a failure's numeric code and message.
 */
package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdModel;

/**
 * Result of the ad model request.
 */
public interface ModelCallback {
    void onSuccess(AdModel adModel);

    void onFailure(int code, String message);
}
