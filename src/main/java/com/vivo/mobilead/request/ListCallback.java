/*
 * Gets the parsed ad list on success, or a numeric code and message on failure.
 */
package com.vivo.mobilead.request;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * Result of the ad list request.
 */
public interface ListCallback {
    void onSuccess(List<AdInfo> adInfos);

    void onFailure(int code, String message);
}
