package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's reward-video settings (not part of this project), read from these keys of its JSON
 * object: skipPercent (the share of the video after which skipping is offered, default 80), checkInterval (progress
 * ticks between stall checks, default 5), rewardSeconds (seconds of play that earn the reward, default 30),
 * rewardType, overlayDelay (seconds before the end overlay shows), endCardStyle, endCardMode and videoInfos (a list of
 * AdVideoInfo). The defaults are the reward-video screen's own.
 */
public class AdVideoMeta {

    private final int skipPercent;
    private final int checkInterval;
    private final int rewardSeconds;
    private final int rewardType;
    private final long overlayDelay;
    private final int endCardStyle;
    private final int endCardMode;
    private final List<AdVideoInfo> videoInfos = new ArrayList<>();

    AdVideoMeta(JSONObject json) {
        skipPercent = json.optInt("skipPercent", 80);
        checkInterval = json.optInt("checkInterval", 5);
        rewardSeconds = json.optInt("rewardSeconds", 30);
        rewardType = json.optInt("rewardType");
        overlayDelay = json.optLong("overlayDelay");
        endCardStyle = json.optInt("endCardStyle");
        endCardMode = json.optInt("endCardMode");
        JSONArray infos = json.optJSONArray("videoInfos");
        if (infos != null) {
            for (int i = 0; i < infos.length(); i++) {
                JSONObject info = infos.optJSONObject(i);
                if (info != null) {
                    videoInfos.add(new AdVideoInfo(info));
                }
            }
        }
    }

    public int getSkipPercent() {
        return skipPercent;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public int getRewardType() {
        return rewardType;
    }

    public long getOverlayDelay() {
        return overlayDelay;
    }

    public int getEndCardStyle() {
        return endCardStyle;
    }

    public int getEndCardMode() {
        return endCardMode;
    }

    public List<AdVideoInfo> getVideoInfos() {
        return videoInfos;
    }
}
