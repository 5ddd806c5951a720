package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdModel;

import org.json.JSONObject;

/**
 * Stand-in for the vivo ad SDK's model manager (not part of this project): makes the ad model the server answers
 * (null for none).
 */
public final class ModelManager {

    private static final ModelManager INSTANCE = new ModelManager();

    private ModelManager() {
    }

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public AdModel fromJson(JSONObject json) {
        return json == null ? null : new AdModel(json);
    }
}
