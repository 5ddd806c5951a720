package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's ad material (not part of this project): the ad's picture or video, read from the
 * keys coverUrl and videoUrl of its JSON object. The video is one source: getSourceUrl names the same URL as
 * getVideoUrl.
 */
public class AdMaterial {

    private final String coverUrl;
    private final String videoUrl;

    AdMaterial(JSONObject json) {
        coverUrl = json.optString("coverUrl");
        videoUrl = json.optString("videoUrl");
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getSourceUrl() {
        return videoUrl;
    }
}
