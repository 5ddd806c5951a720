package com.vivo.ad.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's jump info (not part of this project): the target (a deep link or app page) an ad's
 * click opens, read from the key target of its JSON object.
 */
public class JumpInfo {

    private final String target;

    JumpInfo(JSONObject json) {
        target = json.optString("target");
    }

    public String getTarget() {
        return target;
    }
}
