package com.tencent.ams.template;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK's template renderer (com.tencent.ams, not in this project), which fills the macros of a
 * URL template from the SDK's runtime state. The stand-in knows none of the SDK's macros or their values, so render
 * replaces nothing: it answers the template as given. setup only records to logcat (tag "TemplateRenderer") the
 * config it was given.
 */
public class TemplateRenderer {

    private static final TemplateRenderer INSTANCE = new TemplateRenderer();

    private TemplateRenderer() {
    }

    public static TemplateRenderer getInstance() {
        return INSTANCE;
    }

    public void setup(Context context, String config) {
        Log.i("TemplateRenderer", "setup with config " + config);
    }

    public String render(String template) {
        return template;
    }
}
