package com.vivo.mobilead.model;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's ad model of a position (not part of this project): the server's answer as given;
 * the SDK's reading of it is not rebuilt.
 */
public class AdModel {

    private final JSONObject json;

    public AdModel(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
