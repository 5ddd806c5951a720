/*
 * Gets told whether a preload finished or failed, with the failure's AdError.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/**
 * Result of a resource preload.
 */
public interface AdCallback {
    void onSuccess();

    void onFailure(AdError error);
}
