package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's ad model (not part of this project): one ad of the ad server's list, read from its
 * JSON object. The SDK's own field names are not known here; the stand-in reads these keys (each optional):
 * adId, requestId, token, adType, materialStyle, title, sourceName, iconUrl, h5Url, smartH5Url, deepLinkUrl,
 * coverInfo, sourceInfo, asyncImage, autoJump, and the objects material and videoMaterial (AdMaterial), videoMeta
 * (AdVideoMeta), appInfo (AdAppInfo), jumpInfo (JumpInfo), adConfig {playStyle}, interactInfo {url} and biddingInfo
 * {token}. A missing object gives null.
 */
public class AdInfo {

    private final String adId;
    private final String requestId;
    private final String token;
    private final int adType;
    private final int materialStyle;
    private final String title;
    private final String sourceName;
    private final String iconUrl;
    private final String h5Url;
    private final String smartH5Url;
    private final String deepLinkUrl;
    private final String coverInfo;
    private final String sourceInfo;
    private final boolean asyncImage;
    private final boolean autoJump;
    private final AdMaterial material;
    private final AdMaterial videoMaterial;
    private final AdVideoMeta videoMeta;
    private final AdAppInfo appInfo;
    private final JumpInfo jumpInfo;
    private final AdConfig adConfig;
    private final InteractInfo interactInfo;
    private final BiddingInfo biddingInfo;

    public AdInfo(JSONObject json) {
        adId = json.optString("adId");
        requestId = json.optString("requestId");
        token = json.optString("token");
        adType = json.optInt("adType");
        materialStyle = json.optInt("materialStyle");
        title = json.optString("title");
        sourceName = json.optString("sourceName");
        iconUrl = json.optString("iconUrl");
        h5Url = json.optString("h5Url");
        smartH5Url = json.optString("smartH5Url");
        deepLinkUrl = json.optString("deepLinkUrl");
        coverInfo = json.optString("coverInfo");
        sourceInfo = json.optString("sourceInfo");
        asyncImage = json.optBoolean("asyncImage");
        autoJump = json.optBoolean("autoJump");
        JSONObject object = json.optJSONObject("material");
        material = object == null ? null : new AdMaterial(object);
        object = json.optJSONObject("videoMaterial");
        videoMaterial = object == null ? null : new AdMaterial(object);
        object = json.optJSONObject("videoMeta");
        videoMeta = object == null ? null : new AdVideoMeta(object);
        object = json.optJSONObject("appInfo");
        appInfo = object == null ? null : new AdAppInfo(object);
        object = json.optJSONObject("jumpInfo");
        jumpInfo = object == null ? null : new JumpInfo(object);
        object = json.optJSONObject("adConfig");
        adConfig = object == null ? null : new AdConfig(object);
        object = json.optJSONObject("interactInfo");
        interactInfo = object == null ? null : new InteractInfo(object);
        object = json.optJSONObject("biddingInfo");
        biddingInfo = object == null ? null : new BiddingInfo(object);
    }

    public String getAdId() {
        return adId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getToken() {
        return token;
    }

    public int getAdType() {
        return adType;
    }

    /** How the ad's material is laid out (the server's style number). */
    public int getMaterialStyle() {
        return materialStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getSmartH5Url() {
        return smartH5Url;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    /** The cover the video shows before it plays (a URL or a cached file), if the ad names one. */
    public String getCoverInfo() {
        return coverInfo;
    }

    /** The video source the ad names beside its video material (a URL or a cached file), if any. */
    public String getSourceInfo() {
        return sourceInfo;
    }

    public boolean isAsyncImage() {
        return asyncImage;
    }

    public boolean isAutoJump() {
        return autoJump;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public AdMaterial getVideoMaterial() {
        return videoMaterial;
    }

    public AdVideoMeta getVideoMeta() {
        return videoMeta;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public InteractInfo getInteractInfo() {
        return interactInfo;
    }

    public BiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    /** How the ad's web page plays its video. */
    public static class AdConfig {
        private final int playStyle;

        AdConfig(JSONObject json) {
            playStyle = json.optInt("playStyle");
        }

        public int getPlayStyle() {
            return playStyle;
        }
    }

    /** The page of an interactive ad. */
    public static class InteractInfo {
        private final String url;

        InteractInfo(JSONObject json) {
            url = json.optString("url");
        }

        public String getUrl() {
            return url;
        }
    }

    /** The bidding result that picks a third-party ad. */
    public static class BiddingInfo {
        private final String token;

        BiddingInfo(JSONObject json) {
            token = json.optString("token");
        }

        public String getToken() {
            return token;
        }
    }
}
