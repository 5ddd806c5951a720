package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's end-card video info (not part of this project): its countdown in seconds, read from
 * the key countdown of its JSON object.
 */
public class AdVideoInfo {

    private final int countdown;

    AdVideoInfo(JSONObject json) {
        countdown = json.optInt("countdown");
    }

    public int getCountdown() {
        return countdown;
    }
}
